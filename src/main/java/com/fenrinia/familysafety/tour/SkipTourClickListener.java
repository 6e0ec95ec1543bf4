/*
 * Handles the welcome page's skip button: it builds an intent for the main screen from the
 * application context and starts it through the fragment with flags that clear the current task.
 */
package com.fenrinia.familysafety.tour;

import android.content.Intent;
import android.view.View;

import com.fenrinia.familysafety.ui.MainScreen;

final class SkipTourClickListener implements View.OnClickListener {

	final Welcome welcome;
	
	SkipTourClickListener(Welcome welcome) {
		this.welcome = welcome;
	}
	
	@Override
	public void onClick(View v) {
    	// getActivity() is only non-null while the fragment is attached.
    	Intent mApp = new Intent(this.welcome.getActivity().getApplicationContext(), MainScreen.class);
    	mApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	mApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	mApp.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    	mApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	welcome.startActivity(mApp);
	}

}
