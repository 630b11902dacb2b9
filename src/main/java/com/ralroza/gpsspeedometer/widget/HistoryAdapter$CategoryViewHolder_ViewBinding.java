/*
 * Binds and clears the header TextView of a HistoryAdapter.CategoryViewHolder for ButterKnife: the
 * constructor finds R.id.item_category in the row view and stores it in the holder, and unbind
 * nulls it again.
 */
package com.ralroza.gpsspeedometer.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.measure.the.speed.speedometer.R;

public class HistoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.CategoryViewHolder target;

  @UiThread
  public HistoryAdapter$CategoryViewHolder_ViewBinding(HistoryAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.category = Utils.findRequiredViewAsType(source, R.id.item_category, "field 'category'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.CategoryViewHolder target = this.target;
    // A second unbind is rejected, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category = null;
  }
}
