/*
 * Checks one interstitial show after setup. The ad is ready and show() returns true. Unity
 * receives OnInterstitialShown then OnInterstitialClosed, and the game's AdsManager records one
 * showExtraAd() with no interval name.
 */
package com.jalrolio.ttplugins.tt_plugins_interstitials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.interfaces.Interstitials;
import com.mygame.AdsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPInterstitialImplTest {

    @Test
    public void showTellsUnityShownThenClosedAndAsksTheGameForAnAd() throws Exception {
        Interstitials interstitials = GameLaunch.setUp().getServiceManager().getInterstitials();
        // Both marks follow setUp, so the open ad's showExtraAd() from setup is not counted.
        int mark = UnityPlayer.messages().size();
        int requests = AdsManager.requests().size();

        assertTrue(interstitials.isReady());
        assertTrue(interstitials.show("levelEnd"));

        assertEquals(List.of("TTPluginsGameObject.OnInterstitialShown()", "TTPluginsGameObject.OnInterstitialClosed()"),
                GameLaunch.unityMessagesSince(mark));
        // Unlike analytics events, which pass an interval name, this show asks for the plain
        // showExtraAd() form.
        assertEquals(List.of("showExtraAd()"), GameLaunch.since(AdsManager.requests(), requests));
    }
}
