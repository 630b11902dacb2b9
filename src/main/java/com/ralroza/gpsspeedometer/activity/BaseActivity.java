/*
 * Base for the app's screens. setContentView loads the theme, inflates the layout, binds views and
 * installs the toolbar with up navigation. Banner, interstitial and rewarded exit ads follow the
 * activity lifecycle: resumed, paused and destroyed with it. The ad objects are created in
 * onCreate, so subclasses must call super.onCreate before using the ad methods.
 */
package com.ralroza.gpsspeedometer.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroza.firebase.ads.BannerAds;
import com.ralroza.firebase.ads.InterstitialAds;
import com.ralroza.firebase.ads.RewardedAds;
import com.ralroza.gpsspeedometer.util.Utils;
import com.measure.the.speed.speedometer.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Optional binding: null when the layout has no banner_ads view, which is why every use is
     * null-checked.
     */
    @Nullable
    @BindView(R.id.banner_ads)
    BannerAds mBannerAds;
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private InterstitialAds interstitialAds;
    private RewardedAds exitAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAds = new InterstitialAds(this);
        exitAds = new RewardedAds(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The theme is applied before inflation so the new views take its attributes. Views are
        // bound after inflation so they exist.
        Utils.loadTheme(this);
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is kept on again on every resume.
        Utils.keepScreenOn(this);
        if (mBannerAds != null) {
            mBannerAds.resume();
        }
        exitAds.resume();
    }

    @Override
    protected void onPause() {
        if (mBannerAds != null) {
            mBannerAds.pause();
        }
        exitAds.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mBannerAds != null) {
            mBannerAds.destroy();
        }
        interstitialAds.destroy();
        exitAds.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Has no effect on screens without a banner.
     */
    public void setShowAds(final boolean isShow) {
        if (mBannerAds != null) {
            mBannerAds.setShowAds(isShow);
        }
    }

    /**
     * Only starts a preload when no interstitial is loaded. Displaying it happens through
     * setInterstitialListener, which calls show.
     */
    public void showInterstitial() {
        if (!interstitialAds.isLoaded()) {
            interstitialAds.preload();
        }
    }

    public void setInterstitialListener(InterstitialAds.InterstitialCallback listener) {
        interstitialAds.show(listener);
    }

    /**
     * Only loads the rewarded exit ad when none is loaded. setExitListener is what displays it.
     */
    public void showExitAd() {
        if (!exitAds.isLoaded()) {
            exitAds.load();
        }
    }

    public void setExitListener(RewardedAds.RewardListener listener) {
        exitAds.show(listener);
    }
}
