/*
 * Callbacks a banner plugin uses to report height changes, ILRD data and readiness.
 */
package com.jalrolio.ttplugins.tt_plugins_banners;

import org.json.JSONObject;

public interface TTPBannersDelegate {
    public void onStatusChange(int adHeight);
    public void onBannersILRD(JSONObject ilrdInfo);
    public void onBannersReady();
}
