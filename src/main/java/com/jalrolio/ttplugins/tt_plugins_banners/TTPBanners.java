/*
 * Shows banners through HeroAdsApi and reports banner events to the Unity object
 * TTPluginsGameObject. The no-argument constructor sets mIsInit and sends OnBannersReady straight
 * through UnityPlayer, while the service-map constructor builds a TTPUnityBannersDelegate from the
 * TTPUnityMessenger service and sends readiness through it from a new thread. show() reports a
 * zero ad height to Unity before asking HeroAdsApi to display the banneringame placement, and a
 * consent update goes through the same show() path.
 */
package com.jalrolio.ttplugins.tt_plugins_banners;

import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_banners.unity.TTPUnityBannersDelegate;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.interfaces.Banners;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.hero.api.HeroAdsApi;
import com.hero.api.IHeroAdsListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/*
* Plugin for showing banners from HeroApi
*
* */
public class TTPBanners implements Banners {
    public enum BannerAction {
        SHOW,
        HIDE,
        ENABLE,
        DISABLE,
        PAUSE,
        RESUME,
    }

    public enum BannerDisableSource {
        CONSENT,
        NO_ADS,
        REMOTE,
        NONE,
    }

    public enum BannerState {
        DISABLED,
        SHOWING,
        PAUSED_SHOWING,
        HIDING,
        PAUSED_HIDING,
    }

    public static final String TAG = "TTPBanners";
    /**
     * Set true by the no-argument path once OnBannersReady is sent; setup(ServiceMap, JSONObject)
     * sets it to false and does not set it again.
     */
    public boolean mIsInit;
    protected boolean mLandscape;
    /**
     * Assigned only by setup(ServiceMap, JSONObject), and only when the service map returns a
     * TTPUnityMessenger.
     */
    protected TTPBannersDelegate mDelegate;
    public TTPBanners (){
        Log.v(TAG, "Banners start." );
        setup();
    }
    public void setup() {
        mIsInit = false;
        initializeBannerView();
    }
    private void initializeBannerView() {
            mIsInit = true;
            unitySendMessage("OnBannersReady","");
    }

    public TTPBanners(TTPServiceManager.ServiceMap ttpServiceMap, JSONObject jsonObject) {
        Log.v(TAG, "Banners start." );
        setup(ttpServiceMap,jsonObject);
    }

    protected void setup(TTPServiceManager.ServiceMap ttpServiceMap, JSONObject jsonObject) {
        mIsInit = false;
        TTPUnityMessenger unityMessenger = ttpServiceMap.getService(TTPUnityMessenger.class);
        if (unityMessenger != null) {
            mDelegate = new TTPUnityBannersDelegate(unityMessenger);
        }
        // Initialize banner view
        initializeBannerView(ttpServiceMap, jsonObject);
    }

    private void initializeBannerView(TTPServiceManager.ServiceMap ttpServiceMap, JSONObject jsonObject) {
        // Readiness goes out from a new thread, so the constructor returns before OnBannersReady
        // is sent and its order against early show() calls is not fixed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // reports the ready state immediately
                mDelegate.onBannersReady();
            }
        }).start();
    }

    @Override
    public int getAdHeight() {
        return 0;
    }


    @Override
    public boolean show() { // function to display banner
        Log.e("yynl" , "TTPBanners show");
        // With the height fixed at 0 the payload is {"adHeight":0}, matching getAdHeight(); it is
        // sent before showAD and whether or not an ad appears.
        unitySendMessage("OnBannersStatusChange", "{\"adHeight\":" +0 + "}");
        // The listener ignores every state HeroAdsApi reports, so show() returns true regardless
        // of the outcome.
        HeroAdsApi.showAD("banneringame", 0, new IHeroAdsListener() {
            @Override
            public void onAdsCurrentState(int state) {

            }
        });
        return true;
    }

    @Override
    public boolean hide() {
        return true;
    }

    public boolean requestAd() {
        return true;
    }

    public void cancelAdRequestScheduling() {

    }

    public void onReceivedTTID(String ttid) {
        Log.w(TAG, "PrivacySettings::onReceivedTTID: " + ttid );
    }



    public void onConsentUpdate() {
        show();
    }

    public void onRemoteConfigReady(JSONObject jsonObject) {

    }
    private void disable(BannerDisableSource source) {
        // Every disable source is handled the same way, through hide().
        hide();
    }

    public String getServiceVersion() {
        return "1.12.2.0.1";
    }

    public void unitySendMessage(String name, String message) {

        // Goes straight to UnityPlayer rather than through TTPUnityMessenger, invoking the method
        // called name on the TTPluginsGameObject object with message as its argument.
        UnityPlayer.UnitySendMessage("TTPluginsGameObject", name, message);

    }
    private void remoteDisable() {

    }

    public void noAdsPurchased(boolean purchased) {
    }
    public void reportStatusChanged(boolean b) {

    }

    public void scheduleAdRequest(int delayInSeconds) {

    }
}
