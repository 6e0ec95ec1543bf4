/*
 * Completes the auto-hide of the tour controls: when the shared fade-out animation ends, the
 * close, indicator, previous and next groups become GONE, so they neither take space nor receive
 * touches.
 */
package com.fenrinia.familysafety.tour;

import android.view.View;
import android.view.animation.Animation;

final class ControlsHideAnimationListener implements Animation.AnimationListener {

	final ControlsHideTimer timer;
	
	ControlsHideAnimationListener(ControlsHideTimer timer) {
		this.timer = timer;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		this.timer.main.closeControls.setVisibility(View.GONE);
		Main.slideIndicators.setVisibility(View.GONE);
		this.timer.main.prevControls.setVisibility(View.GONE);
		this.timer.main.nextControls.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
