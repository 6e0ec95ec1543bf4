/*
 * Shows a payment confirmation page whose return and back buttons both run the same
 * ContinueCheckoutClickListener, so either button does the same thing.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenrinia.phoneLocator.R;

public class GoogleCheckoutPaidScreen extends Activity {
	Context context;

	private Button returnButton;

	private Button backButton;

	private View.OnClickListener continueListener = new ContinueCheckoutClickListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.google_checkout_paid);
		this.context = this;

		returnButton = (Button) findViewById(R.id.btnReturn);
		// Neither button is checked for null, so the layout must contain both ids.
		returnButton.setOnClickListener(continueListener);

		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(continueListener);
	}

	
}
