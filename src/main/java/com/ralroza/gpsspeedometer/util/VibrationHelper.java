/*
 * Turns a repeating device vibration on or off and tracks whether it is running, so repeated
 * requests to start do not restart the pattern.
 */
package com.ralroza.gpsspeedometer.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationHelper {
    private boolean vibrating;
    private Vibrator vibrator;

    public VibrationHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setVibrating(boolean value) {
        if (!value) {
            vibrator.cancel();
            vibrating = false;
        } else {
            if (!vibrating) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The pattern waits 1000 ms, then vibrates for 1000 ms, and repeats from index
                    // 0 until cancel is called.
                    vibrator.vibrate(VibrationEffect.createWaveform(new long[]{1000, 1000}, 0));
                } else {
                    vibrator.vibrate(new long[]{1000, 1000}, 0);
                }
                vibrating = true;
            }
        }
    }
}
