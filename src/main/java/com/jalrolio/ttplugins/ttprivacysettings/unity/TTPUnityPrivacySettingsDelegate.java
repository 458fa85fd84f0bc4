/*
 * Relays each consent and privacy-popup callback to Unity as a named method call, through the
 * messenger supplied at construction. Only the consent-mode callback carries data: a JSON object
 * whose consentFormType field holds the option's text. The others send an empty message.
 */
package com.jalrolio.ttplugins.ttprivacysettings.unity;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.jalrolio.ttplugins.ttprivacysettings.consent.ConsentFormType;
import com.jalrolio.ttplugins.ttprivacysettings.consent.TTPPrivacySettingsDelegate;

public class TTPUnityPrivacySettingsDelegate implements TTPPrivacySettingsDelegate {

    private static final String TAG = "TTPUnityPrivacySettingsDelegate";
    private TTPUnityMessenger mUnityMessenger;

    @SuppressWarnings("WeakerAccess")
    public TTPUnityPrivacySettingsDelegate(TTPUnityMessenger pUnityMessenger)
    {
        mUnityMessenger = pUnityMessenger;
    }

    // TTPPrivacySettingsDelegate
    @Override
    public void onRemoteConsentModeReady(ConsentFormType option)
    {
        Log.e(TAG, "onRemoteConsentModeReady: " + option.toString());
        // For NO_PURCHASE the message is {"consentFormType":"NO_PURCHASE"}. A null option throws
        // in the log line before anything is sent.
        mUnityMessenger.unitySendMessage("OnRemoteConsentModeReady", "{\"consentFormType\":\""+ option.toString() + "\"}");
    }

    @Override
    public void onPrivacySettingsPopUpClosed() {
        mUnityMessenger.unitySendMessage("OnPrivacySettingsPopUpClosed","");
    }

    @Override
    public void onConsentProcessDone() {
        mUnityMessenger.unitySendMessage("OnConsentProcessDone","");
    }

    @Override
    public void onConsentUpdate() {
        Log.d(TAG, "onConsentUpdate:");
        mUnityMessenger.unitySendMessage("OnConsentUpdate","");
    }
}
