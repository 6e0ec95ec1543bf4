package com.brarinix.fenrinia.api.dataAcquirer;

/**
 * The phone's last known battery and signal state, which Reading.fillSysInfo stores with each
 * reading. DeviceStateReader fills it before each reading; what the phone doesn't report reads as
 * unknown (-1).
 */
public final class DeviceState {
	static int batteryLevel = -1;
	static int chargingState = -1;
	static int signalLevel = -1;

	public static int getBatteryLevel() {
		return batteryLevel;
	}

	public static int getChargingState() {
		return chargingState;
	}

	public static int getSignalLevel() {
		return signalLevel;
	}
}
