package com.brarinix.fenrinia.api.alert;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.service.ServiceRelay;
import com.brarinix.fenrinia.api.store.Alert;
import com.brarinix.fenrinia.api.store.AlertDao;
import com.brarinix.fenrinia.api.util.CommonUtils;

/**
 * The geofence alerts over the alerts table. Status n (new), e (edited) and d (deleted) mark the
 * changes the alerts sync still has to send.
 */
public final class AlertStore {
	private final Context context;
	private final AlertDao dao;

	AlertStore(Context context, AlertDao dao) {
		this.context = context;
		this.dao = dao;
	}

	/**
	 * By row id; null when none.
	 */
	public Alert getById(long id) {
		return dao.findById(id);
	}

	/**
	 * By the server's alert id; null when none.
	 */
	public Alert getById(String alertId) {
		return dao.findByAlertId(alertId);
	}

	/**
	 * Every stored alert, the ones marked deleted too.
	 */
	public List<Alert> getAll() {
		return dao.getAll();
	}

	/**
	 * Inserts a new alert (row id 0) or updates its row.
	 */
	public void insert(Alert alert) {
		dao.save(alert);
	}

	/**
	 * Sends the alerts changed here, then takes the family's alerts from the server; then code 33,
	 * or 34 when the server can't be reached (unsent changes stay marked for the next time).
	 * Waits for the replies: run it off the main thread.
	 */
	public void sync() {
		try {
			String url = SettingsFactory.create(context).get("alertsURL");
			Cursor changed = dao.getDatabase().query("alerts", new String[] { "_id" }, "_status in ('n', 'e', 'd')",
					null, null, null, null);
			List<Long> ids = new ArrayList<Long>();
			for (changed.moveToFirst(); !changed.isAfterLast(); changed.moveToNext()) {
				ids.add(changed.getLong(0));
			}
			changed.close();
			for (long id : ids) {
				Alert alert = dao.findById(id);
				JSONObject json = new JSONObject().put("type", alert.getType()).put("status", alert.getStatus())
						.put("alert", alert.getJsonData());
				// A new alert's id is "0" until the server gives it one.
				if (!"0".equals(alert.getAlertId())) {
					json.put("id", alert.getAlertId());
				}
				AlertsCallback posted = request(url, "POST", new JSONArray().put(json).toString());
				if (!posted.ok) {
					ServiceRelay.sendMessageCode(34);
					return;
				}
				if (alert.getStatus().equals("d")) {
					dao.delete("_id = ?", new String[] { String.valueOf(id) });
				} else {
					alert.setAlertId((String) posted.getJsonResponse().keys().next());
					alert.setStatus("a");
					dao.save(alert);
				}
			}
			AlertsCallback fetched = request(url, "GET", null);
			if (!fetched.ok) {
				ServiceRelay.sendMessageCode(34);
				return;
			}
			JSONObject alerts = fetched.getJsonResponse();
			for (Iterator alertIds = alerts.keys(); alertIds.hasNext();) {
				String alertId = (String) alertIds.next();
				JSONObject json = alerts.getJSONObject(alertId);
				if (json.getString("status").equals("d")) {
					dao.delete("_alertId = ?", new String[] { alertId });
					continue;
				}
				Alert alert = dao.findByAlertId(alertId);
				if (alert == null) {
					alert = new Alert();
					alert.setAlertId(alertId);
				}
				alert.setStatus("a");
				alert.setType(json.getString("type"));
				alert.setJsonData(json.getJSONObject("alert"));
				alert.setSyncTime(CommonUtils.epochSecondsOf(Calendar.getInstance()));
				dao.save(alert);
			}
			ServiceRelay.sendMessageCode(33);
		} catch (Exception e) {
			ServiceRelay.sendMessageCode(34);
		}
	}

	/**
	 * One waited-for request; GET asks for all of the family's alerts.
	 */
	private AlertsCallback request(String url, String cmd, String data) throws Exception {
		HttpRequest request = HttpRequestFactory.create(context, url);
		AlertsCallback reply = new AlertsCallback();
		request.setCallback(reply);
		request.addParam("cmd", cmd);
		if (data != null) {
			request.addParam("data", data);
		} else {
			request.addParam("newerThan", "0");
		}
		request.execute();
		return reply;
	}

	public void reset() {
		dao.deleteAll();
	}
}
