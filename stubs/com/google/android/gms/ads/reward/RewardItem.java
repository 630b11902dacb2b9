// Stand-in for Google Mobile Ads (RewardItem): no ad server here, so no reward is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
