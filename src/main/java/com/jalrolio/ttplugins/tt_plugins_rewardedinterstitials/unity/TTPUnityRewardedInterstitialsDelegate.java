/*
 * Forwards rewarded-interstitial events to Unity through the messenger given at construction. Both
 * readiness events use one message name, with a JSON payload whose "loaded" flag tells ready from
 * not ready. Display sends an empty payload, closing sends the result JSON as text, and a failed
 * show is sent as a close with shouldReward false.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials.unity;

import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials.TTPRewardedInterstitialsDelegate;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public final class TTPUnityRewardedInterstitialsDelegate implements TTPRewardedInterstitialsDelegate {
    private final String TAG = "TTPUnityRewardedInterstitialsDelegate";

    private final TTPUnityMessenger mUnityMessenger;

    public TTPUnityRewardedInterstitialsDelegate(TTPUnityMessenger unityMessenger) {
        mUnityMessenger = unityMessenger;
    }

    @Override
    public void adIsNotReady() {
        Log.d("yynl", "TTPRewardedInterstitial adIsNotReady");

        // Example payloads: this method sends {"loaded":false} and adIsReady sends
        // {"loaded":true}, both under OnRewardedInterstitialsReady.
        JSONObject result = new JSONObject();
        try {
            result.put("loaded", false);
        } catch (JSONException e) {

        }
        mUnityMessenger.unitySendMessage("OnRewardedInterstitialsReady", result.toString());
    }

    @Override
    public void adIsReady() {
        Log.d("yynl", "TTPRewardedInterstitial adIsReady");

        JSONObject result = new JSONObject();
        try {
            result.put("loaded", true);
        } catch (JSONException e) {

        }
        mUnityMessenger.unitySendMessage("OnRewardedInterstitialsReady", result.toString());
    }

    @Override
    public void onShown() {
        Log.d("yynl", "TTPRewardedInterstitial onShown");
        mUnityMessenger.unitySendMessage("OnRewardedInterstitialsShown", "");
    }

    @Override
    public void onClosedWithResult(JSONObject result) {

        Log.d("yynl", "TTPRewardedInterstitial onClosedWithResult result: " + result);
        // String.valueOf turns a null result into the text "null" instead of throwing, so Unity
        // still receives a payload.
        mUnityMessenger.unitySendMessage("OnRewardedInterstitialsClosed", String.valueOf(result));
    }

    @Override
    public void onShowFailed() {
        try {
            // Unity therefore sees OnRewardedInterstitialsClosed with {"shouldReward":false}; the
            // literal is fixed, so the catch is not expected to run.
            onClosedWithResult(new JSONObject("{\"shouldReward\":false}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
