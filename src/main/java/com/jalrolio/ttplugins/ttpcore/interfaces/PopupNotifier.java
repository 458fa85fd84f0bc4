/*
 * Declares a request for a PAUSE or RESUME action tagged with a type string, with
 * NotifyPopupListener receiving the same pair.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface PopupNotifier
{
    public enum Action
    {
        PAUSE,
        RESUME
    }
    
    public interface NotifyPopupListener
    {
        public void onPopupStatusChanged(Action action, String type);
    }
      
    public void requestPopupAction(Action action, String type);

}
