/*
 * Checks one banner show after setup. Unity receives a single status change with adHeight 0, and
 * HeroAdsApi records one request for banneringame. The service reports a height of 0, and hide()
 * then succeeds.
 */
package com.jalrolio.ttplugins.tt_plugins_banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hero.api.HeroAdsApi;
import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.interfaces.Banners;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPBannersTest {

    @Test
    public void showTellsUnityAndAsksForTheBanner() throws Exception {
        Banners banners = GameLaunch.setUp().getServiceManager().getBanners();
        int mark = UnityPlayer.messages().size();
        // Both marks are taken after setUp, so only the messages and requests caused by show() are
        // compared.
        int requests = HeroAdsApi.requests().size();

        assertTrue(banners.show());

        assertEquals(List.of("TTPluginsGameObject.OnBannersStatusChange({\"adHeight\":0})"), GameLaunch.unityMessagesSince(mark));
        assertEquals(List.of("banneringame"), GameLaunch.since(HeroAdsApi.requests(), requests));
        assertEquals(0, banners.getAdHeight());
        assertTrue(banners.hide());
    }
}
