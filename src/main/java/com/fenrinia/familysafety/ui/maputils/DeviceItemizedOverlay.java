/*
 * Wraps a single device's marker item in an ItemizedOverlay and sends any tap on it to the
 * application's device tap handler, together with the device id given at construction.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.fenrinia.familysafety.base.ZmApplication;

import java.util.ArrayList;

public final class DeviceItemizedOverlay extends ItemizedOverlay {

    private ArrayList items = new ArrayList();
    private Context context;
    private String deviceId;
    private ZmApplication app;

    public DeviceItemizedOverlay(Drawable defaultMarker, Context context, String deviceId) {
        // boundCenterBottom anchors the default marker so that its bottom centre sits on the
        // item's GeoPoint.
        super(boundCenterBottom(defaultMarker));
        this.context = context;
        app = (ZmApplication) context.getApplicationContext();
        this.deviceId = deviceId;
    }

    public void addItem(DeviceOverlayItem item) {
        items.add(item);

        // Call populate() to post a message to create the bitmap.
        // populate() will call createItem().
        populate();
    }

    /**
     * The framework calls this after populate(), with i ranging over 0 to size() - 1.
     */
    protected OverlayItem createItem(int i) {
        return (DeviceOverlayItem) items.get(i);
    }

    /**
     * The tapped index is ignored; every tap reports this overlay's deviceId, and the handler's
     * result decides whether the tap is consumed.
     */
    @Override
    protected boolean onTap(int i) {
        return app.getDeviceTapHandler().handleDeviceTap(deviceId);
    }

    @Override
    public int size() {
        return items.size();
    }
}
