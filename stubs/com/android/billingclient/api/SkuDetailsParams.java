// Stand-in for Google Play Billing (3.x API).
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    final List<String> m_skus;

    private SkuDetailsParams(List<String> skus) {
        m_skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> m_skus;

        public Builder setSkusList(List<String> skus) {
            m_skus = skus;
            return this;
        }

        /**
         * The type is ignored here, unlike the real params.
         */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(m_skus);
        }
    }
}
