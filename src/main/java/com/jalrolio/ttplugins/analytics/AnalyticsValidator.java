/*
 * Checks analytics event parameters against size and character limits and only logs warnings,
 * never rejecting or changing the input. The JSON overload copies each value it can read as a
 * string into a map and passes that map to the map overload. The map overload checks the entry
 * count, then key and value lengths, then the character pattern.
 */
package com.jalrolio.ttplugins.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsValidator
{
    public static final String TAG = "AnalyticsValidator";

    /**
     * A map with 11 entries logs one warning, while 10 entries pass.
     */
    private final int MAX_PARAMS = 10;
    private final int MAX_STRING_LENGTH = 256;

    /**
     * The whole string must be one or more characters from the class, so an empty key or value
     * fails the match and is logged.
     */
    private final String VALID_CHARACTERS =
            "^[a-zA-Z0-9-+_\\.,: -]+$";

    public AnalyticsValidator() {
    }

    public void validateParams(Map<String, String> params) {
        if (params == null) {
            // A null params argument counts as valid: nothing to validate
            // and no warning is logged.
            return;
        }

        if (MAX_PARAMS < params.size()) {
            Log.w(TAG, "number of parameters " + params.size() + " exceeds the maximum allowed " + MAX_PARAMS);
        }
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (key.length() > MAX_STRING_LENGTH) {
                Log.w(TAG, "At least one parameter's key length " + key.length() + " exceeds the maximum allowed " + MAX_STRING_LENGTH);
                // Stops at the first oversized key or value, so at most one length warning is
                // logged per call.
                break;
            }
            String value = params.get(key);
            if (value.length() > MAX_STRING_LENGTH) {
                Log.w(TAG, "At least one parameter's value length " + value.length() + " exceeds the maximum allowed " + MAX_STRING_LENGTH);
                break;
            }
        }

        // This second pass, unlike the length pass, logs a warning for each key and each value
        // that fails the pattern.
        keys = params.keySet();
        for (String key : keys) {
            if (!key.matches(VALID_CHARACTERS)) {
                Log.w(TAG, "The parameter's key name: " + key + " contain invalid character");
            }
            String value = params.get(key);
            if (!value.matches(VALID_CHARACTERS)) {
                Log.w(TAG, "The parameter's value name: " + value + " contain invalid character");
            }
        }
    }

    public void validateParams(JSONObject serializedParams) {
        HashMap<String, String> paramsMap = new HashMap<>();
        Iterator<String> it = serializedParams.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                String value = serializedParams.getString(key);
                paramsMap.put(key, value);
            } catch (JSONException e) {
                // The value could not be read as a string; the key is
                // skipped and only a warning is logged.
                Log.w(TAG, "At least one parameter in the given is either null or not a string");
            }
        }
        validateParams(paramsMap);
    }
}
