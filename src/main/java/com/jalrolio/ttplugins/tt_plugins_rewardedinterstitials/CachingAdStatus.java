package com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials;

/**
 * Status for the Rewarded Interstitials
 *
 */
public enum CachingAdStatus {
    /**
     * In this state we tried to cache the ad but it failed and we haven't tried to cache it again.
     */
    NotCached,

    /**
     * In this state we have cached once add already.
     */
    Cached,

    /**
     * In this state we are currently trying to cache an ad.
     */
    Caching,

    /**
     * In this state we are showing something.
     */
    Showing,


}
