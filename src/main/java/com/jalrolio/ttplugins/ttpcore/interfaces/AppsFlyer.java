/*
 * Declares reporting of ad views with an eCPM, accumulated ad revenue, purchases in two
 * string-only forms, and named events with JSON attributes, where only logEvent returns a boolean.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import org.json.JSONObject;

public interface AppsFlyer
{
    void reportAdView(float ecpm, String networkName, String unitId);
    void reportAccumulatedAdRevenue(float totalMonetizationValue);
    void reportPurchase(String receiptData, String priceLocal, String actualCurrency );
    void reportPurchase(String currencySymbol, String price );
    boolean logEvent(String eventName, JSONObject attributes);
}
