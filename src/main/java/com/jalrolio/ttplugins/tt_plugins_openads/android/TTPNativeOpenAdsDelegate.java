/*
 * Native implementation of the open-ad callbacks that logs each event under one tag. Load, show
 * and show failure only log. Close and the two loading-screen calls also build an Intent named
 * after the event, and closeLoadingScreen puts the completed flag under a result extra instead of
 * a message. The context is kept in a final field set once.
 */
package com.jalrolio.ttplugins.tt_plugins_openads.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_openads.TTPOpenAdsDelegate;

import org.json.JSONObject;

public final class TTPNativeOpenAdsDelegate implements TTPOpenAdsDelegate {
    final private String TAG = "TTPNativeOpenAdsDelegate";
    private final Context mContext;

    public TTPNativeOpenAdsDelegate(Context context) {
        mContext = context;
    }

    @Override
    public void onLoaded() {
        Log.d(TAG, "onLoaded");
    }

    @Override
    public void onShown() {
        Log.d(TAG, "onShown");
    }

    @Override
    public void onShowFailed() {
        Log.d(TAG, "onShowFailed");
    }

    @Override
    public void onClosed(JSONObject event) {
        Log.d(TAG, "onClosed");
        Intent intent = new Intent("onClosed");
        intent.putExtra("message", "onClosed");
    }

    @Override
    public void showLoadingScreen() {
        Log.d(TAG, "showLoadingScreen");
        Intent intent = new Intent("showLoadingScreen");
        intent.putExtra("message", "showLoadingScreen");
    }

    @Override
    public void closeLoadingScreen(boolean completed) {
        Log.d(TAG, "closeLoadingScreen");
        Intent intent = new Intent("closeLoadingScreen");
        // The extra carries the boolean itself rather than a message string.
        intent.putExtra("result", completed);
    }
}
