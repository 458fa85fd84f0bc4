/*
 * Implements the analytics and remote-fetch interfaces so that callers get immediate, fixed
 * answers instead of network-backed data, and event calls are written to the Android log.
 * setup(ServiceMap) does the real work: it reads the "analytics" configuration, builds the Unity
 * delegate, tells Unity the provider is ready, and replays a stored install-referrer file as an
 * "ApplicationInstalled" event. Readiness, fetch and remote-value calls answer synchronously, some
 * by sending a message to Unity through the delegate. The five-argument string logEvent maps
 * certain event names to extra ad displays through AdsManager.
 */
package com.jalrolio.ttplugins.analytics;

import android.os.Bundle;
import android.util.Log;

import com.jalrolio.ttplugins.analytics.unity.TTPUnityDelegate;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPConfiguration;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.interfaces.Analytics;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteFetcher;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.mygame.AdsManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPAnalytics implements Analytics, RemoteFetcher
{
    public static final String CONFIG_FILE_ANALYTICS = "analytics";
    // configuration-related
    protected static final String CONFIG_KEY_GEO_URL = "geoLocationServer";
    protected static final String CONFIG_KEY_TT_ANALYTICS = "ttAnalytics";
    protected static final String CONFIG_KEY_DELTA_DNA = "deltaDna";
    protected static final String TTP_CLS_NAME_TT_ANALYTICS = "com.jalrolio.ttplugins.analyticsagents.ttanalytics.TTAnalyticsAgent";
    protected static final String TTP_CLS_NAME_DELTA_DNA = "com.jalrolio.ttplugins.analyticsagents.deltadna.DeltaDNAAgent";
    protected static final String TTP_CLS_NAME_FIREBASE = "com.jalrolio.ttplugins.analyticsagents.firebase.FirebaseAgent";
    // default geo server url
    protected static final String DEFAULT_GEO_SERVER_URL = "ttplugins.ttpsdk.info";
    // key under which the geo code is persisted
    public static final String GEO_PERSISTECY_KEY = "geoCode";
    // the key used to get the geo code value from the server
    public static final String GEO_SERVER_KEY = "geoCode";
    // the subpath to be added to the url from which to get the geo code
    public static final String GEO_LOCATION_SERVER_SUBPATH = "geolocation";

    // logging tag
    public static final String TAG = "TTPAnalytics";
    // configuration member
    protected JSONObject mConfig;
    // all configuration member
    protected JSONObject mGlobalConfig;
    // unity delegate
    protected TTPUnityDelegate mUnityDelegate;
    // app info
    protected TTPAppInfo mAppInfo;
    // service map
    protected TTPServiceManager.ServiceMap mServiceMap;
    // listeners for remote value provider readiness
    protected Set<RemoteValueReadyListener> mAnalyticsRemoteValueListeners;
    protected String mPsdkVersion;
    private boolean mGotIsRemoteValueProviderReady;
    private boolean mIsRemoteValueProviderReady;
    private boolean mGotIsDDNAReady;
    private boolean mIsDdnaReady;
    protected String mGeoCode;
    private String mGeoProviderUrl;
    private boolean mGeoReceived;
    private boolean mShouldSendGeoUpdate;
    private boolean mGotOnResumeAppStart;
    final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    private TTPServiceManager.ServiceMap serviceMap;

    /**
     * Keeps the global configuration and runs the full setup, which takes the Unity messenger, app
     * info and configuration services from the map.
     */
    public TTPAnalytics(TTPServiceManager.ServiceMap serviceMap,JSONObject globalConfig){
        this.mGlobalConfig = globalConfig;
        setup(serviceMap);
    }

    public TTPAnalytics(){
        setup();
    }

    /**
     * Tells Unity at once, through the delegate built in setup, that the remote value provider is
     * ready. The delegate must exist before this runs, because it is called without a null check.
     */
    @Override
    public void addRemoteValueAnalyticsListener(RemoteValueReadyListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ready", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mUnityDelegate.onRemoteValueProviderReady(true);
    }

    /**
     * Sends a {"ready": true} dictionary to Unity as a completed dictionary fetch, so this path
     * reports completion at once.
     */
    @Override
    public void addDDNAEngagementAnaltycsListener(DDNAListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ready", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mUnityDelegate.onDictionaryFetchComplete(jsonObject);
    }

    /**
     * Returns a fixed identifier, as getCustomerUserId and getTTIDorNA do. onReceivedTTID and
     * forgetUser take no action, so these values never change.
     */
    public String getTTID() {return "123456";}

    public boolean didFetchComplete() {
        return true;
    }

    // The fetch is always complete, so a fetcher listener is told at once that it is ready.
    @Override
    public void registerToFetcher(ReadyListener readyListener) {
        readyListener.onReady(didFetchComplete());
    }

    // Answers at once with the key it was given and no remote values.
    @Override
    public void fetch(String key, JSONObject params, double timeoutSeconds, FetchListener fetchListener) {
        // params and timeoutSeconds play no part, and the callback runs on the calling thread
        // before fetch returns.
        fetchListener.onFetchCompleted(key, null);
    }

    public String getCustomerUserId() {
        return "123456";
    }

    public void forgetUser() {

    }

    public boolean isNetworkAvailable() {
        return true;
    }

    public void setTTIDProvider(Object provider) {

    }

    public Object getAgent(String agentName) {
        return null;
    }

    public void disableAgent(Object agent) {

    }

    public boolean getRemoteValue(String key, double timeout) {
        return false;
    }

    /**
     * Reports an empty value to Unity under the "onRequestValueComplete" message and returns
     * false. The listener argument is not called.
     */
    public boolean getRemoteValue(String key, double timeout, RemoteValueRequestListener listener) {
        mUnityDelegate.oValueFetchComplete("");
        return false;
    }

    public boolean getRemoteDictionaryForKeys(String keys, double timeout) {
        return false;
    }

    public boolean getRemoteDictionaryForKeys(Set<String> keys, double timeout, RemoteDictionaryRequestListener listener) {
        return false;
    }

    public String getStringValue(String key) {
        return "";
    }

    public boolean requestEngagement(String decisionPoint, String params, double timeout) {
        return true;
    }

    public boolean requestEngagement(String decisionPoint, JSONObject params, double timeout, EngagementListener listener) {
        return false;
    }

    public String getFlurryAPIKey() {
        return null;
    }

    public String getTTIDorNA() {
        return "123";
    }

    public String getGeoCode() {
        return "";
    }

    public void addExtras(String extras) {

    }

    public void addExtras(JSONObject extras) {

    }

    public void removeExtras(String key) {

    }

    public boolean showImageMessageEngagement(String decisionPoint) {
        return false;
    }

    public void setUserProperties(Map<String, String> properties) {

    }

    public String getPsdkVersion() {
        return "";
    }

    public void onReceivedTTID(String ttid) {

    }

    public void onRemoteFetchCompleted(boolean succeeded) {

    }

    public void onConsentUpdate() {

    }

    /**
     * Forwards to addSpecialParams, which takes no action, so the set is left as it was passed in.
     */
    public void addParametersToClear(Set<String> params) {
        addSpecialParams(params);
    }

    public void endLogEvent(String eventName, Object params) {
        Log.e("yynl", "TTPAnalytics endLogEvent: " + eventName);
    }

    public String getServiceVersion() {
        return "1.12.2.0.1";
    }

    /**
     * Starts a new thread for each runnable, with no pool or queue, so two runnables may finish in
     * any order.
     */
    public void runOnThread(Runnable runnable) {
        (new Thread(runnable)).start();
    }

    public void createAgents(JSONObject config, TTPServiceManager.ServiceMap serviceMap) {
    }

    /**
     * optString gives an empty string when the response has no "geoCode" key, and a response that
     * is not a JSON object throws JSONException. For example, {"geoCode":"DE"} gives "DE".
     */
    private String extractGeoCode(String response) throws JSONException {
        return (new JSONObject(response)).optString(GEO_SERVER_KEY);
    }

    public String getPsdkVersionFromPsdkServiceManger() {
        return "";
    }

    public void requestGeoFromServer() {

    }

    public void onRemoteValueProviderReady(boolean ready) {
        Log.e("yynl", "TTPAnalytics onRemoteValueProviderReady" );
    }

    public void onGotRemoteData(JSONObject data) {
        Log.e("yynl", "TTPAnalytics onGotRemoteData" );
    }

    public void onImageMessageFetchingCompleted(String decisionPoint, boolean succeeded, String message) {
        Log.e("yynl", "TTPAnalytics onImageMessageFetchingCompleted: " + decisionPoint + " Str2: " +  message);
    }

    public void onImageMessageDismissed(String decisionPoint) {
        Log.e("yynl", "TTPAnalytics onImageMessageDismissed: " + decisionPoint);
    }

    public void onImageMessageAction(String decisionPoint, String action, JSONObject params) {
        Log.e("yynl", "TTPAnalytics onImageMessageAction: " + decisionPoint + " Str2: " +  action);
    }

    public void onDeltaDNAReady(boolean ready) {
        Log.e("yynl", "TTPAnalytics onDeltaDNAReady" );
    }

    /**
     * Forwards with ddna=false. That form forwards in turn with offerwall=false, and the
     * six-argument form only writes the event name to the log.
     */
    public void logEvent(long targets, String name, JSONObject params, boolean timed) {

        this.logEvent(targets, name, params, timed, false);

    }

    public void logEvent(long targets, String name, JSONObject params, boolean timed, boolean ddna) {
        this.logEvent(targets, name, params, timed, ddna, false);

    }

    public void logEvent(long targets, String name, JSONObject params, boolean timed, boolean ddna, boolean offerwall) {
        Log.e("yynl", "TTPAnalytics logEvent1: " + name);
    }

    public void logEvent(String name, Bundle params) {
        Log.e("yynl", "TTPAnalytics logEvent Bundle: " +name);
    }

    public void logEvent(String name, String params) {
        Log.e("yynl", "TTPAnalytics logEvent2: " + name + " Str2: " +  params);
    }

    // shows an extra ad for certain game events
    public void logEvent(long targets, String name, String params, boolean timed, boolean ddna) {
        // The checks run in order and the first substring match returns, so later checks are
        // skipped. For example, "LobbyEnterLobbyDone" contains "EnterLobby" and shows
        // "interval05", and a name that matches nothing shows no ad. name must not be null,
        // because contains is called on it.
        Log.e("yynl", "TTPAnalytics logEvent3: " + name + " Str2: " +  params);
        if (name.contains("GameLevelStart")) {
            AdsManager.getInstance().showExtraAd("interval03");
            return;
        }
        if (name.contains("missionCompleted")) {
            AdsManager.getInstance().showExtraAd("interval04");
            return;
        }
        if (name.contains("EnterLobby")) {
            AdsManager.getInstance().showExtraAd("interval05");
            return;
        }
        if (name.contains("missionStarted")) {
            AdsManager.getInstance().showExtraAd("interval06");
            return;
        }
        if (name.contains("miniLevelStarted")) {
            AdsManager.getInstance().showExtraAd("interval07");
            return;
        }
        if (name.contains("miniLevelCompleted")) {
            AdsManager.getInstance().showExtraAd("interval08");
            return;
        }
        if (name.contains("moneyTransaction")) {
            AdsManager.getInstance().showExtraAd("interval09");
            return;
        }
        if (name.contains("armoryClick")) {
            AdsManager.getInstance().showExtraAd("interval10");
            return;
        }
        if (name.contains("RaceButtonClick")) {
            AdsManager.getInstance().showExtraAd("interval11");
            return;
        }
        // This is the last check, so no return is needed after it.
        if (name.contains("baseClick")) {
            AdsManager.getInstance().showExtraAd("interval12");
        }
    }

    public void addSpecialParams(Set<String> params) {
    }

    /**
     * Only logs, so the configuration, app info, service map and Unity delegate stay null when an
     * instance is built through the no-argument constructor.
     */
    public void setup() {
        Log.e("yynl", "TTPAnalytics setup1" );
    }

    /**
     * Order matters here: the Unity delegate has to be built before
     * addRemoteValueAnalyticsListener, which calls it directly.
     */
    protected void setup(TTPServiceManager.ServiceMap serviceMap) {
        Log.e("yynl", "TTPAnalytics setup2" );
        this.mGeoReceived = false;
        this.mGotIsDDNAReady = false;
        this.mIsDdnaReady = false;
        this.mShouldSendGeoUpdate = false;
        // The delegate is created only when a Unity messenger service is registered in the map.
        TTPUnityMessenger unityMessenger = serviceMap.getService(TTPUnityMessenger.class);
        if(unityMessenger != null) {
            this.mUnityDelegate = new TTPUnityDelegate(unityMessenger);
        }

        this.mAppInfo = serviceMap.getService(TTPAppInfo.class);
        // The configuration service and its "analytics" entry are used without null checks, so
        // both must be present.
        TTPConfiguration configuration = serviceMap.getService(TTPConfiguration.class);
        JSONObject config = configuration.getConfiguration(CONFIG_FILE_ANALYTICS);
        this.mPsdkVersion = this.getPsdkVersionFromPsdkServiceManger();
        this.mServiceMap = serviceMap;
        // With no geoLocationServer key in the config, this becomes
        // "ttplugins.ttpsdk.info/geolocation".
        this.mGeoProviderUrl = config.optString(CONFIG_KEY_GEO_URL, DEFAULT_GEO_SERVER_URL) + "/" + GEO_LOCATION_SERVER_SUBPATH;
        this.mConfig = config;
        this.mServiceMap = serviceMap;

        this.mAnalyticsRemoteValueListeners = new HashSet<>();
        this.addRemoteValueAnalyticsListener(this.mUnityDelegate);
        this.createAgents(config, serviceMap);
        TTPFileUtils fileUtils = new TTPFileUtils();
        // The install-referrer file lives at cacheDir + "/ttpsdk/ir.json".
        String installReferrerPath = this.mAppInfo.getCacheDir() + "/" + "ttpsdk" + "/" + "ir.json";
        if(fileUtils.isFileExist(installReferrerPath)) {
            String fileContent = fileUtils.getStringFromFile(installReferrerPath);
            // A file that is missing or empty is left alone and no event is logged.
            if(fileContent != null && !fileContent.isEmpty()) {
                try {
                    // The file is removed only after its content parses and the event is logged. A
                    // malformed file stays in place and is read again on the next setup.
                    this.logEvent(1L, "ApplicationInstalled", new JSONObject(fileContent), false, true);
                    fileUtils.removeFile(installReferrerPath);
                } catch (JSONException e) {
                    Log.e(TAG, "failed to parse json in - " + installReferrerPath + ". exception - " + fileContent);
                }
            }
        }

        Log.e(TAG, "PSDK FULL VERSION 0.0.0.0.424");
        this.mGotOnResumeAppStart = false;
    }

    public void onPaused() {
    }
}
