/*
 * Lets a user ask for password recovery. The email field is filled with the account name from the
 * collected user info, and the continue button runs a RecoverPasswordClickListener. The error and
 * success runnables are given to the application in onResume and set back to null in onPause, so
 * the application holds them only while this activity is resumed.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.fenrinia.familysafety.base.UserInfo;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.phoneLocator.R;

public class ForgotPassword extends Activity {

	protected AlertDialog dialog;
	protected ProgressDialog progressDialog;
	Context context;
	private ZmApplication app;
	private View.OnClickListener recoverListener = new RecoverPasswordClickListener(this);
	private final Runnable errorTask = new RecoveryErrorTask(this);
	private final Runnable okTask = new RecoveryOkTask(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.app = (ZmApplication) getApplication();
		// The no-title feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.forgot_password);

		UserRegistrar registrar = new UserRegistrar(context);
		UserInfo user = registrar.collectUserInfo();

		EditText etRecoveryEmail = (EditText) this.findViewById(R.id.etLogin);
		// A missing field or button in the layout is skipped instead of causing a failure.
		if (etRecoveryEmail != null) {
			etRecoveryEmail.setText(user.accountName);
		}

		Button continueButton = (Button) findViewById(R.id.btnContinue);
		if (continueButton != null) {
			continueButton.setOnClickListener(recoverListener);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		app.setTask54(null);
		app.setTask53(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		app.setTask54(errorTask);
		app.setTask53(okTask);
	}


}
