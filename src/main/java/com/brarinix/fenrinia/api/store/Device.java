package com.brarinix.fenrinia.api.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONObject;

import com.brarinix.fenrinia.api.util.CommonUtils;

/**
 * One row of the devices table. Name, colour, avatar and last contact live in the JSON data
 * ("properties") as the server sends them: "name", "color", "avatar" (base64 image) and
 * "lastCommunicationTime" (epoch seconds).
 */
public final class Device extends BaseEntity {
	// Boxed, because callers use it as a map key and call toString() on it.
	private Long id = Long.valueOf(0);
	private String deviceId;
	private String status;
	private int syncTime;
	private JSONObject properties = new JSONObject();

	public Long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = Long.valueOf(id);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(int syncTime) {
		this.syncTime = syncTime;
	}

	public JSONObject getProperties() {
		return properties;
	}

	public void setProperties(JSONObject properties) {
		this.properties = properties;
	}

	public String getDeviceName() {
		return properties.optString("name", null);
	}

	/**
	 * ARGB; the stored colour is "#rrggbb" or "rgb(r, g, b)", and a device without one is grey.
	 */
	public int getColor() {
		String color = properties.optString("color", null);
		return color == null ? 0xFF808080 : CommonUtils.parseColor(color);
	}

	/**
	 * Null when the device has no avatar or it can't be decoded.
	 */
	public Bitmap getAvatar(Context context) {
		String avatar = properties.optString("avatar", null);
		if (avatar == null) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(avatar, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Epoch seconds; 0 when the device never reported.
	 */
	public int getLastCommunicationTime() {
		return properties.optInt("lastCommunicationTime", 0);
	}
}
