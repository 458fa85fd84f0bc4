/*
 * Checks the popup manager and notifier after setup. Popups for interstitials and the stand are
 * allowed, and one stand show and close notifies the registered listeners. A PAUSE then RESUME
 * request sends Unity OnPopupShown then OnPopupClosed.
 */
package com.jalrolio.ttplugins.tt_plugins_popupmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.enums.TTPsourceType;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupMgr;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPPopupsMgrImplTest {

    @Test
    public void popupsAreAllowedClosesAreHeardAndPausesReachUnity() throws Exception {
        TTPServiceManager manager = GameLaunch.setUp().getServiceManager();
        PopupMgr popups = manager.getPopUpMgr();
        int[] allClosed = {0};
        PopupMgr.Listener listener = () -> allClosed[0]++;
        popups.addListener(listener);
        // The same lambda is added twice, and the count of 2 below shows both registrations are
        // called, unlike billing listeners, which are kept once.
        popups.addListener(listener);

        assertTrue(popups.shouldShow(TTPsourceType.TTP_INTERSTITIAL));
        assertTrue(popups.shouldShow(TTPsourceType.TTP_STAND, "moreApps"));
        popups.onShow(TTPsourceType.TTP_STAND);
        popups.onClose(TTPsourceType.TTP_STAND);
        // After one stand show and close, each registration has fired once.
        assertEquals(2, allClosed[0]);

        int mark = UnityPlayer.messages().size();
        PopupNotifier notifier = (PopupNotifier) manager.getService(PopupNotifier.class);
        notifier.requestPopupAction(PopupNotifier.Action.PAUSE, "game");
        notifier.requestPopupAction(PopupNotifier.Action.RESUME, "game");
        assertEquals(List.of("TTPluginsGameObject.OnPopupShown()", "TTPluginsGameObject.OnPopupClosed()"),
                GameLaunch.unityMessagesSince(mark));
    }
}
