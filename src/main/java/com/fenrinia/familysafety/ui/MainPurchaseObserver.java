package com.fenrinia.familysafety.ui;

import android.os.Handler;
import android.util.Log;

import com.fenrinia.familysafety.base.google.play.BillingResultHandler;
import com.fenrinia.familysafety.base.google.play.PurchaseState;
import com.fenrinia.familysafety.base.google.play.ResponseCode;

/**
 * Purchase observer for mainActivity; it only logs state changes and ignores responses.
 */
final class MainPurchaseObserver extends BillingResultHandler {
    final mainActivity activity;

    /**
     * The handler is passed to the base observer together with the activity.
     */
    public MainPurchaseObserver(mainActivity mainActivityArg, Handler handler) {
        super(mainActivityArg, handler);
        activity = mainActivityArg;
    }

    @Override
    public final void onPurchaseStateChanged(PurchaseState ps, String itemId, long purchaseTime) {
        Log.i(this.getClass().getName(), "onPurchaseStateChange() itemId: " + itemId + " " + ps);
    }

    @Override
    public final void onResponseCodeReceived(ResponseCode responseCode) { }
}
