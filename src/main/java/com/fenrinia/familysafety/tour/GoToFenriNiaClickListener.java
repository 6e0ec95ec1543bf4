package com.fenrinia.familysafety.tour;

import android.content.Intent;
import android.view.View;

import com.fenrinia.familysafety.ui.MainScreen;

/**
 * Opens MainScreen from the End slide in a fresh task, dropping the tour from the back stack.
 */
final class GoToFenriNiaClickListener implements View.OnClickListener {

	final End end;
	
	GoToFenriNiaClickListener(End end) {
		this.end = end;
	}
	
	@Override
	public void onClick(View v) {
    	// Uses the application context stored by End, so End must have run onCreateView before a click.
    	Intent mApp = new Intent(end.appContext, MainScreen.class);
    	mApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	mApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	mApp.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    	mApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	end.startActivity(mApp);
	}

}
