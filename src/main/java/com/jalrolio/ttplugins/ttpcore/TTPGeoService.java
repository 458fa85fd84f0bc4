/*
 * Geo service that works out the geo server path at construction and serves the geo code from
 * memory or local storage. setup takes the storage and configuration services from the service map
 * and dereferences the "additionalConfig" section the configuration returns. getGeo fills the
 * in-memory code from the persisted value when needed. Module delegates are collected into a set
 * on registration.
 */
package com.jalrolio.ttplugins.ttpcore;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.common.TTPConfiguration;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.interfaces.GeoService;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.TTPGeoServiceDelegate;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPService;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPGeoService implements TTPService, GeoService {

    public static final String TAG = TTPGeoService.class.getSimpleName();
    public static final String GEO_PERSISTECY_KEY = "geoCode";
    public static final String GEO_SERVER_KEY = "geoCode";
    public static final String GEO_LOCATION_SERVER_SUBPATH = "geolocation";
    protected static final String CONFIG_KEY_GEO_URL = "geoLocationServer";
    private static final String DEFAULT_GEO_SERVER_URL = "ttplugins.ttpsdk.info";
    protected TTPLocalStorage mLocalStorage;
    protected Set<TTPGeoServiceDelegate> mModules;
    private String mGeoCode;
    private String mGeoProviderUrl;

    public TTPGeoService(TTPServiceManager.ServiceMap serviceMap) {
        this.setup(serviceMap);
    }

    protected void setup(TTPServiceManager.ServiceMap serviceMap) {
        this.mModules = new HashSet<>();
        this.mLocalStorage = serviceMap.getService(TTPLocalStorage.class);
        TTPConfiguration configuration = serviceMap.getService(TTPConfiguration.class);
        // Example: with no geoLocationServer key the URL becomes
        // ttplugins.ttpsdk.info/geolocation; any configured value gets the same "/geolocation"
        // suffix.
        String geoProviderServer = configuration.getConfiguration("additionalConfig").optString(CONFIG_KEY_GEO_URL, DEFAULT_GEO_SERVER_URL);
        this.mGeoProviderUrl = geoProviderServer + "/" + GEO_LOCATION_SERVER_SUBPATH;
    }

    @Override
    public String getServiceVersion() {
        return null;
    }

    /**
     * Returns empty text when the JSON lacks geoCode, since optString defaults to empty; malformed
     * text throws JSONException to the caller.
     */
    private String extractGeoCode(String stringGeoJson) throws JSONException {

        JSONObject json = new JSONObject(stringGeoJson);
        return json.optString(GEO_SERVER_KEY);
    }


    @Override
    public String getGeo() {

        // Storage is read again on each call while the code is null or empty; once a non-empty
        // value sits in memory, later changes to storage are not seen.
        if (mGeoCode == null || mGeoCode.isEmpty()) {
            String geoCode = mLocalStorage.getString(GEO_PERSISTECY_KEY);
            Log.v(TAG, "getGeo: Using cached geo code " + geoCode);

            if (geoCode != null && !geoCode.isEmpty()) {
                mGeoCode = geoCode;
            }
        }

        return mGeoCode;
    }

    @Override
    public void setAlwaysReturnedLocation(String geolocation) {
    }

    @Override
    public void clearAlwaysReturnedLocation() {
    }


    @Override
    public void connectToGEOServer() {
    }


    @Override
    public void registerModule(TTPGeoServiceDelegate moduleDelegate) {
        // HashSet drops a delegate equal to one already registered.
        this.mModules.add(moduleDelegate);
    }
}
