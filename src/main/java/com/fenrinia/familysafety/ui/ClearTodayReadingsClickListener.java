package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingRepositoryFactory;
import com.brarinix.fenrinia.api.util.CommonUtils;

/**
 * Removes the stored readings dated today.
 */
final class ClearTodayReadingsClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	ClearTodayReadingsClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		// Today is read at each click, so a click after midnight clears the new day's readings,
		// not those of the day the screen opened.
		final ReadingRepository store = ReadingRepositoryFactory.create(this.listeners.context);
		// The three values are passed in order to clearReadingsOnDate.
		final int[] date = CommonUtils.currentDate();
		store.clearReadingsOnDate(date[0], date[1], date[2]);
	}
}
