/*
 * Implements the cross-device persistency service with every operation inert: the constructor
 * ignores its service map and config, objectForKey always returns null, and setObjectForKey,
 * onStoreChangeResponse, signIn and signOut do nothing. Only getServiceVersion yields a real
 * value.
 */
package com.jalrolio.ttplugins.crossdevicepersistency;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPUtils;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrossDevicePersistency;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPService;

import org.json.JSONObject;

public class TTPCrossDevicePersistencyImpl implements TTPService, CrossDevicePersistency {

    public TTPCrossDevicePersistencyImpl(TTPServiceManager.ServiceMap serviceMap, JSONObject config) {
    }

    @Override
    public String getServiceVersion() {
        // The version is parsed from a fixed string, so it does not depend on any stored or
        // configured state.
        return TTPUtils.parseServiceVersion("2.9.0.79.1");
    }

    @Override
    public Object objectForKey(String key) {
        return null;
    }

    @Override
    public void setObjectForKey(Object value, String key) {
        // no-op
    }

    @Override
    public void onStoreChangeResponse(String externalChanges) {
        // no-op
    }

    @Override
    public void signIn() {
        // no-op
    }

    @Override
    public void signOut() {
        // no-op
    }
}
