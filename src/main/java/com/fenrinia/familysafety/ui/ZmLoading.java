package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The spinner mapActivity shows over the map while locations load.
 */
public class ZmLoading extends ImageView {

	public ZmLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void startSpinner() {
		// The pivot sits at half the view's own width and height, so the image turns about its
		// centre.
		RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(1000);
		// It repeats without end, one full turn a second; linear timing keeps the speed even where
		// one turn meets the next.
		spin.setRepeatCount(Animation.INFINITE);
		spin.setInterpolator(new LinearInterpolator());
		startAnimation(spin);
	}

	public final void stopSpinner() {
		// Clearing the animation stops the spin and leaves the image at rest.
		clearAnimation();
	}
}
