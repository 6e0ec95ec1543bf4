/*
 * Asks the billing service to confirm a set of notification ids and returns the request id it gets
 * back.
 */
package com.fenrinia.familysafety.base.google.play;

import android.os.Bundle;
import android.os.RemoteException;

final class ConfirmNotificationsRequest extends BillingRequest {

    public ConfirmNotificationsRequest (BillingService service,
                                        int startId,
                                        String[] notifyIds) {
        super (service, startId);
        billingService = service;
        notificationIds = notifyIds;
    }

    final String[] notificationIds;
    final BillingService billingService;

    @Override
    protected final long executeRequest() throws RemoteException {
        Bundle request = makeRequestBundle ("CONFIRM_NOTIFICATIONS");
        request.putStringArray ("NOTIFY_IDS", notificationIds);
        Bundle response = BillingService.marketService.sendBillingRequest (request);
        // validateResponseCode only maps the code and does not stop on a failing one, so the
        // request id is read either way.
        validateResponseCode (response);
        // A response without REQUEST_ID yields -1, which sendRequest does not record among sent
        // requests.
        return response.getLong ("REQUEST_ID",
                                 BillingConstants.defaultRequestId);
    }
}
