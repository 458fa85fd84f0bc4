/*
 * Acts as the CrashTool service: either constructor marks the instance initialized and then
 * registers it with TTPBreadCrumbs. Breadcrumbs passed to addBreadCrumb are only written to the
 * log, and getInstallId and getAllBreadCrumbs return empty strings.
 */
package com.jalrolio.ttplugins.tt_plugins_crashtool;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPBreadCrumbs;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrashTool;

import org.json.JSONObject;

public class TTPCrashToolImpl implements CrashTool {

    public static final String TAG = "TTPCrashToolImpl";

    private static final String CONFIG_APP_CENTER_KEY = "hockeyAppKey";
    private static final String CRASH_TOOL = "crashMonitoringTool";
    private boolean mInitialized = false;



    public TTPCrashToolImpl(TTPServiceManager.ServiceMap ttpServiceMap, JSONObject jsonObject) {

        initCrashTool();
        // Registered after initCrashTool, so the instance is already marked initialized when
        // TTPBreadCrumbs receives it.
        TTPBreadCrumbs.initCrashTool(this);
        Log.e(TAG, "TTP FULL VERSION " + TTPServiceManager.getTTPVersion());
    }


    public TTPCrashToolImpl() {
        initCrashTool();
        TTPBreadCrumbs.initCrashTool(this);
    }

    /**
     * Returns mInitialized alone, which is true once either constructor has run.
     */
    public boolean alreadyInitializedOrNotEnabled() {
        return mInitialized;
    }

    public void initCrashTool() {
            initAppCenterSDK();
            initAppCenterSDK();


    }
    public void initAppCenterSDK() {

        // The only place mInitialized changes; nothing here sets it back to false.
        mInitialized = true;
    }

    @Override
    public void addBreadCrumb(String breadCrumb) {
        Log.e("yynl", "addBreadCrumb str = " + breadCrumb);
    }
    @Override
    public void clearAllBreadCrumbs() {

    }

    @Override
    public String getInstallId() {
        return "";
    }


    public String getAllBreadCrumbs() {
        return "";
    }

    public void initiateCrashForTesting() {
    }

    private class RemovingConsumer implements Runnable {
        public void run() {

        }
    }

    private void testCrash() {

    }
}
