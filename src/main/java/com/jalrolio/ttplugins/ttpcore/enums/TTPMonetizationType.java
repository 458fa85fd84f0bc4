/*
 * Maps monetization type labels to constants. Unmatched input defaults to TTP_NONE.
 */
package com.jalrolio.ttplugins.ttpcore.enums;

public enum TTPMonetizationType {
    TTP_NONE("none"),
    TTP_INTERSTITIAL("interstitial"),
    TTP_RV("rewardedVideo"),
    TTP_BANNERS("banners"),
    TTP_OPEN_ADS("openAds"),
    TTP_REWARDED_INTER("rewardedInter");

    private final String mText;

    TTPMonetizationType(final String text) {
        this.mText = text;
    }


    @Override
    public String toString() {
        return mText;
    }

    /**
     * Matching ignores case but needs the full label, so "rewardedvideo" gives TTP_RV. Null or
     * unknown text also gives TTP_NONE, the same result as "none", so callers cannot tell the two
     * apart.
     */
    public static TTPMonetizationType fromString(String text) {
        if(text != null) {
            for (TTPMonetizationType b : TTPMonetizationType.values()) {
                if (text.equalsIgnoreCase(b.mText)) {
                    return b;
                }
            }
        }
        return TTP_NONE;
    }
}
