/*
 * Callbacks for rewarded-interstitial events: readiness, shown, close with JSON result, and show
 * failure.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials;

import org.json.JSONObject;

public interface TTPRewardedInterstitialsDelegate {
    void adIsReady();

    void adIsNotReady();

    void onShown();

    void onClosedWithResult(JSONObject result);

    void onShowFailed();
}
