package com.brarinix.fenrinia.api.store;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;

/**
 * Holds notification fields inside the record's JSON data under the keys "senderDeviceId", "msg",
 * "title", "severity", "url", "place" and "devices"; every setter creates the JSON object when the
 * record has none.
 */
public final class Notification extends BaseRecord {

	/**
	 * Returns null when no sender id is stored; otherwise the lookup result of DeviceManager for
	 * that id.
	 */
	public final Device getSenderDevice(Context aContext) {
		return getSenderDeviceId() == null ? null : DeviceManager.getInstance(aContext).getDevice(getSenderDeviceId());
	}

	/**
	 * Returns null when there is no data, no "senderDeviceId" key, or reading it throws; errors
	 * are swallowed.
	 */
	public final String getSenderDeviceId() {
		String devId = null;
		JSONObject json = super.getData();
		if (json != null) {
			try {
				if (json.has("senderDeviceId")) {
					devId = json.getString("senderDeviceId");
				}
			} catch (Exception e) {
			}
		}
		return devId;
	}

	/**
	 * Overwrites any earlier "msg"; on a JSON error the data is left unchanged.
	 */
	public final void setMessage(String aMessage) {
		JSONObject json = super.getData();
		if (json == null) {
			json = new JSONObject();
		}
		try {
			json.put("msg", aMessage);
			super.setData(json);
		} catch (Exception e) {
		}
	}

	public final String getMessage() {
		String msg = null;
		JSONObject json = super.getData();
		if (json != null) {
			try {
				if (json.has("msg")) {
					msg = json.getString("msg");
				}
			} catch (Exception e) {
			}
		}
		return msg;
	}

	// Adds every known device except this one as a destination, removing any earlier entry first.
	public final void addAllDestDevices(Context aContext) {
		// Each device id ends up once in "devices": any existing entry equal to it, ignoring case,
		// is dropped before it is appended again.
		List notificationDevices = DeviceManager.getInstance(aContext).getDevices();
		String myDeviceId = SettingsFactory.create(aContext).get("deviceId");
		Iterator it = notificationDevices.iterator();
		while (it.hasNext()) {
			Device noDevice = (Device) it.next();
			// myDeviceId must be non-null here, or this call throws; a device with a null id is
			// skipped by the check below.
			if (!myDeviceId.equalsIgnoreCase(noDevice.getDeviceId())) {
				String deviceId = noDevice.getDeviceId();
				if (deviceId != null) {
					if (deviceId != null) {
						JSONObject json = super.getData();
						if (json == null) {
							json = new JSONObject();
						}
						try {
							JSONArray array = new JSONArray();
							if (json.has("devices")) {
								array = json.getJSONArray("devices");
							}
							// An empty or absent list needs no filtering, so the rewrite is
							// skipped.
							if (array.length() != 0) {
								JSONArray newDevices = new JSONArray();
								for (int i = 0; i < array.length(); i++) {
									String devId = array.getString(i);
									if (!devId.equalsIgnoreCase(deviceId)) {
										newDevices.put(devId);
									}
								}
								json.put("devices", newDevices);
								super.setData(json);
							}
						} catch (Exception e) {
						}
					}
					JSONObject json = super.getData();
					if (json == null) {
						json = new JSONObject();
					}
					try {
						JSONArray array = new JSONArray();
						if (json.has("devices")) {
							array = json.getJSONArray("devices");
						}
						// Appends to the array obtained from the data, so a list of three ids with
						// one new device becomes four entries.
						array.put(deviceId);
						json.put("devices", array);
						super.setData(json);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public final void setTitle(String aTitle) {
		JSONObject json = super.getData();
		if (json == null) {
			json = new JSONObject();
		}
		try {
			json.put("title", aTitle);
			super.setData(json);
		} catch (Exception e) {
		}
	}

	public final String getTitle() {
		String title = null;
		JSONObject json = super.getData();
		if (json != null) {
			try {
				if (json.has("title")) {
					title = json.getString("title");
				}
			} catch (Exception e) {
			}
		}
		return title;
	}

	public final void setSeverity(String aSeverity) {
		JSONObject json = super.getData();
		if (json == null) {
			json = new JSONObject();
		}
		try {
			json.put("severity", aSeverity);
			super.setData(json);
		} catch (Exception e) {
		}
	}

	public final String getUrl() {
		String url = null;
		JSONObject json = super.getData();
		if (json != null) {
			try {
				if (json.has("url")) {
					url = json.getString("url");
				}
			} catch (Exception e) {
			}
		}
		return url;
	}

	public final void setPlace(String aPlace) {
		JSONObject json = super.getData();
		if (json == null) {
			json = new JSONObject();
		}
		try {
			json.put("place", aPlace);
			super.setData(json);
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike the other getters, this falls back to "normal" rather than null when the key is
	 * missing or unreadable.
	 */
	public final String getSeverity() {
		String severity = "normal";
		JSONObject json = super.getData();
		if (json != null) {
			try {
				if (json.has("severity")) {
					severity = json.getString("severity");
				}
			} catch (Exception e) {
			}
		}
		return severity;
	}

	/**
	 * Marks this device, the one in the "deviceId" setting, as the sender.
	 */
	public final void setSender(Context aContext) {
		JSONObject json = super.getData();
		if (json == null) {
			json = new JSONObject();
		}
		try {
			json.put("senderDeviceId", SettingsFactory.create(aContext).get("deviceId"));
			super.setData(json);
		} catch (Exception e) {
		}
	}
}
