/*
 * Draws a device's map marker: an avatar image, a title, a colored background layer and an HH:mm
 * time label, each found among this layout's children by id. setDevice fills the image, title and
 * color from the Device, and setTimestamp fills the time label on its own. When a device has no
 * picture, the marker keeps the image it already shows.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.phoneLocator.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceMarker extends FrameLayout {

	private Device device;
	/** The device's place in the map page's list, which ZmCustomMapview gives each marker. */
	private int deviceIndex;

	private void setAvatarImage(final Bitmap bitmap) {
		final ImageView imageView = (ImageView) this.findViewById(R.id.device_marker_imageview);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	private void setTitleText(final String title) {
		final TextView tv = (TextView) this.findViewById(R.id.device_marker_title);
		if (tv != null) {
			tv.setText(title);
		}
	}

	/**
	 * The image view's background must be a LayerDrawable holding a GradientDrawable with the
	 * marker color layer id, or the cast throws.
	 */
	private void setColor(final int argb) {
		final ImageView imageView = (ImageView) this.findViewById(R.id.device_marker_imageview);
		if (imageView != null) {
			final LayerDrawable layered = (LayerDrawable) imageView.getBackground();
			final GradientDrawable color = (GradientDrawable) layered.findDrawableByLayerId(R.id.device_marker_color_layer);
			if (color != null) {
				color.setColor(argb);
			}
		}
	}

	public final void setTimestamp(final int timestamp) {

		//*timestamp is passed as seconds*
		Date d = new Date(CommonUtils.toMillis(timestamp));
		// HH gives a 24-hour clock, and the hour follows the device's default time zone.
		SimpleDateFormat output = new SimpleDateFormat("HH:mm");
		final TextView tv = (TextView) this.findViewById(R.id.deviceTimeDisplayTime);
		if (tv != null) {
			// Zero or any negative value clears the label instead of showing a time.
			if (timestamp <= 0) {
				tv.setText("");
			} else {
				tv.setText(output.format(d));
			}
		}

	}

	public final void setDeviceIndex(final int index) {
		this.deviceIndex = index;
	}

	public final void setDevice(final Device device) {
		this.device = device;

		// With no device, the marker shows an empty title, a red layer and the default avatar
		// image.
		if (this.device == null) {
			this.setTitleText("");
			this.setColor(CommonUtils.parseColor("rgb(255,0,0)"));
			this.setAvatarImage(((BitmapDrawable) this.getResources().getDrawable(R.drawable.default_avatar)).getBitmap());
		} else {
			this.setTitleText(this.device.getDeviceName());
			this.setColor(this.device.getColor());
			final Bitmap avatar = this.device.getAvatar(this.getContext());
			// A picture replaces the name, so the title is cleared. With no picture, the title
			// stays and the image view keeps whatever it showed before.
			if (avatar != null) {
				this.setAvatarImage(avatar);
				this.setTitleText("");
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// Constructors
	// ///////////////////////////////////////////////////////////////////////
	public DeviceMarker(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public DeviceMarker(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	// selection state is ignored
	@Override
	public void setSelected(boolean arg) {
	}
}
