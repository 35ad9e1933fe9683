/*
 * Wraps the Play Billing client for one-time in-app products. init connects the client, Pay looks
 * up the product's details and launches the purchase screen, and each purchase that comes back is
 * consumed before the host is told. The Callback receives "buy" with result 0, the purchase's
 * original JSON, the current pay id and the signature, and it fires only after consumption
 * succeeds. A failed lookup or consume produces no callback. When Play answers that the item is
 * already owned, the helper consumes the unacknowledged purchases it still holds so the product
 * can be bought again. init must run before Pay, because recharge and consume use the client it
 * builds.
 */
package com.welsatec.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GooglePlayHelper {
    private static final String TAG = "GooglePlayHelper";
    private static final int GAME_ORDER_ID = 1;
    private String goods_number;

    /**
     * Held weakly so the helper does not keep a finished activity alive; get() returns null once
     * that activity has been collected.
     */
    private WeakReference<Activity> mActivityRef;
    private String mUserID;
    private String mOrderID;
    private String mSku;
    /**
     * Set to "2" when a fresh purchase is consumed and to "1" when an already-owned purchase is
     * recovered.
     */
    private String mConsume = "0";
    /**
     * Pay id passed back in the callback. It is read when the consume answer arrives, so a Pay
     * call made before that answer changes the id reported for the earlier purchase.
     */
    private int mPayId;

    private BillingClient mBillingClient;
    /**
     * True only when the last connection setup finished with OK; a null setup result leaves it
     * unchanged.
     */
    private boolean binit = false;
    public interface Callback {
        void onCall(String funcName, int nRet, String data, int id, String sign);
    }
    private Callback callback;

    public GooglePlayHelper(Activity activity, int id) {
        mActivityRef = new WeakReference<Activity>(activity);
        mPayId = id;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isInit() {
        return binit;
    }

    /**
     * Stores the product and pay id, then starts the purchase. If the client is not ready at that
     * moment, nothing happens and no callback fires.
     */
    public void Pay(String sku, int id) {
        mSku = sku;
        mPayId = id;
        recharge();
    }
    public void init()
    {
        mBillingClient = BillingClient.newBuilder(mActivityRef.get())
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Connects only when the client is not already ready. The setup answer updates binit
        // asynchronously, so isInit can still return false right after init returns.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result != null) {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            binit = true;
                        } else {
                            binit = false;
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       List<Purchase> purchases) {
            // Purchases are handled only when the list is non-empty and the result is OK;
            // purchases that arrive with any other result code are dropped.
            if (purchases != null && purchases.size() > 0) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : purchases) {
                        mConsume = "2";
                        mOrderID = purchase.getOrderId();
                        String sign = purchase.getSignature();
                        // The names are crossed: signature holds the purchase's original JSON and
                        // sign holds the signature. consume receives them as json and sign
                        // respectively.
                        String signature = purchase.getOriginalJson();
                        consume(purchase.getPurchaseToken(), signature, sign);
                        // mOrderID holds the order id only for this one iteration, and clearing it
                        // means the next billing flow passes a null profile id.
                        mOrderID = null;
                    }
                }
            } else {
                // With no purchases returned, ITEM_ALREADY_OWNED means an earlier purchase was
                // never consumed, and queryHistory finds it and consumes it.
                if(billingResult.getResponseCode()==com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                {
                    // The item is already owned: consume the pending purchases
                    mConsume = "1";
                    queryHistory();
                }
            }
        }
    };

    private void recharge() {
        if (mBillingClient.isReady()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(mSku);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        for (SkuDetails details : skuDetailsList) {
                            String sku = details.getSku();
                            if (mSku.equals(sku)) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(details)
                                        .setObfuscatedAccountId(mUserID)
                                        .setObfuscatedProfileId(mOrderID)
                                        .build();
                                mBillingClient.launchBillingFlow(mActivityRef.get(),flowParams);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Consumes the purchase token and reports the purchase through the callback only on an OK
     * answer. If the client has lost its connection, it reconnects first and consumes once setup
     * returns OK. If reconnecting fails, the purchase stays unconsumed and nothing is reported.
     */
    private void consume(final String token, final String json, final String sign) {
        if (mBillingClient.isReady()) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(token)
                    .build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (callback != null) {
                            callback.onCall("buy", 0, json, mPayId, sign);
                        }
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        } else {
            // Reconnect first, then consume
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result != null) {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(token)
                                    .build();

                            mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        if (callback != null) {
                                            callback.onCall("buy", 0, json, mPayId,sign );
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Reads the in-app purchases the client holds and consumes each one that is not yet
     * acknowledged, skipping acknowledged ones. Each consume triggers its own callback, so two
     * pending purchases give two "buy" calls.
     */
    private void queryHistory() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        for (int i = 0; i < result.getPurchasesList().size(); i++) {
            if (!result.getPurchasesList().get(i).isAcknowledged()) {
                consume(result.getPurchasesList().get(i).getPurchaseToken(), result.getPurchasesList().get(i).getOriginalJson(), result.getPurchasesList().get(i).getSignature());
            }
        }
    }
}
