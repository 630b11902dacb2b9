/*
 * Binds SpeedDisplay's annotated fields to views in the inflated layout and routes clicks to its
 * handler methods. The constructor runs the base binding first, then looks up each view by id,
 * casts it to the field's type and gives each clickable one a DebouncingOnClickListener that
 * forwards to the target. The description strings appear only in the error Butter Knife raises
 * when a required view is missing or has the wrong type.
 */
package com.ralroza.gpsspeedometer.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.gpsspeedometer.widget.textclock.DigitalTextClock;
import com.measure.the.speed.speedometer.R;

public class SpeedDisplay_ViewBinding extends BaseActivity_ViewBinding {
    private SpeedDisplay target;

    /**
     * Each of these fields keeps a reference to one view that was given a click listener below.
     */
    private View btnMoreView;
    private View btnScreenRotationView;
    private View btnResetDisplayView;
    private View speedView;
    private View speedUnitView;
    private View speedStatusView;
    private View btnMinimizeView;

    @UiThread
    public SpeedDisplay_ViewBinding(final SpeedDisplay target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails at once if the id is absent, so the layout must contain
        // every bound view.
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mConstraintLayout'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_more, "field 'mBtnMore' and method 'onBtnMoreClicked'");
        target.mBtnMore = Utils.castView(view, R.id.btn_more, "field 'mBtnMore'", ImageButton.class);
        btnMoreView = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, so a double
        // tap does not open the menu twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnMoreClicked(p0);
            }
        });
        // Rotation and reset share onClick, which tells them apart by view id, so both pass the
        // clicked view along.
        view = Utils.findRequiredView(source, R.id.btn_screen_rotation, "field 'mBtnScreenRotation' and method 'onClick'");
        target.mBtnScreenRotation = Utils.castView(view, R.id.btn_screen_rotation, "field 'mBtnScreenRotation'", ImageButton.class);
        btnScreenRotationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset_display, "field 'mBtnResetDisplay' and method 'onClick'");
        target.mBtnResetDisplay = Utils.castView(view, R.id.btn_reset_display, "field 'mBtnResetDisplay'", ImageButton.class);
        btnResetDisplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mDigitalTextClock = Utils.findRequiredViewAsType(source, R.id.text_clock, "field 'mDigitalTextClock'", DigitalTextClock.class);
        // The speed, unit, status and minimize handlers take no arguments, so the clicked view is
        // not forwarded to them.
        view = Utils.findRequiredView(source, R.id.speed, "field 'mSpeedView' and method 'onSpeedClicked'");
        target.mSpeedView = Utils.castView(view, R.id.speed, "field 'mSpeedView'", TextView.class);
        speedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpeedClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.speed_unit, "field 'mSpeedUnitView' and method 'onSpeedUnitClicked'");
        target.mSpeedUnitView = Utils.castView(view, R.id.speed_unit, "field 'mSpeedUnitView'", TextView.class);
        speedUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpeedUnitClicked();
            }
        });
        target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistanceView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.speed_status, "field 'mSpeedStatusView' and method 'onSpeedStatusClicked'");
        target.mSpeedStatusView = Utils.castView(view, R.id.speed_status, "field 'mSpeedStatusView'", TextView.class);
        speedStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpeedStatusClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_minimize, "field 'mBtnMinimize' and method 'onBtnMinimizeClicked'");
        target.mBtnMinimize = Utils.castView(view, R.id.btn_minimize, "field 'mBtnMinimize'", ImageButton.class);
        btnMinimizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnMinimizeClicked();
            }
        });
    }
}
