// Stand-in for anjlab's in-app billing library.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String priceText;

    public SkuDetails(String priceText) {
        this.priceText = priceText;
    }
}
