package com.fenrinia.familysafety.base.google.play;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's side of Play's in-app billing (v2): it binds to the Play Store's billing service,
 * sends the requests, and handles the broadcasts BillingReceiver forwards. Screens own an instance
 * through setContext; the one Android starts for the broadcasts shares the static state.
 */
public class BillingService extends Service implements ServiceConnection {

    /**
     * Null while not connected. It is set on connection and cleared on disconnect or after a
     * remote exception.
     */
    static IMarketBillingService marketService;
    /** Requests waiting for the connection to the Play Store's service. */
    static LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
    /** Sent requests by the request id Play answered, until their RESPONSE_CODE arrives. */
    static HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();

    /**
     * Android creates the service through this no-arg constructor; screens create one the same way
     * and then call setContext.
     */
    public BillingService() {
        super();
    }

    public void setContext (Context context) {
        // attachBaseContext accepts one base context per instance. Call this once, and never on an
        // instance Android started.
        attachBaseContext (context);
    }

    /**
     * False when the Play Store's billing service can't be bound, e.g. no Play Store.
     */
    boolean connect() {
        // Since Android 5 a service intent must name its package.
        return bindService (new Intent ("com.android.vending.billing.MarketBillingService.BIND")
                            .setPackage ("com.android.vending"), this, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        try {
            // unbindService throws IllegalArgumentException for a connection that was never bound.
            unbindService (this);
        } catch (IllegalArgumentException e) {
            // Never bound: nothing to release.
        }
    }

    static void handleRemoteException() {
        marketService = null;
    }

    /**
     * False when the request can be neither sent nor queued for a connection.
     */
    public boolean requestPurchase (String productId, String itemType, String developerPayload) {
        return new PurchaseRequest (this, productId, itemType, developerPayload).scheduleRequest();
    }

    @Override
    public IBinder onBind (Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if ("com.android.vending.billing.IN_APP_NOTIFY".equals (action)) {
            new PurchaseInformationRequest (this, startId,
                                            new String[] {intent.getStringExtra ("notification_id")}).scheduleRequest();
        } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals (action)) {
            purchaseStateChanged (startId, intent.getStringExtra ("inapp_signed_data"));
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals (action)) {
            // A missing request_id gives -1. remove makes sure each response code is handled at
            // most once.
            BillingRequest request = sentRequests.remove (intent.getLongExtra ("request_id", -1));
            if (request != null) {
                // A missing response_code counts as RESULT_ERROR.
                request.handleResponseCode (ResponseCode.fromIndex (
                                                intent.getIntExtra ("response_code", ResponseCode.RESULT_ERROR.ordinal())));
            }
        }
        // Not restarted after being killed. Unconfirmed notifications come again as new
        // broadcasts.
        return START_NOT_STICKY;
    }

    /**
     * Reports each order of Play's signed data, then confirms their notifications so that Play
     * stops sending them. The signature is not checked here: no key is in the app, and the order's
     * token and notification id go to the server with the report.
     */
    private void purchaseStateChanged (int startId, String signedData) {
        // Orders are reported as the loop goes, and confirmed only after all of them parse. A JSON
        // error part way leaves the earlier orders reported but none confirmed.
        ArrayList<String> notifyIds = new ArrayList<String>();
        try {
            JSONArray orders = new JSONObject (signedData).getJSONArray ("orders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject (i);
                // An order without a notification id is reported but has nothing to confirm.
                String notificationId = order.optString ("notificationId", null);
                if (notificationId != null) {
                    notifyIds.add (notificationId);
                }
                // purchaseState, productId and purchaseTime are required; if one is missing,
                // getInt, getString or getLong throws a JSONException.
                BillingManager.reportPurchaseAsync (this, PurchaseState.fromIndex (order.getInt ("purchaseState")),
                                                    order.getString ("productId"), order.optString ("orderId", ""),
                                                    order.getLong ("purchaseTime"), order.optString ("developerPayload"),
                                                    order.optString ("purchaseToken"), notificationId);
            }
        } catch (JSONException e) {
            return;
        }
        if (!notifyIds.isEmpty()) {
            new ConfirmNotificationsRequest (this, startId,
                                             notifyIds.toArray (new String[notifyIds.size()])).scheduleRequest();
        }
    }

    @Override
    public void onServiceConnected (ComponentName name, IBinder service) {
        marketService = IMarketBillingService.Stub.asInterface (service);
        // The queued requests are sent now; the highest start id among them lets a started
        // instance stop.
        int maxStartId = -1;
        BillingRequest request;
        while ((request = pendingRequests.poll()) != null) {
            request.sendRequest();
            maxStartId = Math.max (maxStartId, request.getStartId());
        }
        // -1 means only requests with no start id were queued, such as purchases, so the service
        // keeps running.
        if (maxStartId >= 0) {
            // stopSelf(id) stops the service only if no later start command arrived.
            stopSelf (maxStartId);
        }
    }

    @Override
    public void onServiceDisconnected (ComponentName name) {
        marketService = null;
    }
}
