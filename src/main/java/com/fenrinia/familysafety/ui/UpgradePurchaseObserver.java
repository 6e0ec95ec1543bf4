package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.fenrinia.familysafety.base.google.play.BillingResultHandler;
import com.fenrinia.familysafety.base.google.play.PurchaseState;
import com.fenrinia.familysafety.base.google.play.ResponseCode;

import java.util.Calendar;

/**
 * Purchase observer for the upgrade screen; after each billing response it opens the matching
 * follow-up screen.
 */
final class UpgradePurchaseObserver extends BillingResultHandler {
    final upgrade upgradeActivity;

    /**
     * Defaults to the creation time until a purchase state change supplies the real purchase time.
     */
    private long purchaseTime = Calendar.getInstance().getTimeInMillis();
    private String developerPayload = "0";

    public UpgradePurchaseObserver(upgrade upgradeActivity, Handler handler) {
        super(upgradeActivity, handler);
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public final void onPurchaseStateChanged(PurchaseState ps, String itemId, long purchaseTime) {
        Log.i(this.getClass().getName(), "onPurchaseStateChange() itemId: " + itemId + " " + ps);
        this.purchaseTime = purchaseTime;
        // The payload is always reset to "0" whatever the purchase reports.
        this.developerPayload = "0";
    }

    @Override
    public final void onResponseCodeReceived(ResponseCode responseCode) {
        Log.i(this.getClass().getName(), "onResponse: " + responseCode);

        handleResponse(upgradeActivity, upgradeActivity.subscriptionSku, this.purchaseTime, this.developerPayload, responseCode);
    }

    private static void handleResponse(upgrade upgradeActivity, String itemId, long purchaseTime, String developerPayload,
                                       ResponseCode responseCode) {
        // Any response other than RESULT_OK opens the PayPal screen; only RESULT_OK opens the paid
        // confirmation screen.
        if (responseCode != ResponseCode.RESULT_OK) {
            Intent paymentConfirmation = new Intent(upgradeActivity.context, PayPal.class);
            upgradeActivity.startActivity(paymentConfirmation);
        } else {
            Intent paymentConfirmation = new Intent(upgradeActivity.context, GoogleCheckoutPaidScreen.class);
            upgradeActivity.startActivity(paymentConfirmation);
        }
    }
}
