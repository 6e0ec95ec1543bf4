/*
 * Renders a sequence of GeoPoints on a MapView either as a translucent filled area or as an opaque
 * 4 px line. The line can carry a ring at its last point and an X at its first. Each draw
 * reprojects the points through the map's current projection, joins them into one Path, and uses
 * the constructor flag to choose fill or stroke. A single point draws only the ring, when it is
 * enabled, and an empty list draws nothing.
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

public final class PathOverlay extends Overlay {

    /**
     * Read as GeoPoints; the list passed in is stored, not copied, so changes to it appear on the
     * next draw.
     */
    private List points;
    private Projection projection;
    private boolean showEndCircle = true;
    private boolean showStartMark = true;
    private boolean filled = false;
    private Context context;
    private int color = Color.BLACK;
    /**
     * Applied only when filled; the stroked line always draws at full opacity.
     */
    private int alpha = 50;

    public PathOverlay(Context context, List points, int color, int alpha, boolean filled, boolean showEndCircle, boolean showStartMark) {
        this.color = color;
        this.alpha = alpha;
        this.points = points;
        this.filled = filled;
        this.context = context;
        this.showEndCircle = showEndCircle;
        this.showStartMark = showStartMark;
    }

    /**
     * Converts dp using the device's display metrics; for example, 4 dp becomes 6 px at 1.5 times
     * the baseline density.
     */
    private float dpToPx(int dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Draws a filled 4 dp black dot inside a 7 dp black ring, and leaves the caller's paint
     * restyled as a 2 px black stroke.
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

        // The projection is taken fresh on each draw so that the pixel positions follow the
        // current pan and zoom.
        projection = mapView.getProjection();

        // One point draws only the optional ring, and zero points skip all drawing except the
        // final invalidate.
        if (points.size() > 1) {
            for (int i = 0; i < points.size(); i++) {
                Point screenPointn = new Point();
                projection.toPixels((GeoPoint) points.get(i), screenPointn);

                myList.add(screenPointn);
            }

            path.moveTo(((Point) myList.get(0)).x, ((Point) myList.get(0)).y);

            // These stay null until the loop reaches the last index, which always happens when
            // there are two or more points.
            Integer lastPtx = null;
            Integer lastPty = null;

            for (int i = 1; i < myList.size(); i++) {
                path.lineTo(((Point) myList.get(i)).x, ((Point) myList.get(i)).y);

                if (i == myList.size() - 1) {
                    lastPtx = ((Point) myList.get(i)).x;
                    lastPty = ((Point) myList.get(i)).y;
                }
            }


            // Stroke mode: a 4 px line in the configured colour at alpha 255, with the markers
            // drawn afterwards so they sit on top.
            if (!filled) {
                mPaint.setStrokeWidth(4);
                mPaint.setColor(this.color);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setAlpha(255);
                canvas.drawPath(path, mPaint);

                // The ring is drawn before the X, so if the path ends where it starts, the X
                // appears over the ring.
                if ((lastPtx != null) && (lastPty != null)) {
                    if (showEndCircle) {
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

                    // The bitmap is scaled to 28 px, and subtracting 14 from each coordinate
                    // centres it on the first point.
                    Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapOrig, 28, 28, true);

                    // This is bassed on the bitmap
                    float left = x - 14;
                    float top = y - 14;

                    canvas.drawBitmap(bitmapResized, left, top, null);
                }


            } else {
                // Filling closes the path implicitly, joining the last point to the first, and
                // shades it with the configured alpha.
                mPaint.setColor(color);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAlpha(alpha);
                canvas.drawPath(path, mPaint);
            }
        } else if (points.size() == 1) {
            // The single point is projected directly into the Point stored in myList.
            Point pointsn = new Point();
            myList.add(pointsn);
            projection.toPixels((GeoPoint) points.get(0), (Point) myList.get(0));
            if (showEndCircle) {
                drawEndCircle(canvas, ((Point) myList.get(0)).x, ((Point) myList.get(0)).y, mPaint);
            }
        }

        // Invalidating here schedules another draw, so the overlay is redrawn continuously while
        // it is attached.
        mapView.invalidate();
    }
}
