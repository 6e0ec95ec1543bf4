/*
 * Click handler for the tour's close control: it starts the main screen activity with flags that
 * clear the current task, so the tour screen is not left behind on the back stack.
 */
package com.fenrinia.familysafety.tour;

import android.content.Intent;
import android.view.View;

import com.fenrinia.familysafety.ui.MainScreen;

final class CloseClickListener implements View.OnClickListener {

	final Main main;
	
	CloseClickListener(Main main) {
		this.main = main;
	}
	
	@Override
	public void onClick(View v) {
    	Intent mApp = new Intent(Main.context, MainScreen.class);
	    mApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    mApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    mApp.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    mApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	main.startActivity(mApp);
	}
}
