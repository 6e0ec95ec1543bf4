/*
 * Completes the notification GET request: on a reply it hands the parsed JSON to the owning
 * NotificationSync and then reports code 29, and on a failed request it reports code 30 instead.
 */
package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.service.ServiceRelay;

import org.json.JSONObject;

final class NotificationGetCallback extends HttpCallback {
    final NotificationSync owner;

    NotificationGetCallback(NotificationSync notificationSync) {
        this.owner = notificationSync;
    }

    @Override
    public final void onError() {
        super.onError();
        ServiceRelay.sendMessageCode(30);
    }

    @Override
    public final void onResponse() {
        super.onResponse();
        JSONObject jsonResponse = getJsonResponse();
        this.owner.handleResponse(jsonResponse);
        ServiceRelay.sendMessageCode(29);
    }
}
