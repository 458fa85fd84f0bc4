/*
 * Forwards TTPRVDelegate callbacks to Unity through the TTPUnityMessenger passed in, logging each
 * callback's name first. Readiness goes out as OnRewardedAdsReady with "loaded" true or false, a
 * coming show as OnRewardedAdsShown with an empty argument, and a close as OnRewardedAdsClosed
 * carrying the result JSON as given; a failed show becomes a close with shouldReward false.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedads.unity;

import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_rewardedads.TTPRVDelegate;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUnityRVDelegate implements TTPRVDelegate {

    private static final String TAG = "TTPUnityRVDelegate";
    private TTPUnityMessenger mUnityMessenger;

    /**
     * The messenger must be non-null, because every callback calls it.
     */
    public TTPUnityRVDelegate(TTPUnityMessenger unityMessenger) {
        this.mUnityMessenger = unityMessenger;
    }

    @Override
    public void adIsReady() {
        Log.d(TAG, "adIsReady");
        JSONObject result = new JSONObject();
        try {
            result.put("loaded", true);
        } catch (JSONException e) {
        }
        mUnityMessenger.unitySendMessage("OnRewardedAdsReady", result.toString());
    }

    @Override
    public void adIsNotReady() {
        Log.d(TAG, "adIsNotReady");
        JSONObject result = new JSONObject();
        try {
            result.put("loaded", false);
        } catch (JSONException e) {
        }
        mUnityMessenger.unitySendMessage("OnRewardedAdsReady", result.toString());
    }

    @Override
    public void adWillShow() {
        Log.d(TAG, "adWillShow");
        mUnityMessenger.unitySendMessage("OnRewardedAdsShown", "");
    }

    @Override
    public void onClosedWithResult(JSONObject data) {
        // data must be non-null; its keys are passed through unchanged, so the caller decides what
        // the close message contains.
        Log.d(TAG, "onClosedWithResult result: " + data.toString());
        mUnityMessenger.unitySendMessage("OnRewardedAdsClosed", data.toString());
    }

    @Override
    public void onShowFailed() {
        try {
            onClosedWithResult(new JSONObject("{\"shouldReward\":false}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClosedWithResult(boolean shouldReward) {

    }
}
