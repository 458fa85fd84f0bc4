package com.mygame;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's ad manager. Each request is printed and kept in order; no ad is shown.
 */
public class AdsManager {
    private static final AdsManager sInstance = new AdsManager();
    private static final List<String> sRequests = new ArrayList<>();

    public static AdsManager getInstance() {
        return sInstance;
    }

    public void showExtraAd() {
        request("showExtraAd()");
    }

    public void showExtraAd(String placement) {
        request("showExtraAd(" + placement + ")");
    }

    /**
     * A copy of every request made so far, oldest first.
     */
    public static List<String> requests() {
        synchronized (sRequests) {
            return new ArrayList<>(sRequests);
        }
    }

    private static void request(String request) {
        synchronized (sRequests) {
            sRequests.add(request);
        }
        System.out.println("AdsManager <- " + request);
    }
}
