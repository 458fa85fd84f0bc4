/*
 * Records popup listeners, lets every popup request through, and tells the listeners when a popup
 * closes. The string entry points turn their argument into a TTPsourceType and pass it to the
 * typed overloads, so both forms behave the same. Closing runs onWillClose and then onDidClose,
 * and onDidClose tells each registered listener that all popups are closed. Private helpers build
 * maps keyed by session number and pick the entry that applies to a given session.
 */
package com.jalrolio.ttplugins.tt_plugins_popupmgr;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.enums.TTPsourceType;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTPPopupsMgrImpl implements PopupMgr {

    private static final String TTP_POPUP_MGR_CONFIG_FILE = "popupsMgr";

    public static final String TAG = TTPPopupsMgrImpl.class.getSimpleName();

    private static final String TTP_PERSISTENCY_CURRENT_LEVEL = "ttpCurrentLevel";

    private static final String TTP_FIRST_POPUP_AT_SESSION = "firstPopupAtSession";
    private static final String TTP_SESSION_TIME_TO_FIRST_POPUP_BY_SESSION = "sessionTimeToFirstPopupBySession";
    private static final String TTP_GAME_TIME_TO_FIRST_POPUP_BY_SESSION = "gameTimeToFirstPopupBySession";
    private static final String TTP_LEVEL_TO_FIRST_POPUP = "levelToFirstPopup";
    private static final String TTP_RESET_POPUP_TIMER_ON_RV_BY_SESSION = "resetPopupTimerOnRVBySession";
    private static final String TTP_POPUPS_INTERVALS_BY_SESSION = "popupsIntervalsBySession";
    private static final String TTP_LOCATIONS_TO_DISABLE = "locationsToDisable";

    private static final String TTP_POPUP_MGR_BUILD_CONFIG_EVENT = "PopUpManagerBuildConfig";
    private static final String TTP_POPUP_MGR_BUILD_CONFIG_EVENT_NA_VALUE = "NA";

    /**
     * The seven remote configuration keys this manager names, kept in one array so the set below
     * is built from the same list.
     */
    private static final String mRemoteParameters[] = {
            TTP_FIRST_POPUP_AT_SESSION
            , TTP_SESSION_TIME_TO_FIRST_POPUP_BY_SESSION
            , TTP_GAME_TIME_TO_FIRST_POPUP_BY_SESSION
            , TTP_LEVEL_TO_FIRST_POPUP
            , TTP_RESET_POPUP_TIMER_ON_RV_BY_SESSION
            , TTP_POPUPS_INTERVALS_BY_SESSION
            , TTP_LOCATIONS_TO_DISABLE
    };
    /**
     * The same seven names as a HashSet, for constant-time checks of whether a name is one of
     * them.
     */
    private static final Set<String> mRemoteParametersSet = new HashSet<String>(Arrays.asList(mRemoteParameters));

    /**
     * Listeners in the order they were added; duplicates are not filtered, so a listener added
     * twice is called twice on each close.
     */
    private List<Listener> mListeners = new ArrayList<>();

    public TTPPopupsMgrImpl() {
    }

    public TTPPopupsMgrImpl(TTPServiceManager.ServiceMap serviceMap, JSONObject jsonObject) {
    }

    /**
     * Keeps only the text after the first semicolon, so "a;b;c" gives "b;c"; text without a
     * semicolon comes back whole, and null gives "undefined".
     */
    private String parseServiceVersion(String buildVersion)
    {
        if (buildVersion != null) {
            int index;

            if (buildVersion.contains(";")) {
                index = buildVersion.indexOf(";") + 1;
                return buildVersion.substring(index);
            }
            return buildVersion;
        }

        return "undefined";
    }

    public String getServiceVersion() {
        // The constant has no semicolon, so parseServiceVersion returns it unchanged.
        return parseServiceVersion("0.0.0.0.71");
    }

    public void onRemoteConfigReady(JSONObject responseParams) {
    }

    public void updateParamsForNewSession() {
    }

    public void sendPopUpManagerBuildConfigEvent(JSONObject responseParams) {
    }

    /**
     * The string overloads map their argument through TTPsourceType.fromString and defer to the
     * typed method, so behaviour changes belong in the typed versions.
     */
    public void onShow(String sourceType)
    {
        onShow(TTPsourceType.fromString(sourceType));
    }

    public void onClose(String sourceType)
    {
        onClose(TTPsourceType.fromString(sourceType));
    }

    public boolean shouldShow(String sourceType)
    {
        return shouldShow(TTPsourceType.fromString(sourceType));
    }

    @Override
    public void addListener(Listener pListener) {
        mListeners.add(pListener);
    }

    /**
     * The advertisement id is not consulted; the answer depends only on the type.
     */
    @Override
    public boolean shouldShow(TTPsourceType type, String advId)
    {
        return shouldShow(type);
    }

    @Override
    public boolean shouldShow(TTPsourceType type)
    {
        // type must be non-null here, because toString is called on it before anything else.
        Log.e("yynl", "shouldShow type = " + type.toString());

        // Every type gets the same answer, so no request is ever refused.
        return true;
    }

    @Override
    public void onShow(TTPsourceType type) {
    }

    @Override
    public void onShowFailed(TTPsourceType type)
    {

    }

    public void onWillShow(TTPsourceType type)
    {

    }

    /**
     *  called before popup is removed
     */
    public void onWillClose(TTPsourceType type)
    {

    }

    public void onDidShow(TTPsourceType type)
    {

    }

    /**
     * called after popup is removed
     */
    public void onDidClose(TTPsourceType type) {
        // Each close notifies every listener, because no count of open popups is kept here.
        for (PopupMgr.Listener listener : mListeners) {
            listener.onAllPopupsClosed();
        }

    }

    @Override
    public void onClose(TTPsourceType type) {

        // onWillClose always runs before onDidClose, and only onDidClose notifies the listeners.
        onWillClose(type);
        onDidClose(type);
    }
    @Override
    public void onRequestShow(TTPsourceType sourceType) {

    }

    /**
     * returns the highest key that is not greater than the given session number, or 0 if there is none
     */
    private <T> Integer getKeyForDictionaryOnSessionNumberBasis(TreeMap<Integer, T> tree, long sessionNumber) {
        // Relies on TreeMap giving keys in ascending order. With keys 1, 3, 7 and session 5, it
        // keeps 1, then 3, and stops at 7, so it returns 3. With session 0 it stops at 1 and
        // returns 0, so 0 also means the session comes before every key.
        Integer lastKey = 0;
        for (Integer currentKey : tree.keySet()) {
            if (sessionNumber < currentKey) {
                break;
            } else {
                lastKey = currentKey;
            }
        }
        return lastKey;
    }

    @Override
    public void setLevel(int pLevel)
    {
    }

    /**
     * Null input gives null, while any other object gives a newly created TreeMap, so callers can
     * tell a missing setting from a present one.
     */
    private TreeMap<Integer, JSONArray> getJsonArrayTreeMapFromJson(JSONObject placementTimers) {

        if (placementTimers == null) {
            return null;
        }

        TreeMap<Integer, JSONArray> answer = new TreeMap<>();

        return answer;
    }

    /**
     * Keeps the same null-in, null-out rule as the JSON array version.
     */
    private TreeMap<Integer, Boolean> getBooleanTreeMapFromJson(JSONObject placementEnabled) {

        if (placementEnabled == null) {
            return null;
        }

        TreeMap<Integer, Boolean> answer = new TreeMap<>();

        return answer;
    }


    /**
     * Keeps the same null-in, null-out rule for integer-valued maps.
     */
    private TreeMap<Integer, Integer> getIntegerTreeMapFromJson(JSONObject popUp) {

        if (popUp == null) {
            return null;
        }

        TreeMap<Integer, Integer> answer = new TreeMap<>();

        return answer;
    }


}
