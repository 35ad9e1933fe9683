// Stand-in for Google Play Billing (3.x API).
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails m_skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        m_skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails m_skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            m_skuDetails = skuDetails;
            return this;
        }

        /**
         * Ignored here, as is the profile id; the real builder keeps both.
         */
        public Builder setObfuscatedAccountId(String accountId) {
            return this;
        }

        public Builder setObfuscatedProfileId(String profileId) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(m_skuDetails);
        }
    }
}
