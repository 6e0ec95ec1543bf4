package com.brarinix.fenrinia.api.dataAcquirer;

/**
 * The phone's last known battery and signal state, which Reading.fillSysInfo stores with each
 * reading. The battery and phone-state listeners that feed it come with the location acquirer;
 * until then the values read as unknown (-1).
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
