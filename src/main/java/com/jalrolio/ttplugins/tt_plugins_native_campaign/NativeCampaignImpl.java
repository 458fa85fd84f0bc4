/*
 * NativeCampaign service that reports every placement as ready, returns null properties and
 * ignores shown, clicked and hidden notifications.
 */
package com.jalrolio.ttplugins.tt_plugins_native_campaign;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPUtils;
import com.jalrolio.ttplugins.ttpcore.interfaces.NativeCampaign;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPService;

import org.json.JSONObject;

public class NativeCampaignImpl implements TTPService, NativeCampaign {
    /**
     * Both arguments are ignored, and the constructor creates no state.
     */
    public NativeCampaignImpl(TTPServiceManager.ServiceMap serviceMap, JSONObject serviceInfo) {}

    @Override
    public String getServiceVersion() {
        return TTPUtils.parseServiceVersion("2.9.0.79.1");
    }

    @Override
    public void onShown(String placementName, String jsonArgs) {}

    @Override
    public void onClicked(String campaignId) {}

    @Override
    public void onHidden(String placementName) {}

    @Override
    public boolean isReady(String placementName) {
        return true;
    }

    @Override
    public String getProperties(String placementName) {
        // Returns null rather than an empty JSON string, so callers must handle a missing value.
        return null;
    }
}
