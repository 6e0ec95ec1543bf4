package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenrinia.phoneLocator.R;

/**
 * Shows a server notice as a dialog: the "title" and "message" extras and an OK that closes it.
 */
public class ZmDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content is set first, so findViewById below finds the message view and the OK button.
		setContentView(R.layout.zm_dialog);
		setTitle(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tvDialogMessage)).setText(getIntent().getStringExtra("message"));
		findViewById(R.id.btnOk).setOnClickListener(new ZmDialogOkClickListener(this));
	}
}
