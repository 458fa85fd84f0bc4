/*
 * Serves both the privacy settings and TTID provider contracts from one object that holds no
 * mutable state. It can be built empty or from a service map and configuration. Building from a
 * map only looks up the Unity messenger.
 */
package com.jalrolio.ttplugins.ttprivacysettings;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.enums.AudienceMode;
import com.jalrolio.ttplugins.ttpcore.enums.ConsentType;
import com.jalrolio.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.jalrolio.ttplugins.ttpcore.interfaces.TTIDProvider;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.jalrolio.ttplugins.ttprivacysettings.unity.TTPUnityPrivacySettingsDelegate;

import org.json.JSONObject;

/**
 * Every getter returns a fixed value, and the setters and consent listener registration do nothing.
 * A TTID listener is handed the fixed TTID at once.
 */
public class TTPPrivacySettings implements PrivacySettings, TTIDProvider {
    @Override
    public void addListener(PrivacySettings.Listener listener) {

    }

    @Override
    public void addListener(Object listener) {

    }

    @Override
    public void setAge(int age) {

    }

    @Override
    public int getAge() {
        // Constant; setAge does not change it.
        return 30;
    }

    @Override
    public boolean isCcpaJurisdiction() {
        return false;
    }

    @Override
    public boolean shouldShowAgeGate() {
        return false;
    }

    @Override
    public void forgetUser() {

    }

    public TTPPrivacySettings(){}

    /**
     * The configuration is ignored. A privacy delegate is created only when the map holds a
     * messenger, and no reference to it is kept.
     */
    public TTPPrivacySettings(TTPServiceManager.ServiceMap serviceMap, JSONObject jsonObject){
        TTPUnityMessenger messenger = serviceMap.getService(TTPUnityMessenger.class);
        if (messenger != null) new TTPUnityPrivacySettingsDelegate(messenger);
    }

    @Override
    public boolean isPrivacyWebViewDisplayed() {
        return true;
    }

    @Override
    public void showPrivacySettings() {

    }

    @Override
    public void setConsent(ConsentType consentType) {

    }

    @Override
    public ConsentType getConsent() {
        // Fixed NE regardless of any setConsent call.
        return ConsentType.NE;
    }

    @Override
    public String getConsentStr() {
        return "";
    }

    public void setConsent(String consent) {

    }

    @Override
    public void registerToTTID(TTIDProvider.Listener listener) {
        // The listener is called synchronously before this returns and is not stored, so it gets
        // no later updates. A null listener throws NullPointerException.
        listener.onReceivedTTID(getTTID());
    }

    @Override
    public String getTTID() {
        return "123";
    }

    @Override
    public String getVersion() {
        return "1000.0.0";
    }

    @Override
    public AudienceMode getAudienceMode() {
        return AudienceMode.NON_CHILDREN;
    }

    @Override
    public String getAudienceModeStr() {
        // Text of the same constant that getAudienceMode returns, so the two stay in step.
        return AudienceMode.NON_CHILDREN.toString();
    }

    public String getServiceVersion() {
        return "12.0.1.2";
    }
}
