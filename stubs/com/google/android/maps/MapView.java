/*
 * Stand-in for Google Maps v1's com.google.android.maps.MapView (the Maps add-on can't be had here):
 * only the members this project calls. It draws no tiles, only a plain background under its overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A map in Web Mercator with 256-pixel tiles: a centre and a zoom level, the overlays drawn over it and
 * a single tap handed to them as a GeoPoint.
 */
public class MapView extends ViewGroup {
    static final int MIN_ZOOM = 1;
    static final int MAX_ZOOM = 21;
    private static final int BACKGROUND = 0xFFE8E4DA;
    private static final int SATELLITE_BACKGROUND = 0xFF3B4A3A;

    GeoPoint center = new GeoPoint(0, 0);
    int zoom = MIN_ZOOM;
    private boolean builtInZoomControls;
    private boolean satellite;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new MercatorProjection();
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Satellite mode: with no tiles, only the background tells it from map mode. */
    public void setSatellite(boolean on) {
        satellite = on;
        invalidate();
    }

    public MapController getController() {
        return controller;
    }

    /** The live list of overlays, drawn first to last; taps go last to first. */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** Follows the view's current centre, zoom and size. */
    public Projection getProjection() {
        return projection;
    }

    public int getZoomLevel() {
        return zoom;
    }

    /** Only recorded: the stand-in shows no zoom buttons. */
    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    static double worldSize(int zoom) {
        return 256 << zoom;
    }

    /**
     * Child views are never laid out here, while the real MapView places them by their
     * MapView.LayoutParams.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    // A ViewGroup skips onDraw; overlays may be added or removed between frames, hence the copy.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(satellite ? SATELLITE_BACKGROUND : BACKGROUND);
        List<Overlay> snapshot = new ArrayList<Overlay>(overlays);
        for (Overlay o : snapshot) {
            o.draw(canvas, this, true);
        }
        for (Overlay o : snapshot) {
            o.draw(canvas, this, false);
        }
    }

    /** A down and up within the touch slop is a tap, offered to the overlays from the top one down. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag neither pans nor flings the map here, unlike the real MapView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
                List<Overlay> snapshot = new ArrayList<Overlay>(overlays);
                for (int i = snapshot.size() - 1; i >= 0; i--) {
                    if (snapshot.get(i).onTap(p, this)) {
                        break;
                    }
                }
            }
        }
        return true;
    }

    /** World pixels x = (lon+180)/360*W, y = (1 - ln(tan lat + sec lat)/pi)/2*W, W = 256 << zoom. */
    private final class MercatorProjection implements Projection {

        private double worldX(GeoPoint g) {
            return (g.getLongitudeE6() / 1E6 + 180) / 360 * worldSize(zoom);
        }

        private double worldY(GeoPoint g) {
            double lat = Math.toRadians(g.getLatitudeE6() / 1E6);
            return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize(zoom);
        }

        @Override
        public Point toPixels(GeoPoint in, Point out) {
            out.set((int) Math.round(worldX(in) - worldX(center)) + getWidth() / 2,
                    (int) Math.round(worldY(in) - worldY(center)) + getHeight() / 2);
            return out;
        }

        // The view's middle pixel gives back the centre exactly, also before layout (size 0).
        @Override
        public GeoPoint fromPixels(int x, int y) {
            double wx = worldX(center) + x - getWidth() / 2;
            double wy = worldY(center) + y - getHeight() / 2;
            double lon = wx / worldSize(zoom) * 360 - 180;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize(zoom)))));
            return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
        }
    }
}
