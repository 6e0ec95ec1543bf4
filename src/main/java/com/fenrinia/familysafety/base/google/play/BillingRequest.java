package com.fenrinia.familysafety.base.google.play;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Abstract base class to represent a BillingService request. A request
 * builds the request bundle, invokes the request on the BillingService
 * connection, and keeps track of the request id it got back.
 *
 * <p/>
 * Subclasses implement the operation to perform.
 */
abstract class BillingRequest {

    private final int startId;
    protected long requestId;
    final BillingService service;

    public BillingRequest (BillingService service, int startId) {
        this.service = service;
        this.startId = startId;

    }

    protected static void validateResponseCode (Bundle response) {
        int responseCodeIndex = response.getInt ("RESPONSE_CODE");
        ResponseCode.fromIndex (responseCodeIndex);

    }

    /**
     * Returns the start id of the service command that made this request.
     */
    public int getStartId() {
        return startId;
    }

    /**
     * Creates a {@code Bundle} request to send over the wire based on information
     * in this object.
     */
    protected final Bundle makeRequestBundle (String method) {
        Bundle request = new Bundle();
        request.putString ("BILLING_REQUEST", method);
        // Every request declares billing API version 2 and the calling package name.
        request.putInt ("API_VERSION", 2);
        request.putString ("PACKAGE_NAME", service.getPackageName());
        return request;
    }

    /**
     * Called when sending this request raised a RemoteException.
     *
     * @param e the RemoteException that was raised
     */
    protected void onRemoteException (RemoteException e) {
        BillingService.handleRemoteException();

    }

    /**
     * Hook for subclasses to handle a response code.
     */
    protected void handleResponseCode (ResponseCode response) {
    }

    /**
     * Runs this request on the BillingService connection and returns whether
     * it succeeded. If the request can't be sent, the service is asked to
     * connect and the request is queued to be run again later.
     *
     * @return true if the request was sent or queued and false otherwise
     */
    public boolean scheduleRequest() {

        // Any failure, including no bound market service or a RemoteException, falls through to
        // connecting and queueing.
        boolean success = sendRequest();
        if (!success) {

            // The request could not be sent, so try to connect the service
            if (service.connect()) {
                // Queue the request to be sent once the connection is established
                BillingService.pendingRequests.add (this);
                success = true;
            }
        }
        return success;

    }

    /**
     * Sends the request to the server and returns its request id. Subclasses
     * override this method to implement specific requests. This method is
     * invoked from {@link #sendRequest()}.
     */
    protected abstract long executeRequest() throws RemoteException;

    public boolean sendRequest() {
        boolean success = false;
        // With no market service bound, nothing is tried and false is returned.
        if (BillingService.marketService != null) {
            try {
                requestId = executeRequest();
                // A negative id, such as BillingConstants.defaultRequestId (-1), is not recorded
                // in sentRequests.
                if (requestId >= 0) {
                    BillingService.sentRequests.put (requestId, this);
                }
                // The request counts as sent whenever executeRequest returns without a
                // RemoteException, even if the id is negative.
                success = true;
            } catch (RemoteException e) {
                onRemoteException (e);
            }
        }
        return success;
    }
}
