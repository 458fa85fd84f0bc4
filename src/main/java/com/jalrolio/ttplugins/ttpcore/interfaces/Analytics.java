/*
 * Defines the analytics contract the plugin core codes against. Events go out through logEvent to
 * targets picked by a long of bit flags. Remote values, dictionaries and engagements are requested
 * with a timeout in seconds, and their answers come back through the nested listener interfaces.
 * User identity and properties are set or read directly. Listeners are either passed with each
 * request or registered once through addRemoteValueAnalyticsListener and
 * addDDNAEngagementAnaltycsListener.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every field here is implicitly public static final, and the String and long ones are
 * compile-time constants that javac copies into each caller, so an edited value reaches other
 * modules only once they are recompiled.
 */
public interface Analytics
{
    /**
     * Target flags are distinct powers of two (TT_ANALYTICS 1, DELTA_DNA 2, FIREBASE 4), so
     * several fit in the one long of logEvent's to argument: TT_ANALYTICS | FIREBASE gives 5, and
     * 5 & 2 gives 0.
     */
    public static final long ANALYTICS_TARGET_DELTA_DNA        = 0x00000000002L; // DeltaDNA
    public static final long ANALYTICS_TARGET_TT_ANALYTICS     = 0x00000000001L; // TT Added Analytics
    public static final long ANALYTICS_TARGET_FIREBASE         = 0x00000000004L; // Firebase
    /**
     * Holds 1, the same value as ANALYTICS_TARGET_TT_ANALYTICS, so masking cannot tell a value
     * built from one apart from a value built from the other.
     */
    public static final long ANALYTICS_INTERNAL_TARGETS        = 0x00000000001L; // Internal Targets


    public static final String ANALYTICS_APPSHELF_EVENT_USAGE = "Application Shelf Usage / Duration";
    public static final String ANALYTICS_APPSHELF_EVENT_INSTALLED_APPS_NUM = "Number Of Installed Apps";
    public static final String ANALYTICS_APPSHELF_EVENT_OPEN = "Application Shelf - Open App";
    public static final String ANALYTICS_APPSHELF_EVENT_CLOSED = "AppShelf Closed";

    public static final String ANALYTICS_APPSHELF_PARAM_APPSHELF_SKIN_TYPE = "App Shelf Skin Type";
    public static final String ANALYTICS_APPSHELF_PARAM_CLOSED_SCROLL = "Scroll";
    public static final String ANALYTICS_APPSHELF_PARAM_INSTALLED_APPS_NUM = "Apps Num";
    public static final String ANALYTICS_APPSHELF_PARAM_INSTALLED_LOCATION = "Location";
    public static final String ANALYTICS_APPSHELF_PARAM_OPEN_APP_NAME = "App Name";
    public static final String ANALYTICS_APPSHELF_PARAM_OPEN_APP_NUMBER = "App Number";
    public static final String ANALYTICS_APPSHELF_PARAM_OPEN_PROMO_BOX_TYPE = "Promo Box Type";
    public static final String ANALYTICS_APPSHELF_PARAM_OPEN_TOTAL_APPS_COUNT = "Total Apps Count";

    public static final String ANALYTICS_HOUSEADS_PARAM_BUNDLE_ID = "Bundle Id";
    public static final String ANALYTICS_HOUSEADS_EVENT_HOUSE_ADS_VIEW = "House ads View";
    public static final String ANALYTICS_HOUSEADS_EVENT_HOUSE_ADS = "House ads";

    /**
     * Values here mix styles: CAMPAIGN holds "promotionPage", and the last two are lower case, so
     * any text match must keep this exact spelling.
     */
    public static final String ANALYTICS_LOCATION_MGR_PARAM_CAMPAIGN = "promotionPage";
    public static final String ANALYTICS_LOCATION_MGR_PARAM_REQUEST = "Request";
    public static final String ANALYTICS_LOCATION_MGR_PARAM_VIEW = "View";
    public static final String ANALYTICS_LOCATION_MGR_PARAM_INTERSTITIAL = "interstitial";
    public static final String ANALYTICS_LOCATION_MGR_PARAM_CHARTBOOST = "chartboost";

    public static final String ANALYTICS_LOCATION_MGR_EVENT_IMPRESSION = "Location Manager Pop Ups - Impression";
    public static final String ANALYTICS_LOCATION_MGR_EVENT_CLOSE = "Location Manager Pop Ups - Close";
    public static final String ANALYTICS_LOCATION_MGR_EVENT_CLICK = "Location Manager Pop Ups - Click";
    public static final String ANALYTICS_LOCATION_MGR_EVENT_LOCATION_SESSION_START_CACHE_TIME = "start session pop up cache - post launch";

