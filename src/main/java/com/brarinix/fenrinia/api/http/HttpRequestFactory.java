package com.brarinix.fenrinia.api.http;

import android.content.Context;

import com.fenrinia.phoneLocator.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Makes form posts to the server. The URLs in the settings come from the server's answers and
 * are taken relative to the server_url resource.
 */
public final class HttpRequestFactory {

	public static HttpRequest create(Context context, String url) throws MalformedURLException {
		return new HttpRequest(new URL(new URL(context.getString(R.string.server_url)), url));
	}
}
