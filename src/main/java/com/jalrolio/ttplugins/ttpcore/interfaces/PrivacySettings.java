/*
 * Declares consent, age and audience-mode state with getters and setters, plus listeners told of
 * consent updates.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import com.jalrolio.ttplugins.ttpcore.enums.AudienceMode;
import com.jalrolio.ttplugins.ttpcore.enums.ConsentType;

public interface PrivacySettings
{
    public interface Listener
    {
        public void onConsentUpdate();
    }
    
    public void addListener(Listener listener);
    /**
     * With both overloads present, Java picks addListener(Listener) for any argument whose static
     * type is Listener, and this form for everything else, including an Object variable that holds
     * a Listener.
     */
    public void addListener(final Object obj);
    
    public boolean isPrivacyWebViewDisplayed();
    
    public String getVersion();
    public ConsentType getConsent();
    public String getConsentStr();
    public int getAge();
    public boolean isCcpaJurisdiction();
    boolean shouldShowAgeGate();
    AudienceMode getAudienceMode();
    String getAudienceModeStr();
    void setAge(final int age);
    void setConsent(ConsentType consent);
    
    public void showPrivacySettings();
    public void forgetUser();
}