    /**
     * Ad names follow one pattern of Request, Impression, Click and Is Ready, repeated for
     * interstitials and banners below, while OpenAds has only a Request name; despite PARAM in
     * their names they hold whole phrases.
     */
    public static final String ANALYTICS_MEDIATION_PARAM_AD_REQUEST_CROSS_PROMOTION = "Cross Promotion Ad Request";
    public static final String ANALYTICS_MEDIATION_PARAM_AD_IMPRESSION_CROSS_PROMOTION = "Cross Promotion Ad Impression";
    public static final String ANALYTICS_MEDIATION_PARAM_AD_CLICK_CROSS_PROMOTION = "Cross Promotion Ad Click";
    public static final String ANALYTICS_MEDIATION_PARAM_AD_RECEIVED_CROSS_PROMOTION = "Cross Promotion Ad Is Ready";

    public static final String ANALYTICS_MEDIATION_PARAM_AD_REQUEST_INTERSTITIAL = "Interstitial Ad Request";
    public static final String ANALYTICS_MEDIATION_PARAM_AD_IMPRESSION_INTERSTITIAL = "Interstitial Ad Impression";
    public static final String ANALYTICS_MEDIATION_PARAM_AD_CLICK_INTERSTITIAL = "Interstitial Ad Click";
    public static final String ANALYTICS_MEDIATION_PARAM_AD_RECEIVED_INTERSTITIAL = "Interstitial Ad Is Ready";
    
    public static final String ANALYTICS_REWARDED_INTERSTITIALS_EVENT_VIEW = "Rewarded Interstitials View";
    public static final String ANALYTICS_REWARDED_INTERSTITIALS_EVENT_COMPLETED = "Rewarded Interstitials Complete View";
    public static final String ANALYTICS_REWARDED_INTERSTITIALS_EVENT_REWARD = "Rewarded Interstitials Reward Achieved";
    public static final String ANALYTICS_REWARDED_INTERSTITIALS_EVENT_ADISREADY = "Rewarded Interstitials Ad Is Ready";

    /**
     * These three keys have the same text as ANALYTICS_REWARDEDADS_PARAM_ADID, _COUNTER and
     * _ADISREADY, so in one JSONObject a put under either constant overwrites the other.
     */
    public static final String ANALYTICS_REWARDED_INTERSTITIALS_PARAM_ADID = "Unique Ad ID";
    public static final String ANALYTICS_REWARDED_INTERSTITIALS_PARAM_COUNTER = "Times Per Session";
    public static final String ANALYTICS_REWARDED_INTERSTITIALS_PARAM_ADISREADY = "Ad Is Ready";

    public static final String ANALYTICS_REWARDEDADS_EVENT_APP_AD_IS_NOT_READY = "Application ad is not ready";
    public static final String ANALYTICS_REWARDEDADS_EVENT_APP_AD_IS_READY = "Application ad is ready";
    public static final String ANALYTICS_REWARDEDADS_EVENT_VIEW = "Rewarded Ads View";
    public static final String ANALYTICS_REWARDEDADS_EVENT_COMPLETED = "Rewarded Ads Complete View";
    public static final String ANALYTICS_REWARDEDADS_EVENT_REWARD = "Rewarded Ads Reward Achieved";
    public static final String ANALYTICS_REWARDEDADS_EVENT_ADISREADY = "Rewarded Ads Ad Is Ready";
    public static final String ANALYTICS_REWARDEDADS_EVENT_RECIEVED = "Rewarded Ads Received";

    public static final String ANALYTICS_REWARDEDADS_PARAM_ADID = "Unique Ad ID";
    public static final String ANALYTICS_REWARDEDADS_PARAM_COUNTER = "Times Per Session";
    public static final String ANALYTICS_REWARDEDADS_PARAM_PROVIDER = "adProvider";
    public static final String ANALYTICS_REWARDEDADS_PARAM_ADISREADY = "Ad Is Ready";

    public static final String TTP_BANNERS_AD_IS_READY = "Banner Ad Is Ready";
    public static final String TTP_BANNERS_PARAM_AD_REQUEST = "Banner Ad Request";
    public static final String TTP_BANNERS_PARAM_AD_IMPRESSION = "Banner Ad Impression";
    public static final String TTP_BANNERS_PARAM_AD_CLICK = "Banner Ad Click";

    public static final String ANALYTICS_MEDIATION_PARAM_AD_REQUEST_OPENADS = "OpenAds Ad Request";

    public static final String ANALYTICS_RTC_EVENT_RUNTIME_CONFIG = "Run Time Config";
    public static final String ANALYTICS_RTC_PARAM_UPTODATE = "UpToDate";
    public static final String ANALYTICS_RTC_PARAM_FAILED = "Failed";
    public static final String ANALYTICS_RTC_PARAM_ABORT = "Abort";
    public static final String ANALYTICS_RTC_PARAM_SUCCESS = "Success";

    public static final String ANALYTICS_DEVICE_MODEL = "Device model";
    public static final String ANALYTICS_OS = "OS";
    public static final String ANALYTICS_NA = "NA";

