/*
 * Maps ad or screen source labels to constants. Unmatched input defaults to TTP_NONE. Several
 * labels repeat TTPMonetizationType's, such as "interstitial", "rewardedVideo" and "openAds".
 */
package com.jalrolio.ttplugins.ttpcore.enums;

public enum TTPsourceType {
    TTP_NONE("none"),
    TTP_INTERSTITIAL("interstitial"),
    TTP_STAND("stand"),
    TTP_RV("rewardedVideo"),
    TTP_RATEUS("rateus"),
    TTP_SOCIAL_SIGNIN("social"),
    TTP_OPENADS("openAds"),
    TTP_LOADING_SCREEN("loadingScreen"),
    /**
     * This label is "rewardedInterstitial", while TTPMonetizationType uses "rewardedInter" for its
     * rewarded interstitial value, so the two strings are not interchangeable.
     */
    TTP_REWARDED_INTERSTITIAL("rewardedInterstitial"),
    TTP_REWARDED_INTERSTITIAL_POPUP("rewardedInterstitialPopup");

    private final String mText;

    TTPsourceType(final String text) {
        this.mText = text;
    }


    @Override
    public String toString() {
        return mText;
    }

    /**
     * The whole label must match, ignoring case, so "rewardedInterstitialPopup" maps only to the
     * popup constant and never to TTP_REWARDED_INTERSTITIAL. Null or unknown text gives TTP_NONE.
     */
    public static TTPsourceType fromString(String text) {
        if(text != null) {
            for (TTPsourceType b : TTPsourceType.values()) {
                if (text.equalsIgnoreCase(b.mText)) {
                    return b;
                }
            }
        }
        return TTP_NONE;
    }
}
