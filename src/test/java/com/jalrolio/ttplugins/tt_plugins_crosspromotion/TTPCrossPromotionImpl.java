/*
 * Gives the class path a cross-promotion module that takes the same constructor arguments as the
 * other services, but is never ready and never shows.
 */
package com.jalrolio.ttplugins.tt_plugins_crosspromotion;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrossPromotion;

import org.json.JSONObject;

/**
 * A cross-promotion module on the class path, as an app that packages one has it.
 */
public class TTPCrossPromotionImpl implements CrossPromotion {
    public TTPCrossPromotionImpl(TTPServiceManager.ServiceMap serviceMap, JSONObject config) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean show(String adSpace) {
        return false;
    }
}
