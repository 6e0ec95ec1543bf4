package com.fenrinia.familysafety.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.store.Device;

import java.util.List;

/**
 * Lists the stored devices, shows each device's avatar, then reads the phone line number and the
 * accounts on the device.
 */
final class DeviceInfoClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	DeviceInfoClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		final List lst = DeviceManager.create(this.listeners.context).getAll();
		// When the device list is null, the phone number and accounts are not read either.
		if (lst != null) {
			int i = 0;
			for (final Object o : lst) {
				final Device device = (Device)o;
				final StringBuilder sb = new StringBuilder();
				sb.append("[").append(i).append("] id: ");
				sb.append(device.getId()).append(" deviceId: ");
				sb.append(device.getDeviceId()).append(" status: ");
				sb.append(device.getStatus()).append(" synctime: ");
				sb.append(device.getSyncTime()).append(" properties: ");
				sb.append(device.getProperties().toString()).toString();
				// The same imageView is set for every device, so the last device's avatar is what
				// stays on screen.
				final ImageView imageView = this.listeners.activity.imageView;
				final Bitmap avatar2 = device.getAvatar(this.listeners.context);
				imageView.setImageBitmap(avatar2);
				++i;
			}
			// getLine1Number may return null.
			final TelephonyManager tm = (TelephonyManager)this.listeners.context.getSystemService(Context.TELEPHONY_SERVICE);
			final String line1Number = tm.getLine1Number();
			// Goes through the accounts visible to this app; nothing is kept.
			for (final Account account : AccountManager.get(this.listeners.context).getAccounts()) {
			}
		}
	}
}
