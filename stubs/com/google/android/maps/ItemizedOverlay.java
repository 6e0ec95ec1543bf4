/*
 * Stand-in for Google Maps v1's com.google.android.maps.ItemizedOverlay (the Maps add-on can't be had
 * here): only the members this project calls.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** An overlay of items, each drawn as its marker at its point; a tap on a marker goes to onTap(int). */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Bounds the drawable so that the middle of its bottom edge sits on the item's point. */
    protected static Drawable boundCenterBottom(Drawable d) {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        d.setBounds(-w / 2, -h, w - w / 2, 0);
        return d;
    }

    /** Subclasses call this after their items change: it takes the items again through createItem. */
    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /** Called with the index of a tapped item; returns whether the tap was handled. */
    protected boolean onTap(int index) {
        return false;
    }

    private Drawable marker(Item item) {
        Drawable m = item.getMarker(0);
        return m != null ? m : defaultMarker;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // Markers cast no shadow here, while the real ItemizedOverlay draws a skewed shadow of
        // each marker in the shadow pass.
        if (shadow) {
            return;
        }
        for (Item item : items) {
            Point p = mapView.getProjection().toPixels(item.getPoint(), new Point());
            canvas.save();
            canvas.translate(p.x, p.y);
            marker(item).draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
        Point tap = mapView.getProjection().toPixels(p, new Point());
        for (int i = 0; i < items.size(); i++) {
            Point at = mapView.getProjection().toPixels(items.get(i).getPoint(), new Point());
            if (marker(items.get(i)).getBounds().contains(tap.x - at.x, tap.y - at.y)) {
                return onTap(i);
            }
        }
        return false;
    }
}
