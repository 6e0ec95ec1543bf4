package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrinia.familysafety.base.UserRegistrar;

/**
 * The launcher: with no account on the device it opens the sign-in / sign-up choice, else the
 * main screen.
 */
public class SplashScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The new registrar is not kept; it is made before the static check runs.
		new UserRegistrar(this);
		if (UserRegistrar.hasNoDeviceId()) {
			startActivity(new Intent(this, SelectSignScreen.class));
		} else {
			startActivity(new Intent(this, MainScreen.class));
		}
		// Finished in both cases, so back never returns to the splash.
		finish();
	}
}
