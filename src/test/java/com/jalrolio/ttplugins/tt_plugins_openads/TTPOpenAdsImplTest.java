/*
 * Checks that setup shows the open ad once. The four messages around OnOpenAdShown must appear in
 * order, and exactly one showExtraAd() is requested. Both marks are taken before setUp, since the
 * ad runs during setup.
 */
package com.jalrolio.ttplugins.tt_plugins_openads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalrolio.ttplugins.GameLaunch;
import com.mygame.AdsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPOpenAdsImplTest {

    @Test
    public void theOpenAdShowsBehindALoadingScreenAtSetup() throws Exception {
        int mark = UnityPlayer.messages().size();
        int ads = AdsManager.requests().size();

        assertNotNull(GameLaunch.setUp().getServiceManager().getOpenAds());

        List<String> messages = GameLaunch.unityMessagesSince(mark);
        // The banners report ready from their own thread, at any point of setup.
        messages.remove("TTPluginsGameObject.OnBannersReady()");
        // The window starts one message before the shown message, so subList throws and the test
        // fails if that message is first or absent, where indexOf gives -1.
        int shown = messages.indexOf("TTPluginsGameObject.OnOpenAdShown()");
        assertEquals(List.of("TTPluginsGameObject.ShowLoadingScreen()", "TTPluginsGameObject.OnOpenAdShown()",
                "TTPluginsGameObject.OnOpenAdClosed()", "TTPluginsGameObject.CloseLoadingScreen({\"result\":true})"),
                messages.subList(shown - 1, shown + 3));
        assertEquals(List.of("showExtraAd()"), GameLaunch.since(AdsManager.requests(), ads));
    }
}
