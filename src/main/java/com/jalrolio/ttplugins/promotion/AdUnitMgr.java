/*
 * Caches AdUnit objects by adUnitId and hands back one for a given JSON description. An existing
 * unit is re-parsed in place, and otherwise a new unit is created and stored. A unit is only added
 * to the map when its fromJson succeeds.
 */
package com.jalrolio.ttplugins.promotion;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUnitMgr {
    private static final String TAG = "AdUnitMgr";

    private HashMap<String, AdUnit> mAdUnits;
    private TTPAppInfo mAppInfo;
    private TTPServiceManager.ServiceMap mServiceMap;

    /**
     * Leaves mAdUnits null, so getAdUnitForJson on an instance built this way throws
     * NullPointerException.
     */
    AdUnitMgr() {
    }

    public AdUnitMgr(TTPAppInfo appInfo, TTPServiceManager.ServiceMap serviceMap) {
        mAppInfo = appInfo;
        mAdUnits = new HashMap<>();
        mServiceMap = serviceMap;
    }

    public AdUnit getAdUnitForJson(JSONObject json) {
        if (json == null) {
            Log.e(TAG, "Could not craete set for adUnit json is null");
            return null;
        }
        String unitId = null;
        try {
            // getString throws when the key is missing; the exception is logged and the null id
            // then makes the method return null.
            unitId = json.getString(AdUnit.AD_UNIT_ID);
        } catch (JSONException e) {
            Log.e(TAG, "failed to parse adUnitId in given json. exception - " + e.getMessage());
        }
        if (unitId == null || unitId.isEmpty()) {
            Log.e(TAG, "Could not create ad unit since unitID is nil or empty");
            return null;
        }
        AdUnit adUnit = mAdUnits.get(unitId);
        // An existing unit is refreshed with the new JSON. If that fails, a fresh unit is built;
        // it replaces the old entry only if it parses, otherwise the old unit stays in the map.
        if (adUnit != null && adUnit.fromJson(json)) {
            Log.v(TAG, "adUnit: " + unitId + " already exists.");
            return adUnit;
        }
        Log.v(TAG, "adUnit: " + unitId + " does not exists, creating new.");
        adUnit = createAdUnit(mAppInfo);
        if (adUnit.fromJson(json)) {
            mAdUnits.put(unitId, adUnit);
            return adUnit;
        }
        Log.e(TAG, "Failed to create ad unit: " + unitId + " json: " + json.toString());
        return null;
    }

    private AdUnit createAdUnit(TTPAppInfo appInfo) {
        return new AdUnit(appInfo, mServiceMap);
    }
}
