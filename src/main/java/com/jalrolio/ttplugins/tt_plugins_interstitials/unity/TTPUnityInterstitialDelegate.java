/*
 * Forwards interstitial events to Unity through a TTPUnityMessenger, encoding load results as JSON
 * and sending other events as empty or event-derived strings. Load success and load failure share
 * the OnInterstitialLoaded message and are told apart by the loaded flag. A show failure is
 * reported as OnInterstitialClosed, and clicks are only logged.
 */
package com.jalrolio.ttplugins.tt_plugins_interstitials.unity;

import android.util.Log;

import com.jalrolio.ttplugins.tt_plugins_interstitials.TTPInterstitialDelegate;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUnityInterstitialDelegate implements TTPInterstitialDelegate {
    final static private String TAG = "TTPUnityInterstitialDelegate";
    /**
     * Must be non-null, because each sending callback calls it without a check.
     */
    private TTPUnityMessenger mUnityMessenger;

    public TTPUnityInterstitialDelegate(TTPUnityMessenger unityMessenger) {
        mUnityMessenger = unityMessenger;
    }

    @Override
    public void onLoaded() {
        Log.d(TAG, "OnLoaded");
        JSONObject event = new JSONObject();
        try {
            event.put("loaded", true);
        } catch (JSONException e) { }

        mUnityMessenger.unitySendMessage("OnInterstitialLoaded", event.toString());
    }

    @Override
    public void onFailedLoading(String error) {
        Log.d(TAG, "onFailedLoading error: " + error);
        JSONObject event = new JSONObject();
        try {
            event.put("loaded", false);
            // A null error becomes an empty string, so Unity still receives an error key, for
            // example {"loaded":false,"error":""}.
            event.put("error", error != null ? error : "");
        } catch (JSONException e) { }
        mUnityMessenger.unitySendMessage("OnInterstitialLoaded", event.toString());
    }

    @Override
    public void onShown() {
        Log.d(TAG, "onShown");
        mUnityMessenger.unitySendMessage("OnInterstitialShown", "");
    }

    @Override
    public void onShowFailed(String error) {
        Log.d(TAG, "onShowFailed error: " + error);
        // Unity gets a close rather than a dedicated failure message, and the error text appears
        // only in the log.
        mUnityMessenger.unitySendMessage("OnInterstitialClosed", "");
    }

    @Override
    public void onClosed(JSONObject event) {
        Log.d(TAG, "onClosed");
        // A null event sends an empty string instead of the text "null".
        mUnityMessenger.unitySendMessage("OnInterstitialClosed", event != null ? event.toString() : "");
    }

    @Override
    public void onClicked() {
        Log.d(TAG, "onClicked");
    }

    @Override
    public void onClosed() {
    }

}
