package com.fenrinia.familysafety.base.google.play;

/*
 * This class encapsulates the calls to the observer methods. These methods
 * must be invoked on the handler's thread, and the easiest way to do that is
 * to implement them by a runnable so they can be posted by the handler.
 */
final class PurchaseNotifier implements Runnable {

    final PurchaseState state;
    final String productId;
    final int quantity;
    final long purchaseTime;
    final String developerPayload;
    final BillingResultHandler owner;

    PurchaseNotifier (BillingResultHandler owner, PurchaseState state, String productId,
                      long purchaseTime, String developerPayload) {

        this.owner = owner;
        this.state = state;
        this.productId = productId;
        this.quantity = 0;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
    }

    @Override
    public final void run() {
        // Only the state, product id and purchase time reach the observer. developerPayload and
        // quantity are stored here but not passed on.
        owner.onPurchaseStateChanged (state, productId, purchaseTime);
    }
}
