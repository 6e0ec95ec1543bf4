/*
 * Purchase states in index order; any index outside 0 to 2, such as 3 or -1, reads as CANCELED.
 */
package com.fenrinia.familysafety.base.google.play;

public enum PurchaseState {

    PURCHASED,
    CANCELED,
    REFUNDED;
    public static PurchaseState fromIndex (int index) {
        PurchaseState[] values = PurchaseState.values();
        if ((index < 0) || (index >= values.length)) {
            return CANCELED;
        }
        return values[index];
    }


}
