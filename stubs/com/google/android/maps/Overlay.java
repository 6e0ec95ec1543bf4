/*
 * Stand-in for Google Maps v1's com.google.android.maps.Overlay (the Maps add-on can't be had here):
 * only the members this project calls.
 */
package com.google.android.maps;

import android.graphics.Canvas;

/** Something drawn over the map; MapView calls draw for every frame and onTap for a tap. */
public abstract class Overlay {

    /** Called twice per frame, first with shadow true, then false; draws nothing by default. */
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** Returns true if the tap was handled, which stops it reaching the overlays below. */
    public boolean onTap(GeoPoint p, MapView mapView) {
        return false;
    }
}
