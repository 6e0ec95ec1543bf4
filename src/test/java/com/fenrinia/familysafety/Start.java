package com.fenrinia.familysafety;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrinia.familysafety.ui.SplashScreen;

import contactsprovider.ContactsStandIn;
import com.android.vending.billing.MarketBillingStandIn;

import familyserver.FamilyServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): Robolectric stands for the phone. It launches SplashScreen as
 * Android's launcher would, follows the screens it opens, prints what the last one shows and
 * writes it to target/screen.png. The family's server stand-in runs beside it, at the app's
 * server_url. Run only on its own (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The server is started through main and is not stopped here, so it runs until the JVM
		// exits.
		FamilyServer.main(new String[0]);
		// Android's contacts provider, which Robolectric lacks; the panic contacts come from it.
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		// The Play Store's billing service, which answers unpaid.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "com.android.vending.billing.MarketBillingService"),
				new MarketBillingStandIn(RuntimeEnvironment.getApplication()));
		// setup() runs create, start and resume, so the splash screen gets as far as starting its
		// next screen.
		Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next;
		// Follows each started activity until one starts no other, and that last one is the one
		// printed. A chain of screens that never ends keeps this loop running.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// The intent is passed on, so the next screen sees its extras.
			activity = Robolectric.buildActivity(screen, next).setup().get();
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(root);
		// The size comes from the laid-out decor view, and createBitmap throws on a width or
		// height of zero. NATIVE graphics mode is what makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative, so target/ must exist under the directory the test runs from.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
