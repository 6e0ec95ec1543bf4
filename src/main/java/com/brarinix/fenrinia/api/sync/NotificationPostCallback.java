package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.service.ServiceRelay;

import java.util.List;

/**
 * Handles the post reply. It updates the status of the posted items and then reports code 31 on
 * success or 32 on failure. It keeps the items of its own post, which a later sync does not replace.
 */
final class NotificationPostCallback extends HttpCallback {
    final NotificationSync owner;
    private final List posted;

    NotificationPostCallback(NotificationSync notificationSync) {
        this.owner = notificationSync;
        this.posted = notificationSync.pendingNotifications;
    }

    @Override
    public final void onError() {
        super.onError();
        // Rolls items back to status n and may schedule an urgent retry before code 32 is sent.
        this.owner.handlePostFailure(this.posted);
        ServiceRelay.sendMessageCode(32);
    }

    @Override
    public final void onResponse() {
        super.onResponse();
        this.owner.handlePostSuccess(this.posted);
        ServiceRelay.sendMessageCode(31);
    }
}
