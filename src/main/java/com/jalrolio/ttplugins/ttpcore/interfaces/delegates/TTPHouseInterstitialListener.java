/*
 * Callbacks for when a house interstitial is shown, clicked or closed.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces.delegates;

public interface TTPHouseInterstitialListener {
    void onShown();
    void onClicked();
    void onClosed();
}
