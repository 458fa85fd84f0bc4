/*
 * Supplies a test-mode configuration that prefers a JSON file in the app's cache directory over
 * the normal configuration. The file is read and parsed once in the constructor. getConfiguration
 * then answers per provider from that cached object when it holds the provider key, and otherwise
 * defers to the base class. isTestMode always reports true.
 */
package com.jalrolio.ttplugins.ttpcore.common.testmode;

import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPConfiguration;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPConfigurationTestMode extends TTPConfiguration {

    private static final String TAG = "TTPConfigurationTestMode";
    private JSONObject mCachedConfiguration;
    public TTPConfigurationTestMode(TTPAppInfo appInfo) {
        super(appInfo);
        TTPFileUtils fileUtils = new TTPFileUtils();
        // A null result means no readable file; in that case mCachedConfiguration stays null and
        // every lookup falls back to the base class.
        String config = fileUtils.getStringFromFile(appInfo.getCacheDir() + "/ttp/configurations/configuration.json");
        if (config != null) {
            try {
                mCachedConfiguration = new JSONObject(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject getConfiguration(String provider) {
        if (mCachedConfiguration != null && mCachedConfiguration.has(provider)) {
            JSONObject temp = mCachedConfiguration.optJSONObject(provider);
            // A key that exists but does not hold an object still wins over the base class. For
            // example, with {"google": 5}, getConfiguration("google") returns an empty JSONObject,
            // not the base entry.
            if (temp == null) {
                temp = new JSONObject();
            }
            return temp;
        }

        return super.getConfiguration(provider);
    }

    @Override
    public boolean isTestMode() {
        return true;
    }
}
