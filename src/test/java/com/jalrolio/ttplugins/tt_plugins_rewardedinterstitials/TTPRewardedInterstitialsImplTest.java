/*
 * Drives TTPRewardedInterstitialsImpl in three setups. With the full setup and Unity, readiness is
 * announced and a show ends with a reward and one showExtraAd call on AdsManager. With only
 * TTPAppInfo and no Unity messenger, the same events go out as broadcast intents on the
 * application. With a PopupMgr that refuses, the show fails before any ad request. Each service is
 * built from a TTPServiceManager.ServiceMap wrapping a class-keyed map, so each test chooses which
 * collaborators exist.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.tt_plugins_popupmgr.TTPPopupsMgrImpl;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.enums.TTPsourceType;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupMgr;
import com.jalrolio.ttplugins.ttpcore.interfaces.RewardedInterstitials;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;
import com.mygame.AdsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TTPRewardedInterstitialsImplTest {

    @Test
    public void readyAtSetupAndAShowRewards() throws Exception {
        // The mark is taken before setup because the ready message is sent during setup itself.
        int mark = UnityPlayer.messages().size();
        RewardedInterstitials ads = GameLaunch.setUp().getServiceManager().getRewardedInterstitials();
        assertTrue(GameLaunch.unityMessagesSince(mark).contains("TTPluginsGameObject.OnRewardedInterstitialsReady({\"loaded\":true})"));
        int requests = AdsManager.requests().size();
        // Re-marked so the show's messages are compared without the setup messages.
        mark = UnityPlayer.messages().size();

        assertTrue(ads.show("x", true));

        List<String> messages = GameLaunch.unityMessagesSince(mark);
        assertEquals(List.of("TTPluginsGameObject.OnRewardedInterstitialsShown()",
                "TTPluginsGameObject.OnRewardedInterstitialsClosed({\"shouldReward\":true})"), messages);
        assertEquals(List.of("showExtraAd()"), GameLaunch.since(AdsManager.requests(), requests));
        // isReady(true) still holds after the show has completed.
        assertTrue(ads.isReady(true));
    }

    @Test
    public void withoutUnityTheEventsAreBroadcastOnTheActivity() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.launch().get();
        HashMap<Class<?>, Object> services = new HashMap<>();
        services.put(TTPAppInfo.class, new TTPAppInfo(activity));
        // No TTPUnityMessenger is in the map, and the assertions below show the events then go out
        // as broadcasts on the application.
        TTPRewardedInterstitialsImpl ads = new TTPRewardedInterstitialsImpl(new TTPServiceManager.ServiceMap(services), null);

        assertTrue(ads.show("x", true));

        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // adIsReady comes before the two events of the show, onShown and onClosedWithResult.
        assertEquals(List.of("adIsReady", "onShown", "onClosedWithResult"),
                sent.stream().map(Intent::getAction).collect(Collectors.toList()));
        // The reward travels as the boolean extra named result; the default of false means a
        // missing extra fails the check.
        assertTrue(sent.get(2).getBooleanExtra("result", false));
    }

    @Test
    public void aRefusingPopupManagerStopsTheShowAndHearsTheGamesPopup() throws Exception {
        TTPUnityMessenger messenger = GameLaunch.setUp().getServiceManager().getUnityMessenger();
        List<String> popups = new ArrayList<>();
        // shouldShow always refuses, while onShow and onClose record what the service passes on,
        // tagged with the source type.
        PopupMgr refusing = new TTPPopupsMgrImpl() {
            @Override
            public boolean shouldShow(TTPsourceType type) {
                return false;
            }

            @Override
            public void onShow(TTPsourceType type) {
                popups.add("show " + type);
            }

            @Override
            public void onClose(TTPsourceType type) {
                popups.add("close " + type);
            }
        };
        HashMap<Class<?>, Object> services = new HashMap<>();
        services.put(TTPUnityMessenger.class, messenger);
        services.put(PopupMgr.class, refusing);
        TTPRewardedInterstitialsImpl ads = new TTPRewardedInterstitialsImpl(new TTPServiceManager.ServiceMap(services), null);
        int mark = UnityPlayer.messages().size();
        int requests = AdsManager.requests().size();

        // With the refusing manager, isReady(true) is false while isReady(false) is still true, so
        // only the true form is affected by shouldShow here.
        assertTrue(ads.isReady(false));
        assertFalse(ads.isReady(true));
        assertFalse(ads.show("x", true));
        List<String> messages = GameLaunch.unityMessagesSince(mark);
        // A refused show still sends a closed message with shouldReward false, but no shown
        // message, and AdsManager receives no request.
        assertEquals(List.of("TTPluginsGameObject.OnRewardedInterstitialsClosed({\"shouldReward\":false})"), messages);
        assertEquals(requests, AdsManager.requests().size());

        // popupShown and popupCancelled reach the manager's onShow and onClose with the
        // rewardedInterstitialPopup source type.
        ads.popupShown();
        ads.popupCancelled();
        assertEquals(List.of("show rewardedInterstitialPopup", "close rewardedInterstitialPopup"), popups);
    }
}
