package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenrinia.phoneLocator.R;

/**
 * Toggles the remove icon on every visible alert row, sliding it out if shown, otherwise in.
 */
final class ToggleRemoveIconsListener implements View.OnClickListener {

	final AlertsScreen screen;
	ToggleRemoveIconsListener(final AlertsScreen pScreen) {
		screen = pScreen;
	}
	
	@Override
	public final void onClick (View v) {
		// Only rows the list has created are counted, so rows off screen are not changed.
		int count = AlertsScreen.alertsList.getChildCount();
		
		for (int i = 0; i < count; i++) {
			View rowView = AlertsScreen.alertsList.getChildAt(i);
			ImageView removeIcon = (ImageView) rowView.findViewById(R.id.ivRemoveAlert);
			
			if (removeIcon == null)
				continue;
			
			if (removeIcon.isShown()) {
				Animation disappear = AnimationUtils.loadAnimation(AlertsScreen.context, R.anim.slide_disappear);
		        disappear.setAnimationListener(new RemoveAnimationListener(this, removeIcon));
		        removeIcon.startAnimation(disappear);
			}
			else {
				// Made visible before the animation starts, so the slide-in can be seen.
				removeIcon.setVisibility(View.VISIBLE);
		        Animation appear = AnimationUtils.loadAnimation(AlertsScreen.context, R.anim.slide_appear);
		        removeIcon.startAnimation(appear);
			}
		}
	}
}
