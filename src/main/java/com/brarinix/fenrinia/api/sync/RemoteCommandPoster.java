package com.brarinix.fenrinia.api.sync;

import android.content.Context;

import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.prefs.SettingsFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the server to have a family device carry out a command; kind 2 has it call the number.
 */
public final class RemoteCommandPoster {
	private final Context context;
	private final int kind;
	private String number;
	private String deviceId;

	public RemoteCommandPoster(Context context, int kind) {
		this.context = context;
		this.kind = kind;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Waits for the server's reply: run it off the main thread. Relay code 39 or 40 tells the end.
	 */
	public void post() {
		try {
			HttpRequest post = HttpRequestFactory.create(context, SettingsFactory.create(context).get("commandsURL"));
			post.setCallback(new CommandResultCallback());
			post.addParam("cmd", "POST");
			post.addParam("data", new JSONArray().put(new JSONObject().put("type", kind).put("deviceId", deviceId)
					.put("number", number)).toString());
			post.execute();
		} catch (Exception e) {
		}
	}
}
