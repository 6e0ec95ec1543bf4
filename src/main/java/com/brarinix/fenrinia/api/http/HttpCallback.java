package com.brarinix.fenrinia.api.http;

import org.json.JSONObject;

/**
 * Receives a request's reply. The syncs extend it; this base does nothing with the reply.
 */
public class HttpCallback {
	/** The reply body, or the failure's message after an error. */
	public String response;

	public void onResponse() {
	}

	public void onError() {
	}

	/**
	 * The reply as a JSON object; null when it is not one.
	 */
	public JSONObject getJsonResponse() {
		try {
			return new JSONObject(response);
		} catch (Exception e) {
			return null;
		}
	}
}
