package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brarinix.fenrinia.api.cursor.CursorStoreFactory;
import com.brarinix.fenrinia.api.store.Alert;
import com.brarinix.fenrinia.api.store.AlertOccurrence;
import com.brarinix.fenrinia.api.store.AlertOccurrenceStore;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.ui.maputils.PathOverlay;
import com.fenrinia.phoneLocator.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A device's alert occurrences (which alert fired, when and where), fetched from the server, with
 * the fired alert's area on a map.
 */
public class AlertOccurrences extends PopupMapActivity {
	Context context;
	/** Relay code 37: the occurrences were fetched, so the list is read again. */
	Runnable updateRunnable = new ReloadOccurrencesRunnable(this);
	/** Relay code 38: the fetch failed. */
	Runnable loadRunnable = new StopOccurrencesRunnable(this);
	AlertOccurrenceStore occurrenceStore;
	ZmRefreshButton syncButton;
	private ListView list;
	private MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_occurrences);
		bindDevice();
		context = this;
		occurrenceStore = CursorStoreFactory.create(this);
		mapView = (MapView) findViewById(R.id.mapview);
		list = (ListView) findViewById(R.id.lvOccurrences);
		list.setEmptyView(findViewById(R.id.llNoOccurrences));
		list.setOnItemClickListener(new OccurrencesItemClickListener(this));
		findViewById(R.id.btnOpenAlerts).setOnClickListener(new OpenMainScreenListener(this));
		syncButton = (ZmRefreshButton) findViewById(R.id.btnSync);
		syncButton.setSyncListener(new RefreshOccurrencesListener(this));
		syncButton.setErrorListener(new SyncErrorListener(this));
		// Free accounts see what the upgrade adds to the occurrences.
		View limited = findViewById(R.id.llLimited);
		if (UserRegistrar.isAccessLimited()) {
			limited.setVisibility(View.VISIBLE);
			limited.setOnClickListener(new UpgradeFromContextListener(this));
			findViewById(R.id.btnUpgradeOccurrences).setOnClickListener(new UpgradeClickListener(this));
		}
		loadAlerts();
		syncAlerts();
	}

	/** Shows the device's occurrences held here, newest first. */
	final void loadAlerts() {
		Cursor cursor = occurrenceStore.selectWhere(device.getDeviceId());
		list.setAdapter(new AlertOccurrenceAdapter(this, cursor));
	}

	/** Fetches the occurrences from the server; the relay codes 37/38 tell the end. */
	final void syncAlerts() {
		syncButton.hide();
		new Thread(new InitOccurrencesRunnable(this)).start();
	}

	/** Draws the area of the alert that fired and centres the map on it. */
	final void showOccurrence(Cursor cursor) {
		AlertOccurrence occurrence = occurrenceStore.cursorToOccurrence(cursor);
		Alert alert = occurrence.getAlert(this);
		// An alert deleted here since it fired has no area to show.
		if (alert == null) {
			return;
		}
		JSONArray points = alert.getPoints();
		List area = new ArrayList();
		for (int i = 0; i < points.length(); i++) {
			JSONObject point = points.optJSONObject(i);
			area.add(new GeoPoint((int) (point.optDouble("lat") * 1E6), (int) (point.optDouble("lon") * 1E6)));
		}
		mapView.getOverlays().clear();
		mapView.getOverlays().add(new PathOverlay(this, area, 0xFFFF0000, 80, true, false, false));
		if (area.size() > 0) {
			mapView.getController().animateTo((GeoPoint) area.get(0));
		}
		mapView.invalidate();
	}
}
