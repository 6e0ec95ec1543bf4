/*
 * Stand-in for Google Maps v1's com.google.android.maps.Projection (the Maps add-on can't be had here):
 * only the members this project calls.
 */
package com.google.android.maps;

import android.graphics.Point;

/** Converts between points on the map and the MapView's pixels, for its current centre and zoom. */
public interface Projection {

    /** Fills out with the pixel of in and returns it. */
    Point toPixels(GeoPoint in, Point out);

    GeoPoint fromPixels(int x, int y);
}
