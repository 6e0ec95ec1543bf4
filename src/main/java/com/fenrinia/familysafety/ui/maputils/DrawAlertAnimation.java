/*
 * Animates an alert's path on a MapView and then leaves it drawn as a filled area with an outline.
 * startAnimation captures the map's overlay list and controller, then runs an AnimationTimer that
 * reads and replaces the package-visible fields here. stopAnimation cancels the timer and removes
 * whichever of the three overlays are present. zoomToFit frames a point list by its bounding box.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import java.util.List;

public final class DrawAlertAnimation {

    /**
     * The fields without modifiers are package-visible so that AnimationTimer can read and
     * reassign them during the animation.
     */
    Context context;
    MapController controller;
    private MapView mapView;
    List points;
    GeoPoint center;
    int color = Color.BLACK;
    int alpha = 50;
    AnimatedPathOverlay selectedPath;
    AnimatedPathOverlay fullPath, emptyPath;
    List overlays;
    private CountDownTimer timer;
    private int duration = 1000;
    /**
     * The index of the newest point shown; AnimationTimer advances it on each tick and resets it
     * to 0 at the finish.
     */
    int step = 0;

    public DrawAlertAnimation(Context context, MapView mapView, List points, GeoPoint center, int color, int alpha) {
        this.color = color;
        this.points = points;
        this.alpha = alpha;
        this.duration = 1000;
        this.mapView = mapView;
        this.context = context;
        this.center = center;
    }

    /**
     * This has to run before stopAnimation, which uses the overlays list captured here.
     */
    public void startAnimation() {
        overlays = mapView.getOverlays();
        controller = mapView.getController();

        // Two extra steps are allowed beyond the point count; for example, 4 points give 6 steps,
        // so 6000 ms ticking every 1000 ms.
        int maxStep = points.size() + 2;
        int totalTime = maxStep * this.duration;
        try {
            timer = new AnimationTimer(this, totalTime, duration);
            timer.start();

        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Computes the bounding box of the points in microdegrees, zooms to span it, and centres on
     * its midpoint.
     */
    public void zoomToFit(List points) {
        int pointlatitudeE6 = 0;
        int pointlongitudeE6 = 0;

        int lowestLatitude = Integer.MAX_VALUE;
        int highestLatitude = Integer.MIN_VALUE;
        int lowestLongitude = Integer.MAX_VALUE;
        int highestLongitude = Integer.MIN_VALUE;

        for (GeoPoint item : (List<GeoPoint>)points) {
            pointlatitudeE6 = item.getLatitudeE6();
            pointlongitudeE6 = item.getLongitudeE6();

            lowestLatitude = Math.min(pointlatitudeE6, lowestLatitude);
            lowestLongitude = Math.min(pointlongitudeE6, lowestLongitude);

            highestLatitude = Math.max(pointlatitudeE6, highestLatitude);
            highestLongitude = Math.max(pointlongitudeE6, highestLongitude);
        }

        // controller is the MapController of your MapView
        MapController controller = mapView.getController();
        controller.zoomToSpan(Math.abs(lowestLatitude - highestLatitude),
                Math.abs(lowestLongitude - highestLongitude));
        // For example, latitudes from 10000000 to 12000000 give a span of 2000000 and a centre of
        // 11000000.
        controller.animateTo(new GeoPoint((highestLatitude + lowestLatitude) / 2,
                (highestLongitude + lowestLongitude) / 2));
    }

    /**
     * Each overlay is removed only if present; the fields that were never assigned are null and
     * are simply not found.
     */
    public void stopAnimation() {
        if (timer != null) {
            timer.cancel();
        }

        if (overlays.contains(selectedPath)) {
            overlays.remove(selectedPath);
        }

        if (overlays.contains(fullPath)) {
            overlays.remove(fullPath);
        }

        if (overlays.contains(emptyPath)) {
            overlays.remove(emptyPath);
        }
    }
}
