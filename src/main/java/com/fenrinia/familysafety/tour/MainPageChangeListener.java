/*
 * Keeps the tour controls in step with the pager. Each selection records the page, refreshes the
 * controls, highlights the new dot and resets the dot next to it; scrolling updates only the next
 * arrow.
 */
package com.fenrinia.familysafety.tour;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fenrinia.phoneLocator.R;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final Main main;
	
	MainPageChangeListener(Main main) {
		this.main = main;
	}
	
	@Override
	public void onPageSelected(int page) {
		main.currentPage = page;
		main.updateControls();
		((ImageView)Main.slideIndicators.getChildAt(page)).setImageDrawable(
				Main.context.getResources().getDrawable(R.drawable.tour_control_slide_selected)
				);
		if (page != 0) main.prevControls.setVisibility(View.VISIBLE);
		if (page == main.pageCount - 1) main.nextControls.setVisibility(View.GONE);
		else main.nextControls.setVisibility(View.VISIBLE);
		// Only the adjacent dot is reset: moving from page 3 to 4 resets dot 3, and moving from 4
		// to 3 resets dot 4.
		if (page > main.previousPage) {
			((ImageView)Main.slideIndicators.getChildAt(page - 1)).setImageDrawable(
					Main.context.getResources().getDrawable(R.drawable.tour_control_slide_normal)
					);
		} else if (page < main.previousPage) {
			((ImageView)Main.slideIndicators.getChildAt(page + 1)).setImageDrawable(
					Main.context.getResources().getDrawable(R.drawable.tour_control_slide_normal)
					);
		}
		
		main.previousPage = page;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int page, float posOffset, int posOffsetPixels) {
		// On the last page the next arrow stays hidden while the user drags.
		if (page == main.pageCount - 1) main.nextControls.setVisibility(View.GONE);
		else main.nextControls.setVisibility(View.VISIBLE);
	}
}
