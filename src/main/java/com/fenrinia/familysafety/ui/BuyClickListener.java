package com.fenrinia.familysafety.ui;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Starts the subscription purchase from the upgrade screen, with a JSON payload holding the time
 * and the activation ID.
 */
final class BuyClickListener implements View.OnClickListener {
    final upgrade upgradeActivity;

    BuyClickListener(upgrade upgradeActivity) { this.upgradeActivity = upgradeActivity; }

    @Override
    public final void onClick(View view) {
        Calendar cal = Calendar.getInstance();
        // Fallback payload with only the time, which is kept if building the JSON object throws.
        String payload = "{\"t\":" + String.valueOf(cal.getTimeInMillis()) + "}";

        JSONObject payloadObj = new JSONObject();
        try {
            payloadObj.put("t", Calendar.getInstance().getTimeInMillis());
            payloadObj.put("actId", upgradeActivity.activationId);
            payload = payloadObj.toString();
        } catch (JSONException e) {
            Log.e(upgradeActivity.getClass().getName(), "doBuy() ERROR: could not build json object: " + e.getMessage());
        }

        // Uses the "subs" item type with the SKU taken from the upgrade activity.
        boolean result = upgradeActivity.billingService.requestPurchase(upgradeActivity.subscriptionSku, "subs", payload);

        if (!result) {
            upgradeActivity.showDialog(1);
        }
    }
}
