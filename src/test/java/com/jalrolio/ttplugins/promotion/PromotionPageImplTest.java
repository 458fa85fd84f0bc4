package com.jalrolio.ttplugins.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionPageImplTest {

    @Test
    public void closingTheStandReachesUnity() throws Exception {
        PromotionPageImpl stand = (PromotionPageImpl) GameLaunch.setUp().getServiceManager().getStand();
        int mark = UnityPlayer.messages().size();

        assertFalse(stand.isStandReady());
        assertTrue(stand.showStand("mainMenu"));
        stand.onWebViewClosed();

        List<String> messages = GameLaunch.unityMessagesSince(mark);
        assertEquals(List.of("TTPluginsGameObject.OnPromotionClosed()", "TTPluginsGameObject.OnPopupClosed()"), messages);
    }
}
