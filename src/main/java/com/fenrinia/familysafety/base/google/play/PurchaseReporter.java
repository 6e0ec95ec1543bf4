/*
 * Turns one purchase into an Activation report, then saves and uploads it, then tells the current
 * BillingManager observer about the state change. BillingManager runs this on a fresh thread, so
 * storing and uploading stay off the caller's thread. postPurchaseStateChanged then moves the
 * observer callback onto the handler's thread.
 */
package com.fenrinia.familysafety.base.google.play;

import android.content.Context;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.store.Activation;
import com.brarinix.fenrinia.api.report.ReportStore;
import com.brarinix.fenrinia.api.report.ReportStoreFactory;
import com.brarinix.fenrinia.api.util.CommonUtils;

/*
 * Reports a purchase as an activation and then notifies the observer, if
 * one is set.
 */
final class PurchaseReporter implements Runnable {

    final PurchaseState state;
    final String productId;
    final String orderId;
    final String purchaseToken;
    final long purchaseTime;
    final String developerPayload;
    final Context context;
    final String notificationId;

    PurchaseReporter (PurchaseState state, String productId, long purchaseTime,
                      String developerPayload, Context context, String orderId, String purchaseToken, String notificationId) {

        this.state = state;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
        this.context = context;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        /** Obtain and store a reference to the settingsStore */
        SettingsStore settings = SettingsFactory.create (this.context);
        // Make an activation report out of the purchase.

        Activation activation = new Activation();
        activation.setReportTime (CommonUtils.epochSecondsOf (Calendar.getInstance()));
        activation.setActivationTime (CommonUtils.toSeconds (Long.valueOf (purchaseTime)));
        // accountTypeIdFor returns null for a product missing from ProductCatalog, and
        // Integer.parseInt then throws. That ends the run before anything is saved or the observer
        // is told. For example, the 6-month product maps to "26".
        activation.setProperty ("accountTypeId",
                                "" + Integer.parseInt (ProductCatalog.accountTypeIdFor (productId)));
        activation.setProperty ("partnerCode", "gdroidmkt");
        activation.setProperty ("email", settings.get ("deviceEmail"));
        // Any state other than purchased or refunded is written as canceled, and so is a null
        // state.
        activation.setProperty ("orderStatus", ProductCatalog.purchaseStateName (state));
        activation.setProperty ("orderId", orderId);
        activation.setProperty ("purchaseTime", "" + purchaseTime);
        activation.setProperty ("gatewayId", "4");
        activation.setProperty ("purchaseToken", purchaseToken);
        activation.setProperty ("notificationId", notificationId);

        try {
            // The developer payload is read as JSON with numeric fields t and actId. If it does
            // not parse, the JSONException is caught and the report is saved without these
            // properties. If only actId is missing, payloadTime is still set.
            JSONObject payload = new JSONObject (developerPayload);
            activation.setProperty ("payloadTime", String.valueOf (payload.getLong ("t")));
            activation.setProperty ("activationId", String.valueOf (payload.getLong ("actId")));
        } catch (JSONException e) {
        }

        ReportStore reportStore = ReportStoreFactory.create (context);
        reportStore.save (activation);
        reportStore.upload();

        // Locking BillingManager.class, as setObserver and clearObserver do, keeps the observer
        // from being swapped between the null check and the call.
        synchronized (BillingManager.class) {

            if (BillingManager.observer != null) {
                BillingManager.observer.postPurchaseStateChanged (state, productId, purchaseTime,
                        developerPayload);
            }
        }
    }
}
