/*
 * Connects the views of the overlay layout to GpsService's view fields and routes taps on the
 * expand and close buttons to onViewClicked. The constructor looks up each view by id in the
 * inflated source and casts it, and it keeps the two button views so unbind can detach their
 * listeners. unbind clears the target first, then nulls the fields and listeners, so a second call
 * throws IllegalStateException.
 */
package com.ralroza.gpsspeedometer.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.measure.the.speed.speedometer.R;

public class GpsService_ViewBinding implements Unbinder {
    private GpsService target;

    private View btnExpandView, btnCloseView;

    @UiThread
    public GpsService_ViewBinding(final GpsService target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, so every bound view must exist in
        // the layout.
        view = Utils.findRequiredView(source, R.id.btn_expand, "field 'mBtnExpand' and method 'onViewClicked'");
        target.mBtnExpand = Utils.castView(view, R.id.btn_expand, "field 'mBtnExpand'", ImageView.class);
        btnExpandView = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
        target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These fields are package-private in GpsService, which lets this class, in the same
        // package, assign them directly.
        target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistanceView'", TextView.class);
        target.mSpeedView = Utils.findRequiredViewAsType(source, R.id.speed, "field 'mSpeedView'", TextView.class);
        target.mSpeedUnitView = Utils.findRequiredViewAsType(source, R.id.speed_unit, "field 'mSpeedUnitView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GpsService target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnExpand = null;
        target.mBtnClose = null;
        target.mDistanceView = null;
        target.mSpeedView = null;
        target.mSpeedUnitView = null;

        // Detaching the listeners drops their references to the service, so the buttons no longer
        // call into it.
        btnExpandView.setOnClickListener(null);
        btnExpandView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
