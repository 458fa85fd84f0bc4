/*
 * Runs the whole program once under Robolectric, with no assertions. The manifest's launcher
 * activity is built to resumed, and setup() runs and waits for the banners' ready message. Then
 * one banner, one interstitial, one rewarded ad and one analytics event are asked for, and the
 * printed trace of Unity messages and ad requests is the result.
 */
package com.jalrolio.ttplugins.example;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.analytics.TTPAnalytics;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game's plug-in layer under Robolectric as Android would, then does what the game's
 * Unity scripts do first: setup() and a few calls. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * The only test method, so the start command has one entry point; it fails only if a call
     * throws or if setUp's five-second wait for the banners runs out.
     */
    @Test
    public void start() throws Exception {
        // Android starts the launcher activity that the manifest names.
        TTPUnityMainActivity activity = GameLaunch.launch().get();

        // Unity's part: setup(), which returns once the banners' worker thread has reported ready,
        // then a few calls. Unity's messages and the ads asked for are printed as they come.
        GameLaunch.setUp(activity);
        TTPServiceManager services = activity.getServiceManager();
        services.getBanners().show();
        services.getInterstitials().show("levelEnd");
        services.getRewardedAds().show("freeCoins");
        ((TTPAnalytics) services.getAnalytics()).logEvent(1L, "missionStarted", "{\"mission\":1}", false, false);
    }
}
