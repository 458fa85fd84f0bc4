/*
 * Declares a stand that is checked with isStandReady and shown by ad space name, or from a
 * passed-in Activity, with Listener hearing load, show and close events.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import android.app.Activity;

public interface Stand
{
    public interface Listener
    {
        /**
         * Show failures arrive as one of these values, while load failures reach onFailLoading as
         * a free String.
         */
        public static enum FailReason
        {
            NETWORK_UNAVAILABLE,
            NOT_READY,
            ALREADY_SHOWN,
            PROMOTION_PATH_UNKNOWN,
            POPUPS_MGR_DECLINED
        }
        
        public void onLoaded();
        public void onFailLoading(String reason);
        public void onWillShow();
        public void onDidClose();
        public void onDidFailShow(FailReason reason);
    };
    
    public void addListener(Listener listener);
    public void showStandFromAnotherActivity(Activity comeFromActivity, String adSpace);
    public boolean showStand(String adSpace);
    public boolean isStandReady();
    
}
