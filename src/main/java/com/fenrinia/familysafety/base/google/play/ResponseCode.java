/*
 * Billing response codes in index order. fromIndex maps 0 to RESULT_OK through 6 to RESULT_ERROR,
 * and sends any out-of-range index, such as 7 or -1, to RESULT_ERROR as well.
 */
package com.fenrinia.familysafety.base.google.play;

public enum ResponseCode {

    RESULT_OK,
    RESULT_USER_CANCELED,
    RESULT_SERVICE_UNAVAILABLE,
    RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE,
    RESULT_DEVELOPER_ERROR,
    RESULT_ERROR;

    public static ResponseCode fromIndex (int index) {
        ResponseCode[] values = ResponseCode.values();
        if ((index < 0) || (index >= values.length)) {
            return RESULT_ERROR;
        }

        return values[index];
    }

}
