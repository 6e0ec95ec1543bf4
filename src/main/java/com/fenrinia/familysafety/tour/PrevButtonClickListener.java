/*
 * Moves the static tour pager back one page; the pager clamps a request below page 0.
 */
package com.fenrinia.familysafety.tour;

import android.view.View;

final class PrevButtonClickListener implements View.OnClickListener {

	final Main main;
	
	PrevButtonClickListener(Main main) {
		this.main = main;
	}
	
	@Override
	public void onClick(View v) {
		Main.pager.setCurrentItem(Main.pager.getCurrentItem() - 1);
	}

}
