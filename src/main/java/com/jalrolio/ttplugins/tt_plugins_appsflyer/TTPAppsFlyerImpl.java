/*
 * Acts as the AppsFlyer service by writing log lines only: the constructor ignores its service map
 * and configuration, and each event, purchase and ad-revenue call writes an error-level log line
 * and does nothing else.
 */
package com.jalrolio.ttplugins.tt_plugins_appsflyer;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.interfaces.AppsFlyer;

import org.json.JSONObject;

public class TTPAppsFlyerImpl implements AppsFlyer {

    public TTPAppsFlyerImpl(TTPServiceManager.ServiceMap ttpServiceMap, JSONObject jsonObject) {
        Log.d("yynl", "TTPAppsFlyerImpl start.");
    }

    @Override
    public boolean logEvent(String eventName, JSONObject attributes) {
        Log.e("yynl", "TTPAppsFlyerImpl logEvent: " + eventName);
        // Reports success every time, though the attributes are neither read nor sent anywhere.
        return true;
    }

    public void logEvent(String eventName, String attributes) {
        Log.e("yynl", "TTPAppsFlyerImpl logEvent2: " + eventName + " Str2: " + attributes);
    }

    @Override
    public void reportPurchase(String currencySymbol, String price) {
        // Only the currency symbol reaches the log; price is dropped.
        Log.e("yynl", "TTPAppsFlyerImpl reportPurchase2: " + currencySymbol);
    }

    @Override
    public void reportPurchase(String receiptData, String priceLocal, String actualCurrency) {
        Log.e("yynl", "TTPAppsFlyerImpl reportPurchase3: " + receiptData);
    }

    @Override
    public void reportAdView(float ecpm, String networkName, String unitId) {
        // Only networkName reaches the log; ecpm and unitId are dropped.
        Log.e("yynl", "TTPAppsFlyerImpl reportAdView: " + networkName);
    }

    @Override
    public void reportAccumulatedAdRevenue(float totalMonetizationValue) {
        Log.e("yynl", "TTPAppsFlyerImpl reportAccumulatedAdRevenue");
    }
}
