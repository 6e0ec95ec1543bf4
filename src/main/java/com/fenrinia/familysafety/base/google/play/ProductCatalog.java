package com.fenrinia.familysafety.base.google.play;

/**
 * Every product that can be bought needs a row in productAccountTypes, or PurchaseReporter cannot
 * parse its account type.
 */
public final class ProductCatalog {

    /**
     * Pairs of product id and account type id. A new product needs a new
     * product id/account type id pair in the matrix below.
     */
    public static final String[][] productAccountTypes = new String [][] {
                {"android.test.purchased", "35"},
                {"android.test.canceled", "35"},
                {"android.test.refunded", "35"},
                {"com.fenrinia.base.family.premium.1.month", "35"},
                {"com.fenrinia.base.family.premium.monthly.subscription", "35"},
                {"com.fenrinia.base.family.6.months", "26"},
                {"com.fenrinia.base.family.3.months.unmanaged", "28"},
                {"com.fenrinia.base.family.1.months", "32"}
            };

    /**
     * Returns lower-case names. A null state, or any state other than purchased or refunded, gives
     * "canceled".
     */
    public static String purchaseStateName (PurchaseState purchaseState) {
        String name = "canceled";

        if (purchaseState != null) {
            String ps = purchaseState.toString();

            if (ps.equalsIgnoreCase ("purchased")) {
                name = "purchased";
            } else if (ps.equalsIgnoreCase ("refunded")) {
                name = "refunded";
            } else if (ps.equalsIgnoreCase ("canceled")) {
                name = "canceled";
            }
        }
        return name;
    }

    /**
     * Based on the product id, returns the matching account type id, or
     * null if there is none.
     */
    public static String accountTypeIdFor (String productId) {

        if (productId != null) {
            // Matching ignores case and the first match wins. For example,
            // "ANDROID.TEST.PURCHASED" gives "35".
            for (int i = 0; i < productAccountTypes.length; i++) {
                if (productId.equalsIgnoreCase (productAccountTypes[i][0])) {
                    return productAccountTypes[i][1];
                }
            }
        }
        return null;
    }
}
