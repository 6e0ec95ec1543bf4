/*
 * Turns a DeviceMarker view into a bitmap and serves it through a StateListDrawable as a map
 * overlay item's marker. The view is measured, laid out and drawn into its drawing cache, then
 * copied into a BitmapDrawable. That drawable is registered for the selected, pressed, focused and
 * default states. getMarker maps a state bitmask onto that drawable and gives it bounds that
 * anchor its bottom centre on the point.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.fenrinia.familysafety.ui.DeviceMarker;

public final class DeviceOverlayItem extends OverlayItem {

    private Context context;
    private Resources resources;
    private DeviceMarker marker;
    private StateListDrawable markerDrawable;

    /**
     * These are framework state attributes, reused both when the states are registered and when a
     * state set is built in getMarker.
     */
    private int selectedState = android.R.attr.state_selected;
    private int pressedState = android.R.attr.state_pressed;
    private int focusedState = android.R.attr.state_focused;

    public DeviceOverlayItem(GeoPoint p, String title, DeviceMarker markerView, Context context) {
        super(p, title, null);
        this.context = context;
        this.resources = this.context.getResources();
        this.marker = markerView;
        this.markerDrawable = createMarkerDrawable();
    }

    /**
     * Always returns a new StateListDrawable; when the marker is null, the cache is missing, or
     * memory is low, every state holds a null drawable.
     */
    private StateListDrawable createMarkerDrawable() {
        Bitmap b = null;
        BitmapDrawable bd = null;
        if (marker != null) {

            int dw = 0;
            int dh = 0;

            // The view is set as selected before it is drawn, so the captured bitmap shows its
            // selected appearance.
            marker.setSelected(true);

            // Measure for the maker size
            marker.setDrawingCacheEnabled(true);
            // UNSPECIFIED lets the view take its natural size; dw and dh are zero but are ignored
            // in this mode.
            marker.measure(View.MeasureSpec.makeMeasureSpec(dw, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(dh, View.MeasureSpec.UNSPECIFIED));
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            marker.buildDrawingCache(true);

            // buildDrawingCache can leave the cache null, for example when the view has no
            // measured size, so this is checked first.
            if (marker.getDrawingCache() != null) {

                Runtime r = Runtime.getRuntime();
                r.gc();

                long freeMemory = r.freeMemory();
                // A garbage collection runs first, and the copy is made only when at least 50000
                // bytes are reported free; otherwise bd stays null.
                if (freeMemory >= 50000) {

                    // The cache is copied into an independent bitmap so it stays valid after the
                    // drawing cache is disabled below.
                    b = Bitmap.createBitmap(marker.getDrawingCache());

                    if (b != null) {
                        // The density comes from a newly constructed DisplayMetrics, not from the
                        // display's own metrics.
                        b.setDensity(new DisplayMetrics().densityDpi);
                        bd = new BitmapDrawable(b);

                        // Disabling the cache lets the view drop its cache bitmap now that a copy
                        // exists; every branch that builds a cache disables it again.
                        marker.setDrawingCacheEnabled(false);

                        r = Runtime.getRuntime();
                        r.gc();
                    } else {
                        marker.setDrawingCacheEnabled(false);
                    }

                }

            } else {
                marker.setDrawingCacheEnabled(false);
            }
        }

        // Set the state for the defualt drawable
        StateListDrawable drawable = new StateListDrawable();

        // Add all the states that can be handled
        drawable.addState(new int[]{selectedState}, bd);
        drawable.addState(new int[]{pressedState}, bd);
        drawable.addState(new int[]{focusedState}, bd);
        // The empty state set matches any state, so it has to be added last; otherwise it would
        // shadow the entries above, although all four hold the same drawable.
        drawable.addState(new int[]{}, bd);

        return drawable;
    }

    /**
     * Rebuilds the drawable on demand, though the constructor has normally set it already.
     */
    public Drawable getMarkerDrawable() {
        if (markerDrawable == null) {
            markerDrawable = createMarkerDrawable();
        }

        return markerDrawable;
    }

    /**
     * In the bitmask, bit 0x01 is pressed, 0x02 is selected and 0x04 is focused. For example, 3
     * gives {pressed, selected, 0}, and slots that are not used stay 0.
     */
    public Drawable getMarker(int stateBitset) {
        if (markerDrawable == null) {
            return null;
        }

        // Build up the state set
        int[] stateSet = new int[3];
        int index = -1;
        if ((stateBitset & 0x01) > 0) {
            index++;
            stateSet[index] = pressedState;
        }

        if ((stateBitset & 0x02) > 0) {
            index++;
            stateSet[index] = selectedState;
        }

        if ((stateBitset & 0x04) > 0) {
            index++;
            stateSet[index] = focusedState;
        }

        // Set the state of the drawable
        markerDrawable.setState(stateSet);

        // Set the bounds
        int width = markerDrawable.getIntrinsicWidth();
        int height = markerDrawable.getIntrinsicHeight();
        // The drawable's bottom centre is placed on the point; for a 40 by 60 drawable the bounds
        // are (-20, -60, 20, 0).
        markerDrawable.setBounds(-width / 2, -height, width / 2, 0);

        return markerDrawable;
    }
}
