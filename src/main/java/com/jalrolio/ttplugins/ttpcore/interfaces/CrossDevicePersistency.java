/*
 * Declares a store that holds any Object under a String key, entered with signIn and left with
 * signOut. Listener receives arrays of changed keys, one callback adding a long reason.
 * onStoreChangeResponse takes a String, separate from the LOCAL and REMOTE enum.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface CrossDevicePersistency
{
    interface Listener
    {
        void onUpdate(String[] keys);
        void onStoreChangeReasonKey(String[] keys, long reason);
    };

    //------------------------------------------------------------------------------------------------
    enum ConflictResolutionResponse
    {
        LOCAL,
        REMOTE
    };

    void signIn();
    void signOut();
    void setObjectForKey(Object value, String key);
    Object objectForKey(String key);
    void onStoreChangeResponse(String resolution);
}
