package com.jalrolio.ttplugins.tt_plugins_appsflyer;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.interfaces.AppsFlyer;

import org.json.JSONObject;

/**
 * Every method only logs under the "yynl" tag. No event, purchase or revenue is forwarded, and the
 * constructor arguments are ignored.
 */
public class TTPAppsFlyerImpl implements AppsFlyer {

    public TTPAppsFlyerImpl(TTPServiceManager.ServiceMap ttpServiceMap, JSONObject jsonObject) {
        Log.d("yynl", "TTPAppsFlyerImpl start.");
    }

    @Override
    public boolean logEvent(String str, JSONObject jsonObject) {
        Log.e("yynl", "TTPAppsFlyerImpl logEvent: " + str);
        // Always reports success, whatever the event.
        return true;
    }

    public void logEvent(String str, String str2) {
        Log.e("yynl", "TTPAppsFlyerImpl logEvent2: " + str + " Str2: " + str2);
    }

    @Override
    public void reportPurchase(String str, String str2) {
        // Only the first argument is logged; the rest are dropped.
        Log.e("yynl", "TTPAppsFlyerImpl reportPurchase2: " + str);
    }

    @Override
    public void reportPurchase(String str, String str2, String str3) {
        Log.e("yynl", "TTPAppsFlyerImpl reportPurchase3: " + str);
    }

    @Override
    public void reportAdView(float f, String str, String str2) {
        Log.e("yynl", "TTPAppsFlyerImpl reportAdView: " + str);
    }

    @Override
    public void reportAccumulatedAdRevenue(float f) {
        Log.e("yynl", "TTPAppsFlyerImpl reportAccumulatedAdRevenue");
    }
}
