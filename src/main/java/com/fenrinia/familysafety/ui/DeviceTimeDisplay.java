/*
 * Shows a date as a day number above a "month year" line, and tints one layer of its background.
 * setTimestamp fills the two labels, or shows a no-data text when the timestamp is zero. setColor
 * recolors the layer.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.phoneLocator.R;

import java.util.Date;

public class DeviceTimeDisplay extends LinearLayout {

	/**
	 * Starts as white, so calling setColor with white on a new view changes nothing and the layer
	 * keeps its drawable's own color.
	 */
	private int color = Color.WHITE;

	public DeviceTimeDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void showNoData() {
		TextView tv1 = (TextView) findViewById(R.id.deviceTimeDisplayDay);
		TextView tv2 = (TextView) findViewById(R.id.deviceTimeDisplayMonthAndYear);

		if (tv1 != null) {
			tv1.setText("");
		}

		if (tv2 != null) {
			tv2.setText(getResources().getString(R.string.no_data));
		}
	}

	public final void setTimestamp(final int timestamp) {
		// Only exactly zero counts as no data; a negative value is still formatted as a date.
		if (timestamp == 0) {
			showNoData();
		} else {
			Date d = new Date(CommonUtils.toMillis(timestamp));

			// MMM gives the short month name in the device's locale, and dd pads the day to two
			// digits, so 5 becomes 05.
			CharSequence month = DateFormat.format("MMM", d);
			CharSequence year = DateFormat.format("yyyy", d);
			CharSequence day = DateFormat.format("dd", d);

			TextView tv1 = (TextView) findViewById(R.id.deviceTimeDisplayDay);
			TextView tv2 = (TextView) findViewById(R.id.deviceTimeDisplayMonthAndYear);

			if (tv1 != null) {
				tv1.setText(day);
			}

			if (tv2 != null) {
				StringBuilder sb = new StringBuilder();
				sb.append(month);
				sb.append(" ");
				sb.append(year);
				tv2.setText(sb.toString());
			}
		}
	}

	public final void setColor(int argb) {
		// The color is compared with the field, so repeating the color shown does nothing.
		if (this.color != argb) {
			this.color = argb;
			final Drawable background = getBackground();
			// The background must be a LayerDrawable, or this cast throws.
			final LayerDrawable layered = (LayerDrawable) background;
			final GradientDrawable color = (GradientDrawable) layered.findDrawableByLayerId(R.id.device_time_color_layer);
			if (color != null) {
				color.setColor(argb);
				// Redraws so the new color shows at once.
				invalidate();
			}
		}
	}
}
