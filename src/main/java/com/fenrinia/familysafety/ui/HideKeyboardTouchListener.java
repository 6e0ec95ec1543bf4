package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when one of the background layouts is touched.
 */
final class HideKeyboardTouchListener implements View.OnTouchListener {
    final AddAlertInfo addAlertInfoActivity;

    HideKeyboardTouchListener(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v == addAlertInfoActivity.mainLayout || v == addAlertInfoActivity.alertTypeLayout
                || v == addAlertInfoActivity.devicesLayout || v == addAlertInfoActivity.daysLayout
                || v == addAlertInfoActivity.startTimeLayout || v == addAlertInfoActivity.endTimeLayout) {
            InputMethodManager inputManager = (InputMethodManager) addAlertInfoActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // The window token of titleInput is used, so the keyboard is hidden whichever input
            // currently has focus.
            inputManager.hideSoftInputFromWindow(addAlertInfoActivity.titleInput.getWindowToken(), 0);
        }
        // Returns false so the touch is still passed on to the view.
        return false;
    }
}
