package com.hero.api;

/**
 * Stand-in for the HeroAds SDK's listener: it hears the state of a requested ad.
 */
public interface IHeroAdsListener {
    void onAdsCurrentState(int state);
}
