/*
 * Keeps one rewarded interstitial always available. The status starts as Cached, and show() runs
 * the game's AdsManager ad synchronously, reports a close with shouldReward true, then returns the
 * status to Cached. The delegate picked at construction receives every event, and the optional
 * PopupMgr is asked only when a caller requests the check.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials;

import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials.android.TTPNativeRewardedInterstitialsDelegate;
import com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials.unity.TTPUnityRewardedInterstitialsDelegate;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.enums.TTPsourceType;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupMgr;
import com.jalrolio.ttplugins.ttpcore.interfaces.RewardedInterstitials;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.mygame.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rewarded interstitials service: the ad is cached from the start, and a show runs the game's
 * AdsManager ad and always rewards. The popup manager, when registered, can stop a show.
 */
public class TTPRewardedInterstitialsImpl implements RewardedInterstitials {
    /**
     * Either Cached or Showing. Showing lasts only while show() runs, so only calls made back into
     * this object during the ad can see it.
     */
    private CachingAdStatus mStatus;
    private final TTPRewardedInterstitialsDelegate externalListener;
    /**
     * Null when no PopupMgr is registered; every use checks for that, and a null manager lets the
     * ad through.
     */
    private final PopupMgr mPopupMgr;

    /**
     * Picks the Unity delegate when the service map holds a TTPUnityMessenger, otherwise the
     * native one on the app's activity, and reports the ad ready at once.
     */
    public TTPRewardedInterstitialsImpl(TTPServiceManager.ServiceMap serviceMap, JSONObject serviceInfo) {
        Log.d("yynl", "Rewarded Interstitials start.");
        TTPUnityMessenger unityMessenger = serviceMap.getService(TTPUnityMessenger.class);
        if (unityMessenger != null) {
            externalListener = new TTPUnityRewardedInterstitialsDelegate(unityMessenger);
        } else {
            // The native path needs a TTPAppInfo in the service map to supply the activity.
            externalListener = new TTPNativeRewardedInterstitialsDelegate(
                    serviceMap.<TTPAppInfo>getService(TTPAppInfo.class).getActivity());
        }
        mPopupMgr = serviceMap.getService(PopupMgr.class);
        // The status is set before adIsReady, so a listener that calls isReady in response already
        // sees Cached.
        mStatus = CachingAdStatus.Cached;
        externalListener.adIsReady();
    }

    @Override
    public boolean isReady(Boolean shouldCheckPopupMgr) {
        if (mStatus != CachingAdStatus.Cached) {
            return false;
        }
        // Worked cases: isReady(false) is true whatever the manager says, and isReady(true) with
        // no manager is true. With a manager, isReady(true) is that manager's shouldShow for
        // TTP_REWARDED_INTERSTITIAL.
        return !shouldCheckPopupMgr || mPopupMgr == null || mPopupMgr.shouldShow(TTPsourceType.TTP_REWARDED_INTERSTITIAL);
    }

    @Override
    public boolean show(String adSpace, Boolean shouldValidatePopupMgr) {
        Log.e("yynl", "TTPRewardedInterstitialsImpl show " + adSpace);
        if (!isReady(shouldValidatePopupMgr)) {
            externalListener.onShowFailed();
            return false;
        }
        // Marking Showing first makes isReady and show return false during the ad, so one show
        // cannot run inside another.
        mStatus = CachingAdStatus.Showing;
        externalListener.onShown();
        AdsManager.getInstance().showExtraAd();
        JSONObject result = new JSONObject();
        try {
            result.put("shouldReward", true);
        } catch (JSONException e) { }
        externalListener.onClosedWithResult(result);
        mStatus = CachingAdStatus.Cached;
        return true;
    }

    // The game's own popup before the ad.
    @Override
    public void popupShown() {
        if (mPopupMgr != null) {
            mPopupMgr.onShow(TTPsourceType.TTP_REWARDED_INTERSTITIAL_POPUP);
        }
    }

    @Override
    public void popupCancelled() {
        if (mPopupMgr != null) {
            mPopupMgr.onClose(TTPsourceType.TTP_REWARDED_INTERSTITIAL_POPUP);
        }
    }
}
