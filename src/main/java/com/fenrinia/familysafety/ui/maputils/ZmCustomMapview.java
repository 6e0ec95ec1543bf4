/*
 * A MapView subclass that places one marker overlay per device and gives the map static hooks for
 * the loading indicator. addDeviceMarkers inflates a DeviceMarker view for each location, turns it
 * into a DeviceOverlayItem, wraps that item in its own DeviceItemizedOverlay, and appends the
 * overlay to the map. Those overlays are also recorded by device id in a map that every instance
 * shares. The loading hooks forward to whichever mapActivity was last passed to setActivity and do
 * nothing before one is set.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.brarinix.fenrinia.api.store.Device;
import com.fenrinia.familysafety.ui.DeviceMarker;
import com.fenrinia.familysafety.ui.mapActivity;
import com.fenrinia.phoneLocator.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZmCustomMapview extends MapView {

    /**
     * This map is static, so it is shared by all instances and created lazily on the first marker
     * that is added.
     */
    private static Map overlayMap = null;
    /**
     * Static, so the hooks below act on the last activity registered, whichever map view calls
     * them.
     */
    private static mapActivity activity = null;
    private Context context;

    public ZmCustomMapview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ZmCustomMapview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static void showMapLoading() {
    	if(activity != null) {
    		activity.showLoading();
    	}
    }
    
    public static void setActivity(mapActivity a) {
    	activity = a;
    }
    
    public static void hideMapLoading() {
    	if(activity != null) {
        	activity.hideLoading();
        }
    }
    
    /**
     * Degrees are converted to integer microdegrees, so 37.4219983 becomes 37421998 after
     * truncation.
     */
    public void animateToLocation(double latitude, double longitude) {
        MapController controller = getController();
        GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
        // call animateTo method to point the map so that you can see your
        // marker on that location
        controller.animateTo(point);
    }

    /**
     * A null list, null entries, and entries without a device are skipped, and each of the others
     * adds one overlay to the map.
     */
    public void addDeviceMarkers(List locations) {
        if (locations != null) {
            for (DeviceLocationInfo locationInfo : (List<DeviceLocationInfo>)locations) {
                if (locationInfo != null) {
                    Device device = locationInfo.device;
                    double latitude = locationInfo.latitude;
                    double longitude = locationInfo.longitude;
                    int deviceIndex = locationInfo.deviceIndex;

                    // Make one overlay map for the device
                    if (overlayMap == null) {
                        overlayMap = new HashMap();
                    }

                    DeviceMarker deviceMarkerView = null;
                    DeviceOverlayItem deviceOverlayItem = null;
                    DeviceItemizedOverlay deviceOverlay = null;

                    // Get the device marker
                    if (device != null) {
                        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The device_marker layout is expected to inflate to a DeviceMarker; the
                        // cast fails otherwise.
                        deviceMarkerView = (DeviceMarker) layoutInflater.inflate(R.layout.device_marker, null);

                        deviceMarkerView.setDevice(device);
                        deviceMarkerView.setDeviceIndex(deviceIndex);
                    }

                    if (deviceMarkerView != null) {
                        // Create an marker
                        GeoPoint loc = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
                        deviceOverlayItem = new DeviceOverlayItem(loc, device.getDeviceName(), deviceMarkerView, context);
                    }

                    // This is reached only when device was null, since a marker view is always
                    // built for a non-null device.
                    if (deviceOverlayItem == null) {
                        continue;
                    }

                    List overlays = getOverlays();

                    // The item's rendered drawable becomes the overlay's default marker, and the
                    // device id tells the tap handler which device was tapped.
                    deviceOverlay = new DeviceItemizedOverlay(deviceOverlayItem.getMarkerDrawable(), context, device.getDeviceId());
                    deviceOverlay.addItem(deviceOverlayItem);

                    // put replaces any earlier entry for the same device id in overlayMap; the
                    // overlays list is separate and still gets the new overlay appended.
                    overlayMap.put(device.getDeviceId(), deviceOverlay);

                    overlays.add(deviceOverlay);
                    invalidate();

                    // A collection is requested after each marker, matching the memory pressure
                    // that comes from building marker bitmaps.
                    Runtime r = Runtime.getRuntime();
                    r.gc();
                }
            }
        }
    }

    /**
     * Removes every overlay on this map, not only device markers; overlayMap is left untouched.
     */
    public void clearOverlays() {
        List allOverlays = this.getOverlays();
        allOverlays.clear();
        this.invalidate();
    }
}
