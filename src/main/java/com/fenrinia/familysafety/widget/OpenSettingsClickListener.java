/*
 * Handles OK on the no-contacts dialog: it opens SettingsPanicScreen from the panic activity's
 * context, then dismisses the dialog and finishes the panic activity.
 */
package com.fenrinia.familysafety.widget;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenrinia.familysafety.ui.SettingsPanicScreen;

final class OpenSettingsClickListener implements View.OnClickListener {
	
	final WidgetDialogPanic panic;
	final Dialog dialog;
	OpenSettingsClickListener(WidgetDialogPanic panic, Dialog dialog) {
		this.panic = panic;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		Intent mainIntent = new Intent(panic.context,
				SettingsPanicScreen.class);
		panic.startActivity(mainIntent);

		dialog.dismiss();
		panic.activity.finish();
	}
}
