/*
 * Callback for a no-ads purchase; the flag marks a restored purchase.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces.internal;

public interface TTPNoAdsItemPurchased {
    void noAdsPurchased(boolean restore);
}
