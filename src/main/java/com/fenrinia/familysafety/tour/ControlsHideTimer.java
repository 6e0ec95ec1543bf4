/*
 * Two-second countdown that Main.updateControls starts after each touch on an inner page; when it
 * expires, it fades out all four control groups with one shared animation.
 */
package com.fenrinia.familysafety.tour;

import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrinia.phoneLocator.R;

final class ControlsHideTimer extends CountDownTimer {

	final Main main;
	
	ControlsHideTimer(Main main) {
		super(2000, 1000);
		this.main = main;
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		
	}

	@Override
	public void onFinish() {
		Animation animation = AnimationUtils.loadAnimation(Main.context, R.anim.fade_out_zoom_map);
		animation.setAnimationListener(new ControlsHideAnimationListener(this));
		main.closeControls.startAnimation(animation);
		Main.slideIndicators.startAnimation(animation);
		main.prevControls.startAnimation(animation);
		main.nextControls.startAnimation(animation);
		// Clearing both fields lets the next updateControls call fade the controls back in and
		// start a fresh countdown.
		main.hideTimer = null;
		main.fadeAnimation = null;
	}

}
