/*
 * Checks that showing a rewarded ad for the freeCoins placement runs to its end during the show
 * call. The call sends one request to HeroAdsApi, then Unity gets a shown message followed by a
 * rewarding closed message. The ad view is hidden both before and after the show.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hero.api.HeroAdsApi;
import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.interfaces.RewardedAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPRewardedAdsServiceImplTest {

    @Test
    public void theAdsAnswerEndsTheShowWithAReward() throws Exception {
        RewardedAds rewardedAds = GameLaunch.setUp().getServiceManager().getRewardedAds();
        // Both counts are taken before the show so that only the messages and requests it causes
        // are compared, not those sent during setup.
        int mark = UnityPlayer.messages().size();
        int requests = HeroAdsApi.requests().size();
        assertFalse(rewardedAds.isViewVisible());

        assertTrue(rewardedAds.show("freeCoins"));

        // The placement name freeCoins reaches the ads API as videofreecoin.
        assertEquals(List.of("videofreecoin"), GameLaunch.since(HeroAdsApi.requests(), requests));
        assertEquals(List.of("TTPluginsGameObject.OnRewardedAdsShown()",
                "TTPluginsGameObject.OnRewardedAdsClosed({\"shouldReward\":true})"), GameLaunch.unityMessagesSince(mark));
        assertFalse(rewardedAds.isViewVisible());
    }
}
