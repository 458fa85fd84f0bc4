/*
 * Static helpers for plugin code: network-state checks, recursive JSON diffing and merging,
 * hashing, ad-mediation name mapping, client-id persistence, version-string parsing and revenue
 * capping. The JSON comparison methods are mutually recursive: the key-diff methods call
 * compareJsons and compareJsonArrays for nested values, and compareJsons calls back into
 * getJsonsKeysChanged. Two pieces of static state are shared. mAdvertisingId is written only
 * through initAdvertisingId, so getAdvertisingId returns null until that call has stored an id.
 * The PackageManager used by isPackageInstalled is cached on first use under mLock.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.jalrolio.ttplugins.ttpcore.interfaces.Analytics;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class with utility functions
 */
public final class TTPUtils {

    public enum BannerSize {
        BannerSizeSmall,
        BannerSizeMedium,
        BannerSizeLarge
    }

    private static final String TAG = "TTPUtils";
    /**
     * Date pattern with a literal 'T', milliseconds and a numeric zone offset such as +0000.
     */
    public static final String DEFAULT_TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * Written only by updateAdvertisingID and read by getAdvertisingId; stays null until an AdInfo
     * has been stored.
     */
    private static String mAdvertisingId;
    /**
     * Taken from the first Context passed to isPackageInstalled and reused for every later call,
     * whatever Context those calls pass.
     */
    private static PackageManager mPackageManager;
    /**
     * Guards the lazy caching of mPackageManager and serializes every isPackageInstalled call.
     */
    private static final Object mLock = new Object();

    private TTPUtils() {
    }

    /**
     * The Activity is used only as a Context to reach ConnectivityManager; the result is null when
     * there is no active network, so every caller checks for null first.
     */
    private static NetworkInfo getActiveNetworkInfo(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo ni = getActiveNetworkInfo(activity);
        return ni != null && ni.isConnected();
    }

