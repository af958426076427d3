/*
 * Checks GameActivity's purchase path through BillingConnector. Requests wait in the private
 * _requestedPurchaseIds list until a result arrives, and each request gets one purchase result
 * sent to the native game. The connector's state decides whether a request is queued, answered at
 * once or dropped.
 */
package com.peldarel.hexfill;

import com.peldarel.nativeutils.ShadowNativeFunction;

import games.moisoni.google_iab.BillingConnector;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchaseTest extends GameTest {
    private static List<?> pending(GameActivity game) {
        // Reads the private list by reflection, so renaming that field breaks these tests.
        return ReflectionHelpers.getField(game, "_requestedPurchaseIds");
    }

    @Test
    public void unpaidPurchaseFailsEveryPendingRequest() {
        GameActivity game = StartGame.launch().get();

        // Without payAll the purchase does not go through, so the game hears false and the request
        // leaves the list.
        game.purchase("hexfill.package299");

        assertEquals(Collections.singletonList("purchase false hexfill.package299"), ShadowNativeFunction.results);
        assertTrue(pending(game).isEmpty());
    }

    @Test
    public void paidPurchasesAreAnsweredOnceAndConsumedOrAcknowledged() {
        GameActivity game = StartGame.launch().get();
        // Every purchase from here on is paid.
        BillingConnector.payAll(true);

        // The mixed-case id reaches the game lowercased, as hexfill.package299.
        game.purchase("HEXFILL.Package299");
        game.purchase("hexfill.removeads");

        assertEquals(Arrays.asList("purchase true hexfill.package299", "purchase true hexfill.removeads"),
                ShadowNativeFunction.results);
        assertTrue(pending(game).isEmpty());
        // Each purchase line is followed by its second step: the package is consumed and removeads
        // is acknowledged.
        assertEquals(Arrays.asList("BillingConnector purchased hexfill.package299", "BillingConnector consumed hexfill.package299",
                "BillingConnector purchased hexfill.removeads", "BillingConnector acknowledged hexfill.removeads"),
                logs("BillingConnector"));
    }

    @Test
    public void restoreAsksForEachNonConsumable() {
        // removeads is the one non-consumable asked about, and since it was never bought the
        // answer is false.
        StartGame.launch().get().restorePurchase();
        assertEquals(Collections.singletonList("purchase false hexfill.removeads"), ShadowNativeFunction.results);
    }

    @Test
    public void releasedOrNotReadyConnector() {
        ActivityController<GameActivity> controller = StartGame.launch();
        GameActivity game = controller.get();

        // Not ready: nothing is queued and nothing is sent.
        ReflectionHelpers.<BillingConnector>getField(game, "bp").release();
        game.purchase("hexfill.package099");
        assertTrue(ShadowNativeFunction.results.isEmpty());
        assertTrue(pending(game).isEmpty());

        // Released on destroy: the purchase fails at once.
        controller.pause().stop().destroy();
        game.purchase("hexfill.package099");
        // After destroy the same call fails at once, and the game hears false.
        assertEquals(Collections.singletonList("purchase false hexfill.package099"), ShadowNativeFunction.results);
    }
}
