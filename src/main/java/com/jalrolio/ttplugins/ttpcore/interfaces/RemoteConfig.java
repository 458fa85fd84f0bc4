/*
 * Declares a remote config source whose listeners receive a JSONObject, with an overload taking a
 * Set of filterKeys; the constants give the key "disableAds" and the value "disable".
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import java.util.Set;

import org.json.JSONObject;

public interface RemoteConfig
{
    public static final String DISABLE_ALL_ADS = "disableAds";
    public static final String DISABLE_VALUE = "disable";
    
    public interface Listener
    {
        public void onRemoteConfigReady(JSONObject fc);        
    }
    
    public boolean isEnabled();    
    public void addListener(Listener listener);
    public void addListener(Listener listener, Set<String> filterKeys);
}
