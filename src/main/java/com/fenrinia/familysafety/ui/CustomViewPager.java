/*
 * Keeps the pager from taking touches that land on one chosen child view, so that view can handle
 * its own drags.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {

	private int excludedViewId;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setExcludedViewId(int viewId) {
		this.excludedViewId = viewId;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The id starts at 0, so nothing is excluded until setExcludedViewId gets a positive id.
		if (this.excludedViewId > 0) {
			View v = findViewById(excludedViewId);
			if (v != null) {
				Rect r = new Rect();
				r.set(0, 0, v.getRight(), v.getBottom());

				int DEFAULT = 32;
				float density = getContext().getResources().getDisplayMetrics().density;
				// This is 32 dp in pixels, rounded. At density 2.0 it is (int)(0.5 + 64) = 64, so
				// a touch at y = 100 is tested as y = 36 against a box from the pager's top left
				// to the view's right and bottom edges.
				final int adjHeight = (int) (0.5f + DEFAULT * density);

				// touches inside the excluded view are not intercepted by the pager
				if (r.contains((int) event.getX(), (int) (event.getY() - (float)adjHeight))) {
					return false;
				}
			}
		}

		return super.onInterceptTouchEvent(event);
	}
}
