package com.fenrinia.familysafety.base.google.play;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks Play to sell one product; Play answers with its buy page, which the observer's activity
 * opens, and later with a RESPONSE_CODE for this request.
 */
final class PurchaseRequest extends BillingRequest {

    final String productId;
    final String itemType;
    final String developerPayload;

    /**
     * Made by a screen's requestPurchase. The request's outcome goes to BillingManager.
     */
    PurchaseRequest (BillingService service, String productId, String itemType, String developerPayload) {
        // Not made by a start command, so there is no start id.
        super (service, -1);
        this.productId = productId;
        this.itemType = itemType;
        this.developerPayload = developerPayload;
    }

    @Override
    protected long executeRequest() throws RemoteException {
        Bundle request = makeRequestBundle ("REQUEST_PURCHASE");
        request.putString ("ITEM_ID", productId);
        request.putString ("ITEM_TYPE", itemType);
        request.putString ("DEVELOPER_PAYLOAD", developerPayload);
        Bundle response = BillingService.marketService.sendBillingRequest (request);
        // Null when Play did not accept the request.
        PendingIntent buyPage = response.getParcelable ("PURCHASE_INTENT");
        // Without a buy page there is nothing to answer, so the request is not tracked.
        if (buyPage == null) {
            return BillingConstants.defaultRequestId;
        }
        BillingManager.forwardIntent (buyPage, new Intent());
        // The id under which this request's RESPONSE_CODE is matched.
        return response.getLong ("REQUEST_ID", BillingConstants.defaultRequestId);
    }

    @Override
    protected void handleResponseCode (ResponseCode response) {
        // Only the response code is passed on here; the order itself comes in through
        // PURCHASE_STATE_CHANGED.
        BillingManager.notifyResponseCode (response);
    }
}
