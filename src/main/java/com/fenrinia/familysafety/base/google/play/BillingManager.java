/*
 * Routes billing events to one registered BillingResultHandler, kept in a static field that
 * PurchaseReporter also reads. Intents to launch and response codes go straight to it, and
 * purchase reports run on a new thread before reaching it. Events that arrive while no handler is
 * set are dropped.
 */
package com.fenrinia.familysafety.base.google.play;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class BillingManager {

    static BillingResultHandler observer;

    public static synchronized void clearObserver() {
        observer = null;
    }

    public static void forwardIntent (PendingIntent pendingIntent, Intent intent) {
        if (observer != null) {
            observer.startPendingIntent (pendingIntent, intent);
        }
    }

    public static void reportPurchaseAsync (Context context, PurchaseState s, String productId,
                                            String orderId, long purchaseTime,
                                            String developerPayload, String purchaseToken, String notificationId) {
        // Each call starts its own thread, so reports run off the caller's thread and may finish
        // in any order.
        new Thread (new PurchaseReporter (s, productId, purchaseTime, developerPayload,
                                          context, orderId, purchaseToken, notificationId)).start();
    }

    public static void notifyResponseCode (ResponseCode responseCode) {

        if (observer != null) {
            observer.onResponseCodeReceived (responseCode);

        }
    }

    public static synchronized void setObserver (BillingResultHandler observer) {
        BillingManager.observer = observer;
    }

}
