/*
 * Callback contract for interstitial events, implemented here by a delegate that sends Unity
 * messages and by one that builds Android Intents.
 */
package com.jalrolio.ttplugins.tt_plugins_interstitials;

import org.json.JSONObject;

public interface TTPInterstitialDelegate {
    void onLoaded();
    void onFailedLoading(String message);
    void onShown();
    void onShowFailed(String message);
    void onClosed(JSONObject event);
    void onClicked();
    void onClosed();
}
