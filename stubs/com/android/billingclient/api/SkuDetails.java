// Stand-in for Google Play Billing (3.x API).
package com.android.billingclient.api;

public class SkuDetails {
    private final String m_sku;

    SkuDetails(String sku) {
        m_sku = sku;
    }

    public String getSku() {
        return m_sku;
    }
}