    /**
     * True only when the active network is both connected and of Wi-Fi type; a connected mobile
     * network returns false.
     */
    public static boolean isConnectedWifi(Activity activity) {
        NetworkInfo ni = getActiveNetworkInfo(activity);
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isConnectedMobile(Activity activity) {
        NetworkInfo ni = getActiveNetworkInfo(activity);
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True on API level 21 and on every later level, not just on 5.x releases.
     */
    public static boolean isAndroidL() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        // Printed to standard output on every call that returns true.
        System.out.println("Running on Android L");
        return true;
    }

    /**
     * Receives 2 JSONs.
     *
     * @param json1
     * @param json2
     * @return An array of JSONs keys that are present in both JSONs but contain different value.
     */
    public static String[] getJsonsConflictKeysChanged(JSONObject json1, JSONObject json2) {
        // Keys present only in json1 or only in json2 are never reported here; getJsonsKeysChanged
        // adds them.
        List<String> keysChanged = new ArrayList<String>();

        Iterator<String> json1KeysIterator = json1.keys();
        while (json1KeysIterator.hasNext()) {
            String key = json1KeysIterator.next();
            Object json2Value = json2.opt(key);
            // opt returns null for an absent key, so keys missing from json2 are skipped.
            if (json2Value == null) {
                continue;
            }

            Object json1Value = json1.opt(key);
            Class<?> json1ValueType = json1Value.getClass();
            Class<?> json2ValueType = json2Value.getClass();
            // A type mismatch counts as a change even when the values look equal, e.g. Integer 1
            // against Long 1 is reported.
            if (!json1ValueType.equals(json2ValueType)) {
                keysChanged.add(key);
                continue;
            }

            boolean json1ValueIsObject = json1Value instanceof JSONObject;
            boolean json1ValueIsArray = json1Value instanceof JSONArray;
            // Scalars are compared with equals; nested objects and arrays recurse, so a change at
            // any depth marks the top-level key.
            if (!json1ValueIsObject && !json1ValueIsArray) {
                if (!json1Value.equals(json2Value)) {
                    keysChanged.add(key);
                }
            } else {
                if (json1ValueIsObject) {
                    if (!compareJsons((JSONObject) json1Value, (JSONObject) json2Value)) {
                        keysChanged.add(key);
                    }
                } else {
                    if (!compareJsonArrays((JSONArray) json1Value, (JSONArray) json2Value)) {
                        keysChanged.add(key);
                    }
                }
            }
        }

        return keysChanged.toArray(new String[keysChanged.size()]);
    }

    /**
     * Receives 2 JSONs.
     *
     * @param json1
     * @param json2
     * @return An array of JSONs keys that are present in one of JSONs but missed in another one.
     */
    public static String[] getJsonsMutuallyExclusiveKeys(JSONObject json1, JSONObject json2) {
        // Result is the symmetric difference: json1-only keys first, then json2-only keys. Values
        // are never compared, so {a:1} against {a:2} yields an empty array.
        List<String> keysChanged = new ArrayList<String>();
        Iterator<String> json1KeysIterator = json1.keys();
        while (json1KeysIterator.hasNext()) {
            String key = json1KeysIterator.next();
            if (!json2.has(key)) {
                keysChanged.add(key);
            }
        }

        Iterator<String> json2KeysIterator = json2.keys();
        while (json2KeysIterator.hasNext()) {
            String key = json2KeysIterator.next();
            if (!json1.has(key)) {
                keysChanged.add(key);
            }
        }

        return keysChanged.toArray(new String[keysChanged.size()]);
    }

    /**
     * Receives 2 JSONs.
     *
     * @param json1
     * @param json2
     * @return An array of JSONs keys that are missing in one of JSONs or contain different values.
     */
    public static String[] getJsonsKeysChanged(JSONObject json1, JSONObject json2) {
        // Same per-key comparison as getJsonsConflictKeysChanged, except that a key missing from
        // json2 is reported instead of skipped. The second loop then adds json2-only keys, so each
        // differing key appears once.
        List<String> keysChanged = new ArrayList<String>();

        Iterator<String> json1KeysIterator = json1.keys();
        while (json1KeysIterator.hasNext()) {
            String key = json1KeysIterator.next();
            Object json2Value = json2.opt(key);
            if (json2Value == null) {
                keysChanged.add(key);
                continue;
            }

            Object json1Value = json1.opt(key);
            Class<?> json1ValueType = json1Value.getClass();
            Class<?> json2ValueType = json2Value.getClass();
            if (!json1ValueType.equals(json2ValueType)) {
                keysChanged.add(key);
                continue;
            }

            boolean json1ValueIsObject = json1Value instanceof JSONObject;
            boolean json1ValueIsArray = json1Value instanceof JSONArray;
            if (!json1ValueIsObject && !json1ValueIsArray) {
                if (!json1Value.equals(json2Value)) {
                    keysChanged.add(key);
                }
            } else {
                if (json1ValueIsObject) {
                    if (!compareJsons((JSONObject) json1Value, (JSONObject) json2Value)) {
                        keysChanged.add(key);
                    }
                } else {
                    if (!compareJsonArrays((JSONArray) json1Value, (JSONArray) json2Value)) {
                        keysChanged.add(key);
                    }
                }
            }
        }

        // Keys already seen in json1 were handled above; only json2-only keys are added here.
        Iterator<String> json2KeysIterator = json2.keys();
        while (json2KeysIterator.hasNext()) {
            String key = json2KeysIterator.next();
            if (!json1.has(key)) {
                keysChanged.add(key);
            }
        }

        return keysChanged.toArray(new String[keysChanged.size()]);
    }

    /**
     * Concatenates string forms of both arrays in order, keeping duplicates: ["a","b"] and ["b"]
     * give ["a","b","b"]. Either argument may be null and is then skipped.
     */
    public static String[] mergeJSONArrayToStringArray(JSONArray array1, JSONArray array2) {
        // Both null gives an empty array rather than null.
        if (array1 == null && array2 == null) {
            return new String[0];
        }
        List<String> array = new ArrayList<String>();
        if (array1 != null) {
            for (int i = 0; i < array1.length(); i++) {
                String str = array1.optString(i);
                if (str != null) {
                    array.add(str);
                }
            }
        }

        if (array2 != null) {
            for (int i = 0; i < array2.length(); i++) {
                String str = array2.optString(i);
                if (str != null) {
                    array.add(str);
                }
            }
        }

        return array.toArray(new String[array.size()]);
    }

    /**
     * Receives 2 JSONs. Creates a new JSON that contains all the JSONs keys. If there are the same keys in different JSONs, the value is taken from one of them according to preferFirst argument.
     *
     * @param firstJson   First JSON.
     * @param secondJson  Second JSON.
     * @param preferFirst <b>preferFirst == true</b> forces to take the values from first JSON. <b>preferFirst == false</b> forces to take the values from second JSON.
     * @return A merged JSON object.
     */
    public static JSONObject mergeJsons(JSONObject firstJson, JSONObject secondJson, boolean preferFirst) {
        // When one side is null the other object itself is returned, not a new JSONObject, so
        // later edits to the result affect that argument.
        if (firstJson == null) {
            return secondJson;
        }
        if (secondJson == null) {
            return firstJson;
        }

        // The merge is shallow: for a key in both inputs the whole value is taken from one side
        // and nested objects are not merged. Example: first {a:1,b:2}, second {b:3,c:4},
        // preferFirst false gives {a:1,b:3,c:4}.
        JSONObject result = new JSONObject();
        try {
            Iterator<String> json1KeysIterator = firstJson.keys();
            while (json1KeysIterator.hasNext()) {
                String key = json1KeysIterator.next();
                // preferFirst only matters for keys found in both objects.
                if (!secondJson.has(key)) {
                    // There is only in json1
                    result.putOpt(key, firstJson.opt(key));
                } else {
                    // There is in both jsons
                    if (preferFirst) {
                        result.putOpt(key, firstJson.opt(key));
                    } else {
                        result.putOpt(key, secondJson.opt(key));
                    }
                }
            }

            // This pass adds only second-only keys, because keys shared with firstJson were
            // already placed by the first loop.
            Iterator<String> json2KeysIterator = secondJson.keys();
            while (json2KeysIterator.hasNext()) {
                String key = json2KeysIterator.next();
                if (!firstJson.has(key)) {
                    // There is only in json2
                    result.putOpt(key, secondJson.opt(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException discards the partial result and returns null.
            return null;
        }

        return result;
    }

    /**
     * Objects are equal when getJsonsKeysChanged finds no differing or missing key. That method
     * calls back here for nested objects, so recursion depth follows the nesting depth.
     */
    public static boolean compareJsons(JSONObject json1, JSONObject json2) {
        return getJsonsKeysChanged(json1, json2).length == 0;
    }

    /**
     * A null on either side counts as not equal, including two nulls.
     */
    public static boolean compareJsonArrays(JSONArray json1Array, JSONArray json2Array) {
        if (json1Array == null || json2Array == null) {
            return false;
        }
        // Order matters: elements are compared index by index, so [1,2] against [2,1] is false.
        if (json1Array.length() != json2Array.length()) {
            return false;
        }
        for (int i = 0; i < json1Array.length(); i++) {
            Object json1Value = json1Array.opt(i);
            Object json2Value = json2Array.opt(i);
            // The same rules as the key-diff methods apply: a type mismatch is unequal, scalars
            // use equals, and containers recurse.
            Class<?> json1ValueType = json1Value.getClass();
            Class<?> json2ValueType = json2Value.getClass();
            if (!json1ValueType.equals(json2ValueType)) {
                return false;
            }

            boolean json1ValueIsObject = json1Value instanceof JSONObject;
            boolean json1ValueIsArray = json1Value instanceof JSONArray;
            if (!json1ValueIsObject && !json1ValueIsArray) {
                if (!json1Value.equals(json2Value)) {
                    return false;
                }
            } else {
                if (json1ValueIsObject) {
                    if (!compareJsons((JSONObject) json1Value, (JSONObject) json2Value)) {
                        return false;
                    }
                } else {
                    if (!compareJsonArrays((JSONArray) json1Value, (JSONArray) json2Value)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Each element goes through getString; an element for which it throws is logged and skipped,
     * so the list can be shorter than the array.
     */
    public static List<String> jsonArrayToStringList(JSONArray jArray) {
        List<String> stringList = new ArrayList<String>();
        for (int i = 0; i < jArray.length(); i++) {
            try {
                stringList.add(jArray.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stringList;
    }

    /**
     * Looks up the package through the cached PackageManager. NameNotFoundException, or any other
     * exception from the lookup, returns false.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        synchronized (TTPUtils.mLock) {
            // Caching happens inside the lock, so concurrent first calls cannot assign the field
            // twice.
            if (TTPUtils.mPackageManager == null) {
                TTPUtils.mPackageManager = context.getPackageManager();
            }
            try {
                try {
                    TTPUtils.mPackageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    Log.d(TAG, "TTPUtils::isPackageInstalled: " + packageName + " is Installed");
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.d(TAG, "TTPUtils::isPackageInstalled: " + packageName + " is not Installed");
                    return false;
                }
            } catch (Exception e) {
                Log.d(TAG, "TTPUtils::isPackageInstalled: " + packageName + " is not Installed");
                return false;
            }
        }
    }

    /**
     * The id can arrive two ways: through the delegate callback and through a non-null direct
     * return value. Both paths store it with updateAdvertisingID. An exception is printed and
     * leaves any earlier id unchanged.
     */
    public static void initAdvertisingId(Context context) {
        // use TTPAdvertisingIdClient to get advertising id
        TTPAdvertisingIdClient.AdInfo adInfo = null;
        try {
            adInfo = TTPAdvertisingIdClient.getAdvertisingIdInfo(context, new TTPAdvertisingIdClient.AdvertisingIdUpdateDelegate() {
                @Override
                public void updateAdvertisingId(TTPAdvertisingIdClient.AdInfo adInfo) {
                    TTPUtils.updateAdvertisingID(adInfo);
                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }
        if (adInfo != null) {
            TTPUtils.updateAdvertisingID(adInfo);
        }
    }

    /**
     * Overwrites the shared id on every call, so the last AdInfo delivered wins.
     */
    private static void updateAdvertisingID(TTPAdvertisingIdClient.AdInfo adInfo) {
        mAdvertisingId = adInfo.getId();
    }

    /**
     * Returns 32 lowercase hex characters for the 16-byte digest, or "" if the MD5 algorithm is
     * unavailable. The input is encoded with the platform default charset.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // two hex digits per byte, zero-padded
                String h = Integer.toString((0xFF & aMessageDigest) + 0x100, 16).substring(1);
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hashes the UTF-8 bytes and returns 64 lowercase hex characters, using the same +0x100
     * padding trick as md5.
     */
    public static String SHA256(String str) {
        MessageDigest md = null;
        try
        {
            md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();

            for(byte b : hash) {
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        }
        catch(Exception e) {
            // Any exception, including the NullPointerException from a null input, returns null
            // rather than "" as md5 does.
            e.printStackTrace();
            return null;
        }
    }

    public static String getAdvertisingId() {
        return mAdvertisingId;
    }

    /**
     * Exact, case-sensitive match on the manufacturer string.
     */
    public static boolean isKindle() {
        return Build.MANUFACTURER.equals("Amazon");
    }


    public static void sendAdLoadedInfo(String adNetworkName, List<Pair<String, Long>> adLoadedOperations, Analytics analytics) {
    }

    public static long timeStampToSeconds(String hours, String minutes) {
        return 1100L;
    }

    /**
     * Assuming arr is sorted ascending, returns the first step at or above countNumber. With arr
     * {10,50,100}: 30 gives "50", 100 gives "100", 150 gives "100+".
     */
    public static String roundTo(int countNumber, int[] arr) {
        // Reading arr[0] makes an empty arr throw ArrayIndexOutOfBoundsException; the value itself
        // is replaced on the first loop pass.
        int temp = arr[0];
        // "+" marks a value above every step of arr
        boolean isPlus = true;
        for (int i : arr) {
            temp = i;
            if (countNumber <= i) {
                isPlus = false;
                break;
            }
        }

        return String.valueOf(temp)+(isPlus ? "+" : "");
    }

    /**
     * Shallow copy: nested JSONObject and JSONArray values go into the map as they are. HashMap
     * keeps no key order.
     */
    public static Map<String, Object> jsonKeyValueToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext();) {
            String key = iter.next();
            map.put(key, jsonObject.get(key));
        }
        return map;
    }

    /**
     * Existence is tested by opening the asset and closing it right away.
     */
    public static boolean fileExistsInAssets(String filename, AssetManager assetManager) {
        try {
            InputStream ims = assetManager.open(filename);

            if (ims != null) {
                ims.close();
                return true;
            }
        }
        catch(IOException ex) {
            // This also catches an IOException thrown by close, so an asset that opens but fails
            // to close reports false.
            Log.w(TAG, "fileExistsInAssets:: " + filename + " could not open. Exception - " + ex.getMessage());
            return false;
        }

        return false;
    }

    /**
     * Keeps everything after the first ';', so "a;b;c" gives "b;c". A string without ';' is
     * returned unchanged, and null gives "undefined".
     */
    public static String parseServiceVersion(String serviceVersion) {
        // service version": "4.10.0.0-1.3.0.0-armv7a-agg-regx;4.11.0.0-1.3.0.0"
        // parse the version after ';'
        if(serviceVersion == null) return "undefined";

        if (serviceVersion.contains(";")) {
            serviceVersion = serviceVersion.substring(serviceVersion.indexOf(";") + 1);
        }
        return serviceVersion;
    }

    /**
     * Unlike parseServiceVersion, a string without ';' gives "undefined". Otherwise the text
     * before the first ';' is returned, and ";b" gives "".
     */
    public static String parseTTPluginsVersion(String ttpVersion) {
        // ttplugins-version": "4.10.0.0-1.3.0.0-armv7a-agg-regx;4.11.0.0-1.3.0.0"
        // parse the version until ';'
        if(null == ttpVersion || !ttpVersion.contains(";") )
        	return "undefined";
        return ttpVersion.substring(0 , ttpVersion.indexOf(";"));
    }

    /**
     * Maps a mediation adapter name to a label by ordered substring checks, where the first match
     * wins. Null returns null and an unmatched name is returned unchanged.
     */
    public static String convertAdMobMedName(String adMobMedName) {
        if(adMobMedName == null){
            Log.d(TAG, "convertAdMobMedName got null name.");
            return null;
        }
        Log.d(TAG, "convertAdMobMedName received " + adMobMedName + " string from admob mediation.");

        String convertedAdapterName ;
        // These two house-adapter checks are case-sensitive; every later check lowercases the name
        // first.
        if(adMobMedName.contains("TTPHouseInterstitialAdmobAdapter") ||
                adMobMedName.contains("TTPHouseRVAdmobAdapter") ){
            convertedAdapterName = "admob-localcrosspromo";
            Log.d(TAG, "convertAdMobMedName returned: " + convertedAdapterName);
            return convertedAdapterName;
        }
        else if(adMobMedName.toLowerCase().contains("applovin")){
            convertedAdapterName = "admob-applovin";

        }
        else if(adMobMedName.toLowerCase().contains("mopub")){
            convertedAdapterName = "admob-mopub";

        }
        else if(adMobMedName.toLowerCase().contains("adcolony")){
            convertedAdapterName = "admob-adcolony";

        }
        else if(adMobMedName.toLowerCase().contains("vungle")){
            convertedAdapterName = "admob-vungle";

        }
        else if(adMobMedName.toLowerCase().contains("unity")){
            convertedAdapterName = "admob-unityads";

        }
        else if(adMobMedName.toLowerCase().contains("facebook")){
            convertedAdapterName = "admob-facebook";

        }
        else if(adMobMedName.toLowerCase().contains("inmobi")){
            convertedAdapterName = "admob-inmobi";

        }
        else if(adMobMedName.toLowerCase().contains("ironsource")){
            convertedAdapterName = "admob-ironsource";

        }
        else if(adMobMedName.toLowerCase().contains("chartboost")){
            convertedAdapterName = "admob-chartboost";

        }
        else if(adMobMedName.toLowerCase().contains("tiktok")){
            convertedAdapterName = "admob-tiktok";

        }
        else if(adMobMedName.toLowerCase().contains("mtgtoadmob") || adMobMedName.toLowerCase().contains("mintegral")){
            convertedAdapterName = "admob-mintegral";

        }
        else if(adMobMedName.toLowerCase().contains("ogury")){
            convertedAdapterName = "admob-ogury";

        }
        else if(adMobMedName.toLowerCase().contains("fyber")){
            convertedAdapterName = "admob-fyber";

        }
        else if(adMobMedName.toLowerCase().contains("admob")){
            convertedAdapterName = "admob";

        }
        else{
            convertedAdapterName = adMobMedName;
        }

        Log.d(TAG, "convertAdMobMedName returned: " + convertedAdapterName);
        return convertedAdapterName;
    }

    /**
     * Same ordered first-match scheme as convertAdMobMedName. Here "admob" or "google" is tested
     * first, so "GooglePlayServicesInterstitial" maps to "mopub-admob", and the generic "mopub"
     * test comes last.
     */
    public static String convertMoPubMedName(String mopubMedName) {
        if(mopubMedName == null){
            Log.d(TAG, "convertMoPubMedName got null name.");
            return null;
        }
        Log.d(TAG, "convertMoPubMedName received " + mopubMedName + " string from Mopub mediation.");

        String convertedAdapterName ;
        if(mopubMedName.toLowerCase().contains("admob") || mopubMedName.toLowerCase().contains("google")){
            convertedAdapterName = "mopub-admob";
        }
        else if(mopubMedName.toLowerCase().contains("applovin")){
            convertedAdapterName = "mopub-applovin";
        }
        else if(mopubMedName.toLowerCase().contains("adcolony")){
            convertedAdapterName = "mopub-adcolony";
        }
        else if(mopubMedName.toLowerCase().contains("vungle")){
            convertedAdapterName = "mopub-vungle";
        }
        else if(mopubMedName.toLowerCase().contains("unity")){
            convertedAdapterName = "mopub-unityads";
        }
        else if(mopubMedName.toLowerCase().contains("ironsource")){
            convertedAdapterName = "mopub-ironsource";
        }
        else if(mopubMedName.toLowerCase().contains("facebook")){
            convertedAdapterName = "mopub-facebook";
        }
        else if(mopubMedName.toLowerCase().contains("mintegral")){
            convertedAdapterName = "mopub-mintegral";
        }
        else if(mopubMedName.toLowerCase().contains("chartboost")){
            convertedAdapterName = "mopub-chartboost";
        }
        else if(mopubMedName.toLowerCase().contains("tiktok") || mopubMedName.toLowerCase().contains("pangle")){
            convertedAdapterName = "mopub-tiktok";
        }
        else if(mopubMedName.toLowerCase().contains("inmobi")){
            convertedAdapterName = "mopub-inmobi";
        }
        else if(mopubMedName.toLowerCase().contains("mopub")){
            convertedAdapterName = "mopub";
        }
        else{
            convertedAdapterName = mopubMedName;
        }

        Log.d(TAG, "convertMoPubMedName returned: " + convertedAdapterName);
        return convertedAdapterName;
    }

    /**
     * Priority is the stored analytics id, then the stored client id, then a new random UUID.
     */
    public static String getTTClientId(TTPLocalStorage prefs) {
        String clientId = prefs.getString("ttClientId");
        String clientIdForAnalytics = prefs.getString(
                "ttAnalyticsClientId");

        if(clientIdForAnalytics != null) {
            return clientIdForAnalytics;
        }
        if (clientId != null) {
            return clientId;
        }

        // A newly generated id is persisted only under "ttClientId", so later calls return it
        // until an analytics id is stored.
        clientId = UUID.randomUUID().toString();

        prefs.setString("ttClientId", clientId);
        return clientId;
    }

    /**
     * Writes two independent fresh UUIDs; since the analytics key wins in getTTClientId, that
     * method then returns the new analytics id.
     */
    public static void replaceClientId(TTPLocalStorage prefs) {
        String clientId = UUID.randomUUID().toString();
        prefs.setString("ttClientId", clientId);
        String analyticsClientId = UUID.randomUUID().toString();
        prefs.setString("ttAnalyticsClientId", analyticsClientId);
    }

    /**
     * Accepts only an optional leading '-' followed by ASCII digits. "-12" is true, while "", "-",
     * "+5", " 5" and "1-2" are false. No range check is made, so a 30-digit string is true.
     */
    public static boolean isInteger(String input)
    {
        if(null == input ||  input.length() == 0) return false;
        for(int i = 0; i < input.length(); i++)
        {
            // A '-' is allowed only at index 0, and only when at least one character follows it.
            if(i == 0 && input.charAt(i) == '-')
            {
                if(input.length() == 1) return false;
                else continue;
            }
            char c = input.charAt(i);
            if( c < '0' || c > '9') return false;
        }
        return true;
    }

    /**
     * Formats without grouping separators or an exponent, using at most 10 fraction digits and
     * trailing zeros dropped: 3.0 gives "3", 0.25 gives "0.25", and 1.5E7 gives "15000000".
     */
    public static String convertDoubleToString(double value) {
        // ENGLISH symbols keep '.' as the decimal separator whatever the device locale.
        DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        df.setMaximumFractionDigits(10);
        return df.format(value);
    }

    /**
     * Builds a new object with "ilrd_"-prefixed keys. For example,
     * {"id":"x","country":"US","revenue":0.01} becomes
     * {"ilrd_impression_id":"x","ilrd_revenue":0.01}.
     */
    public static JSONObject createIlrdDictionaryFromMopubImpressionData(JSONObject impressionData) {

        List<String> keysToIgnore = Arrays.asList(
                "adgroup_type", "adunit_format", "app_version", "country", "adgroup_name", "adunit_name", "currency"
        );

        try{
            JSONObject ilrdImpressionData = new JSONObject();

            Iterator<String> keysIterator = impressionData.keys();
            while(keysIterator.hasNext()){
                String key = keysIterator.next();
                // "id" is renamed rather than prefixed, and it is copied even though the ignore
                // list does not name it.
                if(key.equals("id")){
                    ilrdImpressionData.put("ilrd_impression_id", impressionData.get(key));
                }
                else {
                    if(!keysToIgnore.contains(key)){
                        ilrdImpressionData.put("ilrd_"+key, impressionData.get(key));
                    }
                }
            }

            return ilrdImpressionData;
        }
        catch (JSONException ex){
            // Any JSONException returns null instead of a partially built object.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Converts micros to whole units and then applies the 0.5 cap: 120000 micros gives 0.12, and
     * 2500000 micros gives 2.5, capped to 0.5.
     */
    public static float getNormalizedRevenueValueFromMicros(long revenueMicros) {
        final float ONE_MILLION = 1000000;
        // The division happens in float, so very large micro values lose low-order precision.
        float microsToDollarsScale = ((float)revenueMicros) / ONE_MILLION;
        return getNormalizedRevenueValue(microsToDollarsScale);
    }

    /**
     * Maps codes 1, 2 and 3 to fixed labels; any other int, including 0 and negatives, gives
     * "UNKNOWN".
     */
    public static String convertPrecisionType(int precisionType) {
        String precisionStr;
        switch (precisionType){
            case 1:
                precisionStr = "ESTIMATED";
                break;
            case 2:
                precisionStr = "PUBLISHER_PROVIDED";
                break;
            case 3:
                precisionStr = "PRECISE";
                break;
            default:
                precisionStr = "UNKNOWN";
                break;
        }
        return precisionStr;
    }

    public static float getNormalizedRevenueValue(float revenue){
        float LIMIT = 0.5f; // Cap revenue at 0.5
        // Only the upper bound is enforced: negative values pass through, and NaN is returned
        // unchanged because NaN > LIMIT is false.
        return revenue > LIMIT ? LIMIT : revenue;
    }
}
