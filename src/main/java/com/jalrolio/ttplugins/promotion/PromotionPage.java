/*
 * Holds one promotion page built from server JSON: its skin URL, campaign type, per-type minimum
 * and maximum ad unit counts, and the ad units made through AdUnitMgr. fromJson fills this state
 * first, and startDownload then records the promotion type, which the path, content.json and
 * disk-check methods use to build cache paths. isAdUnitReady, filterInstalledAdUnits and
 * verifyOnDisk judge whether the page can be shown, while the click and impression methods update
 * ad unit counters and pass events to the Listener. Access to mAdUnits locks on the list itself,
 * with breadcrumbs written before, inside and after each lock.
 */
package com.jalrolio.ttplugins.promotion;

import android.util.Log;
import android.util.Pair;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPBreadCrumbs;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.common.TTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionPage {
    private static final String TAG = "PromotionPage";

    public interface Listener {
        void onClick(String promotionType);

        void onImpression(String promotionType);

        void onPromotionLoadFailed(String promotionType);

        void onPromotionLoaded(String promotionType);
    }

    private static final String PROMOTION_PAGE_TYPE = "type";
    private static final String PROMOTION_PAGE_SKIN_URL = "skinUrl";
    private static final String PROMOTION_PAGE_MIN_MAX_AD_UNIT_TO_DOWNLOAD = "minMaxAdUnitToDownload";
    private static final String PROMOTION_PAGE_MIN_MAX_TYPE = "type";
    private static final String PROMOTION_PAGE_MIN_MAX_MIN = "min";
    private static final String PROMOTION_PAGE_MIN_MAX_MAX = "max";
    private static final String PROMOTION_PAGE_AD_UNITS = "adUnits";

    private static final String PROMOTION_TYPE_CAMPAIGN = "campaign";
    /**
     * Final so it can serve as the monitor that every synchronized block in this class locks on;
     * fromJson clears and refills it in place rather than replacing it.
     */
    private final List<AdUnit> mAdUnits;
    private Listener mListener;
    private String mCampaignType;
    private String mSkinUrl;
    /**
     * Private copy of the JSON given to fromJson; toJson edits its promotionPage object in place
     * and getJson hands out this same object.
     */
    private JSONObject mJson;
    /**
     * Stays null until startDownload sets it; it names the subdirectory of mCacheDir used by the
     * path, content.json and disk-check methods.
     */
    private String mPromotionType;
    /**
     * Ends with a slash, so the promotion type can be appended directly, e.g.
     * "<cache>/ttpsdk/promoPage/" plus the type.
     */
    private String mCacheDir;
    private TTPFileUtils mFileUtils;
    private TTPAppInfo mAppInfo;
    private AdUnitMgr mAdUnitMgr;
    /**
     * Maps an ad unit type to a pair whose first value is the minimum and second the maximum
     * number of ad units for that type.
     */
    private Map<String, Pair<Integer, Integer>> mMinMaxAdUnitToDownload;
    private boolean mNotifiedMinimumRequirements;

    /**
     * Creates only the ad unit list; every other field, including the services and the limits map,
     * stays unset.
     */
    PromotionPage() {
        this.mAdUnits = new ArrayList<>();
    }

    /**
     * Takes TTPAppInfo from the service map only to build the cache directory; the limits map
     * starts empty until fromJson fills it.
     */
    public PromotionPage(TTPServiceManager.ServiceMap serviceMap, AdUnitMgr adUnitMgr, Listener listener) {
        this.mAdUnitMgr = adUnitMgr;
        this.mAdUnits = new ArrayList<>();
        this.mAppInfo = serviceMap.getService(TTPAppInfo.class);
        this.mFileUtils = new TTPFileUtils();
        this.mCacheDir = this.mAppInfo.getCacheDir() + "/ttpsdk/promoPage/";
        this.mMinMaxAdUnitToDownload = new HashMap<>();
        this.mNotifiedMinimumRequirements = false;
        this.mListener = listener;
    }

    /**
     * Returns true only when the input has a promotionPage object with a non-empty skinUrl, a
     * non-empty minMaxAdUnitToDownload array and a non-empty adUnits array. Earlier ad units and
     * limits are cleared first, so a failed call does not leave units from a previous parse.
     */
    public boolean fromJson(JSONObject json) {
        JSONObject promotionPageJson = null;

        TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: BEFORE_SYNC for PromotionPage->fromJson->mAdUnits.clear()");
        synchronized (this.mAdUnits) {
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC for PromotionPage->fromJson->mAdUnits.clear()");
            this.mAdUnits.clear();
        }
        TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC for PromotionPage->fromJson->mAdUnits.clear()");
        this.mMinMaxAdUnitToDownload.clear();
        try {
            // Parsing the string form gives a separate object, so later edits made by toJson do
            // not change the caller's JSON.
            this.mJson = new JSONObject(json.toString());
            // getJSONObject throws when promotionPage is missing or not an object; the catch
            // leaves promotionPageJson null, which the next check turns into a false result.
            promotionPageJson = this.mJson.getJSONObject("promotionPage");
        } catch (JSONException e) {
            Log.e(TAG, "faild to read AdUnit from json object, exception: " + e.getMessage());
        }

        if (promotionPageJson == null) {
            Log.e(TAG, "a promotion page was set without a valid json - missing the promotionPage json object. Will not load promotion page for this location");
            return false;
        }
        // optString returns an empty string for a missing key, which is why emptiness selects the
        // "campaign" default.
        this.mCampaignType = promotionPageJson.optString("type");
        if (this.mCampaignType.isEmpty()) {
            this.mCampaignType = PROMOTION_TYPE_CAMPAIGN;
        }
        this.mSkinUrl = promotionPageJson.optString(PROMOTION_PAGE_SKIN_URL);
        if (this.mSkinUrl.isEmpty()) {
            Log.e(TAG, "skin url is empty");
            return false;
        }
        JSONArray minMaxAdUnitsToDownload = promotionPageJson.optJSONArray(PROMOTION_PAGE_MIN_MAX_AD_UNIT_TO_DOWNLOAD);
        if (minMaxAdUnitsToDownload == null || minMaxAdUnitsToDownload.length() == 0) {
            this.mMinMaxAdUnitToDownload.put(PROMOTION_TYPE_CAMPAIGN, new Pair<>(1, 2));
            promotionPageJson.optJSONArray(PROMOTION_PAGE_AD_UNITS);
            Log.e(TAG, "adUnits component null or empty in server response. Will not continue to handle promotion page for promotion type - " + this.mPromotionType);
            return false;
        } else {
            // Each entry such as {"type":"campaign","min":1,"max":2} sets the limits of its type.
            for (int i = 0; i < minMaxAdUnitsToDownload.length(); i++) {
                JSONObject minMax = minMaxAdUnitsToDownload.optJSONObject(i);
                if (minMax != null) {
                    // Entries that are not objects are skipped. A later entry with the same type
                    // replaces an earlier one, and a missing min or max becomes 0 through optInt.
                    this.mMinMaxAdUnitToDownload.put(minMax.optString(PROMOTION_PAGE_MIN_MAX_TYPE),
                            new Pair<>(minMax.optInt(PROMOTION_PAGE_MIN_MAX_MIN), minMax.optInt(PROMOTION_PAGE_MIN_MAX_MAX)));
                }
            }
            JSONArray adUnitsJson = promotionPageJson.optJSONArray(PROMOTION_PAGE_AD_UNITS);
            // The result is true once the array is non-empty, even if getAdUnitForJson rejected
            // every entry; mAdUnits is then empty and startDownload reports a load failure.
            if (adUnitsJson != null && adUnitsJson.length() > 0) {
                TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: BEFORE_SYNC add() in PromotionPage->fromJson->mAdUnits.add()");
                synchronized (this.mAdUnits) {
                    TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC add() in PromotionPage->fromJson->mAdUnits.add()");
                    // Entries that do not make a valid ad unit are left out.
                    for (int i = 0; i < adUnitsJson.length(); i++) {
                        AdUnit adUnit = this.mAdUnitMgr.getAdUnitForJson(adUnitsJson.optJSONObject(i));
                        if (adUnit != null) {
                            this.mAdUnits.add(adUnit);
                        }
                    }
                }
                TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC add() in PromotionPage->fromJson->mAdUnits.add()");
                return true;
            }
            Log.e(TAG, "adUnits component null or empty in server response. Will not continue to handle promotion page for promotion type - " + this.mPromotionType);
            return false;
        }
    }

    /**
     * Writes the current skin URL, campaign type, limits and ad units back into the stored
     * promotionPage object and returns mJson itself, not a copy. Before fromJson has stored
     * anything it returns an empty object, and on a JSON error it returns null.
     */
    public JSONObject toJson() {
        JSONObject promotionPageJson;
        if (this.mJson == null) {
            return new JSONObject();
        }
        try {
            promotionPageJson = this.mJson.getJSONObject("promotionPage");
            promotionPageJson.put(PROMOTION_PAGE_SKIN_URL, this.mSkinUrl);
            promotionPageJson.put("type", this.mCampaignType);
            JSONArray minMaxArray = new JSONArray();
            JSONObject minMaxJ;
            // The order of the rebuilt limits array follows HashMap iteration, so it need not
            // match the order received.
            for (Map.Entry<String, Pair<Integer, Integer>> entry : this.mMinMaxAdUnitToDownload.entrySet()) {
                minMaxJ = new JSONObject();
                minMaxJ.put("type", entry.getKey());
                minMaxJ.put(PROMOTION_PAGE_MIN_MAX_MIN, entry.getValue().first);
                minMaxJ.put(PROMOTION_PAGE_MIN_MAX_MAX, entry.getValue().second);
                minMaxArray.put(minMaxJ);
            }
            promotionPageJson.put(PROMOTION_PAGE_MIN_MAX_AD_UNIT_TO_DOWNLOAD, minMaxArray);
            JSONArray adUnitsArray = new JSONArray();
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: BEFORE_SYNC in PromotionPage->toJson->for:in:mAdUnits");
            synchronized (this.mAdUnits) {
                TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC in PromotionPage->toJson->for:in:mAdUnits");
                for (AdUnit adUnit : this.mAdUnits) {
                    // Ad units whose own toJson returns null are left out of the written array.
                    JSONObject adUnitJ = adUnit.toJson();
                    if (adUnitJ != null) {
                        adUnitsArray.put(adUnitJ);
                    }
                }
            }
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC in PromotionPage->toJson->for:in:mAdUnits");
            promotionPageJson.put(PROMOTION_PAGE_AD_UNITS, adUnitsArray);
            return this.mJson;
        } catch (JSONException e) {
            Log.e(TAG, "failed to build json object, exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * The promotion type is stored before anything else so later path lookups use it. When the
     * skin check fails, the method returns without calling the listener.
     */
    public void startDownload(String promotionType) {
        this.mPromotionType = promotionType;
        if (downloadSkinUrl()) {
            // A page whose ad units were all rejected during parsing is reported to the listener
            // as failed instead of going on to selection.
            if (this.mAdUnits.isEmpty()) {
                this.mListener.onPromotionLoadFailed(this.mPromotionType);
                return;
            }
            selectAndDownloadAdUnits(promotionType, false, null);
        }
    }

    /**
     * Keys the skin directory by the MD5 of the skin URL, e.g. a URL hashing to h maps to
     * mCacheDir + "/skins/" + h. Returns true only when that directory already exists and holds
     * index.html; a missing directory is created and the result is false.
     */
    private boolean downloadSkinUrl() {
        String md5 = TTPUtils.md5(this.mSkinUrl);
        Log.v(TAG, "md5 value for skin url - " + this.mSkinUrl + " is " + md5);
        String skinDir = this.mCacheDir + "/skins/" + md5;
        String skinFile = skinDir + "/" + this.mSkinUrl.substring(this.mSkinUrl.lastIndexOf('/') + 1);
        if (!this.mFileUtils.isFileExist(skinDir)) {
            this.mFileUtils.makeDir(skinDir);
        } else if (this.mFileUtils.isFileExist(skinDir + "/index.html")) {
            return true;
        }
        return false;
    }

    private synchronized void selectAndDownloadAdUnits(String promotionType, boolean useExisting, HashMap<String, Integer> sizeOfSelectedAdUnitsPerType) {
        throw new UnsupportedOperationException();
    }

    /**
     * Checks only the minimum of each configured type: a type missing from the counts counts as 0,
     * and the first type below its minimum gives false. Types counted but not configured are
     * ignored, and an empty limits map gives true.
     */
    private boolean satisfiesMinReq(HashMap<String, Integer> sizeOfSelectedAdUnitsPerType) {
        for (Map.Entry<String, Pair<Integer, Integer>> entry : this.mMinMaxAdUnitToDownload.entrySet()) {
            Integer size = sizeOfSelectedAdUnitsPerType.get(entry.getKey());
            if (size == null) {
                size = 0;
            }
            if (size < entry.getValue().first) {
                return false;
            }
        }
        return true;
    }

    /**
     * Points at index.html in the promotion type directory, which differs from the MD5-keyed skins
     * directory that downloadSkinUrl checks.
     */
    public String getPromotionPagePath() {
        return "file://" + this.mCacheDir + this.mPromotionType + "/index.html";
    }

    /**
     * Saves the output of toJson, so the file reflects ad units removed by filterInstalledAdUnits.
     */
    public void updateContentJson() {
        this.mFileUtils.saveStringToFile(this.mCacheDir + this.mPromotionType + "/content.json", toJson().toString());
    }

    /**
     * Matches the ad unit ID against canonicalName and counts the click on the first match only.
     * The listener is told of the click even when no unit matches.
     */
    public void onClicked(String promotionType, String canonicalName) {
        TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: BEFORE_SYNC in PromotionPage->onClicked->for:in:mAdUnits");
        synchronized (this.mAdUnits) {
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC in PromotionPage->onClicked->for:in:mAdUnits");
            for (AdUnit adUnit : this.mAdUnits) {
                if (canonicalName.compareTo(adUnit.getAdUnitId()) == 0) {
                    adUnit.incrementTotalClicks();
                    break;
                }
            }
        }
        TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC in PromotionPage->onClicked->for:in:mAdUnits");
        this.mListener.onClick(promotionType);
    }

    /**
     * Passes the event on without touching any counters; per-unit impressions are counted only by
     * updateAdUnitsImpressions.
     */
    public void onImpression(String promotionType) {
        this.mListener.onImpression(promotionType);
    }

    /**
     * Unlike onClicked, every unit with a matching ID is incremented, and an ID listed twice
     * counts twice. The lock is taken once per ID rather than for the whole list.
     */
    public void updateAdUnitsImpressions(List<String> adUnitIdsToUpdate) {
        for (String adUnitId : adUnitIdsToUpdate) {
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: BEFORE_SYNC in PromotionPage->updateAdUnitsImpressions->for:in:mAdUnits");
            synchronized (this.mAdUnits) {
                TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC in PromotionPage->updateAdUnitsImpressions->for:in:mAdUnits");
                for (AdUnit adUnit : this.mAdUnits) {
                    if (adUnitId.compareTo(adUnit.getAdUnitId()) == 0) {
                        adUnit.incrementTotalImpressions();
                    }
                }
            }
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC in PromotionPage->updateAdUnitsImpressions->for:in:mAdUnits");
        }
    }

    /**
     * First drops selected units that should no longer show, which may rewrite content.json. It
     * then counts selected, showable units per type and requires every configured type to reach
     * its minimum. For example, with limits {campaign:(1,2)}, two such campaign units give true,
     * but with none the type has no count and the result is false, even for a minimum of 0.
     */
    public boolean isAdUnitReady() {
        // An empty list is not ready even if the limits map is empty, which the loop below would
        // otherwise accept.
        if (this.mAdUnits.isEmpty()) {
            return false;
        }
        filterInstalledAdUnits();
        HashMap<String, Integer> sizeOfAdUnitsPerType = new HashMap<>();
        TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: BEFORE_SYNC in PromotionPage->isAdUnitReady->for:in:mAdUnits");
        synchronized (this.mAdUnits) {
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC in PromotionPage->isAdUnitReady->for:in:mAdUnits");
            for (AdUnit adUnit : this.mAdUnits) {
                if (adUnit.getSelected() && adUnit.shouldShow()) {
                    // Increments the count for the unit's type, starting from 0 when the type has
                    // not been seen yet.
                    sizeOfAdUnitsPerType.put(adUnit.getType(), (sizeOfAdUnitsPerType.get(adUnit.getType()) != null ? sizeOfAdUnitsPerType.get(adUnit.getType()) : 0) + 1);
                }
            }
        }
        TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC in PromotionPage->isAdUnitReady->for:in:mAdUnits");
        for (String minMaxType : this.mMinMaxAdUnitToDownload.keySet()) {
            if (sizeOfAdUnitsPerType.containsKey(minMaxType)) {
                if (sizeOfAdUnitsPerType.get(minMaxType) < this.mMinMaxAdUnitToDownload.get(minMaxType).first) {
                    Log.e("JordanLee", "isAdUnitReady return false 3");
                    return false;
                }
            } else {
                Log.e("JordanLee", "isAdUnitReady return false 2 minMaxType: " + minMaxType);
                return false;
            }
        }
        return true;
    }

    /**
     * Only selected units have their installed status refreshed, and those that then should not
     * show are removed. Removal happens in a second locked pass because removing from the list
     * while iterating it would throw ConcurrentModificationException. content.json is rewritten
     * only when at least one unit was removed.
     */
    public void filterInstalledAdUnits() {
        if (!this.mAdUnits.isEmpty()) {
            List<AdUnit> adUnitsToRemove = new ArrayList<>();
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: BEFORE_SYNC in PromotionPage->filterInstalledAdUnits->for:in:mAdUnits");
            synchronized (this.mAdUnits) {
                TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC in PromotionPage->filterInstalledAdUnits->for:in:mAdUnits");
                for (AdUnit adUnit : this.mAdUnits) {
                    if (adUnit.getSelected()) {
                        adUnit.updateInstalledStatus();
                        if (!adUnit.shouldShow()) {
                            adUnitsToRemove.add(adUnit);
                        }
                    }
                }
            }
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC in PromotionPage->filterInstalledAdUnits->for:in:mAdUnits");
            if (adUnitsToRemove.size() > 0) {
                Log.v(TAG, "filterInstalledAdUnits: remove " + adUnitsToRemove.size() + " AdUnit[s].");
                TTPBreadCrumbs.writeBreadCrumb(TAG + "mAdUnitsSync: BEFORE_SYNC in PromotionPage->filterInstalledAdUnits->removeAll");
                synchronized (this.mAdUnits) {
                    TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC in PromotionPage->filterInstalledAdUnits->removeAll");
                    this.mAdUnits.removeAll(adUnitsToRemove);
                }
                TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC in PromotionPage->filterInstalledAdUnits->removeAll");
                updateContentJson();
            }
        }
    }

    /**
     * Returns the live stored object, the same instance toJson edits, so callers see later
     * changes.
     */
    public JSONObject getJson() {
        return this.mJson;
    }

    /**
     * Passes only when index.html exists in the promotion type directory and every selected ad
     * unit verifies its own files; unselected units are not checked. With no ad units, the index
     * file alone is enough.
     */
    public boolean verifyOnDisk() {
        String promotionPageDir = this.mCacheDir + this.mPromotionType;
        if (this.mFileUtils.isFileExist(promotionPageDir + "/index.html")) {
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: BEFORE_SYNC in PromotionPage->verifyOnDisk->for:in:mAdUnits");
            synchronized (this.mAdUnits) {
                for (AdUnit adUnit : this.mAdUnits) {
                    TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC in PromotionPage->verifyOnDisk->for:in:mAdUnits");
                    if (adUnit.getSelected()) {
                        if (!adUnit.verifyOnDisk()) {
                            Log.e(TAG, "adUnit - " + adUnit.getAdUnitId() + " files are missing - promotion page for location " + this.mPromotionType + " does not verify.");
                            return false;
                        }
                    }
                }
                TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC in PromotionPage->verifyOnDisk->for:in:mAdUnits");
                return true;
            }
        }
        Log.e(TAG, "skin files are missing - promotion page for location " + this.mPromotionType + " does not verify.");
        return false;
    }

    public String getSkinUrl() {
        return this.mSkinUrl;
    }

    /**
     * Returns "NA" when the name key is missing; a missing promotionPage object makes
     * getJSONObject throw, which the catch also maps to "NA".
     */
    public String getName() {
        try {
            JSONObject promotionPageJson = this.mJson.getJSONObject("promotionPage");
            if (promotionPageJson == null) {
                return "NA";
            }
            return promotionPageJson.optString("name", "NA");
        } catch (JSONException e) {
            return "NA";
        }
    }

    /**
     * Reads the id the same way getName reads the name, with the same "NA" fallbacks.
     */
    public String getId() {
        try {
            JSONObject promotionPageJson = this.mJson.getJSONObject("promotionPage");
            if (promotionPageJson == null) {
                return "NA";
            }
            return promotionPageJson.optString("id", "NA");
        } catch (JSONException e) {
            return "NA";
        }
    }

    /**
     * The location is the promotion type recorded by startDownload, or null before that call.
     */
    public String getLocation() {
        return this.mPromotionType;
    }

    /**
     * True as soon as any selected ad unit reports video; unselected units never count, and an
     * empty list gives false.
     */
    public boolean isVideo() {
        TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: BEFORE_SYNC in PromotionPage->isVideo->for:in:mAdUnits");
        synchronized (this.mAdUnits) {
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: DURING_SYNC in PromotionPage->isVideo->for:in:mAdUnits");
            for (AdUnit adUnit : this.mAdUnits) {
                if (adUnit.getSelected()) {
                    if (adUnit.isVideo()) {
                        return true;
                    }
                }
            }
            TTPBreadCrumbs.writeBreadCrumb("PromotionPagemAdUnitsSync: AFTER_SYNC in PromotionPage->isVideo->for:in:mAdUnits");
            return false;
        }
    }
}
