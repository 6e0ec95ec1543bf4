/*
 * The panic countdown's cancel button stops the vibration, cancels the countdown timer and closes
 * the panic dialog.
 */
package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;

final class MainScreenCancelClickListener implements View.OnClickListener {
    final MainScreen screen;
    final CountDownTimer countdownTimer;
    final Dialog panicDialog;
    final Vibrator vibrator;

    MainScreenCancelClickListener(MainScreen mainScreen, Vibrator vibrator, CountDownTimer countDownTimer, Dialog dialog) {
        this.screen = mainScreen;
        this.vibrator = vibrator;
        this.countdownTimer = countDownTimer;
        this.panicDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.vibrator.cancel();
        // When this is a MainScreenCountdownTimer, cancelling it before it finishes keeps its
        // onFinish from sending the panic message and SMS.
        this.countdownTimer.cancel();
        this.panicDialog.dismiss();
    }
}
