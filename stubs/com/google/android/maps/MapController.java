/*
 * Stand-in for Google Maps v1's com.google.android.maps.MapController (the Maps add-on can't be had here):
 * only the members this project calls.
 */
package com.google.android.maps;

/** Moves and zooms its MapView; the moves are immediate (the real one pans there). */
public final class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    /** Clamps to the real library's 1..21 and returns the level set. */
    public int setZoom(int zoomLevel) {
        mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoomLevel));
        mapView.invalidate();
        return mapView.zoom;
    }

    /**
     * Sets the largest zoom at which both spans fit in the view (the lowest if none does). Degrees are
     * counted as at the equator, which the real contract (one span within a factor of 2) allows below
     * 60 degrees of latitude. Spans are taken as absolute doubles: callers pass overflowed spans for an
     * empty point list.
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        double latDegrees = Math.abs((double) latSpanE6) / 1E6;
        double lonDegrees = Math.abs((double) lonSpanE6) / 1E6;
        int z = MapView.MAX_ZOOM;
        while (z > MapView.MIN_ZOOM && (latDegrees / 360 * MapView.worldSize(z) > mapView.getHeight()
                || lonDegrees / 360 * MapView.worldSize(z) > mapView.getWidth())) {
            z--;
        }
        mapView.zoom = z;
        mapView.invalidate();
    }
}
