/*
 * Collects analytics event name strings grouped by feature in static nested classes. The values
 * mix camelCase keys, spaced human-readable titles and snake_case names, and each must be kept
 * exactly as written. The same constant name, such as AD_REQUEST or AD_IMPRESSION, appears in
 * several groups with different values, so the enclosing group decides which string is sent.
 */
package com.jalrolio.ttplugins.ttpcore.enums;

public class TTPEvents {
    /**
     * These names carry no ad format of their own, unlike the titled names in the per-format
     * groups below.
     */
    public static class AdEvents{
        public static final String AD_REQUEST = "adRequest";
        public static final String AD_SHOW = "adShow";
        public static final String AD_CLOSED = "adClosed";
        public static final String AD_IS_READY = "adIsReady";
        public static final String AD_DISPLAY_TIME = "adDisplayTime";
        public static final String UI_INTERACTION = "uiInteraction";
        public static final String GAME_AD_LOCATION = "gameAdLocation";
        public static final String AD_LOADED_RESPONSE_INFO = "adLoadedResponseInfo";
        public static final String FORWARD_CONSENT_MODE = "forwardConsentMode";
    }
    /**
     * Two of these constants carry a "ttpDebug" prefix, which keeps debug events apart from the
     * attribution event.
     */
    public static class AppsFlyer {
        public static final String ATTRIBUTION = "appsFlyerAttribution";
        public static final String DEBUG_FAILED_INIT_TRACKING = "ttpDebugFailedToInitTracking";
        public static final String DEBUG_LOG_EVENT_FAILED = "ttpDebugAFLogEventFailed";
    }

    /**
     * Banner, cross promotion and interstitial events share a pattern of format name plus "Ad
     * Request", "Ad Impression" and so on.
     */
    public static class Banners {
        public static final String AD_REQUEST = "Banner Ad Request";
        public static final String AD_IMPRESSION = "Banner Ad Impression";
        public static final String AD_CLICK = "Banner Ad Click";

        /**
         * This value is camelCase even though the other banner values are spaced titles.
         */
        public static final String DEBUG_VIEW_NULL = "debugViewNull";
    }

    public static class Billing {
        public static final String TRANSACTION = "transaction";
        public static final String RECEIPT_STATUS = "receiptStatus";
        public static final String REPORT_VALID_PURCHASE = "reportValidPurchase";
    }

    public static class CrossPromotion {
        public static final String AD_REQUEST = "Cross Promotion Ad Request";
        public static final String AD_IMPRESSION = "Cross Promotion Ad Impression";
        public static final String AD_CLICK = "Cross Promotion Ad Click";
        public static final String AD_IS_READY = "Cross Promotion Ad Is Ready";
    }

    public static class Firebase {
        /**
         * This value is snake_case, while the other Firebase values start with "firebase" in
         * camelCase.
         */
        public static final String FIREBASE_CUSTOM_AD_IMPRESSION = "custom_ad_impression";
        public static final String TIMEOUT_REACHED = "firebaseTimeoutReached";
        public static final String RECEIVED_CONFIG_EMPTY = "firebaseReceivedConfigEmpty";
        public static final String RECEIVED_CONFIG_LOCAL = "firebaseReceivedConfigLocal";
        public static final String RECEIVED_CONFIG_FIREBASE = "firebaseReceivedConfigFirebase";
        public static final String RECEIVED_CONFIG_DIFF = "firebaseReceivedConfigDiff";
        public static final String INSTALLATION = "firebaseInstallation";
        public static final String REMOTE_CONFIG_TIMING = "firebaseRemoteConfigTiming";
        public static final String REMOTE_CONFIG_REQUEST = "firebaseRemoteConfigRequest";
        public static final String REMOTE_CONFIG_ERROR = "firebaseRemoteConfigError";

    }

    public static class General {
        public static final String AB_TEST = "abTest";
        /**
         * This group mixes formats on purpose of its values: "game_started" is snake_case and
         * "ApplicationInstalled" is PascalCase, so neither can be rebuilt from the constant name.
         */
        public static final String GAME_STARTED = "game_started";
        public static final String USER_AD_REVENUE = "user_ad_revenue";
        public static final String APPLICATION_INSTALLED = "ApplicationInstalled";
        public static final String FIREBASE_REMOTE_CONFIG = "firebaseRemoteConfig";
        public static final String ON_STOP = "onStop";
        public static final String TTP_INITIALIZED = "ttplugins_initialized";
    }

