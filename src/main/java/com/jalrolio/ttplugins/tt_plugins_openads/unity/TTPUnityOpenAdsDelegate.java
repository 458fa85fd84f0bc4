/*
 * Forwards open-ad and loading-screen events to Unity through a TTPUnityMessenger held in a final
 * field. Shown, closed and both loading-screen calls send a message, while load and show failure
 * are only logged. Closing the loading screen encodes the completed flag as JSON under result.
 */
package com.jalrolio.ttplugins.tt_plugins_openads.unity;

import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_openads.TTPOpenAdsDelegate;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public final class TTPUnityOpenAdsDelegate implements TTPOpenAdsDelegate {
    final private String TAG = "TTPUnityOpenAdsDelegate";
    /**
     * Must be non-null, because the sending callbacks call it without a check.
     */
    private final TTPUnityMessenger mUnityMessenger;

    public TTPUnityOpenAdsDelegate(TTPUnityMessenger unityMessenger) {
        mUnityMessenger = unityMessenger;
    }

    @Override
    public void onLoaded() {
        Log.d(TAG, "onLoaded");
    }

    @Override
    public void onShown() {
        Log.d(TAG, "onShown");
        mUnityMessenger.unitySendMessage("OnOpenAdShown", "");
    }

    @Override
    public void onShowFailed() {
        Log.d(TAG, "onShowFailed");
    }

    @Override
    public void onClosed(JSONObject event) {
        Log.d(TAG, "onClosed");
        // A null event sends an empty string rather than the text "null".
        mUnityMessenger.unitySendMessage("OnOpenAdClosed", event != null ? event.toString() : "");
    }

    @Override
    public void showLoadingScreen() {
        Log.d(TAG, "showLoadingScreen");
        mUnityMessenger.unitySendMessage("ShowLoadingScreen", "");
    }

    @Override
    public void closeLoadingScreen(boolean completed) {
        Log.d(TAG, "closeLoadingScreen result: " + (completed ? "YES" : "NO"));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", completed);
        } catch (JSONException e) { }
        // For completed true the payload is {"result":true}; put cannot fail with a literal key,
        // so the catch stays empty.
        mUnityMessenger.unitySendMessage("CloseLoadingScreen", jsonObject.toString());
    }
}
