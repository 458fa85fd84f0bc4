/*
 * Checks two billing rules on a set-up app. Registering the same no-ads listener twice keeps it
 * once, which is read from the private mListeners field by reflection. Setting the no-ads item
 * purchased still leaves isNoAdsItemPurchased false.
 */
package com.jalrolio.tt_plugins_billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.interfaces.Billing;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPNoAdsItemPurchased;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TTPBillingTest {

    @Test
    public void noAdsListenersAreKeptOnceAndNothingIsPurchased() throws Exception {
        Billing billing = GameLaunch.setUp().getServiceManager().getBilling();
        TTPNoAdsItemPurchased listener = restore -> { };

        billing.registerNoAdsItemPurchasedListener(listener);
        billing.registerNoAdsItemPurchasedListener(listener);
        billing.setNoAdsItemPurchased(true);

        Field listeners = TTPBilling.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        // Set equality passes only if mListeners is a Set holding exactly this one listener; a
        // list, or a set with a second entry, fails.
        assertEquals(Set.of(listener), listeners.get(billing));
        assertFalse(billing.isNoAdsItemPurchased());
    }
}