    public static class Interstitial {
        public static final String AD_REQUEST = "Interstitial Ad Request";
        public static final String AD_IMPRESSION = "Interstitial Ad Impression";
        public static final String AD_CLICK = "Interstitial Ad Click";
        public static final String AD_IS_READY = "Interstitial Ad Is Ready";
        /**
         * FAKE_IMPRESSION is camelCase within an otherwise titled group.
         */
        public static final String FAKE_IMPRESSION = "fakeImpression";
    }

    /**
     * Only the impression name is a title; the others are camelCase and mostly begin with
     * "openAds".
     */
    public static class OpenAds {
        public static final String AD_IMPRESSION = "OpenAds Ad Impression";
        public static final String LOAD_AD = "openAdsLoadAd";
        public static final String WILL_NOT_SHOW = "openAdsWillNotShow";
        public static final String REACHED_TIMEOUT = "openAdsReachedTimeout";
        /**
         * These two values lack the "openAds" prefix the rest of this group uses.
         */
        public static final String CACHE_AD_CALLED = "cacheAdCalled";
        public static final String HANDLE_CACHING_CALLED = "handleCachingCalled";
        public static final String ON_START = "openAdsOnStart";
        public static final String ON_RESUME = "openAdsOnResume";
    }

    public static class PopupMgr {
        /**
         * The value spells "PopUp" with a capital U, unlike the class name PopupMgr.
         */
        public static final String BUILD_CONFIG = "PopUpManagerBuildConfig";
    }

    public static class PrivacySettings {
        public static final String AGE_GATE = "ageGate";
        public static final String SET_CONSENT = "setConsent";
        public static final String DISPLAY_CONSENT_FORM = "displayConsentForm";
        public static final String CONSENT_URL_IS_NULL = "consentUrlIsNull";
    }

    public static class Promotion {
        public static final String AD_UNIT_VIEW = "Promotion Page Ad Unit View";
        public static final String AD_UNIT_CLICK = "Promotion Page Ad Unit Click";
        /**
         * This value contains a slash and spaces, so consumers must not treat it as a simple
         * identifier.
         */
        public static final String PAGE_USAGE = "TT Stand Usage / Duration";
    }

    public static class RewardedAd {
        /**
         * RewardedAd and RewardedInter share constant names, but their values differ by the
         * "Rewarded Ads" or "Rewarded Interstitials" prefix.
         */
        public static final String VIEW = "Rewarded Ads View";
        public static final String AD_IS_READY = "Rewarded Ads Ad Is Ready";
        public static final String REWARD_ACHIEVED = "Rewarded Ads Reward Achieved";
        public static final String COMPLETE_VIEW = "Rewarded Ads Complete View";
    }

    public static class RewardedInter {
        public static final String VIEW = "Rewarded Interstitials View";
        public static final String AD_IS_READY = "Rewarded Interstitials Ad Is Ready";
        public static final String REWARD_ACHIEVED = "Rewarded Interstitials Reward Achieved";
        public static final String COMPLETE_VIEW = "Rewarded Interstitials Complete View";
        /**
         * Only this rewarded-interstitial value is camelCase rather than a title.
         */
        public static final String POPUP_SHOWN = "rvInterPopupShown";
    }

    public static class Unity {
        /**
         * Unity event values are all camelCase keys with no group prefix.
         */
        public static final String TUTORIAL_STEP = "tutorialStep";
        public static final String MAIN_SCREEN = "mainScreen";
        public static final String MISSION_STARTED = "missionStarted";
        public static final String MISSION_COMPLETED = "missionCompleted";
        public static final String MISSION_FAILED = "missionFailed";
        public static final String MISSION_ABANDONED = "missionAbandoned";
        public static final String SUBSCRIPTION_STARTED = "subscriptionStarted";
        public static final String RATE_US_POPUP = "rateUsPopup";
        public static final String LEVEL_UP = "levelUp";
        public static final String BLENDED_OBJECT_ON_SCREEN = "blendedObjectOnScreen";
        public static final String BLENDED_OBJECT_OFF_SCREEN = "blendedObjectOffScreen";
        public static final String RATE_US_BUTTON = "rateUsButton";
        public static final String EXCLUDE_FROM_AB_TEST = "excludeFromABTest";
    }
}
