/*
 * Declares an interstitial unit: readiness, showing by ad space, and whether its view is visible.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface Interstitials
{
    public boolean isReady();
    public boolean show(String adSpace);
    public boolean isViewVisible();
}
