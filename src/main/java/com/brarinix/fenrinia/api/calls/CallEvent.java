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
	public String getName2() {
		return getJson().optString("name", null);
	}

	public String getPhoneNumber2() {
		return getJson().optString("phoneNumber", null);
	}

	public String getEventWay2() {
		return getJson().optString("eventWay", null);
	}

	public int getDuration2() {
		return getJson().optInt("duration", 0);
	}
}
