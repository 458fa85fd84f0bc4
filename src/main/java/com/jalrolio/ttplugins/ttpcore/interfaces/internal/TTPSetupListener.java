/*
 * Callback handing over the service map once service setup completes.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces.internal;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;

public interface TTPSetupListener {

    void onSetupComplete(TTPServiceManager.ServiceMap serviceMap);
}
