// Stand-in for Google Play Billing (3.x API).
package com.android.billingclient.api;

public class BillingResult {
    private final int m_responseCode;

    BillingResult(int responseCode) {
        m_responseCode = responseCode;
    }

    public int getResponseCode() {
        return m_responseCode;
    }
}
