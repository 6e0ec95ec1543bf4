/*
 * Drives the step-by-step alert path animation as a CountDownTimer over the shared state of
 * DrawAlertAnimation. Each tick swaps in an outline overlay covering one more point and pans the
 * map to the newest point. At the finish, the first and last points are set to the centre and the
 * animated overlay is replaced by a filled overlay and an outline overlay, then the map zooms to
 * fit.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.os.CountDownTimer;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

final class AnimationTimer extends CountDownTimer
{
	final DrawAlertAnimation owner;

	AnimationTimer(final DrawAlertAnimation drawAlertAnimation,
			final long millisInFuture, final long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		owner = drawAlertAnimation;
	}

	@Override
	public final void onFinish()
	{
		// onFinish writes the centre into both ends of the owner's points list itself, so any
		// overlay that still holds that list sees the closed shape.
		owner.step = 0;
		owner.points.set(0, owner.center);
		owner.points.set(owner.points.size() - 1, owner.center);

		if (owner.overlays.contains(owner.selectedPath))
			owner.overlays.remove(owner.selectedPath);
		owner.fullPath = new AnimatedPathOverlay(owner.context, owner.points,
				owner.color, owner.alpha, true, false, false, false);
		owner.emptyPath = new AnimatedPathOverlay(owner.context, owner.points,
				owner.color, owner.alpha, false, false, false, false);

		owner.overlays.add(owner.fullPath);
		owner.overlays.add(owner.emptyPath);
		owner.zoomToFit(owner.points);
	}

	@Override
	public final void onTick(final long millisUntilFinished)
	{
		// For example, with 3 points, steps 0, 1 and 2 show 1, 2 and 3 points; later steps keep
		// showing all 3 but skip the pan below.
		final List subList = new ArrayList();
		// Covers points 0..step, at most the whole list: the last ticks run past its end.
		for (int i = 0; i <= owner.step && i < owner.points.size(); i++)
			subList.add(owner.points.get(i));
		if (owner.overlays.contains(owner.selectedPath))
			owner.overlays.remove(owner.selectedPath);
		owner.selectedPath = new AnimatedPathOverlay(owner.context, subList,
				owner.color, owner.alpha, false, true, true, true);
		owner.overlays.add(owner.selectedPath);

		// The pan happens only while step indexes a real point; after the list is exhausted the
		// map stays where it is.
		if (owner.step < subList.size())
			owner.controller.animateTo((GeoPoint) subList.get(owner.step));
		owner.step++;

	}
}
