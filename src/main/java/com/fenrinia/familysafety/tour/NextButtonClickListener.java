/*
 * Advances the static tour pager by one page; the pager clamps an index past the last page.
 */
package com.fenrinia.familysafety.tour;

import android.view.View;

final class NextButtonClickListener implements View.OnClickListener {

	final Main main;
	
	NextButtonClickListener(Main main) {
		this.main = main;
	}
	
	@Override
	public void onClick(View v) {
		Main.pager.setCurrentItem(Main.pager.getCurrentItem() + 1);
	}

}
