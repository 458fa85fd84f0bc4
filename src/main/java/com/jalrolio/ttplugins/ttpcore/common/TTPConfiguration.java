/*
 * Loads a named JSON configuration from the app's assets, returning an empty JSONObject rather
 * than throwing on any failure.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPConfiguration {
    public static final String GLOBAL_CONFIG_KEY_DEBUG_MODE = "debug";
    protected static final String CONFIGURATION_PATH = "ttp/configurations";
    private static final String TAG = "TTPConfiguration";
    private TTPAppInfo mAppInfo;

    public TTPConfiguration() {
    }

    public TTPConfiguration(TTPAppInfo appInfo) {
        this.mAppInfo = appInfo;
    }

    /**
     * Reads the asset ttp/configurations/<fileName>.json, so "ads" opens
     * ttp/configurations/ads.json. An empty object comes back when no TTPAppInfo was given, the
     * file is missing, or its text is not valid JSON.
     */
    public JSONObject getConfiguration(String fileName) {
        try {
            if (this.mAppInfo == null) {
                return new JSONObject();
            }
            // The created context is discarded; the call only matters for the
            // NameNotFoundException it can throw.
            this.mAppInfo.getActivity().createPackageContext(this.mAppInfo.getActivity().getPackageName(), 0);
            AssetManager assetManager = TTPFileUtils.getAssetManager(this.mAppInfo.getActivity());
            String cJsonString = new TTPFileUtils().convertStreamToString(assetManager.open(CONFIGURATION_PATH + "/" + fileName + ".json"));
            // convertStreamToString returns null after a read error, which also yields an empty
            // object.
            return cJsonString != null ? new JSONObject(cJsonString) : new JSONObject();
        } catch (IOException exp) {
            Log.e(TAG, "start: failed to get InputStrem for psdk.json (is the file missing from assets?), exception: " + exp.getMessage());
            return new JSONObject();
        } catch (JSONException exp) {
            Log.e(TAG, "start: failed to get InputStrem for psdk.json (is the file missing from assets?), exception: " + exp.getMessage());
            return new JSONObject();
        } catch (PackageManager.NameNotFoundException exp) {
            Log.e(TAG, "start: failed to create Asset Manager for psdk.json (is the file missing from assets?), exception: " + exp.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Fixed at false in this class.
     */
    public boolean isTestMode() {
        return false;
    }
}
