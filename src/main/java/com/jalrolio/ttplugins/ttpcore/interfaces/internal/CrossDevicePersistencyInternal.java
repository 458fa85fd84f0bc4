/*
 * Callback given an untyped object once the user is signed in.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces.internal;

public interface CrossDevicePersistencyInternal {
    void onSignedInToGooglePlayServices(Object object);
}
