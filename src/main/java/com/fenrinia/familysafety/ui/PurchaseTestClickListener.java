package com.fenrinia.familysafety.ui;

import android.view.View;

import java.util.Calendar;

final class PurchaseTestClickListener implements View.OnClickListener {
    final mainActivity activity;

    PurchaseTestClickListener(mainActivity activity) { this.activity = activity; }

    /**
     * Sends a subscription purchase request for one of the fixed test product IDs, using the
     * current time in milliseconds as the payload.
     */
    private static void testPurchase(mainActivity activity, int option) {
        boolean result = false;

        Calendar cal = Calendar.getInstance();
        String payload = String.valueOf(cal.getTimeInMillis());

        // Any option other than 1, 2 or 3 keeps this default product.
        String productId = "android.test.purchased";
        switch (option) {
            case 1: productId = "android.test.purchased"; break;
            case 2: productId = "android.test.canceled"; break;
            case 3: productId = "android.test.refunded"; break;
        }

        String assocSubs = "subs";

        result = activity.billingService.requestPurchase(productId, assocSubs, payload);

        // A false return from requestPurchase shows dialog 1, the billing-not-supported alert
        // built in mainActivity.onCreateDialog.
        if (!result) {
            activity.showDialog(1);
        }
    }

    @Override
    public final void onClick(View laidOutView) {

        // Each of the three debug buttons maps to one test product: 6 months to 1, 3 months to 2,
        // 1 month to 3.
        if (laidOutView == activity.buy6MonthButton) {
            testPurchase(activity, 1);
        }

        if (laidOutView == activity.buy3MonthButton) {
            testPurchase(activity, 2);
        }

        if (laidOutView == activity.buy1MonthButton) {
            testPurchase(activity, 3);
        }
    }
}
