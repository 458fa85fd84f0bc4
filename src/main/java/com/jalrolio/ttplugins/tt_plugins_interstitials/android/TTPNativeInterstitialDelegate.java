/*
 * Native-side implementation of the interstitial callbacks. Each event logs its name under one tag
 * and builds an Intent whose action and message extra repeat that event name. The context passed
 * in is only stored. The no-argument onClosed does nothing, and onClosed(JSONObject) ignores its
 * event payload.
 */
package com.jalrolio.ttplugins.tt_plugins_interstitials.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_interstitials.TTPInterstitialDelegate;

import org.json.JSONObject;

public class TTPNativeInterstitialDelegate implements TTPInterstitialDelegate {
    final static private String TAG = "TTPNativeInterstitialDelegate";
    /**
     * Stored from the constructor and may be null, since TTPInterstitialImpl constructs this
     * delegate with null.
     */
    private Context mContext;

    public TTPNativeInterstitialDelegate(Context context) {
        mContext = context;
    }

    @Override
    public void onLoaded() {
        Log.d(TAG, "onLoaded");
        Intent intent = new Intent("onInterstitialLoaded");
        intent.putExtra("message", "onInterstitialLoaded");
    }

    @Override
    public void onFailedLoading(String message) {
        Log.d(TAG, "onFailedLoading");
        // The message parameter is only used for the method signature; the extra holds the event
        // name instead.
        Intent intent = new Intent("onInterstitialFailedLoading");
        intent.putExtra("message", "onInterstitialFailedLoading");
    }

    @Override
    public void onShown() {
        Log.d(TAG, "onShown");
        Intent intent = new Intent("onInterstitialShown");
        intent.putExtra("message", "onInterstitialShown");
    }

    @Override
    public void onShowFailed(String message) {
        Log.d(TAG, "onShowFailed");
        Intent intent = new Intent("onInterstitialShowFailed");
        intent.putExtra("message", "onInterstitialShowFailed");
    }

    @Override
    public void onClosed(JSONObject event) {
        Log.d(TAG, "onClosed");
        Intent intent = new Intent("onInterstitialClosed");
        intent.putExtra("message", "onInterstitialClosed");
    }

    @Override
    public void onClicked() {
        Log.d(TAG, "onClicked");
        Intent intent = new Intent("onInterstitialClicked");
        intent.putExtra("message", "onInterstitialClicked");
    }

    /**
     * Takes no payload and produces neither a log line nor an Intent, unlike the overload above.
     */
    @Override
    public void onClosed() {

    }
}
