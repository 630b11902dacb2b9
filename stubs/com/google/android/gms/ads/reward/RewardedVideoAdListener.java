// Stand-in for Google Mobile Ads (RewardedVideoAdListener), under the names the app calls: no ad
// server here, so only onRewardedVideoAdFailedToLoad is ever called.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void a();

    void b();

    void c();

    void onRewardedVideoAdClosed();

    void e();

    void f();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
