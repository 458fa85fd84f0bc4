/*
 * Plays the whole app-open ad sequence inside the constructor, so creating the service is what
 * shows the ad, and nothing is kept for later calls. The delegate first reports the ad loaded and
 * raises the loading screen. Once the game's AdsManager call returns, it reports the ad shown and
 * closed, then closes the screen with result true.
 */
package com.jalrolio.ttplugins.tt_plugins_openads;

import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_openads.android.TTPNativeOpenAdsDelegate;
import com.jalrolio.ttplugins.tt_plugins_openads.unity.TTPUnityOpenAdsDelegate;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.interfaces.OpenAds;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.mygame.AdsManager;

import org.json.JSONObject;

/**
 * App-open ad service: the ad shows once, through the game's AdsManager, when the plug-ins start,
 * behind a loading screen that closes when it is done.
 */
public class TTPOpenAdsImpl implements OpenAds {

    /**
     * Picks the Unity delegate when the service map holds a TTPUnityMessenger, otherwise the
     * native one, then shows the ad.
     */
    public TTPOpenAdsImpl(TTPServiceManager.ServiceMap serviceMap, JSONObject serviceInfo) {
        Log.d("yynl", "Open Ads start.");
        // The delegate is a local, so no method after the constructor can reach it.
        TTPOpenAdsDelegate delegate;
        TTPUnityMessenger unityMessenger = serviceMap.getService(TTPUnityMessenger.class);
        if (unityMessenger != null) {
            delegate = new TTPUnityOpenAdsDelegate(unityMessenger);
        } else {
            delegate = new TTPNativeOpenAdsDelegate(null);
        }
        delegate.onLoaded();
        delegate.showLoadingScreen();
        AdsManager.getInstance().showExtraAd();
        delegate.onShown();
        delegate.onClosed(null);
        delegate.closeLoadingScreen(true);
    }
}
