/*
 * Callback carrying a purchase's item, order, price and receipt validation result.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces.delegates;

public interface BillingDelegate {
    void validationResponse(String sku, String orderId, String price, Boolean receiptResult);
}
