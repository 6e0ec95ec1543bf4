package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.phoneLocator.R;

/**
 * Signs this device in to an existing account. Opened from the sign-in / sign-up choice.
 */
public class SignInScreen extends Activity {

	ProgressDialog progressDialog;
	Context appContext;
	AlertDialog infoDialog;
	AlertDialog errorDialog;
	CompoundButton showPasswordCheck;
	EditText loginField;
	/** The one password field: the visibility box toggles it, SignInTask sends it. */
	EditText passwordField;
	Button signInButton;
	/** True while the e-mail is valid (SignInEmailWatcher). */
	boolean emailValid;
	/** True while the password is long enough (SignInPasswordWatcher). */
	boolean passwordValid;
	UserRegistrar registrar;
	Handler handler;
	SettingsStore prefStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialogs need the activity itself, not the application, as their context.
		appContext = this;
		// Created on the main thread, so whatever is posted to it runs on the UI thread.
		handler = new Handler();
		registrar = new UserRegistrar(this);
		prefStore = SettingsFactory.create(this);
		// Must come before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sign_in);

		loginField = (EditText) findViewById(R.id.etLogin);
		loginField.addTextChangedListener(new SignInEmailWatcher(this));
		passwordField = (EditText) findViewById(R.id.etPassword);
		passwordField.addTextChangedListener(new SignInPasswordWatcher(this));
		showPasswordCheck = (CompoundButton) findViewById(R.id.cbShowPassword);
		showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		signInButton = (Button) findViewById(R.id.btnSignIn);
		signInButton.setOnClickListener(new SignInButtonListener(this));
		findViewById(R.id.btnForgotPassword).setOnClickListener(new ForgotPasswordListener(this));
	}

	final void startSignIn() {
		// Each call starts its own thread, so the main thread is not blocked during the sign-in.
		new Thread(new SignInTask(this)).start();
	}

	/**
	 * Ends the sign-in with the status UserRegistrar.signIn returned.
	 */
	final void runStateTask(int status) {
		// The runnables run on the calling thread; they are not posted.
		switch (status) {
		case UserRegistrar.SIGN_OK:
			new SignInSuccessRunnable(this).run();
			break;
		case UserRegistrar.AUTH_ERROR:
			new SignInAuthErrorRunnable(this).run();
			break;
		case UserRegistrar.NO_FREE_SLOTS:
			new NoFreeSlotsRunnable(this).run();
			break;
		// Any other status, including unknown ones, ends as a connection error.
		default:
			new SignInConnErrorRunnable(this).run();
		}
	}
}
