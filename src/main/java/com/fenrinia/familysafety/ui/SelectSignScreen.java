/*
 * Screen with two buttons, each wired to a listener that gets this activity; one is for signing
 * in, the other for signing up.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.fenrinia.phoneLocator.R;

/**
 * Lets the user choose between signing in and signing up
 */
public class SelectSignScreen extends Activity {
	/**
	 * Both listeners are created with this activity when it is constructed, before onCreate runs.
	 */
	private View.OnClickListener signUpClickListener = new GoToSignUpListener(this);
	private View.OnClickListener signInClickListener = new GoToSignInListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.select_sign_type);
		
		Button signInButton = (Button) findViewById(R.id.btnDoSignIn);
		signInButton.setOnClickListener(signInClickListener);
		
		Button signUpButton = (Button) findViewById(R.id.btnDoSignUp);
		signUpButton.setOnClickListener(signUpClickListener);
	}
}
