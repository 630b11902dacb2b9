/*
 * Binding for BaseActivity. It looks up the banner and toolbar as optional views, so either field
 * can be null, and clears them again in unbind.
 */
package com.ralroza.gpsspeedometer.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroza.firebase.ads.BannerAds;
import com.measure.the.speed.speedometer.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mBannerAds = Utils.findOptionalViewAsType(source, R.id.banner_ads, "field 'mBannerAds'", BannerAds.class);
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerAds = null;
    target.mToolbar = null;
  }
}
