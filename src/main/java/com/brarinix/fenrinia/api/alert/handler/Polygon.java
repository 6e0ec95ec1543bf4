package com.brarinix.fenrinia.api.alert.handler;

import android.location.Location;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An alert's area: its points as [{"lat":"..","lon":".."}] in degrees (numbers or strings).
 */
public final class Polygon {
	private final double[] lats;
	private final double[] lons;

	/**
	 * A point that can't be read is left out.
	 */
	public Polygon(JSONArray points) {
		int n = points.length();
		double[] la = new double[n];
		double[] lo = new double[n];
		int k = 0;
		for (int i = 0; i < n; i++) {
			JSONObject p = points.optJSONObject(i);
			if (p != null && !Double.isNaN(p.optDouble("lat")) && !Double.isNaN(p.optDouble("lon"))) {
				la[k] = p.optDouble("lat");
				lo[k] = p.optDouble("lon");
				k++;
			}
		}
		lats = java.util.Arrays.copyOf(la, k);
		lons = java.util.Arrays.copyOf(lo, k);
	}

	/**
	 * Even-odd ray casting on latitude/longitude as plane coordinates, which holds for areas drawn
	 * on a map away from the 180th meridian.
	 */
	public boolean contains(Location location) {
		double y = location.getLatitude();
		double x = location.getLongitude();
		boolean inside = false;
		for (int i = 0, j = lats.length - 1; i < lats.length; j = i++) {
			if ((lats[i] > y) != (lats[j] > y)
					&& x < (lons[j] - lons[i]) * (y - lats[i]) / (lats[j] - lats[i]) + lons[i]) {
				inside = !inside;
			}
		}
		return inside;
	}
}
