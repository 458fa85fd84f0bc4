/*
 * Declares a cross-promotion unit with a readiness check and a show by ad space name, each
 * returning boolean.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface CrossPromotion
{
    public boolean isReady();
    public boolean show(String adSpace);
}
