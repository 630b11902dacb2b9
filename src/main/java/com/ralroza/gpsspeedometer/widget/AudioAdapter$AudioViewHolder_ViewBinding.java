/*
 * Connects an AudioAdapter row holder to its views. The constructor looks up each child of source
 * by id and stores it in the matching holder field, and unbind later drops the reference to the
 * holder.
 */
package com.ralroza.gpsspeedometer.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.measure.the.speed.speedometer.R;

public class AudioAdapter$AudioViewHolder_ViewBinding implements Unbinder {
    private AudioAdapter.AudioViewHolder target;


    @UiThread
    public AudioAdapter$AudioViewHolder_ViewBinding(AudioAdapter.AudioViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.iconContainer = Utils.findRequiredViewAsType(source, R.id.item_icon_container, "field 'iconContainer'", FrameLayout.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.item_play, "field 'play'", ImageView.class);
        target.equalizer = Utils.findRequiredViewAsType(source, R.id.item_equalizer, "field 'equalizer'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'description'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.item_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        // Only the binding's reference is cleared; the holder's fields keep their views.
        target = null;
    }

}
