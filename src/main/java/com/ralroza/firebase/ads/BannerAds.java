/*
 * A banner strip that shows either an AdMob or a Facebook banner, one at a time, stacked
 * vertically and centered. AdMob is tried first. An AdMob load failure moves to Facebook, and the
 * first Facebook error moves back to AdMob once. Each load hides its own view until that view's
 * loaded callback makes it visible and hides the other view. The showAds and destroyed flags are
 * checked on every load and every loaded callback, so setShowAds and destroy can stop the cycle at
 * any point.
 */
package com.ralroza.firebase.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.ralroza.firebase.AppConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAds extends LinearLayout {
    private AdView admobView;
    private com.facebook.ads.AdView facebookView;
    /**
     * Set on the first Facebook error and never cleared, so the switch back to AdMob happens only
     * once per instance. Trace: AdMob fails, then Facebook fails (flag set, AdMob retried), then
     * AdMob fails again, then Facebook fails again, and loading stops there.
     */
    private boolean facebookFailed;
    private boolean showAds = true;
    private boolean destroyed;

    public BannerAds(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The constructor checks this only once; when ads are off or pro is bought, no view is
        // created and nothing loads.
        if (AppConfig.getAdsConfig(context).shouldShowAds()
                && !AppConfig.isProPurchased(context)) {
            loadAdmob(context);
        }
    }

    private void loadAdmob(final Context context) {
        if (!showAds || destroyed) return;
        // Views and listeners are created once and reused, so later calls only hide the view and
        // request a new ad.
        if (admobView == null) {
            admobView = new AdView(context);
            admobView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
            admobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            addView(admobView);

            admobView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (destroyed) return;
                    if (showAds) admobView.setVisibility(VISIBLE);
                    if (facebookView != null) facebookView.setVisibility(GONE);
                }

                @Override
                public void onAdClosed() {
                    // Requests a fresh AdMob banner after the user comes back from an opened ad.
                    loadAdmob(context);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadFacebook(getContext());
                }
            });
        }
        admobView.setVisibility(GONE);
        admobView.loadAd(new AdRequest.Builder().build());
    }

    private void loadFacebook(final Context context) {
        if (!showAds || destroyed) return;
        if (facebookView == null) {
            facebookView = new com.facebook.ads.AdView(context,
                    "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            addView(facebookView);

            facebookView.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    if (destroyed) return;
                    if (showAds) facebookView.setVisibility(VISIBLE);
                    if (admobView != null) admobView.setVisibility(GONE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // A click on the Facebook banner starts a new Facebook load, which first hides
                    // this view.
                    loadFacebook(context);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (!facebookFailed) {
                        facebookFailed = true;
                        loadAdmob(context);
                    }
                }
            });
        }
        facebookView.setVisibility(GONE);
        facebookView.loadAd();
    }

    /**
     * Only the AdMob view gets pause and resume calls; the Facebook view has none here.
     */
    public void pause() {
        if (admobView != null) admobView.pause();
    }

    public void resume() {
        if (admobView != null) admobView.resume();
    }

    public void destroy() {
        // Set before the views are destroyed, so loaded callbacks that arrive afterwards return
        // without touching visibility.
        destroyed = true;
        if (admobView != null) admobView.destroy();
        if (facebookView != null) facebookView.destroy();
    }

    public void setShowAds(boolean show) {
        showAds = show;
        if (!show && admobView != null) admobView.setVisibility(GONE);
        if (!show && facebookView != null) facebookView.setVisibility(GONE);
        // A view shows again only when its next ad loads. Turning ads on starts an AdMob load
        // without the ads-enabled or pro checks made in the constructor. Turning them off makes
        // this call return at once.
        loadAdmob(getContext());
    }
}
