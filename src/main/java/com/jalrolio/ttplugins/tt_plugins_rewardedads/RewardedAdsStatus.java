package com.jalrolio.ttplugins.tt_plugins_rewardedads;

/**
 * Status for the Rewarded Ads
 *
 */
enum RewardedAdsStatus {
    /**
     * In this state we tried to cache the ad but it failed and we haven't tried to cache it again.
     */
    NotCached,

    /**
     * In this state we have cached an ad and it is reading to be show, right now.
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
