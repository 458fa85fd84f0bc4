/*
 * Routes messages to Unity. unitySendMessage targets the TTPluginsGameObject scene object with a
 * string argument, while unitySendMessagePsdkEventSystem calls the named method on PsdkEventSystem
 * with an empty argument. The constructor takes a service map and configuration but only logs.
 */
package com.jalrolio.ttplugins.ttpunity;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class TTPUnityMessengerImpl implements TTPUnityMessenger {

    private static final String TAG = TTPUnityMessengerImpl.class.getSimpleName();

    public TTPUnityMessengerImpl(TTPServiceManager.ServiceMap serviceMap, JSONObject pConfig) {
        Log.e("TTPUnityMessengerImpl", "UnityMessenger start.");
    }

    @Override
    public void unitySendMessage(String methodName, String message)
    {
        UnityPlayer.UnitySendMessage("TTPluginsGameObject", methodName, message);
    }

    @Override
    public void unitySendMessagePsdkEventSystem(String methodName) {
        UnityPlayer.UnitySendMessage("PsdkEventSystem", methodName, "");
    }
}
