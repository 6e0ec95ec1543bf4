/*
 * Posts locally pending readings and fetches one day's readings from the server. fetchReadings
 * first calls reload, which marks the pending readings q and posts them with a RollbackCallback.
 * It then sends a GET for the given date with a StatusCallback, and sync() does this for today.
 * handleResponse stores the readings of a reply. handlePostSuccess and handlePostFailure rewrite
 * the status of a post's items, and in urgent mode a failure schedules retryRunnable on the shared
 * main-thread Handler.
 */
package com.brarinix.fenrinia.api.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarinix.fenrinia.api.store.DaoFactory;
import com.brarinix.fenrinia.api.store.Reading;
import com.brarinix.fenrinia.api.store.ReadingDao;
import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.readings.ReadingRepositoryFactory;
import com.brarinix.fenrinia.api.util.CommonUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReadingSync extends AbstractSync {
	List pendingReadings;
	boolean urgent;
	int retryCount;
	Runnable retryRunnable;
	/**
	 * Static: one main-looper Handler, created by the first ReadingSync, carries the delayed
	 * retries of every instance.
	 */
	static Handler mainHandler = null;

	ReadingSync(Context context) {
		super(context);
		this.urgent = false;
		this.retryCount = 0;
		this.retryRunnable = new SyncStarter(this);
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		this.lastSyncKey = "readingsLastSyncTime";
	}

	/**
	 * The reply nests device id, then timestamp string, then the reading's JSON. Before each
	 * reading is saved with status a, any stored record for the same device and timestamp is
	 * removed, so a re-fetched reading replaces the old one instead of duplicating it.
	 */
	final void handleResponse(JSONObject jSONResponse) {
		if (jSONResponse != null) {
			Iterator deviceIds = jSONResponse.keys();
			ReadingDao dao = getDao();
			dao.open();
			while (deviceIds.hasNext()) {
				String deviceId = (String) deviceIds.next();
				JSONObject jSONData = null;
				try {
					jSONData = jSONResponse.getJSONObject(deviceId);
				} catch (Exception e) {
				}
				if (jSONData != null) {
					Iterator timestamps = jSONData.keys();
					while (timestamps.hasNext()) {
						String timestamp = (String) timestamps.next();
						// A timestamp key that isn't an integer, or a value that isn't an object,
						// skips just that reading.
						try {
							JSONObject jSONReading = jSONData.getJSONObject(timestamp);
							Reading r = new Reading();
							r.setStatus("a");
							r.setDeviceId(deviceId);
							r.setTimestamp(Integer.parseInt(timestamp));
							r.setData(jSONReading);
							dao.removeRecord(r.getDeviceId(), r.getTimestamp());
							dao.save(r);
						} catch (Exception e2) {
						}
					}
				}
			}
			dao.release();
			saveSyncTime();
		}
	}

	/**
	 * Returns the largest createTime among that date's readings whose status is a, compared
	 * case-insensitively, or 0 when there are none. For createTimes 100 (a), 250 (s) and 180 (A)
	 * it returns 180.
	 */
	private int getNewestTimestamp(int year, int month, int day) {
		int newestTimestamp = 0;
		List rs = ReadingRepositoryFactory.create(this.context).getByDate(year, month, day);
		if (rs != null && rs.size() != 0) {
			for (int i = 0; i < rs.size(); i++) {
				Reading r = (Reading) rs.get(i);
				if (r.getStatus().equalsIgnoreCase("a") && r.getCreateTime() > newestTimestamp) {
					newestTimestamp = r.getCreateTime();
				}
			}
		}
		return newestTimestamp;
	}

	final void handlePostFailure(List posted) {
		ReadingDao dao = getDao();
		if (dao != null) {
			dao.open();
			for (int i = 0; i < posted.size(); i++) {
				Reading r = (Reading) posted.get(i);
				r.setStatus("n");
				dao.save(r);
			}
			dao.release();
			// Urgent posts are retried later on the main thread
			if (this.urgent) {
				String rt = this.settings.get("urgentPostMaxRetries");
				long maxRetries = CommonUtils.isInteger(rt) ? Long.parseLong(rt) : 10;
				// With the default limit of 10, a failure while retryCount is 0 to 10 schedules a
				// retry, eleven in all, before the count resets.
				if (this.retryCount <= maxRetries) {
					String wt = this.settings.get("urgentPostRetryInterval");
					// The setting is in seconds and becomes milliseconds; a non-integer setting
					// gives 120000 ms.
					long waitTime = CommonUtils.isInteger(wt) ? Long.parseLong(wt) * 1000 : 120000;
					mainHandler.postDelayed(this.retryRunnable, waitTime);
					this.retryCount++;
				} else {
					// Retries are used up: a later urgent post starts counting again.
					this.retryCount = 0;
				}
			}
		}
	}

	/**
	 * Sets status s on every posted reading. Ending an urgent run clears the flag and the count
	 * and cancels a retry still waiting.
	 */
	final void handlePostSuccess(List posted) {
		ReadingDao dao = getDao();
		if (dao != null) {
			dao.open();
			for (int i = 0; i < posted.size(); i++) {
				Reading r = (Reading) posted.get(i);
				r.setStatus("s");
				dao.save(r);
			}
			dao.release();
			if (this.urgent) {
				this.urgent = false;
				this.retryCount = 0;
				mainHandler.removeCallbacks(this.retryRunnable);
			}
			saveSyncTime();
		}
	}

	/**
	 * Each entry wraps one reading as deviceId, timestamp and its data under readings. Entries
	 * whose put fails are left out.
	 */
	private JSONArray buildPayload() {
		JSONArray payload = new JSONArray();
		if (hasPending()) {
			for (int i = 0; i < this.pendingReadings.size(); i++) {
				Reading r = (Reading) this.pendingReadings.get(i);
				JSONObject jSONRecord = new JSONObject();
				try {
					jSONRecord.put("deviceId", r.getDeviceId());
					jSONRecord.put("timestamp", r.getTimestamp());
					jSONRecord.put("readings", r.getData());
					payload.put(jSONRecord);
				} catch (Exception e) {
				}
			}
		}
		return payload;
	}

	/**
	 * Loads getPending into pendingReadings, replacing the previous list, and marks those readings
	 * q in storage before the post goes out.
	 */
	private void reload() {
		List list = null;
		ReadingDao dao = getDao();
		if (dao != null) {
			dao.open();
			list = dao.getPending();
			dao.release();
		}
		this.pendingReadings = list;
		if (hasPending()) {
			ReadingDao dao2 = getDao();
			if (dao2 != null) {
				dao2.open();
				for (int j = 0; j < this.pendingReadings.size(); j++) {
					Reading r = (Reading) this.pendingReadings.get(j);
					r.setStatus("q");
					dao2.save(r);
				}
				dao2.release();
			}
		}
		if (hasPending()) {
			try {
				HttpRequest post = HttpRequestFactory.create(this.context, this.settings.get("readingsURL"));
				post.setCallback(new RollbackCallback(this));
				post.addParam("cmd", "POST");
				post.addParam("data", buildPayload().toString());
				if (this.async) {
					post.execute();
				} else {
					post.executeAsync();
				}
			} catch (Exception e) {
			}
		}
	}

	private static int[] todayDate() {
		Calendar c = Calendar.getInstance();
		// MONTH is zero-based, hence +1, so March gives 3.
		return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
	}

	private boolean hasPending() {
		return this.pendingReadings != null && this.pendingReadings.size() != 0;
	}

	final ReadingDao getDao() {
		try {
			return DaoFactory.getReadingDao(this.context);
		} catch (DaoException e) {
			return null;
		}
	}

	@Override
	public final void sync() {
		int[] s = todayDate();
		fetchReadings(s[0], s[1], s[2]);
	}

	/**
	 * reload runs first, so any pending readings are posted before this GET. The month is 1-based,
	 * matching todayDate.
	 */
	public final void fetchReadings(int year, int month, int day) {
		reload();
		try {
			HttpRequest get = HttpRequestFactory.create(this.context, this.settings.get("readingsURL"));
			get.setCallback(new StatusCallback(this));
			get.addParam("cmd", "GET");
			get.addParam("day", new StringBuilder().append(day).toString());
			get.addParam("mon", new StringBuilder().append(month).toString());
			get.addParam("year", new StringBuilder().append(year).toString());
			int[] s = todayDate();
			boolean requestedToday = false;
			if (s[0] == year && s[1] == month && s[2] == day) {
				requestedToday = true;
			}
			// Only readings newer than the local ones are requested for today
			if (requestedToday) {
				// With no local readings of status a for today, this sends 0.
				get.addParam("newerThan", new StringBuilder().append(getNewestTimestamp(year, month, day)).toString());
			}
			if (this.async) {
				get.execute();
			} else {
				get.executeAsync();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Turning urgent on only posts the pending readings, without a GET. Turning it off runs a full
	 * sync for today.
	 */
	public final void setUrgent(boolean urgent) {
		this.urgent = urgent;
		if (this.urgent) {
			reload();
		} else {
			sync();
		}
	}
}
