/*
 * Renewal screen that shows the payment step and note string resources rendered as HTML text; it
 * has no back button of its own.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.fenrinia.phoneLocator.R;

public class Renew extends Activity
{
	private Context context;
	private TextView descriptionView;
	private TextView noteView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	        
	    this.setContentView(R.layout.renew);
	    
	    context = this;
	    
	    descriptionView = (TextView) this.findViewById(R.id.tvDesc1);
	    // Html.fromHtml turns the markup in the resource into styled text.
	    descriptionView.setText(Html.fromHtml(context.getResources().getString(R.string.payment_step_1)));
	    
	    noteView = (TextView) this.findViewById(R.id.tvNote);
	    noteView.setText(Html.fromHtml(context.getResources().getString(R.string.payment_note)));
	}
}
