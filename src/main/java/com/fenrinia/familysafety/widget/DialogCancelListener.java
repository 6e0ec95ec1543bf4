/*
 * Finishes the panic activity when the no-contacts dialog is cancelled, either by back or by a
 * touch outside it.
 */
package com.fenrinia.familysafety.widget;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
		
		final WidgetDialogPanic panic;
		
		DialogCancelListener(WidgetDialogPanic panic) {
			this.panic = panic;
		}
		
		@Override
		public final void onCancel(DialogInterface dialog) {
			panic.activity.finish();
		}
	}
