/*
 * Declares a native campaign looked up by campaignID, with readiness and a String of properties,
 * plus shown, hidden and clicked hooks, where onShown also takes a monetizationID.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface NativeCampaign
{
    public void onShown(String campaignID, String monetizationID);
    public void onHidden(String campaignID);
    public void onClicked(String campaignID);
    
    public boolean isReady(String campaignID);
    public String getProperties(String campaignID);   
}
