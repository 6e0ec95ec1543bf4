package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.phoneLocator.R;

/**
 * Makes a new account with this device in it. Opened from the sign-in / sign-up choice.
 */
public class SignUpScreen extends Activity {

	ProgressDialog progressDialog;
	Context appContext;
	Handler handler;
	UserRegistrar registrar;
	EditText loginField;
	EditText passwordField;
	/** The confirm field, sent as the password once it matches the first one. */
	EditText passwordConfirmWatchedField;
	boolean emailValid;
	private boolean passwordsValid;
	/** Shows what is wrong with the e-mail, or why the sign-up failed. */
	TextView emailHintView;
	private Button signUpButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialogs need the activity itself, not the application, as their context.
		appContext = this;
		// Created on the main thread, so whatever is posted to it runs on the UI thread.
		handler = new Handler();
		registrar = new UserRegistrar(this);
		// Must come before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sign_up);

		loginField = (EditText) findViewById(R.id.etLogin);
		loginField.addTextChangedListener(new SignUpEmailWatcher(this));
		passwordField = (EditText) findViewById(R.id.etPassword);
		passwordField.addTextChangedListener(new SignUpPasswordWatcher(this));
		passwordConfirmWatchedField = (EditText) findViewById(R.id.etPasswordConfirm);
		// Both password fields get the same watcher type, so a change to either checks the pair
		// again.
		passwordConfirmWatchedField.addTextChangedListener(new SignUpPasswordWatcher(this));
		emailHintView = (TextView) findViewById(R.id.tvEmailHint);
		signUpButton = (Button) findViewById(R.id.btnSignUp);
		signUpButton.setOnClickListener(new SignUpButtonListener(this));
	}

	/**
	 * Each watcher passes whether its own fields are valid; the button needs the e-mail and the
	 * passwords both valid.
	 */
	final void updateSignUpButton(Boolean valid) {
		// All three must hold; a valid e-mail with passwords not yet valid keeps the button
		// disabled.
		signUpButton.setEnabled(valid.booleanValue() && emailValid && passwordsValid);
	}

	/**
	 * The two passwords must be equal and at least 6 characters long.
	 */
	final void validatePasswords() {
		String password = passwordField.getText().toString();
		// E.g. "abcdef" typed twice passes; "abcde", or two different texts, fails. Spaces count
		// toward the length.
		passwordsValid = password.length() >= 6 && password.equals(passwordConfirmWatchedField.getText().toString());
		updateSignUpButton(Boolean.valueOf(passwordsValid));
	}

	final void startSignUp() {
		// Each call starts its own thread, so the main thread is not blocked during the sign-up.
		new Thread(new SignUpTask(this)).start();
	}

	/**
	 * Ends the sign-up with the status UserRegistrar.signUp returned. Sign-up has no error
	 * dialogs: an error shows under the e-mail.
	 */
	final void runStateTask(int status) {
		if (status == UserRegistrar.SIGN_OK) {
			new SignUpPostRunnable(this).run();
			return;
		}
		// No null check here, so progressDialog must be set before any failing status arrives.
		progressDialog.dismiss();
		emailHintView.setVisibility(View.VISIBLE);
		// Any status but AUTH_ERROR reads as a connection error.
		emailHintView.setText(status == UserRegistrar.AUTH_ERROR ? R.string.signup_email_taken : R.string.signin_conn_error_message);
	}
}
