/*
 * Wraps an Activity and answers app identity queries: id and version come from fixed literals and
 * are logged at error level, while the cache path is taken from the Activity.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import android.app.Activity;
import android.util.Log;

import java.io.File;

public class TTPAppInfo {
    private final Activity mActivity;

    public TTPAppInfo(Activity activity) {
        this.mActivity = activity;
    }

    public String getAppId() {
        Log.e("ttpdbg", "TTPAppInfo getPackageName");
        return "com.twodoor.carcarrier";
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    public String getAppVer() {
        Log.e("ttpdbg", "TTPAppInfo getAppVersion");
        return "1.1.3";
    }

    /**
     * Prefers the external cache, falls back to the internal one, and returns an empty string when
     * both are null.
     */
    public String getCacheDir() {
        File iCacheDir = this.mActivity.getExternalCacheDir();
        if (iCacheDir == null) {
            iCacheDir = this.mActivity.getCacheDir();
        }
        if (iCacheDir == null) {
            return "";
        }
        return iCacheDir.getAbsolutePath();
    }
}
