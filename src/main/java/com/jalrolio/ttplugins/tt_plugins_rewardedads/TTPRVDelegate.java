/*
 * Callbacks for rewarded-ad events: readiness, show start, close with reward result, and show
 * failure.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedads;

import org.json.JSONObject;

public interface TTPRVDelegate {
    void adIsReady();

    void adIsNotReady();

    void adWillShow();

    void onClosedWithResult(JSONObject result);
    void onClosedWithResult(boolean shouldReward);

    void onShowFailed();
}
