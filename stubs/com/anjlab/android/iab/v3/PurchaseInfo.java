// Stand-in for anjlab's in-app billing library.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    public final String responseData;
    public final String signature;

    /**
     * Unlike anjlab's, never parses responseData.
     */
    public PurchaseInfo(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
    }
}
