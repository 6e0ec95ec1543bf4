package com.fenrinia.familysafety.base.google.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the Play Store's billing broadcasts (IN_APP_NOTIFY, RESPONSE_CODE,
 * PURCHASE_STATE_CHANGED) to BillingService, which may need to bind and wait, as a receiver can't.
 */
public class BillingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive (Context context, Intent intent) {
        // Copying the intent keeps its action and extras; setClass makes it explicit for the
        // service.
        context.startService (new Intent (intent).setClass (context, BillingService.class));
    }
}
