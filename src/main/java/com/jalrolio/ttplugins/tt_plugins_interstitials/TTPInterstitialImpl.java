/*
 * Implements the Interstitials service by reporting an ad as loaded and ready at all times, and by
 * turning each show request into immediate shown and closed messages to Unity, followed by a call
 * to AdsManager's extra ad. The service-map constructor picks a Unity or native delegate,
 * depending on whether a TTPUnityMessenger is registered, and signals loaded through it. The
 * no-argument constructor and cacheAd send the same loaded event directly to TTPluginsGameObject.
 * Most lifecycle and ad callbacks are empty, so the chosen delegate is the only state kept.
 */
package com.jalrolio.ttplugins.tt_plugins_interstitials;

import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_interstitials.android.TTPNativeInterstitialDelegate;
import com.jalrolio.ttplugins.tt_plugins_interstitials.unity.TTPUnityInterstitialDelegate;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.interfaces.Interstitials;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.mygame.AdsManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPInterstitialImpl implements Interstitials {
    private static final String ADMOB_KEY = "interstitialsAdMobKey";

    /**
     * Set only in the service-map constructor; it stays null when the no-argument constructor is
     * used.
     */
    private TTPInterstitialDelegate externalListener;

    // Immediately reports an interstitial as loaded to Unity.
    public TTPInterstitialImpl() {
        JSONObject event = new JSONObject();
        try {
            // The key is a non-null literal, so put cannot throw here and the empty catch only
            // satisfies the checked exception.
            event.put("loaded", true);
        } catch (JSONException e) { }
        unitySendMessage("OnInterstitialLoaded", event.toString());
    }

    public TTPInterstitialImpl(TTPServiceManager.ServiceMap serviceMap, JSONObject serviceInfo) {
        Log.d("yynl", "Interstitials start.");
        // A null result means no Unity messenger is registered, so events fall back to the native
        // delegate.
        TTPUnityMessenger unityMessenger = serviceMap.getService(TTPUnityMessenger.class);
        if (unityMessenger != null) {
            externalListener = new TTPUnityInterstitialDelegate(unityMessenger);
        } else {
            externalListener = new TTPNativeInterstitialDelegate(null);
        }
        // Loaded is signalled as soon as the service is created, because this class makes no ad
        // request of its own.
        externalListener.onLoaded();
    }

    private void cacheAd() {
        JSONObject event = new JSONObject();
        try {
            event.put("loaded", true);
        } catch (JSONException e) { }
        unitySendMessage("OnInterstitialLoaded", event.toString());
    }

    @Override
    public boolean isReady() {
        // Returns true in every case, so callers never wait for caching before calling show.
        return true;
    }

    @Override
    public boolean isViewVisible() {
        return false;
    }

    @Override
    public boolean show(String placementId) {
        Log.e("yynl","TTPInterstitialImpl show");
        unitySendMessage("OnInterstitialShown", "");
        unitySendMessage("OnInterstitialClosed", "");
        AdsManager.getInstance().showExtraAd();
        return true;
    }

    public void noAdsPurchased(boolean isPurchased) {

    }

    /**
     * Delegates to handleCaching, which is empty, so a consent change has no effect.
     */
    public void onConsentUpdate() { handleCaching(); }
    public void onRemoteConfigReady(JSONObject remoteConfig) { }

    public void logAnalytics(String message) { }

    public void sendFakeImpression(String placementId) { }

    public void onReceivedTTID(String ttid) { }

    public void handleCaching() { }

    public String getServiceVersion() {
        return "1.12.2.0.1";
    }

    public void onAdLoaded() {}
    private void processClick() {}
    public void onAdOpened() {}
    public void onAdClosed() {}
    public void onAdClicked() {}
    public void onAdLeftApplication() {}
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdImpression() { }
    private void sendUiInteractionEvent(String stage) { }
    private void sendAdShowEvent() { }
    /**
     * Maps codes 0 to 3 to fixed descriptions; any other value, such as 7, yields "Unknown Error
     * (code 7)".
     */
    private String getInterstitialLoadErrorFromCodeError(int errorCode) {
        if(0 == errorCode)
        {
            return "Internal Error. Something happened internally; for instance, an invalid response was received from the ad server.";
        }
        else if(1 == errorCode)
        {
            return "Invalid Request. The ad request was invalid; for instance, the ad unit ID was incorrect.";
        }
        else if(2 == errorCode)
        {
            return "Network Error. The ad request was unsuccessful due to network connectivity.";
        }
        else if(3 == errorCode)
        {
            return "No Fill. The ad request was successful, but no ad was returned due to lack of ad inventory.";
        }
        else
        {
            return String.format("Unknown Error (code %s)", errorCode);
        }
    }

    public void unitySendMessage(String method, String eventData) {
        // Each message goes to the Unity GameObject named TTPluginsGameObject, with method naming
        // the receiving method and eventData as its string argument.
        UnityPlayer.UnitySendMessage("TTPluginsGameObject", method, eventData);
    }
}
