// Stand-in for Google Play Billing (3.x API): a purchase read from its json.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String m_originalJson;
    private final String m_signature;
    private final JSONObject m_json;

    public Purchase(String jsonPurchaseInfo, String signature) {
        m_originalJson = jsonPurchaseInfo;
        m_signature = signature;
        try {
            m_json = new JSONObject(jsonPurchaseInfo);
        } catch (JSONException e) {
            // The real constructor throws the checked JSONException; this stub wraps it in
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static class PurchasesResult {
        private final List<Purchase> m_purchases;

        PurchasesResult(List<Purchase> purchases) {
            m_purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return m_purchases;
        }
    }

    public String getOrderId() {
        return m_json.optString("orderId");
    }

    public String getPurchaseToken() {
        return m_json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return m_json.optBoolean("acknowledged");
    }

    public String getOriginalJson() {
        return m_originalJson;
    }

    public String getSignature() {
        return m_signature;
    }
}
