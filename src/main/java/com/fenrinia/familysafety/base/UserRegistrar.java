package com.fenrinia.familysafety.base;

import android.content.Context;
import android.os.Build;

import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.service.ServiceRelay;
import com.brarinix.fenrinia.api.util.CommonUtils;

import java.net.MalformedURLException;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The device's account. The constructor reads the account settings into static state, which the
 * static checks then answer from; signing up or in stores the server's answer and reads it again.
 */
public class UserRegistrar {
	/** The statuses signUp and signIn return, which the sign screens' runStateTask tell apart. */
	public static final int SIGN_OK = 0;
	/**
	 * Any status other than "ok" or "noFreeSlots" ends here, including a missing one.
	 */
	public static final int AUTH_ERROR = 1;
	public static final int CONNECTION_ERROR = 2;
	public static final int NO_FREE_SLOTS = 3;

	/**
	 * Static, so every instance shares them; each constructor and each sign call reads them again,
	 * and the last read wins.
	 */
	private static String deviceId;
	private static String accountType;
	private static int accountCTime;
	private static int accountTrialDays;

	private final Context context;
	private final SettingsStore settings;

	public UserRegistrar(Context context) {
		this.context = context;
		settings = SettingsFactory.create(context);
		readAccount();
	}

	private void readAccount() {
		// With no settings store the account counts as absent, so hasNoDeviceId is true.
		deviceId = settings == null ? null : settings.get("deviceId");
		accountType = settings == null ? null : settings.get("accountType");
		accountCTime = intSetting("accountCTime");
		accountTrialDays = intSetting("accountTrialDays");
	}

	/** A missing value counts as 0, as the upgrade screen reads these settings. */
	private int intSetting(String key) {
		String value = settings == null ? null : settings.get(key);
		// A stored value must be a decimal int; anything else throws NumberFormatException out of
		// the constructor.
		return value == null ? 0 : Integer.parseInt(value);
	}

	/**
	 * True when no account is set up on this device.
	 */
	public static boolean hasNoDeviceId() {
		return deviceId == null;
	}

	/**
	 * True while the account is a paid one whose period (accountCTime + accountTrialDays) runs.
	 */
	public static boolean isPremiumActive() {
		// Only the type "premium" counts, and only until its period ends.
		return "premium".equals(accountType) && !trialOver();
	}

	/**
	 * True when the premium features are closed: the upgrade button shows, adding a device opens
	 * the upgrade.
	 */
	public static boolean isAccessLimited() {
		return !isPremiumActive();
	}

	/**
	 * True when the ad banner shows: for every account that is not an active premium one.
	 */
	public static boolean needsPaywall() {
		return !isPremiumActive();
	}

	public boolean isTrialExpired() {
		return trialOver();
	}

	public boolean isFreeAccount() {
		return !"premium".equals(accountType);
	}

	/** The account's period ends at accountCTime + accountTrialDays, as upgrade.java counts down to it. */
	private static boolean trialOver() {
		// Days are widened to long before multiplying: 30 days is 2,592,000,000 ms, more than an
		// int holds. The exact end instant already counts as over.
		return CommonUtils.toMillis(accountCTime) + accountTrialDays * 24L * 60 * 60 * 1000 - System.currentTimeMillis() <= 0;
	}

	public UserInfo collectUserInfo() {
		UserInfo user = new UserInfo();
		// Null when there is no settings store or no stored e-mail.
		user.accountName = settings == null ? null : settings.get("deviceEmail");
		return user;
	}

	/**
	 * Makes a new account with this device in it. Blocks for the server's answer.
	 */
	public int signUp(String login, String password) {
		return sign("account/signup", login, password);
	}

	/**
	 * Adds this device to an existing account. Blocks for the server's answer.
	 */
	public int signIn(String login, String password) {
		return sign("account/signin", login, password);
	}

	/**
	 * Asks the server to send the account's password reset to login; the answer comes back as
	 * ServiceRelay code 53 (sent) or 54 (unknown e-mail or no connection). Returns at once.
	 */
	public void recoverPassword(String login) {
		HttpRequest request;
		try {
			request = HttpRequestFactory.create(context, "account/recover");
		} catch (MalformedURLException e) {
			// A bad URL reports the same code as a failed request, so the screen handles one
			// outcome.
			ServiceRelay.sendMessageCode(54);
			return;
		}
		request.addParam("login", login);
		request.setCallback(new RecoveryCallback());
		request.executeAsync();
	}

	/**
	 * Posts the account form and keeps the settings of the server's answer: the device's id and
	 * URLs, the account's e-mail, type, creation time and days, or the activation id that the
	 * upgrade needs when the account has no free device slot.
	 */
	private int sign(String url, String login, String password) {
		AccountCallback callback = new AccountCallback();
		try {
			HttpRequest request = HttpRequestFactory.create(context, url);
			request.addParam("login", login);
			request.addParam("password", password);
			request.addParam("deviceName", Build.MODEL);
			request.setCallback(callback);
			request.execute();
		} catch (MalformedURLException e) {
			return CONNECTION_ERROR;
		}
		// ok is set only by onResponse, so an error or no answer leaves it false.
		JSONObject answer = callback.ok ? callback.getJsonResponse() : null;
		if (answer == null) {
			return CONNECTION_ERROR;
		}
		// optString gives "" for a missing status, which falls through to AUTH_ERROR.
		String status = answer.optString("status");
		// Every other key is stored as a string even when signing fails. This is how the
		// activation id of a noFreeSlots answer is kept.
		for (Iterator<String> keys = answer.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!key.equals("status")) {
				settings.put(key, answer.optString(key));
			}
		}
		// Read again before returning, so the static checks already answer for the new account.
		readAccount();
		if (status.equals("ok")) {
			// The family's devices, for the map and the messenger the main screen opens on.
			DeviceManager.getRepository(context).load(context);
			return SIGN_OK;
		} else if (status.equals("noFreeSlots")) {
			return NO_FREE_SLOTS;
		}
		return AUTH_ERROR;
	}

	/** Tells a 200 answer from a failure, which the base callback leaves to subclasses. */
	private static final class AccountCallback extends HttpCallback {
		/**
		 * Stays false unless onResponse runs; onError is not overridden.
		 */
		boolean ok;

		@Override
		public void onResponse() {
			ok = true;
		}
	}

	private static final class RecoveryCallback extends HttpCallback {
		@Override
		public void onResponse() {
			JSONObject answer = getJsonResponse();
			// 53 only for a 200 whose status is "ok"; an answer that is not JSON counts as 54.
			ServiceRelay.sendMessageCode(answer != null && "ok".equals(answer.optString("status")) ? 53 : 54);
		}

		@Override
		public void onError() {
			ServiceRelay.sendMessageCode(54);
		}
	}
}
