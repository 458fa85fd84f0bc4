/*
 * Passes each popup action request on to a set of listeners, starting with the Unity core delegate
 * given to the constructor. requestPopupAction logs the action and its source, then calls
 * onPopupStatusChanged on every listener. addPopupListener adds more listeners.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.jalrolio.ttplugins.ttpcore.unity.TTPUnityCoreDelegate;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Forwards popup action requests to all registered popup listeners.
 */
public class TTPPopupNotifier implements PopupNotifier
{
    private static final String TAG = TTPPopupNotifier.class.getSimpleName();
    /**
     * This is a HashSet, so a listener added twice is still called only once per request, and the
     * order of calls is not defined.
     */
    private final Set<NotifyPopupListener> mPopupListeners;

    public TTPPopupNotifier(TTPUnityCoreDelegate inUnityCoreDelegate)
    {
        mPopupListeners = new HashSet<>();
        mPopupListeners.add(inUnityCoreDelegate);
    }

    @Override
    public void requestPopupAction(Action action, String name)
    {
        Log.d(TAG, "requestPopupAction::action = " + action.name() + ", source = " + name);
        notifyPopupListeners(action, name);
    }

    // Subscribe to actions
    public void addPopupListener(NotifyPopupListener inListener)
    {
        mPopupListeners.add(inListener);
    }

    private void notifyPopupListeners(Action inAction, String inName)
    {
        // The loop walks the live set. A listener must not call addPopupListener from inside its
        // callback, because HashSet iterators fail fast when the set changes.
        final Iterator<NotifyPopupListener> lIter = mPopupListeners.iterator();
        while(lIter.hasNext())
        {
            NotifyPopupListener lListener = lIter.next();
            lListener.onPopupStatusChanged(inAction, inName);
        }
    }
}
