package com.brarinix.fenrinia.api.calls;

import com.brarinix.fenrinia.api.store.MonitorEvent;

/**
 * A call from a device's call history: a monitoring row of type "call" whose JSON holds "name",
 * "phoneNumber", "eventWay" (incoming, outcoming or missed) and "duration" in seconds.
 */
public final class CallEvent extends MonitorEvent {

	/**
	 * Null when the number has no contact name.
	 */
	public String getName() {
		return getData().optString("name", null);
	}

	public String getPhoneNumber() {
		return getData().optString("phoneNumber", null);
	}

	public String getEventWay() {
		return getData().optString("eventWay", null);
	}

	public int getDuration() {
		return getData().optInt("duration", 0);
	}
}
