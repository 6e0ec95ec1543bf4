package com.brarinix.fenrinia.api.calls;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.service.ServiceRelay;
import com.brarinix.fenrinia.api.util.CommonUtils;

import com.brarinix.fenrinia.api.store.MonitorDao;

/**
 * The devices' call history: the monitoring rows of type "call".
 */
public final class CallStore {
	private static final String TYPE = "call";
	private final Context context;
	private final MonitorDao dao;

	CallStore(Context context, MonitorDao dao) {
		this.context = context;
		this.dao = dao;
	}

	/**
	 * Newest first.
	 */
	public List getAll() {
		List calls = new ArrayList();
		Cursor cursor = dao.queryType(TYPE);
		for (; !cursor.isAfterLast(); cursor.moveToNext()) {
			calls.add(fromCursor(cursor));
		}
		cursor.close();
		return calls;
	}

	/**
	 * One device's calls, newest first, for the call history list.
	 */
	public Cursor queryDevice(String deviceId) {
		return dao.queryDeviceType(deviceId, TYPE);
	}

	/**
	 * The call on the cursor's current row.
	 */
	public CallEvent fromCursor(Cursor cursor) {
		CallEvent call = new CallEvent();
		dao.read(cursor, call);
		return call;
	}

	/**
	 * Fetches the family's calls received since the last calls sync and keeps them; then sends
	 * code 13, or 14 when the server can't be reached. Waits for the reply: run it off the main thread.
	 */
	public void load() {
		SettingsStore settings = SettingsFactory.create(context);
		try {
			HttpRequest get = HttpRequestFactory.create(context, settings.get("callsURL"));
			get.setCallback(new CallsCallback(this));
			get.addParam("cmd", "GET");
			String lastSync = settings.get("callsLastSyncTime");
			get.addParam("newerThan", lastSync == null ? "0" : lastSync);
			get.execute();
		} catch (Exception e) {
			ServiceRelay.sendMessageCode(14);
		}
	}

	/**
	 * The reply maps each server id to a call: its deviceId, timestamp and the call's fields.
	 */
	void handleResponse(JSONObject calls) throws JSONException {
		int now = CommonUtils.epochSecondsOf(Calendar.getInstance());
		for (Iterator ids = calls.keys(); ids.hasNext();) {
			String id = (String) ids.next();
			JSONObject json = calls.getJSONObject(id);
			CallEvent call = new CallEvent();
			call.setForeignId(id);
			call.setDeviceId(json.getString("deviceId"));
			call.setType(TYPE);
			call.setStatus("a");
			call.setCreateTime(json.getInt("cTime"));
			call.setSyncTime(now);
			call.setTimestamp(json.getInt("timestamp"));
			call.setData(json);
			dao.save(call);
		}
		SettingsFactory.create(context).put("callsLastSyncTime", String.valueOf(now));
	}

	public void flush() {
		dao.deleteType(TYPE);
	}
}
