/*
 * Sends named method calls, optionally with a string message, to Unity.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces.internal;

public interface TTPUnityMessenger {

    void unitySendMessage(String methodName, String message);
    void unitySendMessagePsdkEventSystem(String methodName);
}
