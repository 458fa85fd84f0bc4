/*
 * Keeps one eCPM value for each of five ad formats and answers getECPM by switching on the
 * monetization type. The values are shared fields that are filled in two ways:
 * loadECPMValuesFromCache reads them back from local storage, and parseEcpmJson takes them from a
 * JSON object and writes each one it finds to storage, so a later cache load sees the newest
 * values. The public constructor pulls app info, analytics, lifecycle and configuration from the
 * service map. It registers a resume listener that forwards to the overridable onResume and reads
 * the server domain from the "ecpm" configuration.
 */
package com.jalrolio.ttplugins.ecpm;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.TTPSessionMgr;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPConfiguration;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.common.TTPUtils;
import com.jalrolio.ttplugins.ttpcore.enums.TTPMonetizationType;
import com.jalrolio.ttplugins.ttpcore.interfaces.Analytics;
import com.jalrolio.ttplugins.ttpcore.interfaces.ECPMService;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPService;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPEcpmService implements ECPMService, TTPService {

    private static final String TAG = "TTPEcpmService";
    private static final String CONFIG_FILE_ECPM = "ecpm";
    protected static final String CONFIG_KEY_SERVER_DOMAIN = "serverDomain";
    /**
     * Each of these keys is used both as the JSON field name in parseEcpmJson and as the local
     * storage key in loadECPMValuesFromCache, so the two paths stay in step only while the names
     * match.
     */
    static final String BANNERS_KEY = "bannersEcpmValue";
    static final String INTERSTITIAL_KEY = "interstitialEcpmValue";
    static final String REWARDED_ADS_KEY = "rewardedAdsEcpmValue";
    static final String OPEN_ADS_KEY = "openAdsEcpmValue";
    static final String REWARDED_INTER_KEY = "rewardedInterEcpmValue";
    /**
     * The common ending shared by the five format keys above.
     */
    static final String keySuffix = "EcpmValue";

    private static final String DEFAULT_PATH = "ecpms/google/";
    public static final String DEFAULT_DOMAIN = "https://sdkhost.example/";

    /**
     * All values start at 0.0, so getECPM answers 0 for every format until a cache load or a JSON
     * parse sets them.
     */
    protected double bannerEcpm = 0.0;
    protected double interstitialEcpm = 0.0;
    protected double rewardedAdsEcpm = 0.0;
    protected double openAdsEcpm = 0.0;
    protected double rewardedInterEcpm = 0.0;

    protected String[] services = {"banners", "interstitials", "rewardedAds", "openAds", "rewardedInter"};

    protected String mServerDomain;
    protected TTPAppInfo mAppInfo;
    protected Analytics mAnalytics;
    protected TTPLocalStorage mLocalStorage;

    /**
     * Leaves mLocalStorage, mAppInfo and mAnalytics null, so loadECPMValuesFromCache and
     * parseEcpmJson throw NullPointerException on an instance built this way.
     */
    TTPEcpmService() {

    }

    public TTPEcpmService(TTPServiceManager.ServiceMap serviceMap, JSONObject config) {
        Log.d(TAG, "Ecpm start.");

        mAppInfo = serviceMap.getService(TTPAppInfo.class);
        mLocalStorage = new TTPLocalStorage(mAppInfo.getActivity());
        mAnalytics = serviceMap.getService(Analytics.class);
        TTPAppLifeCycleMgr appLifeCycleMgr = serviceMap.getService(TTPAppLifeCycleMgr.class);
        // The anonymous listener forwards resume events to this instance's onResume, so a subclass
        // that overrides onResume receives them without registering itself.
        appLifeCycleMgr.register(new AppLifeCycleOptionalListener() {
            @Override
            public void onResume(TTPSessionMgr.SessionState state) {
                TTPEcpmService.this.onResume(state);
            }
        });

        TTPConfiguration configuration = serviceMap.getService(TTPConfiguration.class);
        JSONObject ecpmConfig = configuration.getConfiguration(CONFIG_FILE_ECPM);
        // When the config has no serverDomain key, DEFAULT_DOMAIN is used.
        mServerDomain = ecpmConfig.optString(CONFIG_KEY_SERVER_DOMAIN, DEFAULT_DOMAIN);
    }

    /**
     * Empty here; it runs on every app resume through the listener registered in the constructor.
     */
    public void onResume(TTPSessionMgr.SessionState state) {
    }

    /**
     * Values are stored as floats and widened to double on read; a key never written reads as 0.0.
     */
    public void loadECPMValuesFromCache() {
        bannerEcpm = mLocalStorage.getFloat(BANNERS_KEY, 0.0f);
        interstitialEcpm = mLocalStorage.getFloat(INTERSTITIAL_KEY, 0.0f);
        rewardedAdsEcpm = mLocalStorage.getFloat(REWARDED_ADS_KEY, 0.0f);
        openAdsEcpm = mLocalStorage.getFloat(OPEN_ADS_KEY, 0.0f);
        rewardedInterEcpm = mLocalStorage.getFloat(REWARDED_INTER_KEY,0.0f);
    }

    /**
     * Only keys present in the JSON are touched, so absent formats keep their current value.
     * optDouble yields 0.0 when a value is not numeric. Each value is narrowed to float before
     * storing, so 0.1 parsed here reads back from cache as about 0.10000000149.
     */
    protected void parseEcpmJson(JSONObject json) {
        if (json.has(BANNERS_KEY)) {
            bannerEcpm = json.optDouble(BANNERS_KEY, 0.0);
            mLocalStorage.setFloat(BANNERS_KEY, (float) bannerEcpm);
        }
        if (json.has(INTERSTITIAL_KEY)) {
            interstitialEcpm = json.optDouble(INTERSTITIAL_KEY, 0.0);
            mLocalStorage.setFloat(INTERSTITIAL_KEY, (float) interstitialEcpm);
        }
        if (json.has(REWARDED_ADS_KEY)) {
            rewardedAdsEcpm = json.optDouble(REWARDED_ADS_KEY, 0.0);
            mLocalStorage.setFloat(REWARDED_ADS_KEY, (float) rewardedAdsEcpm);
        }
        if (json.has(OPEN_ADS_KEY)) {
            openAdsEcpm = json.optDouble(OPEN_ADS_KEY, 0.0);
            mLocalStorage.setFloat(OPEN_ADS_KEY, (float) openAdsEcpm);
        }
        if (json.has(REWARDED_INTER_KEY)) {
            rewardedInterEcpm = json.optDouble(REWARDED_INTER_KEY, 0.0);
            mLocalStorage.setFloat(REWARDED_INTER_KEY, (float) rewardedInterEcpm);
        }
    }


    @Override
    public String getServiceVersion() {
        return TTPUtils.parseServiceVersion("2.9.0.79.1");
    }

    @Override
    public double getECPM(TTPMonetizationType adFormat) {
        // Any monetization type not listed in the switch falls through and returns 0.
        double ecpm = 0;

        switch (adFormat) {
            case TTP_INTERSTITIAL:
                ecpm = interstitialEcpm;
                break;
            case TTP_RV:
                ecpm = rewardedAdsEcpm;
                break;
            case TTP_BANNERS:
                ecpm = bannerEcpm;
                break;
            case TTP_OPEN_ADS:
                ecpm = openAdsEcpm;
                break;
            case TTP_REWARDED_INTER:
                ecpm = rewardedInterEcpm;
                break;
        }

        return ecpm;
    }

    /**
     * Returns null when the text is not valid JSON, so callers must check the result before use.
     */
    public JSONObject createJsonObject(String data) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(data);
        } catch (JSONException e) {
            Log.e(TAG, "failed to parse json, exception: " + e.getMessage());
        }

        return jsonObj;
    }
}
