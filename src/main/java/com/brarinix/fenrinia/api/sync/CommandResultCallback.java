package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.service.ServiceRelay;

/**
 * Tells the screen how a remote command's post ended: 39 when the server took it, 40 when not.
 */
final class CommandResultCallback extends HttpCallback {

	@Override
	public final void onResponse() {
		super.onResponse();
		ServiceRelay.sendMessageCode(39);
	}

	@Override
	public final void onError() {
		super.onError();
		ServiceRelay.sendMessageCode(40);
	}
}
