/*
 * Draws a list of GeoPoints on a MapView either as a translucent filled area or as an opaque
 * stroked line with optional markers. Each draw call projects every point to screen pixels and
 * joins them in order into one Path. The constructor flags then choose the look: filled mode uses
 * the given alpha, while outline mode is fully opaque and can add a ring at the last point, an X
 * bitmap at the first and a hand bitmap near the last. A single point gets only the ring and the
 * hand, and an empty list draws nothing.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.fenrinia.phoneLocator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * AnimationTimer builds a new instance on every tick and at the finish, each holding the points it
 * should show at that moment.
 */
final class AnimatedPathOverlay extends Overlay {

    /**
     * Read as GeoPoints; the reference is stored as passed, so later changes to that list appear
     * on the next draw.
     */
    private List points;
    private Projection projection;
    private boolean filled = false;
    private int color = Color.BLACK;
    /**
     * Applied only in filled mode; the outline always draws at 255.
     */
    private int alpha = 50;
    private Context context;
    private boolean showEndCircle = true;
    private boolean showHandTouch = true;
    private boolean showStartMark = true;

    public AnimatedPathOverlay(Context context, List points, int color, int alpha, boolean filled, boolean showEndCircle, boolean showHandTouch, boolean showStartMark) {
        this.color = color;
        this.alpha = alpha;
        this.points = points;
        this.filled = filled;
        this.context = context;
        this.showEndCircle = showEndCircle;
        this.showHandTouch = showHandTouch;
        this.showStartMark = showStartMark;
    }

    /**
     * Converts density-independent pixels using the device's display metrics; for example, 7 dp
     * becomes 14 px on a screen at twice the baseline density.
     */
    private float dpToPx(int dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Decodes the hand bitmap, scales it to 140 by 180 px and draws it on every call. The offsets
     * of 66 and 15 put (x, y) near the top of the bitmap, 4 px left of its horizontal centre.
     */
    private void drawHandTouch(Canvas canvas, float x, float y) {
        Resources res = context.getResources();
        Bitmap bitmapOrig = BitmapFactory.decodeResource(res, R.drawable.hand_touch);
        DisplayMetrics dm = new DisplayMetrics();
        // The density comes from a newly constructed DisplayMetrics, not from the display's own
        // metrics.
        bitmapOrig.setDensity(dm.densityDpi);

        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapOrig, 140, 180, true);

        float leftHandTouch = x - 66;
        float topHandTouch = y - 15;

        canvas.drawBitmap(bitmapResized, leftHandTouch, topHandTouch, null);
    }

    /**
     * Draws a solid 4 dp black dot inside a 7 dp black ring. The passed paint is restyled for the
     * ring, so the caller's paint keeps these settings afterwards.
     */
    private void drawEndCircle(Canvas canvas, float x, float y, Paint paint) {
        // Draw the hollow circle
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAlpha(255);

        Paint pFilled = new Paint();
        pFilled.setDither(true);
        pFilled.setStrokeJoin(Paint.Join.MITER);
        pFilled.setStrokeCap(Paint.Cap.BUTT);
        pFilled.setColor(Color.BLACK);
        pFilled.setStyle(Paint.Style.FILL);
        pFilled.setAlpha(255);

        float innerCircleRadius = dpToPx(4);
        float circleRadius = dpToPx(7);

        canvas.drawCircle(x, y, innerCircleRadius, pFilled);
        canvas.drawCircle(x, y, circleRadius, paint);
    }

    @Override
    public void draw(android.graphics.Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);
        // The path is drawn in the normal pass only, not again in the shadow pass.
        if (shadow) {
            return;
        }

        Paint mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.MITER);
        mPaint.setStrokeCap(Paint.Cap.BUTT);

        Path path = new Path();

        ArrayList myList = new ArrayList();

        // The projection is fetched on each draw so that panning and zooming change the pixel
        // positions.
        projection = mapView.getProjection();

        // Two or more points make a line or area, exactly one point gets only markers, and an
        // empty list falls through and draws nothing.
        if (points.size() > 1) {
            for (int i = 0; i < points.size(); i++) {
                Point screenPointn = new Point();
                projection.toPixels((GeoPoint) points.get(i), screenPointn);
                myList.add(screenPointn);
            }

            path.moveTo(((Point) myList.get(0)).x, ((Point) myList.get(0)).y);

            // These are boxed so that null can mean "no last point"; with two or more points, the
            // loop below always sets them.
            Integer lastPtx = null;
            Integer lastPty = null;

            for (int i = 1; i < myList.size(); i++) {
                path.lineTo(((Point) myList.get(i)).x, ((Point) myList.get(i)).y);

                if (i == myList.size() - 1) {
                    lastPtx = ((Point) myList.get(i)).x;
                    lastPty = ((Point) myList.get(i)).y;
                }
            }

            // Outline mode draws a 4 px opaque stroke in the chosen colour, then the optional
            // markers on top of it.
            if (!filled) {
                mPaint.setStrokeWidth(4);
                mPaint.setColor(this.color);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setAlpha(255);
                canvas.drawPath(path, mPaint);

                if ((lastPtx != null) && (lastPty != null)) {
                    if (showEndCircle) {
                        // The ring is drawn before the start mark, so where the first and last
                        // points coincide the X covers it.
                        drawEndCircle(canvas, lastPtx, lastPty, mPaint);
                    }
                }

                if (this.showStartMark) {
                    float x = ((Point) myList.get(0)).x;
                    float y = ((Point) myList.get(0)).y;

                    // Draw the X mark
                    Resources res = context.getResources();
                    Bitmap bitmapOrig = BitmapFactory.decodeResource(res, R.drawable.xmark);
                    DisplayMetrics dm = new DisplayMetrics();
                    bitmapOrig.setDensity(dm.densityDpi);

                    // The X is scaled to 28 by 28 px and offset by half that size (14), which
                    // centres it on the first point.
                    Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapOrig, 28, 28, true);

                    // This is bassed on the bitmap
                    float left = x - 14;
                    float top = y - 14;

                    canvas.drawBitmap(bitmapResized, left, top, null);
                }

                if (showHandTouch) {
                    // In this branch lastPtx and lastPty are always set before they are unboxed
                    // here.
                    drawHandTouch(canvas, lastPtx, lastPty);
                }

            } else {
                // The FILL style treats the path as closed, so the last point joins back to the
                // first and the enclosed area takes the configured alpha.
                mPaint.setColor(color);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAlpha(alpha);
                canvas.drawPath(path, mPaint);
            }
        } else if (points.size() == 1) {
            // The lone point is projected in place into the Point just added to myList.
            Point pointsn = new Point();
            myList.add(pointsn);
            projection.toPixels((GeoPoint) points.get(0), (Point) myList.get(0));
            if (showEndCircle) {
                drawEndCircle(canvas, ((Point) myList.get(0)).x, ((Point) myList.get(0)).y, mPaint);
            }

            if (showHandTouch) {
                drawHandTouch(canvas, ((Point) myList.get(0)).x, ((Point) myList.get(0)).y);
            }
        }

        // Invalidating the map requests another draw pass, so this method runs again and the
        // overlay keeps up with map movement.
        mapView.invalidate();
    }
}
