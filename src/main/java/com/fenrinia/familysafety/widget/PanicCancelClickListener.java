/*
 * Handles the cancel button during the countdown: it stops panic.cancelTimer before onFinish can
 * send anything, then closes the activity.
 */
package com.fenrinia.familysafety.widget;

import android.view.View;

final class PanicCancelClickListener implements View.OnClickListener {
		final WidgetDialogPanic panic;
		PanicCancelClickListener(WidgetDialogPanic panic) {
			this.panic = panic;
		}
		@Override
		public final void onClick(View v) {
			panic.cancelTimer.cancel();
			panic.finish();
		}
	}
