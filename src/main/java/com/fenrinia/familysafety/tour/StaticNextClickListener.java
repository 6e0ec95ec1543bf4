/*
 * Moves the tour forward one page without an activity reference, through the static pager that
 * Main.onCreate sets.
 */
package com.fenrinia.familysafety.tour;

import android.view.View;

final class StaticNextClickListener implements View.OnClickListener {

	StaticNextClickListener() {
		
	}
	
	@Override
	public void onClick(View v) {
		Main.pager.setCurrentItem(Main.pager.getCurrentItem() + 1);
	}

}
