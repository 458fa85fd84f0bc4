/*
 * Declares rewarded interstitials whose flags are boxed Boolean, so null can be passed, plus
 * popupShown and popupCancelled notices.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface RewardedInterstitials
{
    public boolean isReady(Boolean shouldCheckPopupMgr);
    public boolean show(String adSpace, Boolean shouldValidatePopupMgr);
    public void popupShown();
    public void popupCancelled();
}
