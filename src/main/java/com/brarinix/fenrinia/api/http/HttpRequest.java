package com.brarinix.fenrinia.api.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One form post (application/x-www-form-urlencoded) to a server URL; the reply goes to the callback.
 */
public final class HttpRequest {
	private static final Executor WORKER = Executors.newSingleThreadExecutor();

	private final URL url;
	private final StringBuilder form = new StringBuilder();
	private HttpCallback callback = new HttpCallback();

	HttpRequest(URL url) {
		this.url = url;
	}

	public void setCallback(HttpCallback callback) {
		this.callback = callback;
	}

	public void addParam(String name, String value) {
		try {
			if (form.length() != 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Posts and waits for the reply, then calls back on this thread: onResponse for a 200 reply,
	 * onError for any other reply or a connection failure.
	 */
	public void execute() {
		String body = null;
		boolean ok = false;
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				body = bytes.toString("UTF-8");
			}
			connection.disconnect();
		} catch (Exception e) {
			body = e.getMessage();
		}
		callback.response = body;
		if (ok) {
			callback.onResponse();
		} else {
			callback.onError();
		}
	}

	/**
	 * Returns at once; the post and the callback run on the requests' worker thread, one request
	 * after another in the order they were made, so a sync's post is answered before its fetch.
	 */
	public void executeAsync() {
		WORKER.execute(this::execute);
	}
}
