package com.brarinix.fenrinia.api.report;

import android.content.Context;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.store.Activation;
import com.brarinix.fenrinia.api.store.ActivationStore;
import com.brarinix.fenrinia.api.util.CommonUtils;

/**
 * Purchase reports over ActivationStore; a saved report waits with status "n" for its upload.
 */
public final class ReportStore {
	private final Context context;
	private final ActivationStore store;

	ReportStore(Context context, ActivationStore store) {
		this.context = context;
		this.store = store;
	}

	public void save(Activation report) {
		store.save(report);
	}

	/**
	 * Uploads the pending reports; once the server has them they are marked sent (s). A failed
	 * upload leaves them pending for the next one.
	 */
	public void upload() {
		List reports = store.getPending();
		if (reports.isEmpty()) {
			return;
		}
		try {
			JSONArray data = new JSONArray();
			for (int i = 0; i < reports.size(); i++) {
				Activation report = (Activation) reports.get(i);
				data.put(new JSONObject().put("report", report.getJsonData()).put("reportTime", report.getCTime())
						.put("activationTime", report.getTimestamp()));
			}
			HttpRequest post = HttpRequestFactory.create(context, SettingsFactory.create(context).get("reportsURL"));
			post.setCallback(new ReportsCallback(this, reports));
			post.addParam("cmd", "POST");
			post.addParam("data", data.toString());
			post.executeAsync();
		} catch (Exception e) {
		}
	}

	void markSent(List reports) {
		for (int i = 0; i < reports.size(); i++) {
			Activation report = (Activation) reports.get(i);
			report.setStatus("s");
			report.setSyncTime(CommonUtils.epochSecondsOf(Calendar.getInstance()));
			store.save(report);
		}
	}
}
