/*
 * Shows a screen with a note on adding a member, built from a string resource, and a back button
 * wired to CancelDeviceListener.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinia.phoneLocator.R;

public class AddDevice extends Activity {
	private Button backButton;
	private View.OnClickListener backClickListener = new CancelDeviceListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.add_device);
		
		TextView tvNote = (TextView)this.findViewById(R.id.tvNote);
		// Html.fromHtml turns the markup inside the string resource into styled text before it is
		// shown.
		tvNote.setText(Html.fromHtml(this.getString(R.string.how_add_member_note)));
		
		this.backButton = (Button)this.findViewById(R.id.btnBack);
		this.backButton.setOnClickListener(this.backClickListener);

	}
}
