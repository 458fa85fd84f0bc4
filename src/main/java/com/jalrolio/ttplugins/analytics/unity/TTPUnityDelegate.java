/*
 * Turns analytics callbacks into named messages for Unity, each sent as a string payload through
 * the TTPUnityMessenger given at construction. The payloads are mostly JSON. Callbacks that take a
 * value replace null with a fixed fallback before sending.
 */
package com.jalrolio.ttplugins.analytics.unity;

import com.jalrolio.ttplugins.ttpcore.interfaces.Analytics;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUnityDelegate implements Analytics.RemoteValueReadyListener, Analytics.RemoteDictionaryRequestListener, Analytics.RemoteValueRequestListener {
    private TTPUnityMessenger mUnityMessenger;

    public TTPUnityDelegate(TTPUnityMessenger unityMessenger) {
        this.mUnityMessenger = unityMessenger;
    }

    public void onRemoteValueProviderReady(boolean ready) {
        JSONObject message = new JSONObject();

        try {
            message.put("ready", ready);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.mUnityMessenger.unitySendMessage("onRemoteValueProviderReady", message.toString());
    }

    public void onRemoteFetchCompleted(boolean succeeded) {
        JSONObject message = new JSONObject();

        try {
            message.put("fetchSucceeded", succeeded);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.mUnityMessenger.unitySendMessage("onRemoteFetchCompleted", message.toString());
    }

    /**
     * A null value is sent as an empty string.
     */
    public void oValueFetchComplete(String value) {
        this.mUnityMessenger.unitySendMessage("onRequestValueComplete", (value != null) ? value : "");
    }

    public void onDictionaryFetchComplete(JSONObject dictionary) {
        // A null dictionary is sent as "{}".
        this.mUnityMessenger.unitySendMessage("onRequestValueDictionaryComplete", (dictionary != null) ? dictionary.toString() : "{}");
    }

    public void onGeoReady(String geoCode) {
        // The payload is built by string concatenation. A null code becomes "NONE", and "US" gives
        // { "geo" : "US" }.
        this.mUnityMessenger.unitySendMessage("OnGotGeoCode", "{ \"geo\" : \"" + ((geoCode == null) ? "NONE" : geoCode) + "\" }");
    }

    public void onGotRemoteData(JSONObject data) {
    }
}
