/*
 * Callback contract for open-ad events, plus showing and closing a loading screen with a completed
 * flag on close.
 */
package com.jalrolio.ttplugins.tt_plugins_openads;

import org.json.JSONObject;

public interface TTPOpenAdsDelegate {
    void onLoaded();
    void onShown();
    void onShowFailed();
    void onClosed(JSONObject event);

    void showLoadingScreen();
    void closeLoadingScreen(boolean completed);
}
