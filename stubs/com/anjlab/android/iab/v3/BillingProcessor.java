// Stand-in for anjlab's in-app billing library (BillingProcessor), answering from the store
// stand-in (com.android.vending.billing.Store). A purchase starts the store's purchase screen for
// a result; handleActivityResult answers it on the main looper. The licence key is not used: there
// is no store signature to check here.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.Store;

import org.json.JSONObject;

public class BillingProcessor {
    public static final int PURCHASE_FLOW_REQUEST_CODE = 32459;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_PRODUCT_ID = "productId";

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final IBillingHandler m_handler;
    private String m_purchasingProductId;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        m_handler = handler;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean isIabServiceAvailable(Context context) {
        // Always true here; the real method checks that the Play billing service is available.
        return true;
    }

    public void initialize() {
        post(m_handler::onBillingInitialized);
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        // Read from Store's catalogue with no service call, and only the price text is set, unlike
        // the real library.
        String price = Store.catalogue.get(productId);
        return price == null ? null : new SkuDetails(price);
    }

    public boolean purchase(Activity activity, String productId) {
        m_purchasingProductId = productId;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_PRODUCT_ID, productId),
                PURCHASE_FLOW_REQUEST_CODE);
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_FLOW_REQUEST_CODE) {
            return false;
        }
        final String productId = m_purchasingProductId;
        boolean paid = resultCode == Activity.RESULT_OK && Store.isPaid();
        final JSONObject bought = paid ? Store.buy(productId) : null;
        final int errorCode = !paid ? BILLING_RESPONSE_RESULT_USER_CANCELED
                : !Store.catalogue.containsKey(productId) ? BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE
                : BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED;
        post(() -> {
            if (bought != null) {
                String json = bought.toString();
                m_handler.onProductPurchased(productId, new TransactionDetails(new PurchaseInfo(json, Store.sign(json))));
            } else {
                m_handler.onBillingError(errorCode, null);
            }
        });
        return true;
    }

    public boolean isPurchased(String productId) {
        return Store.owned(productId) != null;
    }

    public boolean consumePurchase(String productId) {
        JSONObject owned = Store.owned(productId);
        return owned != null && Store.consume(owned.optString("purchaseToken"));
    }

    /**
     * A no-op here; the real method unbinds the billing service.
     */
    public void release() {
    }
}
