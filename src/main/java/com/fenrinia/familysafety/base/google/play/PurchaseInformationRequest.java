package com.fenrinia.familysafety.base.google.play;

import android.os.Bundle;
import android.os.RemoteException;

import java.security.SecureRandom;

/**
 * Asks Play for the orders behind IN_APP_NOTIFY's notification ids; Play answers with a
 * PURCHASE_STATE_CHANGED broadcast.
 */
final class PurchaseInformationRequest extends BillingRequest {

    /**
     * IN_APP_NOTIFY passes one id, but the request takes several.
     */
    final String[] notificationIds;

    PurchaseInformationRequest (BillingService service, int startId, String[] notifyIds) {
        super (service, startId);
        notificationIds = notifyIds;
    }

    @Override
    protected long executeRequest() throws RemoteException {
        Bundle request = makeRequestBundle ("GET_PURCHASE_INFORMATION");
        // Play requires a nonce and returns it in the signed data.
        request.putLong ("NONCE", new SecureRandom().nextLong());
        request.putStringArray ("NOTIFY_IDS", notificationIds);
        Bundle response = BillingService.marketService.sendBillingRequest (request);
        validateResponseCode (response);
        // Without REQUEST_ID the default id is returned, and no RESPONSE_CODE can be matched to
        // it.
        return response.getLong ("REQUEST_ID", BillingConstants.defaultRequestId);
    }
}
