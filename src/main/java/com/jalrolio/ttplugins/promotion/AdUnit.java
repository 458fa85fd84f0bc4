/*
 * Models one promoted ad unit described by JSON. fromJson validates the mandatory keys, fills
 * priority, limits and display flags, and loads this unit's impression and click counters from its
 * own SharedPreferences file. It then sets the installed flag through the Elephant service.
 * shouldShow combines those counters with the configured maxima, the installed flag and whether
 * the unit promotes the running app. incrementTotalClicks and incrementTotalImpressions bump the
 * counters and persist them to the same preferences file, so limits carry across launches. toJson
 * writes the current fields back into the copy of the source JSON kept by fromJson.
 */
package com.jalrolio.ttplugins.promotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPEnums;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.interfaces.Elephant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUnit {
    private static final String TAG = "AdUnit";

    /**
     * The adUnitId is appended to this prefix to name one preferences file per unit, e.g.
     * "adUnitGatheredData" + "promo1" gives "adUnitGatheredDatapromo1".
     */
    private static final String AD_UNIT_DATA_KEY = "adUnitGatheredData";
    private TTPAppInfo mAppInfo;
    private String mBundleId;
    private String mUrl;
    private String mType;
    private int mPriority;
    private int mMinSDK;
    private int mMaxImpressions;
    private int mMaxClicks;
    private String mAdUnitId;
    private boolean mSelected;
    private boolean mShowEvenIfInstalled;
    private boolean mShowOnPurchasedApp;
    private boolean mInstalled;
    /**
     * Filled from the switchPriorities array; set to an empty array when any entry is not an
     * integer.
     */
    private int[] mPrioritySwitch;
    private int mTotalClicks;
    private int mTotalImpressions;
    /**
     * A private copy of the JSON given to fromJson; toJson overwrites its managed keys, so any
     * other keys in the source pass through unchanged.
     */
    private JSONObject mJson;
    public static final String AD_UNIT_ID = "adUnitId";
    private static final String AD_UNIT_TYPE = "type";
    private static final String AD_UNIT_PRIORITY = "priority";
    private static final String AD_UNIT_MIN_OS = "minOS";
    private static final String AD_UNIT_MAX_IMPRESSIONS = "maxImpressions";
    private static final String AD_UNIT_MAX_CLICKS = "maxClicks";
    private static final String AD_UNIT_SHOW_EVEN_IF_INSTALLED = "showEvenIfInstalled"; //default false
    private static final String AD_UNIT_SHOW_ON_PURCHASED_AD = "showOnPurchasedApp"; //default true
    private static final String AD_UNIT_PRIORITY_SWITCH = "switchPriorities";
    private static final String AD_UNIT_CREATIVE_SETS = "creativeSets";
    private static final String AD_UNIT_BUNDLE_ID = "bundleId";
    private static final String AD_UNIT_URL = "url";
    private static final String AD_UNIT_SELECTED = "selected";
    private static final String AD_UNIT_INSTALLED = "installed";

    private static final String AD_UNIT_DATA_IMPRESSIONS = "impressions";
    private static final String AD_UNIT_DATA_CLICKS = "clicks";

    private TTPFileUtils mFileUtils;
    private TTPServiceManager.ServiceMap mServiceMap;
    private Elephant mElephantService;

    private AdUnit() {
    }

    /**
     * When the service map has no Elephant service, updateInstalledStatus treats the unit as not
     * installed.
     */
    public AdUnit(TTPAppInfo appInfo, TTPServiceManager.ServiceMap serviceMap) {
        mAppInfo = appInfo;
        mFileUtils = new TTPFileUtils();
        mServiceMap = serviceMap;
        mElephantService = serviceMap.getService(Elephant.class);
    }

    public Boolean isVideo() {
        return false;
    }

    /**
     * A unit is accepted when at least one of bundleId or url is non-empty; both display flags
     * take their defaults when missing (showEvenIfInstalled false, showOnPurchasedApp true).
     */
    private boolean selectiveConfigure(JSONObject adUnit) {
        mShowEvenIfInstalled = adUnit.optBoolean(AD_UNIT_SHOW_EVEN_IF_INSTALLED, false);
        mShowOnPurchasedApp = adUnit.optBoolean(AD_UNIT_SHOW_ON_PURCHASED_AD, true);
        mBundleId = adUnit.optString(AD_UNIT_BUNDLE_ID);
        mUrl = adUnit.optString(AD_UNIT_URL);
        if ((mBundleId == null || mBundleId.isEmpty()) &&
                (mUrl == null || mUrl.isEmpty())) {
            Log.e(TAG, "content.json do not contain the mandatory key: "
                    + AD_UNIT_BUNDLE_ID + " or " + AD_UNIT_URL);
            return false;
        }
        return true;
    }

    /**
     * Returns false at the first failed check, and fields assigned before that point stay changed.
     * The id is read first because retrieveAdUnitData names its preferences file from it.
     */
    public boolean fromJson(JSONObject json) {
        try {
            // Copying through a toString round trip means later puts in toJson do not alter the
            // caller's object.
            mJson = new JSONObject(json.toString());
            mAdUnitId = json.optString(AD_UNIT_ID);
            if (mAdUnitId == null || mAdUnitId.isEmpty()) {
                Log.e(TAG, "content.json do not contain the mandatory key: " + AD_UNIT_ID);
                return false;
            }
            retrieveAdUnitData();
            mType = json.optString(AD_UNIT_TYPE);
            if (mType == null || mType.isEmpty()) {
                Log.e(TAG, "content.json do not contain the mandatory key: " + AD_UNIT_TYPE);
                return false;
            }
            // Missing values default to priority 1, minimum SDK 15, and 1000 impressions and
            // clicks.
            mPriority = json.optInt(AD_UNIT_PRIORITY, 1);
            mMinSDK = json.optInt(AD_UNIT_MIN_OS, 15);
            mMaxImpressions = json.optInt(AD_UNIT_MAX_IMPRESSIONS, 1000);
            mMaxClicks = json.optInt(AD_UNIT_MAX_CLICKS, 1000);
            if (!selectiveConfigure(json)) {
                return false;
            }
            // getJSONArray throws JSONException when switchPriorities is missing or not an array;
            // the outer catch then logs it and fromJson returns false.
            JSONArray array = json.getJSONArray(AD_UNIT_PRIORITY_SWITCH);
            if (array != null) {
                int len = array.length();
                mPrioritySwitch = new int[len];
                for (int i = 0; i < len; ++i) {
                    try {
                        // The first entry that is not an integer empties the whole array and stops
                        // the loop, so partial lists are never kept.
                        mPrioritySwitch[i] = array.getInt(i);
                    } catch (JSONException e) {
                        Log.e(TAG, "failed to parse prioritySwitch object for adUnit - "
                                + mAdUnitId + ". will always be on priority 1.");
                        mPrioritySwitch = new int[0];
                        break;
                    }
                }
            } else {
                mPrioritySwitch = new int[0];
            }
            // At least one creative set is required; an empty or missing array rejects the unit.
            array = json.optJSONArray(AD_UNIT_CREATIVE_SETS);
            if (array == null || array.length() == 0) {
                Log.w(TAG, "adUnit with id - " + mAdUnitId + " did not contain any creative sets.");
                return false;
            }
            mFileUtils.getStringFromFile(
                    mAppInfo.getCacheDir() + "/ttpsdk/promoPage/adUnits/" + mAdUnitId + "/md5.txt");
            // The installed flag is refreshed on each successful parse, so a reparse picks up
            // installs made since the last one.
            updateInstalledStatus();
        } catch (JSONException e) {
            Log.e(TAG, "faild to read AdUnit from json object, exception: " + e.getMessage());
            return false;
        }
        return true;
    }

    public void updateInstalledStatus() {
        // Installed only when the bundle id is set, the Elephant service is present, and it
        // reports the bundle as a local app.
        if (mBundleId != null && mElephantService != null && mElephantService.isLocalApp(mBundleId)) {
            mInstalled = true;
        } else {
            mInstalled = false;
        }
    }

    /**
     * Needs fromJson to have run first, since mJson is assigned there. creativeSets is always
     * written as a new empty array, replacing whatever the source JSON held.
     */
    public JSONObject toJson() {
        try {
            mJson.put(AD_UNIT_ID, mAdUnitId);
            mJson.put(AD_UNIT_TYPE, mType);
            mJson.put(AD_UNIT_BUNDLE_ID, mBundleId == null ? JSONObject.NULL : mBundleId);
            mJson.put(AD_UNIT_URL, mUrl == null ? JSONObject.NULL : mUrl);
            mJson.put(AD_UNIT_PRIORITY, mPriority);
            mJson.put(AD_UNIT_MIN_OS, mMinSDK);
            mJson.put(AD_UNIT_MAX_IMPRESSIONS, mMaxImpressions);
            mJson.put(AD_UNIT_MAX_CLICKS, mMaxClicks);
            mJson.put(AD_UNIT_SELECTED, mSelected);
            mJson.put(AD_UNIT_SHOW_EVEN_IF_INSTALLED, mShowEvenIfInstalled);
            mJson.put(AD_UNIT_SHOW_ON_PURCHASED_AD, mShowOnPurchasedApp);
            mJson.put(AD_UNIT_INSTALLED, mInstalled);

            JSONArray array = new JSONArray();
            mJson.put(AD_UNIT_CREATIVE_SETS, array);
        } catch (JSONException e) {
            Log.e(TAG, "faild to read AdUnit from json object, exception: " + e.getMessage());
            return null;
        }

        return mJson;
    }

    public boolean verifyOnDisk() {
        return false;
    }

    public String getType() {
        return mType;
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * Returns null when the device SDK meets the minimum, and FAILED otherwise; e.g. minOS 21 on a
     * device with SDK 19 logs and returns FAILED.
     */
    public TTPEnums.DownloadStatus startDownload(String pathForDownloadedAds) {
        if (mMinSDK <= Build.VERSION.SDK_INT) {
            return null;
        } else {
            Log.e(TAG, "Do not download, the device sdk is " + Build.VERSION.SDK_INT +
                    ", but the minimum required sdk is " + mMinSDK);
        }
        return TTPEnums.DownloadStatus.FAILED;
    }

    private boolean isExpired() {
        // The unit expires when either limit is reached: with the default maxClicks of 1000, the
        // 1000th logged click expires it even if impressions are still low.
        return mTotalClicks >= mMaxClicks || mTotalImpressions >= mMaxImpressions;
    }

    public boolean promotesCurrentApp() {
        return mBundleId != null && mBundleId.equals(mAppInfo.getAppId());
    }

    public boolean shouldShow() {
        if (!isExpired()) {
            if (!mInstalled || mShowEvenIfInstalled) {
                // A unit with a null bundle id passes this check; otherwise it must not promote
                // the app that is running.
                return mBundleId == null || !mBundleId.equals(mAppInfo.getAppId());
            }
            return false;
        }
        return false;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean getSelected() {
        return mSelected;
    }

    /**
     * The new total is kept in memory and also persisted, so isExpired sees it at once.
     */
    public void incrementTotalClicks() {
        logClick();
    }

    public void incrementTotalImpressions() {
        logImpression();
    }

    private void retrieveAdUnitData() {
        // Counters default to 0 for a unit that has never been logged.
        SharedPreferences prefs = mAppInfo.getActivity()
                .getSharedPreferences(AD_UNIT_DATA_KEY + mAdUnitId, Context.MODE_PRIVATE);
        if (prefs != null) {
            mTotalImpressions = prefs.getInt(AD_UNIT_DATA_IMPRESSIONS, 0);
            mTotalClicks = prefs.getInt(AD_UNIT_DATA_CLICKS, 0);
        }
    }

    private void logImpression() {
        ++mTotalImpressions;
        Log.v(TAG, "AdUnitId - " + mAdUnitId + " -- Logged impression. Total impressions - "
                + mTotalImpressions + ", Max impressions - " + mMaxImpressions);
        logToPersistentData(AD_UNIT_DATA_IMPRESSIONS, mTotalImpressions);
    }

    private void logClick() {
        ++mTotalClicks;
        Log.v(TAG, "AdUnitId - " + mAdUnitId
                + " -- Logged click. Total clicks - " + mTotalClicks + ", Max clicks - " + mMaxClicks);
        logToPersistentData(AD_UNIT_DATA_CLICKS, mTotalClicks);
    }

    /**
     * apply commits the edit in memory at once and writes it to disk in the background; the
     * in-memory counter was already updated by the caller.
     */
    private void logToPersistentData(String key, int value) {
        SharedPreferences prefs = mAppInfo.getActivity()
                .getSharedPreferences(AD_UNIT_DATA_KEY + mAdUnitId, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        // Add editor data
        editor.putInt(key, value);

        // Commit the edits (preference)
        editor.apply();
    }

    public String toString() {
        return mAdUnitId + ", selected - " + mSelected + ", type - " + mType;
    }
}
