/*
 * Preloads a full-screen ad, with AdMob first and Facebook as the fallback, and shows whichever
 * one is loaded when show is called. Each show call reports through a callback. It gives true once
 * the shown ad is closed. It gives false at once when the user is pro, when the frequency interval
 * since the last close has not passed, or when neither ad is loaded. Both ad listeners share the
 * callback field, and each show call replaces it. Closing an ad records the time and reloads the
 * same network.
 */
package com.ralroza.firebase.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.ralroza.firebase.AppConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Milliseconds of the last close, starting at 0, so the first non-compulsory show always
     * passes the frequency check.
     */
    private long lastShownTime;
    /**
     * Works the same way as in the banner: after the first Facebook error, later Facebook errors
     * no longer start an AdMob load.
     */
    private boolean facebookFailed;
    private Context context;
    private InterstitialCallback callback;

    public interface InterstitialCallback {
        void onResult(boolean shown);
    }

    public InterstitialAds(@NonNull final Context context) {
        this.context = context;
        preload();
    }

    /**
     * This method load admob or facebook interstitial ads
     */
    public void preload() {
        if (AppConfig.getAdsConfig(context).shouldShowAds() && !AppConfig.isProPurchased(context)) {
            loadAdmob();
        }
    }

    /**
     * This method check if admob or facebook interstitial ads loaded
     * @return true if loaded, false otherwise
     */
    public boolean isLoaded() {
        return (admobInterstitial != null && admobInterstitial.isLoaded())
                || (facebookInterstitial != null && facebookInterstitial.isAdLoaded());
    }

    /**
     * This method shows ads based on normal frequency
     * Use if ads is not compulsory
     */
    public void show(InterstitialCallback callback) {
        show(false, callback);
    }

    /**
     * This method shows ads based on force or normal frequency
     * @param compulsory whatever ads is compulsory, set true to avoid frequency
     * Use if ads is compulsory
     */
    public void show(boolean compulsory, InterstitialCallback callback) {
        // Replaces any earlier callback, so an ad that is still open reports its close to the
        // newest caller.
        this.callback = callback;
        if (!AppConfig.isProPurchased(context)) {
            // Example with a frequency of 60000 ms: an ad closed at 100000 and a call at 130000
            // give 30000, which is below 60000, so false is reported and nothing is shown. Only
            // pro status is checked here, not shouldShowAds.
            if (compulsory || (System.currentTimeMillis() - lastShownTime >= AppConfig.getInterstitialFrequency(context))) {
                // AdMob is tried first, and Facebook only when AdMob has nothing loaded.
                if (!showAdmob() && !showFacebook()) {
                    if (this.callback != null) this.callback.onResult(false);
                }
            } else {
                if (this.callback != null) this.callback.onResult(false);
            }
        } else {
            if (this.callback != null) this.callback.onResult(false);
        }
    }

    private void loadAdmob() {
        if (admobInterstitial == null) {
            admobInterstitial = new InterstitialAd(context);
            admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null) callback.onResult(true);
                    loadAdmob();
                    // The interval is measured from when the ad is closed, not from when it was
                    // shown.
                    lastShownTime = System.currentTimeMillis();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadFacebook();
                }
            });
        }
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void loadFacebook() {
        if (facebookInterstitial == null) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(context,
                    "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
            facebookInterstitial.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (callback != null) callback.onResult(true);
                    loadFacebook();
                    lastShownTime = System.currentTimeMillis();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (!facebookFailed) {
                        facebookFailed = true;
                        loadAdmob();
                    }
                }
            });
        }
        facebookInterstitial.loadAd();
    }

    private boolean showAdmob() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
            return true;
        }
        return false;
    }

    private boolean showFacebook() {
        // True only when Facebook reports that the show itself succeeded, so a failed show falls
        // through to the false callback.
        return facebookInterstitial != null
                && facebookInterstitial.isAdLoaded()
                && facebookInterstitial.show();
    }

    public void destroy() {
        if (facebookInterstitial != null) facebookInterstitial.destroy();
    }
}
