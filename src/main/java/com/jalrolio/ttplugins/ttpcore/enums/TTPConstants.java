/*
 * Holds string keys shared across the plugins: client id field names, global configuration keys
 * with their orientation values, and provider identifiers grouped under Providers. The values are
 * matched as exact strings elsewhere, so changing one changes what is read or compared.
 */
package com.jalrolio.ttplugins.ttpcore.enums;

public class TTPConstants {
    // Client ID Fields
    public static final String TTP_CLIENT_ID = "ttClientId";
    /**
     * This key is a separate field from TTP_CLIENT_ID, so the two ids are stored and read
     * independently.
     */
    public static final String TTPSDK_CLIENT_ID = "ttAnalyticsClientId";

    // Global Configs
    public static final String TTP_GLOBAL_CONFIG_DISABLE_ADS = "disableAds";
    /**
     * This key's expected values are the two orientation constants below.
     */
    public static final String TTP_GLOBAL_CONFIG_ORIENTATION = "orientation";
    public static final String TTP_GLOBAL_CONFIG_STORE = "store";

    // Orientations
    public static final String TTP_GLOBAL_CONFIG_ORIENTATION_PORTRAIT = "portrait";
    public static final String TTP_GLOBAL_CONFIG_ORIENTATION_LANDSCAPE = "landscape";

    // Providers
    public class Providers {
        /**
         * Providers is an inner class holding only static constants, so they are reached as
         * TTPConstants.Providers.GOOGLE without any instance.
         */
        public static final String GOOGLE = "google";
        public static final String FACEBOOK = "facebook";
        public static final String IRON_SOURCE = "ironsource";
        public static final String APPLOVIN = "applovin";
        /**
         * Keys with a "-rv" suffix are distinct strings, so a lookup by "applovin" does not match
         * "applovin-rv".
         */
        public static final String APPLOVIN_RV = "applovin-rv";
        public static final String FYBER = "fyber";
        public static final String UNITY = "unity";
        public static final String MOPUB = "mopub";
        public static final String UNITYADS = "unity-ads";
        /**
         * Two separate keys exist, and MINTEGRAL's value is "mtgtoadmob", not "mintegral"; only
         * MINTEGRAL2 holds "mintegral".
         */
        public static final String MINTEGRAL = "mtgtoadmob";
        public static final String MINTEGRAL2 = "mintegral";
        public static final String INMOBI = "inmobi";
        public static final String ADCOLONY = "adcolony";
        public static final String CHARTBOOST = "chartboost";
        public static final String ADMOB_RV = "admob-rv";
        public static final String VUNGLE = "vungle";

        /**
         * These two values are camel-case identifiers rather than lowercase keys, so any
         * comparison must match their exact case.
         */
        public static final String HOUSE_INTER = "TTPHouseInterstitialAdmobAdapter";
        public static final String HOUSE_RV = "TTPHouseRVAdmobAdapter";
        public static final String PANGLE = "pangle";
        public static final String ADMOB = "admob";
        public static final String TIKTOK = "tiktok";
        public static final String OGURY = "ogury";
        public static final String MOPUB_RV = "mopub-rv";
        public static final String MOPUB_UNKNOWN_PROVIDER = "mopub-unknown";

        /**
         * This is the only entry that is a fully qualified Java class name rather than a short
         * key.
         */
        public static final String ADMOB_MEDIATION_CLASSNAME_IRONSOURCE = "com.google.ads.mediation.ironsource.IronSourceAdapter";
        /**
         * Mediation keys follow a mediator-dash-network pattern, as in "mopub-applovin" for
         * AppLovin under MoPub.
         */
        public static final String MOPUB_MED_APPLOVIN = "mopub-applovin";
        public static final String MOPUB_MED_FACEBOOK = "mopub-facebook";
        public static final String MOPUB_MED_IRONSOURCE = "mopub-ironsource";
        public static final String MOPUB_MED_UNITYADS = "mopub-unityads";
        public static final String MOPUB_MED_INMOBI = "mopub-inmobi";
        public static final String MOPUB_MED_ADCOLONY = "mopub-adcolony";
        public static final String MOPUB_MED_VUNGLE = "mopub-vungle";
        public static final String MOPUB_MED_CHARTBOOST = "mopub-chartboost";
        public static final String MOPUB_MED_TIKTOK = "mopub-tiktok";
        public static final String MOPUB_MED_MINTEGRAL = "mopub-mintegral";
        public static final String MOPUB_MED_ADMOB = "mopub-admob";
        /**
         * The admob group follows the same pattern, with admob as the prefix.
         */
        public static final String ADMOB_MED_ADCOLONY = "admob-adcolony";
        public static final String ADMOB_MED_APPLOVIN = "admob-applovin";
        public static final String ADMOB_MED_FACEBOOK = "admob-facebook";
        public static final String ADMOB_MED_IRONSOURCE = "admob-ironsource";
        public static final String ADMOB_MED_INMOBI = "admob-inmobi";
        public static final String ADMOB_MED_FYBER = "admob-fyber";
        public static final String ADMOB_MED_UNITYADS = "admob-unityads";
        public static final String ADMOB_MED_VUNGLE = "admob-vungle";
        public static final String ADMOB_MED_CHARTBOOST = "admob-chartboost";
        public static final String ADMOB_MED_MINTEGRAL = "admob-mintegral";
        public static final String ADMOB_MED_TIKTOK = "admob-tiktok";
        public static final String ADMOB_MED_OGURY = "admob-ogury";
        public static final String ADMOB_MED_MOPUB = "admob-mopub";
        /**
         * The last two admob entries name a local cross-promotion source and a custom adapter
         * rather than an external network.
         */
        public static final String ADMOB_MED_LOCAL_CROSS_PROMO = "admob-localcrosspromo";
        public static final String ADMOB_MED_CUSTOM_ADAPTER = "admob-custom-adapter";
    }
}
