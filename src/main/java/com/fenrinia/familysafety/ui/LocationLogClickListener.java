package com.fenrinia.familysafety.ui;

import android.location.Location;
import android.view.View;

import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingRepositoryFactory;
import com.brarinix.fenrinia.api.store.Reading;

import java.util.List;

/**
 * Goes through every stored reading and builds a text line with its location; the text is not
 * kept.
 */
final class LocationLogClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	LocationLogClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		final ReadingRepository store = ReadingRepositoryFactory.create(this.listeners.context);
		final List lst = store.listReadings();
		// A null list from the repository is treated as empty.
		if (lst != null) {
			for (int i = 0; i < lst.size(); ++i) {
				final Reading reading = (Reading) lst.get(i);
				// Every reading must have a location, because the location's time and coordinates
				// are read below.
				final Location loc = reading.getLocation();
				final StringBuilder sb = new StringBuilder();
				sb.append("[").append(i).append("] id: ");
				sb.append(reading.getId()).append(" deviceId: ");
				sb.append(reading.getDeviceId()).append(" timestamp: ");
				// The timestamp shown is the location's fix time, not a time stored on the
				// reading.
				sb.append(loc.getTime()).append(" cTime: ");
				sb.append(reading.getCreateTime()).append(" lat: ");
				sb.append(loc.getLatitude()).append(" lon: ");
				sb.append(loc.getLongitude()).append(" stt: ");
				sb.append(reading.getStatus()).append(" Json: ");
				sb.append(reading.getData().toString());
			}
		}
	}
}
