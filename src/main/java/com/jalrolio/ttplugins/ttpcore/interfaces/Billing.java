/*
 * Declares a no-ads purchase flag with setter and getter, receipt validation with reporting, and
 * registration of a TTPNoAdsItemPurchased listener.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPNoAdsItemPurchased;

public interface Billing
{
    void setNoAdsItemPurchased(boolean b);
    boolean isNoAdsItemPurchased();
    void validateReceiptAndReport(String signedData, String signature, String originalJson, String productID);
        
    void registerNoAdsItemPurchasedListener(TTPNoAdsItemPurchased noAdsItemPurchasedListener);
}
