/*
 * Wraps MainScreen.refreshButtons as a Runnable so it can be posted or scheduled.
 */
package com.fenrinia.familysafety.ui;

final class MainScreenRefreshRunnable implements Runnable {
    final MainScreen screen;

    MainScreenRefreshRunnable(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void run() {
        this.screen.refreshButtons();
    }
}
