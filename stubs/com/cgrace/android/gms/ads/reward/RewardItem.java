package com.cgrace.android.gms.ads.reward;

/**
 * Stand-in for the ad SDK's reward type; the plug-ins only name it.
 */
public interface RewardItem {
}
