package com.fenrinia.familysafety.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.phoneLocator.R;

/**
 * Counts down to trial expiry and shows the time left as days, hours, minutes and seconds, ticking
 * once per second.
 */
final class ExpiryCountDownTimer extends CountDownTimer {

    final upgrade upgradeActivity;
    final long millisInFuture;
    final TextView countdownView;

    final String dayLabel;
    final String hourLabel;
    final String minuteLabel;
    final String secondLabel;

    /**
     * Kept separately and decremented on each tick instead of being derived from
     * millisUntilFinished, so it can drift if ticks are skipped.
     */
    int remainingSeconds;

    ExpiryCountDownTimer(upgrade upgradeActivity, long millisInFuture, long totalMillis, TextView countdownView, String dayLabel, String hourLabel, String minuteLabel, String secondLabel) {
        // The second argument is the tick interval, 1000 ms, which is why each tick subtracts one
        // second.
        super(millisInFuture, 1000L);
        this.upgradeActivity = upgradeActivity;
        this.millisInFuture = totalMillis;
        this.countdownView = countdownView;

        this.dayLabel = dayLabel;
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
        this.secondLabel = secondLabel;

        remainingSeconds = CommonUtils.toSeconds(this.millisInFuture);
    }

    @Override
    public final void onFinish() {
        countdownView.setText(upgradeActivity.getString(R.string.expired_up));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Decremented before formatting, so the first tick already shows one second less than the
        // start value.
        remainingSeconds = remainingSeconds - 1;

        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
        int days = remainingSeconds / 86400;
        int hours = (remainingSeconds - (days * 24 * 60 * 60)) / 3600;
        int minutes = (remainingSeconds - (days * 24 * 60 * 60) - (hours * 60 * 60)) / 60;
        int seconds = (remainingSeconds) % 60;

        countdownView.setText(days + dayLabel + " " + hours + hourLabel + " " + minutes + minuteLabel + " "
                + seconds + secondLabel);

    }
}
