package com.fenrinia.familysafety.base.google.play;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import java.lang.reflect.Method;

/**
 * Base for the object that receives billing results for one activity. It launches purchase intents
 * through that activity and delivers purchase state changes on the given Handler's thread.
 * Subclasses supply the two callbacks, and BillingManager holds the current instance and calls
 * into it.
 */
public abstract class BillingResultHandler {

    private static final Class[] startIntentSenderParams = new Class [] {
                IntentSender.class, Intent.class, int.class, int.class, int.class
            };

    private final Handler handler;
    private final Activity activity;
    private Method startIntentSenderMethod;
    private Object[] invokeArgs = new Object [5];

    public BillingResultHandler (Activity activity,
                                 Handler handler) {
        this.activity = activity;
        this.handler = handler;

        try {
            // Looks up startIntentSender by reflection on the activity's runtime class. If the
            // lookup fails, the field stays null and startPendingIntent uses PendingIntent.send
            // instead.
            this.startIntentSenderMethod =
                this.activity.getClass().getMethod ("startIntentSender", startIntentSenderParams);
        } catch (SecurityException e) {
            this.startIntentSenderMethod = null;
        } catch (NoSuchMethodException e) {
            this.startIntentSenderMethod = null;
        }
    }

    public abstract void onPurchaseStateChanged (PurchaseState purchState,
            String productId,
            long systemTime);

    public abstract void onResponseCodeReceived (ResponseCode responseCode);


    final void postPurchaseStateChanged (PurchaseState s, String productId, long systemTime,
                                         String developerPayload) {

        // Posting a PurchaseNotifier makes onPurchaseStateChanged run on the handler's thread,
        // whatever thread calls this. The developer payload goes into the notifier but is not
        // passed to the callback.
        handler.post (new PurchaseNotifier (this, s, productId, systemTime, developerPayload));

    }

    final void startPendingIntent (PendingIntent pendingIntent, Intent i) {
        if (this.startIntentSenderMethod != null) {
            try {
                this.invokeArgs[0] = pendingIntent.getIntentSender();
                this.invokeArgs[1] = i;
                // The three zeros fill the int parameters of startIntentSender (flags mask, flag
                // values and extra flags), so no flags are changed.
                this.invokeArgs[2] = 0;
                this.invokeArgs[3] = 0;
                this.invokeArgs[4] = 0;
                this.startIntentSenderMethod.invoke (this.activity, this.invokeArgs);
                return;
            } catch (Exception e) {
            }

            // When the reflective path exists, a failed invoke does not fall back to
            // PendingIntent.send.
            return;
        }
        try {
            pendingIntent.send (this.activity, 0, i);
        } catch (PendingIntent.CanceledException e) {
        }


    }

}
