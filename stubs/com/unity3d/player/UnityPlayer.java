package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer. Each message that the plug-ins send to a Unity
 * object is printed as one line and kept in order, from any thread.
 */
public class UnityPlayer {
    private static final List<String> sMessages = new ArrayList<>();

    /**
     * Only records and prints the call, unlike Unity, which invokes the named method on that game
     * object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        synchronized (sMessages) {
            sMessages.add(line);
        }
        System.out.println("Unity <- " + line);
    }

    /**
     * A copy of every message received so far, oldest first.
     */
    public static List<String> messages() {
        synchronized (sMessages) {
            return new ArrayList<>(sMessages);
        }
    }
}
