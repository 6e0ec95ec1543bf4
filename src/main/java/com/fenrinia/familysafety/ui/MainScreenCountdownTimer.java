/*
 * Drives the panic countdown. Each tick shows the remaining count and buzzes briefly; at the end
 * the timer stops vibrating, sends the panic message, starts the background task, sends the panic
 * SMS and closes the dialog, in that order.
 */
package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.widget.TextView;

final class MainScreenCountdownTimer extends CountDownTimer {
    final MainScreen screen;
    final Dialog dialog;
    final Vibrator vibrator;
    final TextView countdownText;

    MainScreenCountdownTimer(MainScreen mainScreen, long millisInFuture, long countDownInterval, TextView textView, Vibrator vibrator, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.screen = mainScreen;
        this.countdownText = textView;
        this.vibrator = vibrator;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        // The last tick can still show 1 or more, so 0 is set here explicitly.
        this.countdownText.setText("0");
        this.vibrator.cancel();
        MainScreen.sendPanicMessage(this.screen);
        this.screen.startBackgroundTask();
        MainScreen.sendPanicSms(this.screen);
        this.dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division of the remaining milliseconds by countdownInterval; for example, 4800
        // ms with an interval of 1000 shows "4".
        this.countdownText.setText(String.valueOf(millisUntilFinished / this.screen.countdownInterval));
        // Each tick buzzes for 100 ms.
        this.vibrator.vibrate(100);
    }
}
