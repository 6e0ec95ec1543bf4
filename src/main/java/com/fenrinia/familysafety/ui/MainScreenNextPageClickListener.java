/*
 * Moves the main screen's static pager one page forward, and the pager clamps the index at the
 * last page.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class MainScreenNextPageClickListener implements View.OnClickListener {
    MainScreenNextPageClickListener() {
    }

    @Override
    public final void onClick(View view) {
        MainScreen.viewPager.setCurrentItem(MainScreen.viewPager.getCurrentItem() + 1);
    }
}
