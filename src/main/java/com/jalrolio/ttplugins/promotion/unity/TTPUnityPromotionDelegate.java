/*
 * Turns Stand promotion callbacks into messages for Unity through the injected TTPUnityMessenger.
 * Load success and failure share the OnPromotionLoaded message and differ only by the loaded flag
 * in its JSON, while a failed show and a real close both send OnPromotionClosed with an empty
 * payload.
 */
package com.jalrolio.ttplugins.promotion.unity;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.interfaces.Stand;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUnityPromotionDelegate implements Stand.Listener {
    private static final String TAG = "TTPUnityPromotionDelegate";
    private final TTPUnityMessenger mUnityMessenger;

    public TTPUnityPromotionDelegate(TTPUnityMessenger unityMessenger) {
        mUnityMessenger = unityMessenger;
    }

    @Override
    public void onLoaded() {
        Log.d(TAG, "OnLoaded");
        JSONObject data = new JSONObject();
        try {
            // With a literal key, put does not fail here; the empty catch only satisfies the
            // checked JSONException, and the message is sent either way.
            data.put("loaded", true);
        } catch (JSONException e) {
        }
        mUnityMessenger.unitySendMessage("OnPromotionLoaded", data.toString());
    }

    @Override
    public void onFailLoading(String error) {
        Log.d(TAG, "onFailedLoading error: " + error);
        JSONObject data = new JSONObject();
        try {
            data.put("loaded", false);
            // A null error becomes an empty string so the key is always present, e.g.
            // onFailLoading(null) sends {"loaded":false,"error":""}.
            data.put("error",(error == null ? "" : error));
        } catch (JSONException e) {
        }
        mUnityMessenger.unitySendMessage("OnPromotionLoaded", data.toString());
    }

    @Override
    public void onDidFailShow(Stand.Listener.FailReason failReason) {
        // this will simulate a close
        Log.d(TAG, "onShowFailed");
        // failReason is not forwarded, so Unity cannot tell this apart from onDidClose.
        mUnityMessenger.unitySendMessage("OnPromotionClosed", "");
    }

    @Override
    public void onWillShow() {
        // Only logged; Unity gets no message before the promotion shows.
        Log.d(TAG, "onShown");
    }

    @Override
    public void onDidClose() {
        Log.d(TAG, "onClosed");
        mUnityMessenger.unitySendMessage("OnPromotionClosed", "");
    }
}
