package com.ralroza.firebase.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralroza.firebase.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * This class uses AdMob rewarded video ads
 */
public class RewardedAds {
    /**
     * AdMob rewarded video. onAdAllowed fires only when the flag set in onRewardedVideoCompleted()
     * is present at close, or at once for pro users.
     */
    private RewardedVideoAd rewardedAd;
    private Context context;
    private RewardListener listener;
    /**
     * Never reset, so a load failure is retried only once for this object's lifetime.
     */
    private boolean failed;
    private boolean rewarded;

    public interface RewardListener {
        void onAdAllowed();
        void onAdBlocked();
    }

    /**
     * This class uses AdMob rewarded video ads
     * @param context the context used for the ads
     */
    public RewardedAds(@NonNull final Context context) {
        this.context = context;
        load();
    }

    /**
     * This method loads an AdMob rewarded video ad
     */
    public void load() {
        if (AppConfig.getAdsConfig(context).shouldShowAds() && !AppConfig.isProPurchased(context)) {
            loadAd();
        }
    }

    /**
     * This method checks if a rewarded video ad is loaded
     */
    public boolean isLoaded() {
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    /**
     * This method shows an ad. Based on user watch, given result
     * @param listener result is given into this class
     */
    public void show(final RewardListener listener) {
        this.listener = listener;

        // Pro users are allowed straight away and never see an ad.
        if (AppConfig.isProPurchased(context)) {
            if (this.listener != null) {
                this.listener.onAdAllowed();
            }
        } else {
            // If no ad is loaded, the listener hears onAdBlocked at once, and no new load is
            // started here.
            if (!showRewarded() && this.listener != null) {
                this.listener.onAdBlocked();
            }
        }
    }

    public void pause() {
        if (rewardedAd != null) {
            rewardedAd.pause(context);
        }
    }

    public void resume() {
        if (rewardedAd != null) {
            rewardedAd.resume(context);
        }
    }

    public void destroy() {
        if (rewardedAd != null) {
            rewardedAd.destroy(context);
        }
    }

    private void loadAd() {
        if (rewardedAd == null) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                }

                @Override
                public void onRewardedVideoAdOpened() {
                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Closing without the flag set gives the listener no result at all.
                    if (rewarded && listener != null)
                        listener.onAdAllowed();
                    // Cleared before the reload so the flag from one view can't carry into the
                    // next.
                    rewarded = false;
                    loadAd();
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                }

                @Override
                public void onRewardedVideoCompleted() {
                    rewarded = true;
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    // One retry only, which avoids a reload loop when every request fails.
                    if (!failed) {
                        failed = true;
                        loadAd();
                    }
                }
            });
        }
        // Each call requests a new ad on the same instance and listener.
        rewardedAd.loadAd("YOUR_ADMOB_REWARDED_UNIT_ID", new AdRequest.Builder().build());
    }

    private boolean showRewarded() {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
            return true;
        }
        return false;
    }
}
