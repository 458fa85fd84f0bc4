/*
 * Reports on-demand resource bundle outcomes to Unity. Each install or failure is logged, then
 * sent as a JSON message through the messenger given at construction. With no messenger the event
 * is only logged as an error.
 */
package com.jalrolio.ttplugins.ttpcore.unity;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

public class TTPOnDemandResourcesDelegate
{
    private static final String TAG = TTPOnDemandResourcesDelegate.class.getSimpleName();
    private TTPUnityMessenger mUnityMessenger;

    @SuppressWarnings("WeakerAccess")
    public TTPOnDemandResourcesDelegate(TTPUnityMessenger pUnityMessenger)
    {
        mUnityMessenger = pUnityMessenger;
    }

    public void onInstalled(String bundleName)
    {
        Log.v(TAG, "onInstalled:: " + bundleName);
        if (mUnityMessenger != null)
        {
            mUnityMessenger.unitySendMessage("OnODRInstalled", "{\"bundleName\":\"" + bundleName + "\"}");
        }
        else
        {
            Log.e(TAG, "onInstalled:: mUnityMessenger null");
        }
    }

    public void onFailed(String bundleName, int errorCode)
    {
        Log.v(TAG, "onFailed:: " + bundleName + ", " + errorCode);
        if (mUnityMessenger != null)
        {
            // For bundle levels and error code 3 the message is {"bundleName":"levels",
            // "errorCode":3}. The name is quoted as given and the code is a bare JSON number.
            mUnityMessenger.unitySendMessage("OnODRFailed", "{\"bundleName\":\""+ bundleName +"\", \"errorCode\":" + errorCode + "}");
        }
        else
        {
            Log.e(TAG, "onFailed:: mUnityMessenger null");
        }
    }
}
