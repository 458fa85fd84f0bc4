/*
 * Declares a TTID provider: getTTID reads it directly, and registered Listeners hear when a TTID
 * arrives and when consent updates.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface TTIDProvider
{
    interface Listener
    {
        public void onReceivedTTID(String ttid);
        public void onConsentUpdate();
    };
    
    void registerToTTID(Listener listener);
    String getTTID();
}
