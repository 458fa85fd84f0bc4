/*
 * Declares a check of whether a package name counts as local, and Listener registration for
 * installed-app updates.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface Elephant
{
    interface Listener
    {
        public void onInstalledAppsUpdated();
    }
    
    boolean isLocalApp(String packageName);
    void addListener(Listener listener);
}
