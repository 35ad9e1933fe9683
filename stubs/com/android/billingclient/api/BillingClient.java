// Stand-in for Google Play Billing (3.x API), answering from the store stand-in
// (com.android.vending.billing.Store) on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener m_listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            m_listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike the real Play Billing builder, build() here throws neither without a listener nor
         * without enablePendingPurchases, which is a no-op.
         */
        public BillingClient build() {
            return new BillingClient(m_listener);
        }
    }

    private final PurchasesUpdatedListener m_listener;
    private boolean m_ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        m_listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Purchase purchase(JSONObject json) {
        return new Purchase(json.toString(), Store.sign(json.toString()));
    }

    public boolean isReady() {
        return m_ready;
    }

    /**
     * Setup always reports OK here and onBillingServiceDisconnected is never called, unlike the
     * real client.
     */
    public void startConnection(final BillingClientStateListener listener) {
        post(() -> {
            m_ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.m_skus) {
            if (Store.catalogue.containsKey(sku)) {
                list.add(new SkuDetails(sku));
            }
        }
        post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    /** Unpaid, the user cancels; paid, a listed product is bought unless it is owned already. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown here, unlike the real client; an unlisted product returns
        // ITEM_UNAVAILABLE at once and never reaches the listener.
        String sku = params.m_skuDetails.getSku();
        if (!Store.catalogue.containsKey(sku)) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        final JSONObject bought = Store.isPaid() ? Store.buy(sku) : null;
        final int code = !Store.isPaid() ? BillingResponseCode.USER_CANCELED
                : bought == null ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.OK;
        post(() -> {
            List<Purchase> purchases = null;
            if (bought != null) {
                purchases = new ArrayList<>();
                purchases.add(purchase(bought));
            }
            m_listener.onPurchasesUpdated(new BillingResult(code), purchases);
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.m_purchaseToken;
        final int code = Store.consume(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        post(() -> listener.onConsumeResponse(new BillingResult(code), token));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (JSONObject json : Store.owned()) {
            purchases.add(purchase(json));
        }
        return new Purchase.PurchasesResult(purchases);
    }
}