    public static final String ANALYTICS_PROMO_PAGE_EVENT_USAGE = "TT Stand Usage / Duration";
    public static final String ANALYTICS_APPLICATION_LAUNCH_TIME = "Application Launch Time";

    public static final String ANALYTICS_PROMOTION_EVENT_IMPRESSION = "Impression";
    public static final String ANALYTICS_PROMOTION_EVENT_CLOSE = "Close";
    public static final String ANALYTICS_PROMOTION_EVENT_CLICK = "Click";

    /**
     * ANALYTICS_NA, ANALYTICS_VALUE_NOT_AVAILABLE and NA all hold "NA"; equal constant strings are
     * interned to one object, so equals and even == agree between them.
     */
    public static final String ANALYTICS_VALUE_NOT_AVAILABLE = "NA";
    public static final String NA = "NA";

    /**
     * Typed as Object, so the compiler accepts any argument here.
     */
    void setTTIDProvider(Object p);
    String getFlurryAPIKey();
    String getGeoCode();
    /**
     * Full form: to takes the target flags above, content a string and parameters a JSONObject of
     * key/value pairs, followed by three independent boolean switches.
     */
    void logEvent(long to, String content, JSONObject parameters, boolean fbFlush, boolean eventStart, boolean delayUntilAnalyticsSupported);
    /**
     * The shorter overloads drop booleans from the right, so delayUntilAnalyticsSupported can only
     * be set through the six-argument form and eventStart only through the first two.
     */
    void logEvent(long to, String content, JSONObject parameters, boolean fbFlush, boolean eventStart);
    void logEvent(long to, String content, JSONObject parameters, boolean fbFlush);

    void endLogEvent(String name, Object key);
    void addDDNAEngagementAnaltycsListener(DDNAListener l);
    void removeExtras(String value);
    void addExtras(JSONObject extras);

    /**
     * Remote requests each come in two forms: one hands its result to a listener, the other takes
     * a responseId string in the listener's place; both return a boolean and take the timeout as a
     * double in seconds, so 2.5 means two and a half seconds.
     */
    boolean getRemoteDictionaryForKeys(Set<String> keys, double timeoutSec, RemoteDictionaryRequestListener listener);
    boolean getRemoteDictionaryForKeys(String responseId, double timeoutSec);

    boolean requestEngagement(String decisionPoint, JSONObject parametersToAppend, double timeoutSec, EngagementListener listener);
    /**
     * The responseId form puts the id before decisionPoint, while the listener form takes an extra
     * parametersToAppend JSONObject.
     */
    boolean requestEngagement(String responseId, String decisionPoint, double timeoutSec);

    boolean getRemoteValue(String key, double timeoutSec, RemoteValueRequestListener listener);
    boolean getRemoteValue(String key, double timeoutSec);
    boolean showImageMessageEngagement(String responseId);
    boolean didFetchComplete();
    /**
     * Registers a long-lived listener, unlike the per-request listeners passed to the methods
     * above.
     */
    void addRemoteValueAnalyticsListener(RemoteValueReadyListener l);

    void forgetUser();
    /**
     * Attributes are string-to-string only, so numbers must be turned to text by the caller.
     */
    void setUserProperties(Map<String, String> attributes);
    String getCustomerUserId();
    String getStringValue(String key);


    //------------------------------------------------------------------------------------------------
    public interface RemoteValueReadyListener
    {
        /**
         * These interfaces have no default methods, so an implementer must define all three
         * callbacks even if it uses only one.
         */
        public void onRemoteValueProviderReady(boolean success);
        public void onRemoteFetchCompleted(boolean success);
        public void onGotRemoteData(JSONObject response);
    }

    //------------------------------------------------------------------------------------------------
    public interface RemoteDictionaryRequestListener
    {
        public void onDictionaryFetchComplete(JSONObject responses);
    }

    //------------------------------------------------------------------------------------------------
    public interface RemoteValueRequestListener
    {
        /**
         * An implementing method must use the exact spelling oValueFetchComplete to satisfy this
         * interface.
         */
        public void oValueFetchComplete(String response);
    }

    //------------------------------------------------------------------------------------------------
    public interface EngagementListener
    {
        public void onRequestEngagementComplete(String engagement, JSONObject engagementString);
    }

    //------------------------------------------------------------------------------------------------
    public interface DDNAListener
    {
        /**
         * All four callbacks are required: readiness, image message fetch results per adSpace,
         * actions on a message, and dismissal.
         */
        public void onDeltaDNAReady(boolean status);
        public void onImageMessageFetchingCompleted(String adSpace, boolean success, String s);
        public void onImageMessageAction(String imageMessage, String action, JSONObject imageMessageAction);
        public void onImageMessageDismissed(String adSpace);
    }

    //------------------------------------------------------------------------------------------------
    public enum AnalyticsType
    {
        /**
         * Declaration order gives AT_GAME ordinal 0 and AT_PSDK ordinal 1, so reordering changes
         * any stored ordinal.
         */
        AT_GAME,
        AT_PSDK
    }

}
