/*
 * Holds -1, the request id used when a response carries none.
 */
package com.fenrinia.familysafety.base.google.play;

public final class BillingConstants {

    public static long defaultRequestId = -1;


}
