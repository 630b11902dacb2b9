/*
 * Binding for CustomColor. The base binding handles the banner and toolbar first, then three
 * required color preference views are looked up by id. A missing id or a view of another type
 * fails during binding.
 */
package com.ralroza.gpsspeedometer.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralroza.mp.MaterialColorPreference;
import com.measure.the.speed.speedometer.R;

public class CustomColor_ViewBinding extends BaseActivity_ViewBinding {
  private CustomColor target;

  @UiThread
  public CustomColor_ViewBinding(CustomColor target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is cast to MaterialColorPreference, matching the field's type.
    target.mPrefBackgroundColor = Utils.findRequiredViewAsType(source, R.id.pref_background_color, "field 'mPrefBackgroundColor'", MaterialColorPreference.class);
    target.mNormalTextColor = Utils.findRequiredViewAsType(source, R.id.pref_normal_text_color, "field 'mNormalTextColor'", MaterialColorPreference.class);
    target.mUnsafeTextColor = Utils.findRequiredViewAsType(source, R.id.pref_unsafe_text_color, "field 'mUnsafeTextColor'", MaterialColorPreference.class);
  }
}
