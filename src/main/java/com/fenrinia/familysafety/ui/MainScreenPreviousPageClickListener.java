/*
 * Moves the main screen's static pager back one page, and the pager clamps -1 to 0 on the first
 * page.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class MainScreenPreviousPageClickListener implements View.OnClickListener {
    MainScreenPreviousPageClickListener() {
    }

    @Override
    public final void onClick(View view) {
        MainScreen.viewPager.setCurrentItem(MainScreen.viewPager.getCurrentItem() - 1);
    }
}
