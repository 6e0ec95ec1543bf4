/*
 * Reads and writes the reading payload's "pos" section as an Android Location, and adds device
 * battery and signal values. Both writers start from the existing data, or a new object when there
 * is none, and store it back with setData. Exceptions inside the try blocks are swallowed.
 */
package com.brarinix.fenrinia.api.store;

import android.location.Address;
import android.location.Location;

import org.json.JSONObject;

import com.brarinix.fenrinia.api.dataAcquirer.DeviceState;
import com.brarinix.fenrinia.api.util.AddressUtils;

public final class Reading extends BaseReading {
	/**
	 * Returns null when the payload is null (that exception is caught) or lacks pos.loc; otherwise
	 * missing fields keep Location's defaults. Lat, lon and alt are read as numbers, while hSpeed
	 * and hAccur are read as text and parsed. The time is timestamp seconds times 1000 as a long,
	 * e.g. 90 gives 90000 ms.
	 */
	public final Location getLocation() {
		Location anLocation = null;
		try {
			JSONObject aJSONData = super.getData();
			if (aJSONData.has("pos")) {
				JSONObject aPos = aJSONData.getJSONObject("pos");
				if (aPos.has("loc")) {
					JSONObject aJSONLoc = aPos.getJSONObject("loc");
					Location aLoc = new Location("ZmLocationProvider");
					if (aJSONLoc.has("lat") && !aJSONLoc.isNull("lat")) {
						aLoc.setLatitude(aJSONLoc.getDouble("lat"));
					}
					if (aJSONLoc.has("lon") && !aJSONLoc.isNull("lon")) {
						aLoc.setLongitude(aJSONLoc.getDouble("lon"));
					}
					if (aPos.has("hSpeed") && !aPos.isNull("hSpeed")) {
						aLoc.setSpeed(Float.parseFloat(aPos.getString("hSpeed")));
					}
					if (aPos.has("alt") && !aPos.isNull("alt")) {
						aLoc.setAltitude(aPos.getDouble("alt"));
					}
					if (aPos.has("hAccur") && !aPos.isNull("hAccur")) {
						aLoc.setAccuracy(Float.parseFloat(aPos.getString("hAccur")));
					}
					aLoc.setTime(super.getTimestamp() * 1000L);
					anLocation = aLoc;
				}
			}
		} catch (Exception e) {
		}
		return anLocation;
	}

	/**
	 * Replaces the whole pos object, so fields of an earlier pos are dropped. Accuracy keys are
	 * written only when the location has accuracy, both holding the same value; the address is
	 * written only when formatAddress returns non-null.
	 */
	public final void setLocation(Location location, Address address) {
		String translatedAddress = AddressUtils.formatAddress(address);
		JSONObject anRecord = super.getData();
		if (anRecord == null) {
			anRecord = new JSONObject();
		}
		try {
			JSONObject aPos = new JSONObject();
			JSONObject loc = new JSONObject();
			loc.put("lon", location.getLongitude());
			loc.put("lat", location.getLatitude());
			aPos.put("loc", loc);
			aPos.put("hSpeed", location.getSpeed());
			aPos.put("alt", location.getAltitude());
			if (location.hasAccuracy()) {
				aPos.put("hAccur", location.getAccuracy());
				aPos.put("vAccur", location.getAccuracy());
			}
			if (translatedAddress != null) {
				aPos.put("translatedAddress", translatedAddress);
			}
			anRecord.put("pos", aPos);
			super.setData(anRecord);
		} catch (Exception e) {
		}
	}

	/**
	 * Overwrites any earlier battery, batteryState and signal values in the payload.
	 */
	public final void fillSysInfo() {
		JSONObject anRecord = super.getData();
		if (anRecord == null) {
			anRecord = new JSONObject();
		}
		try {
			anRecord.put("battery", DeviceState.getBatteryLevel());
			anRecord.put("batteryState", DeviceState.getChargingState());
			anRecord.put("signal", DeviceState.getSignalLevel());
			super.setData(anRecord);
		} catch (Exception e) {
		}
	}
}
