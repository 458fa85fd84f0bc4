/*
 * Turns rewarded-interstitial ad events into Android broadcasts. Receivers register for the
 * matching action strings and learn of readiness, display and closing through the context given at
 * construction. The close event carries the reward decision as a Boolean extra, and a failed show
 * is sent as a close without reward.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials.TTPRewardedInterstitialsDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each callback logs under the "yynl" tag and broadcasts, through the context, an Intent whose
 * action and "message" extra both carry the event name.
 */
public final class TTPNativeRewardedInterstitialsDelegate implements TTPRewardedInterstitialsDelegate {
    private final String TAG = "TTPNativeRewardedInterstitialsDelegate";

    private final Context mContext;

    public TTPNativeRewardedInterstitialsDelegate(Context context) {
        mContext = context;
    }

    @Override
    public void adIsNotReady() {
        Log.d("yynl", "tt_plugins_rewardedinterstitials adIsNotReady");
        Intent intent = new Intent("adIsNotReady");
        intent.putExtra("message", "adIsNotReady");
        mContext.sendBroadcast(intent);
    }

    @Override
    public void adIsReady() {
        Log.d("yynl", "tt_plugins_rewardedinterstitials adIsReady");
        Intent intent = new Intent("adIsReady");
        intent.putExtra("message", "adIsReady");
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onShown() {
        Log.d("yynl", "tt_plugins_rewardedinterstitials onShown");
        Intent intent = new Intent("onShown");
        intent.putExtra("message", "onShown");
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onClosedWithResult(JSONObject result) {

        Log.d("yynl", "onClosedWithResult");

        // Stays null when no result object is passed, so receivers of the "result" extra must
        // handle a missing decision; a result without "shouldReward" gives false.
        Boolean shouldReward = null;
        if (result != null)
            shouldReward = result.optBoolean("shouldReward", false);

        Intent intent = new Intent("onClosedWithResult");
        intent.putExtra("result", shouldReward);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onShowFailed() {
        // A failed show reuses the close path with shouldReward false, so receivers see the
        // onClosedWithResult action with result false rather than a separate failure action.
        try {
            onClosedWithResult(new JSONObject("{\"shouldReward\":false}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
