/*
 * Pins the fixed answers of several services that GameLaunch sets up. AppsFlyer logEvent reports
 * success, Social stays signed out and keeps its sign-in button hidden even after signIn,
 * NativeCampaign reports ready for any name yet has no properties, and the cross-device store
 * returns null for a key just written.
 */
package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrossDevicePersistency;
import com.jalrolio.ttplugins.ttpcore.interfaces.NativeCampaign;
import com.jalrolio.ttplugins.ttpcore.interfaces.Social;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogOnlyServicesTest {

    @Test
    public void theLogOnlyServicesAnswerAsWritten() throws Exception {
        TTPServiceManager manager = GameLaunch.setUp().getServiceManager();

        assertTrue(manager.getAppsFlyer().logEvent("purchase", new JSONObject()));

        Social social = manager.getSocial();
        social.signIn(false);
        assertFalse(social.isSignedIn());
        assertFalse(social.shouldShowSignInButton());

        NativeCampaign campaign = manager.getNativeCampaign();
        assertTrue(campaign.isReady("any"));
        assertNull(campaign.getProperties("any"));

        CrossDevicePersistency persistency = manager.getCDP();
        // The argument order is value then key, so this writes under key; the read that follows
        // still yields null.
        persistency.setObjectForKey("value", "key");
        assertNull(persistency.objectForKey("key"));
    }
}
