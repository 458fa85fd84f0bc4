/*
 * Implements TTPRVDelegate for a host without Unity: each callback logs its name and builds an
 * Intent whose action and "message" extra are that name, and a close builds one carrying the
 * shouldReward flag under "result".
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedads.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_rewardedads.TTPRVDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPNativeRVDelegate implements TTPRVDelegate {
    private static final String TAG = "TTPNativeRVDelegate";
    private Context mContext;

    public TTPNativeRVDelegate(Context context) {
        mContext = context;
    }

    @Override
    public void adIsReady() {
        Log.d(TAG, "adIsReady");
        Intent readyIntent = new Intent("adIsReady");
        readyIntent.putExtra("message", "adIsReady");
    }

    @Override
    public void adIsNotReady() {
        Log.d(TAG, "adIsNotReady");
        Intent notReadyIntent = new Intent("adIsNotReady");
        notReadyIntent.putExtra("message", "adIsNotReady");
    }

    @Override
    public void adWillShow() {
        Log.d(TAG, "adWillShow");
        Intent show = new Intent("adWillShow");
        show.putExtra("message", "adWillShow");
    }

    @Override
    public void onClosedWithResult(JSONObject result) {
        Log.d(TAG, "onClosedWithResult");
        Intent received = new Intent("onClosedWithResult");
        // optBoolean falls back to false, so {} gives false and {"shouldReward":true} gives true.
        received.putExtra("result", result.optBoolean("shouldReward", false));
    }

    @Override
    public void onShowFailed() {
        try {
            // A failed show reuses the JSON close path with shouldReward false; the literal is
            // well-formed, so the catch only prints a trace.
            onClosedWithResult(new JSONObject("{\"shouldReward\":false}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClosedWithResult(boolean shouldReward) {

    }
}
