/*
 * Wires a HistoryAdapter.HistoryViewHolder to its row for ButterKnife: the constructor finds the
 * checkbox, the time, distance and speed TextViews and the share icon by id and stores them in the
 * holder's fields, and unbind releases them. Each instance allows only one unbind; target is
 * cleared before the fields, so a second call fails.
 */
package com.ralroza.gpsspeedometer.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.measure.the.speed.speedometer.R;

public class HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryAdapter$HistoryViewHolder_ViewBinding(HistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names the field it fills, so a missing or wrongly typed view is reported against
    // that field.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_max_speed, "field 'tvMaxSpeed'", TextView.class);
    target.tvMinSpeed = Utils.findRequiredViewAsType(source, R.id.tv_min_speed, "field 'tvMinSpeed'", TextView.class);
    target.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tv_avg_speed, "field 'tvAvgSpeed'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.tvMaxSpeed = null;
    target.tvMinSpeed = null;
    target.tvAvgSpeed = null;
    target.ivShare = null;
  }
}
