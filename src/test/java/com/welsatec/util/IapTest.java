/*
 * Exercises Iap's price listing and purchase flow against the test store. Each purchase test
 * intercepts the purchase screen that Iap starts for a result and answers it directly. mIAPStatus
 * is read after each flow: the tests expect 1 after a consumed purchase, and 2 after a cancel or a
 * refused start.
 */
package com.welsatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import city.racing2.real3d.car.drive.fast.free.android.GameActivity;

import com.android.vending.billing.PaidStore;
import com.android.vending.billing.Store;
import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IapTest {
    @Before
    public void fillCatalogue() {
        // Only coins_100 gets a price; coins_unknown is listed to check that an unknown product
        // yields an empty string.
        Store.catalogue.put("coins_100", "$0.99");
        Iap.inst.setPids(new ArrayList<>(Arrays.asList("coins_100", "coins_unknown")));
    }

    @After
    public void unpaid() {
        PaidStore.set(false);
    }

    /** Waits for Iap's background thread to list the products. */
    private static void awaitListing() throws InterruptedException {
        // Polls at most 100 times at 20 ms each, about two seconds in all, and stops as soon as
        // coins_100 has a price, since the listing runs on a background thread.
        for (int i = 0; i < 100 && Iap.inst.GetIAPLocalInfo("coins_100").isEmpty(); i++) {
            Thread.sleep(20);
        }
    }

    private static void buy(GameActivity activity, String productId) {
        Iap.inst.DoBilling(productId, "shop");
        // DoBilling must have started exactly the purchase flow, identified by
        // PURCHASE_FLOW_REQUEST_CODE and the product id extra.
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BillingProcessor.PURCHASE_FLOW_REQUEST_CODE, purchase.requestCode);
        assertEquals(productId, purchase.intent.getStringExtra(BillingProcessor.EXTRA_PRODUCT_ID));
        // Feeding RESULT_OK back runs GameActivity.onActivityResult; idling the main looper then
        // lets the posted callbacks reach the console.
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        Game.idle();
    }

    @Test
    public void localPriceComesFromTheCatalogue() throws InterruptedException {
        Game.launch();
        awaitListing();
        assertEquals("$0.99", Iap.inst.GetIAPLocalInfo("coins_100"));
        assertEquals("", Iap.inst.GetIAPLocalInfo("coins_unknown"));
    }

    @Test
    public void unpaidPurchaseIsCancelled() {
        GameActivity activity = Game.launch();
        buy(activity, "coins_100");
        // With the store unpaid, even RESULT_OK ends as cancelPay for the product.
        assertEquals(Collections.singletonList("cancelPay, coins_100"), Game.console());
        assertEquals(2, Iap.inst.mIAPStatus);
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() throws Exception {
        PaidStore.set(true);
        GameActivity activity = Game.launch();
        buy(activity, "coins_100");
        assertEquals(1, Game.console().size());
        String buy = Game.console().get(0);
        assertTrue(buy, buy.startsWith("buy, "));
        JSONObject json = new JSONObject(buy.substring("buy, ".length()));
        // pdata is itself a JSON string, so it is parsed a second time to read productId.
        assertEquals("coins_100", new JSONObject(json.getString("pdata")).getString("productId"));
        // The signature must be the store's signature of the exact pdata string.
        assertEquals(Store.sign(json.getString("pdata")), json.getString("sign"));
        // No owned record remains, so the purchase was consumed.
        assertNull(Store.owned("coins_100"));
        assertEquals(1, Iap.inst.mIAPStatus);
    }

    @Test
    public void billingBeforeInitFails() {
        GameActivity activity = Game.launch();
        // Re-initialising and billing straight away refuses the purchase: status 2, and no
        // purchase screen is started.
        Iap.inst.InitBillData(activity, "YOUR_LICENSE_KEY");
        Iap.inst.DoBilling("coins_100", "shop");
        assertEquals(2, Iap.inst.mIAPStatus);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
