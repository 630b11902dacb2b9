/*
 * Listens for screen-off and screen-on broadcasts and holds a partial wake lock between them, so
 * the CPU keeps running while the screen is dark. register starts listening. unregister stops
 * listening and drops any lock still held. The lock object is created on the first screen-off and
 * reused after that.
 */
package com.ralroza.gpsspeedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Holds a partial wake lock while the screen is off, so location fixes keep arriving. The lock
 * is let go when the screen comes on and on unregister.
 */
public class WakeLockReceiver extends BroadcastReceiver {
    /**
     * Null until the first screen-off, then kept for the life of the receiver.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            acquire(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            release();
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        // Unregistering before releasing means no later screen-off can acquire the lock again
        // after it has been let go.
        context.unregisterReceiver(this);
        release();
    }

    private void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gpsspeedometer:location");
            // Not reference-counted, so several screen-off broadcasts in a row still need only one
            // release.
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire();
    }

    private void release() {
        // The null and isHeld checks make this a no-op if there was no screen-off yet, or if a
        // screen-on already released the lock before unregister.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
