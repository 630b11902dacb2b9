/*
 * Assigns the three views Histories declares with @BindView by looking up each id in the source
 * view and checking its type. A missing or wrongly typed view fails with an error naming the
 * field, after the base class binding has run through super.
 */
package com.ralroza.gpsspeedometer.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.measure.the.speed.speedometer.R;

public class Histories_ViewBinding extends BaseActivity_ViewBinding {
  private Histories target;

  @UiThread
  public Histories_ViewBinding(Histories target, View source) {
    super(target, source);
    this.target = target;

    target.mHistoriesList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mHistoriesList'", RecyclerView.class);
    target.mEmptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'mEmptyContent'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }
}
