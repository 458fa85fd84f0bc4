/*
 * Forwards banner callbacks to Unity as TTPUnityMessenger messages, building each payload as a
 * JSON string.
 */
package com.jalrolio.ttplugins.tt_plugins_banners.unity;

import com.jalrolio.ttplugins.tt_plugins_banners.TTPBannersDelegate;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONObject;

public class TTPUnityBannersDelegate implements TTPBannersDelegate {
    private TTPUnityMessenger mUnityMessenger ;

    public TTPUnityBannersDelegate(TTPUnityMessenger unityMessenger) {
        mUnityMessenger = unityMessenger;
    }

    @Override
    public void onStatusChange(int adHeight) {
        // The payload is concatenated by hand; for example adHeight 50 gives {"adHeight":50}.
        mUnityMessenger.unitySendMessage("OnBannersStatusChange", "{\"adHeight\":" +adHeight + "}");
    }

    @Override
    public void onBannersILRD(JSONObject ilrdInfo) {

        // A null ilrdInfo becomes {} so the Unity side always receives a JSON object.
        mUnityMessenger.unitySendMessage("OnBannersILRD", ilrdInfo != null ? ilrdInfo.toString() : "{}");

    }

    @Override
    public void onBannersReady() {

        mUnityMessenger.unitySendMessage("OnBannersReady", "");

    }
}
