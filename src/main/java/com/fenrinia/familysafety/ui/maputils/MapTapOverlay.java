/*
 * Handles taps on the map for alert editing. Outside select mode, each tap adds its point to
 * AddAlert's polygon. In select mode, the current polygon is rebuilt from AddAlert's points and
 * the alert info opens only when the tap falls inside it.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.brarinix.fenrinia.api.alert.handler.Polygon;
import com.fenrinia.familysafety.ui.AddAlert;

import org.json.JSONArray;

/**
 * Map overlay to handle tap on the map
 *
 */
public final class MapTapOverlay extends Overlay {

    public boolean selectMode = false;

    public MapTapOverlay(boolean selectMode) {

        this.selectMode = selectMode;
    }

    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {

        // Any exception from adding the point is swallowed, so a failed add leaves the map
        // unchanged and still lets the tap through.
        if (!selectMode) {
            try {
                AddAlert.addGeoPoint(p.getLatitudeE6(), p.getLongitudeE6());
            } catch (Exception e) {
            }
        } else {
            JSONArray jPolygon = AddAlert.geoPointsToJson();

            Polygon poly = new Polygon(jPolygon);
            // For example, a latitude of 51500000 microdegrees becomes 51.5 degrees for the
            // Location test.
            float lat = (float) (p.getLatitudeE6() / 1E6);
            float lon = (float) (p.getLongitudeE6() / 1E6);
            Location l = new Location("Location 1");
            l.setLatitude(lat);
            l.setLongitude(lon);
            if (poly.contains(l)) {
                AddAlert.openAlertInfo();
            }
        }

        // The tap is always passed to the base class, whatever happened above.
        return super.onTap(p, mapView);
    }
}
