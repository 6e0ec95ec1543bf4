package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.calls.CallEvent;
import com.brarinix.fenrinia.api.calls.CallStore;
import com.brarinix.fenrinia.api.calls.CallStoreFactory;
import com.brarinix.fenrinia.api.store.MonitorEvent;

import java.util.List;

/**
 * Goes through every entry in the call store and builds a text line for each one; the text is not
 * kept.
 */
final class CallLogClickListener implements View.OnClickListener
{
	final ActionListeners listeners;

	CallLogClickListener(final ActionListeners listeners) {
		this.listeners = listeners;
	}

	public final void onClick(final View v) {
		final CallStore store = CallStoreFactory.create(this.listeners.context);
		final List lst = store.getAll();
		// A null list from the store is treated as empty.
		if (lst != null) {
			int i = 0;
			for (final Object monitorEvent : lst) {
				// Each entry must be a CallEvent, or the cast throws.
				final MonitorEvent event = (CallEvent)monitorEvent;
				final StringBuilder sb = new StringBuilder();
				// Example line: "[2]  id: 9 deviceId: ... json: {...}", where i counts from 0.
				sb.append("[").append(i).append("]  id: ");
				sb.append(event.getId()).append(" deviceId: ");
				sb.append(event.getDeviceId()).append(" timestamp: ");
				sb.append(event.getTimestamp()).append(" cTime: ");
				sb.append(event.getCreateTime()).append(" synctime: ");
				sb.append(event.getSyncTime()).append(" stt: ");
				sb.append(event.getStatus()).append(" type: ");
				sb.append(event.getType()).append(" json: ");
				// getData must not return null for any entry.
				sb.append(event.getData().toString());
				++i;
			}
		}
	}
}
