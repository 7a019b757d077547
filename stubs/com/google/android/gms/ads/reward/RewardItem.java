// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the reward of a video.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount, unlike the SDK's RewardItem.
 */
public class RewardItem {
}
