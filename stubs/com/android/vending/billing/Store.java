// Stand-in for the Play Store's billing service, which both billing libraries (Play Billing and
// anjlab's BillingProcessor) talk to. It has a catalogue (product id -> price text) that the host
// fills and keeps the purchases owned until they are consumed. It answers unpaid: a purchase ends as
// cancelled by the user. Only test code switches it to paid.
package com.android.vending.billing;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Store {
    /** Product id -> price text. Products that are not in it are not listed. */
    public static final Map<String, String> catalogue = new LinkedHashMap<>();
    /** Set only by test code. */
    static boolean paid = false;
    private static final Map<String, JSONObject> s_owned = new LinkedHashMap<>();

    public static boolean isPaid() {
        return paid;
    }

    /** The purchase of a listed product that is not owned yet, now owned; else null. */
    public static JSONObject buy(String productId) {
        if (!catalogue.containsKey(productId) || s_owned.containsKey(productId)) {
            return null;
        }
        try {
            JSONObject purchase = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("acknowledged", false);
            s_owned.put(productId, purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject owned(String productId) {
        return s_owned.get(productId);
    }

    public static List<JSONObject> owned() {
        return new ArrayList<>(s_owned.values());
    }

    /** Consumes the owned purchase with this token; false when none has it. */
    public static boolean consume(String purchaseToken) {
        return s_owned.values().removeIf(purchase -> purchase.optString("purchaseToken").equals(purchaseToken));
    }

    /** The store's signature of a purchase: a digest of its json (there is no signing key here). */
    public static String sign(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
