package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.fenrinia.phoneLocator.R;

/**
 * Asks the server to have the device call a number the user enters.
 */
public class Callback extends PopupActivity {
	Context context;
	ProgressDialog progressDialog;
	AlertDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callback);
		bindDevice();
		context = this;
		// The request's answer comes back on relay codes 39 (asked) and 40 (failed).
		app.setTask39(new SuccessDialogRunnable(this));
		app.setTask40(new ErrorDialogRunnable(this));
		// The handlers for 39 and 40 are set before the button is wired, so they are in place for
		// any request it sends.
		findViewById(R.id.btnCallback).setOnClickListener(new FetchDataClickListener(this));
	}
}
