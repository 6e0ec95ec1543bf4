package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.fenrinia.phoneLocator.R;

/**
 * Handles the fetch button: reads the number typed on the Callback screen and starts a request for
 * that number on a worker thread.
 */
final class FetchDataClickListener implements View.OnClickListener
{
	final Callback callback;

	FetchDataClickListener(final Callback callback) {
		this.callback = callback;
	}

	public void onClick(final View v) {
		final EditText phone = (EditText) this.callback.findViewById(R.id.etNumberToCall);
		// Nothing happens when the number field is absent from the layout or left empty.
		if (phone != null) {
			final String number = phone.getText().toString();
			if (!TextUtils.isEmpty(number)) {
				// The stored "deviceId" setting is compared with the Callback's selected device,
				// ignoring case.
				final String deviceId = SettingsFactory.create(this.callback.context).get("deviceId");
				// Calling back the device this app runs on is refused
				if (deviceId.equalsIgnoreCase(this.callback.device.getDeviceId())) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.context);
					builder.setMessage(R.string.callback_own_device_error);
					// The dialog is kept on the Callback so later code can reach it; each refusal
					// replaces the stored reference.
					this.callback.alertDialog = builder.create();
					this.callback.alertDialog.show();
				}
				else {
					// The progress dialog is stored on the Callback so the result runnables can
					// dismiss it once the request ends.
					this.callback.progressDialog = new ProgressDialog(this.callback.context);
					this.callback.progressDialog.setMessage(this.callback.getString(R.string.getting_data_from_server));
					// The user may dismiss the dialog; the background request keeps running
					// anyway.
					this.callback.progressDialog.setCancelable(true);
					this.callback.progressDialog.show();
					// Posting is done off the UI thread; this click returns as soon as the thread
					// starts.
					final Thread t = new Thread(new DataRequestRunnable(this, number));
					t.start();
				}
			}
		}
	}
}
