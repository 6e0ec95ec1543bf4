/*
 * Payment screen that shows the payment step and note strings rendered as HTML, with a back button
 * whose listener gets this activity.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinia.phoneLocator.R;

public class PayPal extends Activity
{
	private Context context;
	private TextView descriptionView;
	private TextView noteView;
	private Button backButton;
	
	private View.OnClickListener closeClickListener = new PayPalCloseClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	        
	    setContentView(R.layout.paypal);
	    
	    context = this;
	    
	    // The listener is created as a field with this activity, before onCreate runs.
	    backButton = (Button) this.findViewById(R.id.btnBack);
	    backButton.setOnClickListener(closeClickListener);
	    
	    descriptionView = (TextView) this.findViewById(R.id.tvDesc1);
	    // Html.fromHtml turns the markup in the string resource into styled text.
	    descriptionView.setText(Html.fromHtml(context.getResources().getString(R.string.payment_step_1)));
	    
	    noteView = (TextView) this.findViewById(R.id.tvNote);
	    noteView.setText(Html.fromHtml(context.getResources().getString(R.string.payment_note)));
	}
}
