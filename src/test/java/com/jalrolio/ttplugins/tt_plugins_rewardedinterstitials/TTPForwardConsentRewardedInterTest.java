/*
 * Checks that TTPForwardConsentRewardedInter logs one forwardConsentMode analytics event for each
 * of nine ad networks, in a fixed order, and that some later calls add no events. The anonymous
 * TTPAnalytics below flattens each event into one string of name, adNetwork and
 * requestPersonalizedAds. A single list comparison then checks the network order and the
 * personalized flag together.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials;

import static org.junit.Assert.assertEquals;

import com.jalrolio.ttplugins.analytics.TTPAnalytics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPForwardConsentRewardedInterTest {

    @Test
    public void aConsentIsForwardedToNineNetworksOnceUntilItChanges() {
        List<String> events = new ArrayList<>();
        TTPAnalytics analytics = new TTPAnalytics() {
            @Override
            public void logEvent(long targets, String name, JSONObject params, boolean timed, boolean ddna) {
                // optString and optBoolean return empty or false when a key is absent, so a
                // missing param still shows up as a mismatch rather than an exception.
                events.add(name + " " + params.optString("adNetwork") + " " + params.optBoolean("requestPersonalizedAds"));
            }
        };
        TTPForwardConsentRewardedInter forward = new TTPForwardConsentRewardedInter();

        forward.setConsent(RuntimeEnvironment.getApplication(), true, false, "ttid", true, analytics, false);
        List<String> expected = new ArrayList<>();
        for (String network : new String[] {"applovin", "ironsource", "vungle", "unityads", "mopub", "adcolony",
                "inmobi", "fyber", "admob"}) {
            expected.add("forwardConsentMode " + network + " true");
        }
        assertEquals(expected, events);

        // The second call and the third call each leave the nine events as they are.
        forward.setConsent(RuntimeEnvironment.getApplication(), true, true, "other", false, analytics, false);
        assertEquals(9, events.size());
        forward.setConsent(RuntimeEnvironment.getApplication(), false, false, "ttid", true, analytics, true);
        assertEquals(9, events.size());
        // Repeating the first call's arguments after the third call adds another nine events, 9 +
        // 9 = 18.
        forward.setConsent(RuntimeEnvironment.getApplication(), true, false, "ttid", true, analytics, false);
        assertEquals(18, events.size());
    }
}
