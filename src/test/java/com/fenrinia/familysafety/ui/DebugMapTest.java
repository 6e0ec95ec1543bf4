package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brarinix.fenrinia.api.store.AvatarDevices;
import com.brarinix.fenrinia.api.store.FreshDatabase;
import com.fenrinia.phoneLocator.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug map screen (mainActivity) and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMapTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void listDevicesGoesThroughTheDevicesHeldShowingEachAvatar() throws Exception {
		// Avatars 3 and 5 pixels wide, so the shown bitmap's width tells which device came last.
		AvatarDevices.add(app, "dev1", Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888));
		AvatarDevices.add(app, "dev2", Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
		mainActivity debug = Robolectric.buildActivity(mainActivity.class).setup().get();
		// List Devices is the first button in debugBtnList.
		Button listDevices = (Button) ((LinearLayout) debug.findViewById(R.id.debugBtnList)).getChildAt(0);
		assertEquals("List Devices", listDevices.getText().toString());
		listDevices.performClick();
		// Each device in turn; the last one's avatar stays.
		assertEquals(5, ((BitmapDrawable) debug.imageView.getDrawable()).getBitmap().getWidth());
	}
}
