/*
 * Stand-in for Google Maps v1's com.google.android.maps.MapActivity (the Maps add-on can't be had here):
 * only the members this project calls. Unlike the real one, a MapView does not require it as its context.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    /** Whether the activity shows route information; the real library asks it for its licence terms. */
    protected abstract boolean isRouteDisplayed();
}
