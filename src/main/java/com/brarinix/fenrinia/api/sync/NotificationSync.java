/*
 * Sends locally unsent notifications to the server and fetches newer ones. sync() loads unsent
 * items into pendingNotifications, marks them q and posts them, then issues a GET whose reply
 * reaches handleResponse through NotificationGetCallback. The post reply goes to handlePostSuccess
 * or handlePostFailure, which rewrite the items' status. In urgent mode a failed post schedules
 * retryRunnable on the shared main-thread Handler. That task calls setUrgent, which reruns sync
 * until a post succeeds or the retry limit is reached.
 */
package com.brarinix.fenrinia.api.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarinix.fenrinia.api.store.DaoFactory;
import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.store.Notification;
import com.brarinix.fenrinia.api.store.NotificationDao;
import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.exception.DaoException;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.records.RecordStore;
import com.brarinix.fenrinia.api.records.RecordStoreFactory;
import com.brarinix.fenrinia.api.records.ValueHolder;
import com.brarinix.fenrinia.api.service.ServiceRelay;
import com.brarinix.fenrinia.api.util.CommonUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationSync extends AbstractSync {
	/**
	 * Items of the current post. Each sync() replaces this list, so the post callback captures its
	 * own list when it is constructed.
	 */
	List pendingNotifications;
	boolean urgent;
	int retryCount;
	Runnable retryRunnable;
	/**
	 * Static, so every NotificationSync posts its retries on one Handler bound to the main looper,
	 * created by the first constructor.
	 */
	static Handler mainHandler = null;

	NotificationSync(Context context) {
		super(context);
		this.urgent = false;
		this.retryCount = 0;
		this.retryRunnable = new NotificationRetryTask(this);
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		this.lastSyncKey = "notificationsLastSyncTime";
	}

	/**
	 * Each top-level key is a remote notification id that maps to its JSON. Every entry becomes a
	 * Notification with status a, stored through a RecordStore. saveSyncTime runs whenever the
	 * reply isn't null, even if every entry then fails.
	 */
	final void handleResponse(JSONObject jSONResponse) {
		if (jSONResponse != null) {
			saveSyncTime();
			Iterator notificationIds = jSONResponse.keys();
			RecordStore rs = RecordStoreFactory.create(this.context);
			while (notificationIds.hasNext()) {
				String remoteId = (String) notificationIds.next();
				// A failure in one entry, such as a missing cTime, drops only that entry; the loop
				// goes on with the next id.
				try {
					JSONObject jSONNotification = jSONResponse.getJSONObject(remoteId);
					Notification n = new Notification();
					n.setCreateTime(jSONNotification.getInt("cTime"));
					n.setSyncTime(CommonUtils.epochSecondsOf(Calendar.getInstance()));
					n.setTimestamp(jSONNotification.getInt("cTime"));
					n.setStatus("a");
					n.setForeignId(remoteId);
					n.setData(jSONNotification);
					rs.saveRecord(n);
					ValueHolder config = ServiceRelay.getConfig();
					// Only the last received notification is shown to the user
					if (config != null && !notificationIds.hasNext()) {
						String title = n.getTitle();
						String senderId = n.getSenderDeviceId();
						String url = n.getUrl();
						// When the sender's device is known locally, its name replaces the
						// notification title.
						if (senderId != null) {
							Device sender = DeviceManager.getInstance(this.context).getDevice(senderId);
							if (sender != null) {
								String deviceName = sender.getDeviceName();
								if (deviceName != null) {
									title = deviceName;
								}
							}
						}
						config.setSecondary(title);
						config.setPrimary(n.getMessage());
						config.setTertiary(url);
						// A place value other than these five leaves the fallback as it was. A
						// missing place throws, which skips reset() for this notification,
						// although its record is already saved.
						if (jSONNotification.getString("place").equals("device-webview")) {
							config.setFallback("device-webview");
						} else if (jSONNotification.getString("place").equals("device-toast")) {
							config.setFallback("device-toast");
						} else if (jSONNotification.getString("place").equals("device-notification")) {
							config.setFallback("device-notification");
						} else if (jSONNotification.getString("place").equals("device-messenger")) {
							config.setFallback("device-messenger");
						} else if (jSONNotification.getString("place").equals("device-dialog")) {
							config.setFallback("device-dialog");
						}
						config.reset();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Puts every posted item back to status n, so a later getUnsent picks it up again.
	 */
	final void handlePostFailure(List posted) {
		NotificationDao dao = getDao();
		if (dao != null) {
			dao.open();
			for (int i = 0; i < posted.size(); i++) {
				Notification n = (Notification) posted.get(i);
				n.setStatus("n");
				dao.save(n);
			}
			dao.release();
			// Urgent posts are retried later on the main thread
			if (this.urgent) {
				String rt = this.settings.get("urgentPostMaxRetries");
				// With the default of 10, a retry is scheduled for each failure while retryCount
				// is 0 through 10. That allows eleven delayed re-syncs before the count resets.
				long maxRetries = CommonUtils.isInteger(rt) ? Long.parseLong(rt) : 10;
				if (this.retryCount <= maxRetries) {
					String wt = this.settings.get("urgentPostRetryInterval");
					// The setting is in seconds, so 30 gives a 30000 ms delay; a non-integer value
					// falls back to 120000 ms.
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
	 * Marks every posted item s with the current sync time. An urgent run then ends: its count
	 * resets and any retry still waiting on the Handler is cancelled.
	 */
	final void handlePostSuccess(List posted) {
		NotificationDao dao = getDao();
		if (dao != null) {
			dao.open();
			for (int i = 0; i < posted.size(); i++) {
				Notification n = (Notification) posted.get(i);
				n.setStatus("s");
				n.setSyncTime(CommonUtils.epochSecondsOf(Calendar.getInstance()));
				dao.save(n);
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
	 * Each pending item's data JSON gets the deviceId setting, status n and its timestamp as
	 * deliveryTime before it is appended. An item whose put fails is left out.
	 */
	private JSONArray buildPayload() {
		JSONArray payload = new JSONArray();
		if (hasPending()) {
			String currentDeviceId = this.settings.get("deviceId");
			for (int i = 0; i < this.pendingNotifications.size(); i++) {
				Notification notification = (Notification) this.pendingNotifications.get(i);
				JSONObject jSONData = notification.getData();
				try {
					jSONData.put("senderDeviceId", currentDeviceId);
					jSONData.put("status", "n");
					jSONData.put("deliveryTime", notification.getTimestamp());
					payload.put(jSONData);
				} catch (Exception e) {
				}
			}
		}
		return payload;
	}

	private boolean hasPending() {
		return this.pendingNotifications != null && this.pendingNotifications.size() != 0;
	}

	final NotificationDao getDao() {
		try {
			return DaoFactory.getNotificationDao(this.context);
		} catch (DaoException e) {
			return null;
		}
	}

	@Override
	public final void sync() {
		List list = null;
		NotificationDao dao = getDao();
		if (dao != null) {
			dao.open();
			list = dao.getUnsent();
			dao.release();
		}
		this.pendingNotifications = list;
		// Pending items are marked q (queued) before posting. A second sync then does not pick
		// them up again while the first post is still outstanding: getUnsent selects only n.
		if (hasPending()) {
			NotificationDao dao2 = getDao();
			if (dao2 != null) {
				dao2.open();
				for (int j = 0; j < this.pendingNotifications.size(); j++) {
					Notification notification = (Notification) this.pendingNotifications.get(j);
					notification.setStatus("q");
					dao2.save(notification);
				}
				dao2.release();
			}
		}
		if (hasPending()) {
			try {
				HttpRequest post = HttpRequestFactory.create(this.context, this.settings.get("notificationsURL"));
				post.setCallback(new NotificationPostCallback(this));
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
		try {
			HttpRequest get = HttpRequestFactory.create(this.context, this.settings.get("notificationsURL"));
			get.setCallback(new NotificationGetCallback(this));
			get.addParam("cmd", "GET");
			NotificationDao dao3 = getDao();
			dao3.open();
			// newerThan carries the latest time already stored locally, so the GET asks only for
			// later notifications.
			get.addParam("newerThan", new StringBuilder().append(dao3.getLatestTime()).toString());
			dao3.release();
			if (this.async) {
				get.execute();
			} else {
				get.executeAsync();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Stores the flag and runs a full sync at once. The retry task calls this with the current
	 * flag.
	 */
	public final void setUrgent(boolean urgent) {
		this.urgent = urgent;
		sync();
	}
}
