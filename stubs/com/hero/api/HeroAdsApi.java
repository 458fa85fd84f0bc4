package com.hero.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HeroAds SDK. Each request is printed and kept in order, and the ad reports
 * itself finished at once through the listener; nothing is shown.
 */
public class HeroAdsApi {
    private static final List<String> sRequests = new ArrayList<>();

    public static void showAD(String adId, int type, IHeroAdsListener listener) {
        synchronized (sRequests) {
            sRequests.add(adId);
        }
        System.out.println("HeroAdsApi <- showAD(" + adId + ", " + type + ")");
        // 0: the ad has run to its end.
        listener.onAdsCurrentState(0);
    }

    /**
     * A copy of every ad id asked for so far, oldest first.
     */
    public static List<String> requests() {
        synchronized (sRequests) {
            return new ArrayList<>(sRequests);
        }
    }
}
