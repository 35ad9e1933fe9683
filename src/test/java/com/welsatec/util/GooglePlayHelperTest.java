/*
 * Drives GooglePlayHelper's Pay through the test store, whose paid flag decides whether a purchase
 * succeeds. Each test checks what reaches the console and what the store still holds as owned. An
 * owned list that is empty after a success shows that the purchase was consumed.
 */
package com.welsatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import city.racing2.real3d.car.drive.fast.free.android.GameActivity;

import com.android.vending.billing.PaidStore;
import com.android.vending.billing.Store;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayHelperTest {
    @After
    public void unpaid() {
        // Store.paid is static, so it is reset after each test to keep one test's paid state out
        // of the next.
        PaidStore.set(false);
    }

    private static GooglePlayHelper connected() {
        // The price entry must exist before launch, so that the helper knows the product when it
        // connects.
        Store.catalogue.put("gems_50", "$1.99");
        GameActivity activity = Game.launch();
        assertTrue(activity.m_googlePlay.isInit());
        return activity.m_googlePlay;
    }

    @Test
    public void unpaidOrUnknownPurchaseBuysNothing() {
        GooglePlayHelper helper = connected();
        // Neither call may report or own anything: the first because the store is unpaid, the
        // second because the product is not in the catalogue.
        helper.Pay("gems_50", 3);
        helper.Pay("gems_unknown", 4);
        Game.idle();
        assertEquals(Collections.emptyList(), Game.console());
        assertEquals(Collections.emptyList(), Store.owned());
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() throws Exception {
        PaidStore.set(true);
        GooglePlayHelper helper = connected();
        helper.Pay("gems_50", 3);
        Game.idle();
        assertEquals(1, Game.console().size());
        String buy = Game.console().get(0);
        assertTrue(buy, buy.startsWith("buy, "));
        // The data after "buy, " is the purchase record as JSON, with productId naming what was
        // bought.
        assertEquals("gems_50", new JSONObject(buy.substring("buy, ".length())).getString("productId"));
        assertEquals(Collections.emptyList(), Store.owned());
    }

    @Test
    public void alreadyOwnedPurchaseIsConsumedFromHistory() {
        PaidStore.set(true);
        GooglePlayHelper helper = connected();
        // The item is already owned before Pay, so the helper must find it in the history, report
        // that exact record and consume it.
        JSONObject owned = Store.buy("gems_50");
        helper.Pay("gems_50", 3);
        Game.idle();
        assertEquals(Collections.singletonList("buy, " + owned), Game.console());
        assertEquals(Collections.emptyList(), Store.owned());
    }
}
