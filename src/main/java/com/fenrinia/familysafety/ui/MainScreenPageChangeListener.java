package com.fenrinia.familysafety.ui;

import com.fenrinia.phoneLocator.R;

/**
 * Page-change callbacks for MainScreen's pager.
 */
final class MainScreenPageChangeListener implements android.support.v4.view.ac {
    final MainScreen screen;

    MainScreenPageChangeListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void a(int position, float positionOffset) {
    }

    @Override
    public final void a(int state) {
        // State 1 is dragging; the touch area is set only while dragging and cleared with 0
        // otherwise.
        if (state == 1) {
            MainScreen.viewPager.b(R.id.rlTouchArea);
        } else {
            MainScreen.viewPager.b(0);
        }
        // State 0 is idle; when settled, the alerts are refreshed, or synced if none have been
        // fetched.
        if (state == 0) {
            if (AlertsScreen.fetchAlerts() != null) {
                AlertsScreen.refreshAlertList();
            } else {
                AlertsScreen.syncAlerts();
            }
        }
    }

    @Override
    public final void b(int position) {
    }
}
