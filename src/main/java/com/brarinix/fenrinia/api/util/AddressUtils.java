/*
 * Turns a device location into a postal address through the platform Geocoder, then formats that
 * address as one line of text. reverseGeocode returns null instead of throwing when the lookup
 * fails, and formatAddress accepts null and returns null for it.
 */
package com.brarinix.fenrinia.api.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;

public class AddressUtils {
	
	public static Address reverseGeocode(Context ctx, Location location) {
		Geocoder geocoder = new Geocoder(ctx);
		List<Address> addresses = null;
		Address address = null;
		try {
			// Asks for at most one result. An empty list makes get(0) throw, and the catch below
			// turns that into a null result, as it does for any geocoder failure.
			addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null) {
				address = addresses.get(0);
			} else {
				address = null;
			}
		} catch (Exception e) {
			address = null;
		}
		return address;
	}
	
	public static String formatAddress(Address address) {
		String addressText = null;
		if (address != null) {
			String city = address.getLocality();
			String street = address.getFeatureName();
			String country = address.getCountryName();
			String thoroughfare = address.getThoroughfare();
			// The parts go in the order locality, feature name, thoroughfare, country, with single
			// spaces between them.
			addressText = String.format("%s %s %s %s", city, street, thoroughfare, country);
		}
		return addressText;
	}

}
