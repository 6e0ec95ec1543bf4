package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides the icon only after the slide-out animation ends, so the animation stays visible while it
 * runs.
 */
final class RemoveAnimationListener implements Animation.AnimationListener {

	final ToggleRemoveIconsListener toggleListener;
	final ImageView icon;
	RemoveAnimationListener(final ToggleRemoveIconsListener pToggleListener, final ImageView pIcon) {
		toggleListener = pToggleListener;
		icon = pIcon;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the icon's space, so the row layout does not shift.
		icon.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
