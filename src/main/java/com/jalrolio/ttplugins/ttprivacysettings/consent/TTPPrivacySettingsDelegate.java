/*
 * Callbacks for remote consent mode, popup closing and consent progress.
 */
package com.jalrolio.ttplugins.ttprivacysettings.consent;

public interface TTPPrivacySettingsDelegate {

    void onRemoteConsentModeReady(ConsentFormType option );
    void onPrivacySettingsPopUpClosed();
    void onConsentProcessDone();
    void onConsentUpdate();
}
