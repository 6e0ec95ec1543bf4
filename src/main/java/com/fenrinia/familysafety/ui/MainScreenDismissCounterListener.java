/*
 * Counts how many times the dialog has been cancelled.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class MainScreenDismissCounterListener implements DialogInterface.OnCancelListener {
    final MainScreen screen;

    MainScreenDismissCounterListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Reads dialogRepeated, or 0 when it is absent, and saves one more as a string tagged
        // "int"; for example, 2 is saved as "3".
        this.screen.savePreference("int", "dialogRepeated", String.valueOf(this.screen.preferences.getInt("dialogRepeated", 0) + 1));
    }
}
