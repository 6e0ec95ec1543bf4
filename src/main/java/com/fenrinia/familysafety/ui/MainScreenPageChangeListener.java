package com.fenrinia.familysafety.ui;

import android.support.v4.view.ViewPager;

import com.fenrinia.phoneLocator.R;

/**
 * Page-change callbacks for MainScreen's pager.
 */
final class MainScreenPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainScreen screen;

    MainScreenPageChangeListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Page 1 is the map: touches on its map area must pan the map, not swipe the pager, so
        // that area is excluded there and the exclusion is cleared with 0 on the other pages.
        if (position == 1) {
            MainScreen.viewPager.setExcludedViewId(R.id.rlTouchArea);
        } else {
            MainScreen.viewPager.setExcludedViewId(0);
        }
        // Page 0 is the alerts list: it is refreshed, or synced if none have been fetched.
        if (position == 0) {
            if (AlertsScreen.fetchAlerts() != null) {
                AlertsScreen.refreshAlertList();
            } else {
                AlertsScreen.syncAlerts();
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
