/*
 * Delayed retry after a failed urgent post: reruns the notification sync with the urgent flag
 * unchanged.
 */
package com.brarinix.fenrinia.api.sync;

final class NotificationRetryTask implements Runnable {
    final NotificationSync owner;

    NotificationRetryTask(NotificationSync notificationSync) {
        this.owner = notificationSync;
    }

    @Override
    public final void run() {
        this.owner.setUrgent(this.owner.urgent);
    }
}
