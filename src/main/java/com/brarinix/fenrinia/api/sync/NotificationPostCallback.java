package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.service.ServiceRelay;

/**
 * Handles the post reply. It updates the status of the posted items and then reports code 31 on
 * success or 32 on failure.
 */
final class NotificationPostCallback extends HttpCallback {
    final NotificationSync owner;

    private NotificationPostCallback(NotificationSync notificationSync) {
        this.owner = notificationSync;
    }

    NotificationPostCallback(NotificationSync notificationSync, byte b) {
        this(notificationSync);
    }

    @Override
    public final void onError() {
        super.onError();
        // Rolls items back to status n and may schedule an urgent retry before code 32 is sent.
        this.owner.handlePostFailure();
        new StringBuilder().append(getClass().getName()).append("Error parsing http response: ").append(this.response).toString();
        ServiceRelay.sendMessageCode(32);
    }

    @Override
    public final void onResponse() {
        super.onResponse();
        new StringBuilder().append(getClass().getName()).toString();
        this.owner.handlePostSuccess();
        ServiceRelay.sendMessageCode(31);
    }
}
