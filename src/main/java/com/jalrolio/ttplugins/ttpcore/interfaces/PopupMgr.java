/*
 * Declares a popup gate keyed by TTPsourceType. shouldShow answers per module, with an overload
 * adding a name, and onRequestShow, onShow, onShowFailed and onClose report each stage; Listener
 * hears onAllPopupsClosed.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import com.jalrolio.ttplugins.ttpcore.enums.TTPsourceType;

public interface PopupMgr
{
    interface Listener
    {
        public void onAllPopupsClosed();
    };
    
    void addListener(Listener l);   
    void setLevel(int level);
    boolean shouldShow(TTPsourceType moduleType, String name);
    boolean shouldShow(TTPsourceType moduleType);
    void onRequestShow(TTPsourceType moduleType);
    void onShow(TTPsourceType moduleType);
    void onShowFailed(TTPsourceType moduleType);
    void onClose(TTPsourceType moduleType);
}
