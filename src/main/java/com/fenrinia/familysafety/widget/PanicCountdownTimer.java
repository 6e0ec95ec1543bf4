/*
 * Drives the panic countdown. Each tick shows the remaining whole ticks and vibrates for 100 ms.
 * When it finishes, it sends the alert, sync and SMS through the activity and then closes it.
 */
package com.fenrinia.familysafety.widget;

import android.os.CountDownTimer;

final class PanicCountdownTimer extends CountDownTimer {
	
		final WidgetDialogPanic panic;
		
		PanicCountdownTimer(WidgetDialogPanic panic,long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.panic = panic;
		}

		@Override
		public final void onFinish() {
			panic.counterText.setText("0");
			panic.sendPanicAlert();
			panic.startSendingThread();
			panic.sendPanicSms();
			panic.cancelTimer.cancel();
			panic.finish();
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Integer division, so 6,500 ms left with a 1000 ms tick shows 6.
			panic.counterText.setText(""
					+ (millisUntilFinished / panic.tickInterval));
			panic.vibrator.vibrate(100);
		}
	}
