/*
 * Adapts LocationListener to a single abstract method: each location fix is forwarded to
 * onLocation, and status and provider enable or disable events are ignored.
 */
package com.ralroza.gpsspeedometer.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * A LocationListener that hands each fix to onLocation; the other callbacks do nothing.
 */
public abstract class SimpleLocationListener implements LocationListener {

    public abstract void onLocation(@NonNull Location location);

    @Override
    public void onLocationChanged(Location location) {
        onLocation(location);
    }

    /**
     * Status and provider on/off changes are dropped here; a subclass overrides these only if it
     * needs them.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
