/*
 * Shows a device as an avatar made of an image, a title and a colored background layer, each found
 * among this layout's children by id. setDevice fills all three from the Device, and any child
 * that is missing is skipped. The colored layer must be a GradientDrawable inside the image view's
 * LayerDrawable background.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.phoneLocator.R;

public class DeviceAvatar extends RelativeLayout {
    /**
     * The last device passed to setDevice, which may be null.
     */
    private Device device;

    private void setAvatarImage(final Bitmap bitmap) {
        final ImageView imageView = (ImageView) this.findViewById(R.id.device_avatar_imageview);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void setTitleText(final String title) {
        final TextView tv = (TextView) this.findViewById(R.id.device_avatar_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public final Device getDevice() {
        return this.device;
    }

    public final void setColor(final int argb) {
        final ImageView imageView = (ImageView) this.findViewById(R.id.device_avatar_imageview);
        if (imageView != null) {
            // The background must be a LayerDrawable or this cast throws; a missing layer with
            // that id only skips the color change.
            final LayerDrawable layered = (LayerDrawable) imageView.getBackground();
            final GradientDrawable color = (GradientDrawable) layered.findDrawableByLayerId(R.id.device_color_layer);
            if (color != null) {
                color.setColor(argb);
            }
        }
    }

    public final void setDevice(final Device device) {
        this.device = device;

        // With no device, the avatar shows an empty title, a red layer and the default avatar
        // image.
        if (this.device == null) {
            this.setTitleText("");
            this.setColor(CommonUtils.parseColor("rgb(255,0,0)"));
            this.setAvatarImage(((BitmapDrawable) this.getResources().getDrawable(R.drawable.default_avatar)).getBitmap());
        } else {
            this.setTitleText(this.device.getDeviceName());
            this.setColor(this.device.getColor());
            final Bitmap avatar = this.device.getAvatar(this.getContext());
            // A device picture replaces the name, so the title is cleared. Without a picture, the
            // name stays shown over the default avatar.
            if (avatar != null) {
                this.setAvatarImage(avatar);
                this.setTitleText("");
            } else {
                this.setAvatarImage(((BitmapDrawable) this.getResources().getDrawable(R.drawable.default_avatar)).getBitmap());
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    // Constructors
    // ///////////////////////////////////////////////////////////////////////
    public DeviceAvatar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceAvatar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
