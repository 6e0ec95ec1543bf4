package com.brarinix.fenrinia.api.dataAcquirer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Fills DeviceState from the phone before a reading is taken: battery level in percent and
 * BatteryManager's status from the sticky battery broadcast, and the signal level (0-4).
 * What the phone doesn't report stays as it was.
 */
public final class DeviceStateReader {

	public static void read(Context context) {
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			DeviceState.batteryLevel = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
					/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			DeviceState.chargingState = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		}
		SignalStrength signal = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSignalStrength();
		if (signal != null) {
			DeviceState.signalLevel = signal.getLevel();
		}
	}
}
