/*
 * Stand-in for Google Maps v1's com.google.android.maps.OverlayItem (the Maps add-on can't be had here):
 * only the members this project calls.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

/** One item of an ItemizedOverlay: a point with a title, a snippet and an optional own marker. */
public class OverlayItem {
    protected final GeoPoint mPoint;
    protected final String mTitle;
    protected final String mSnippet;

    // One constructor only, so that a literal null snippet is not ambiguous.
    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    /**
     * The marker for a state bitset (1 pressed, 2 selected, 4 focused), with its bounds set; null means
     * the overlay's default marker. Subclasses give their own.
     */
    public Drawable getMarker(int stateBitset) {
        return null;
    }
}
