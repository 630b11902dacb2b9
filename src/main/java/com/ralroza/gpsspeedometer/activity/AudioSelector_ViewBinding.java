/*
 * Binding for AudioSelector. It first lets the base binding handle the banner and toolbar, then
 * looks up the list, the empty-message text and the progress bar by id. These three views are
 * required, so a missing or wrongly typed view fails during binding instead of leaving a null
 * field.
 */
package com.ralroza.gpsspeedometer.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.measure.the.speed.speedometer.R;

public class AudioSelector_ViewBinding extends BaseActivity_ViewBinding {
  private AudioSelector target;

  @UiThread
  public AudioSelector_ViewBinding(AudioSelector target, View source) {
    super(target, source);

    this.target = target;

    // Each description string names the field in the error raised when the view cannot be found.
    target.mAudiosList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mAudiosList'", RecyclerView.class);
    target.mEmptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'mEmptyContent'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }
}
