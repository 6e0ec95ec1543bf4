package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.fenrinia.phoneLocator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void launcherWithNoAccountOpensSignChoice() {
		// Nothing was stored, so setup alone makes the splash start the sign choice.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SelectSignScreen.class.getName(), next.getComponent().getClassName());

		// The recorded intent is passed on, so the sign choice gets whatever extras the splash
		// set.
		SelectSignScreen choice = Robolectric.buildActivity(SelectSignScreen.class, next).setup().get();
		assertEquals("Sign in", ((Button) choice.findViewById(R.id.btnDoSignIn)).getText().toString());
		assertNotNull(choice.findViewById(R.id.btnDoSignUp));
	}
}
