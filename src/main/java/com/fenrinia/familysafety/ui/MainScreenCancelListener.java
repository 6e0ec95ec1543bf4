/*
 * Runs when the dialog is cancelled, for example by back or an outside touch. It stops the
 * vibration and the countdown like the cancel button does, but it does not dismiss, because the
 * dialog is already closing.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Vibrator;

final class MainScreenCancelListener implements DialogInterface.OnCancelListener {
    final MainScreen screen;
    final CountDownTimer countdownTimer;
    final Vibrator vibrator;

    MainScreenCancelListener(MainScreen mainScreen, Vibrator vibrator, CountDownTimer countDownTimer) {
        this.screen = mainScreen;
        this.vibrator = vibrator;
        this.countdownTimer = countDownTimer;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.vibrator.cancel();
        this.countdownTimer.cancel();
    }
}
