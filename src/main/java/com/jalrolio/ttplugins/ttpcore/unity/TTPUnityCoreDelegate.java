/*
 * Turns app lifecycle, remote-config and popup events into Unity method calls sent through the
 * messenger given at construction. As a lifecycle listener it reacts only to resume, and only when
 * the session manager reports a new session. The other lifecycle callbacks keep the empty
 * defaults. Popup status changes are mapped to shown or closed messages.
 */
package com.jalrolio.ttplugins.ttpcore.unity;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPSessionMgr;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONObject;

public class TTPUnityCoreDelegate extends AppLifeCycleOptionalListener implements PopupNotifier.NotifyPopupListener {

    private static final String TAG = TTPUnityCoreDelegate.class.getSimpleName();
    private final TTPUnityMessenger mUnityMessenger;

    public TTPUnityCoreDelegate(TTPUnityMessenger unityMessenger) {
        mUnityMessenger = unityMessenger;
    }

    // AppLifeCycleOptionalListener
    @Override
    public void onResume(TTPSessionMgr.SessionState sessionState) {
        if (TTPSessionMgr.isNewSession(sessionState)) {
            if (mUnityMessenger != null) {
                mUnityMessenger.unitySendMessage("OnNewTTPSession", "");
            }
        }
    }

    public void onRemoteConfigUpdate(JSONObject pRemoteConfig) {
        Log.d(TAG, "onRemoteConfigUpdate");
        // A null config is sent as an empty string rather than null.
        mUnityMessenger.unitySendMessage("OnRemoteConfigUpdate", pRemoteConfig != null ? pRemoteConfig.toString() : "");
    }

    public void onPopupShown() {
        Log.d(TAG, "onPopupShown");
        mUnityMessenger.unitySendMessage("OnPopupShown", "");
    }

    public void onPopupClosed() {
        Log.d(TAG, "onPopupClosed");
        mUnityMessenger.unitySendMessage("OnPopupClosed", "");
    }

    @Override
    public void onPopupStatusChanged(PopupNotifier.Action action, String source) {
        Log.d(TAG, "onPopupStatusChanged::action = " + action.name() + ", source = " + source);

        // PAUSE maps to OnPopupShown and RESUME to OnPopupClosed; any other action is only logged.
        if (action == PopupNotifier.Action.PAUSE) {
            onPopupShown();
        } else if (action == PopupNotifier.Action.RESUME) {
            onPopupClosed();
        }
    }
}
