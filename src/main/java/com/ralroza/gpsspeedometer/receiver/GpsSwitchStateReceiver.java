/*
 * Turns the system broadcast sent when location providers are switched on or off into one abstract
 * callback that subclasses implement. Callers pair register and unregister on the same Context.
 */
package com.ralroza.gpsspeedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * Calls onStateChanged whenever the location providers are switched on or off.
 */
public abstract class GpsSwitchStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so every broadcast that reaches this receiver fires the
        // callback. With the filter set up in register, that is only PROVIDERS_CHANGED_ACTION.
        onStateChanged();
    }

    protected abstract void onStateChanged();

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void unregister(Context context) {
        // Android throws IllegalArgumentException if this receiver is not registered with the
        // context, so call this once, after register.
        context.unregisterReceiver(this);
    }
}
