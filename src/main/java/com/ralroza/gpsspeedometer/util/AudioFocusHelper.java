/*
 * Wraps the system AudioManager to claim and release audio focus for media playback, and to read
 * and set the music stream volume. The constructor chooses the API path. On Android O and later it
 * builds one AudioFocusRequest that requestFocus and abandonFocus both reuse. On older releases
 * the listener is passed directly. Focus changes reach the listener the caller supplied.
 */
package com.ralroza.gpsspeedometer.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;

public class AudioFocusHelper {
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private AudioFocusRequest focusRequest;

    public AudioFocusHelper(@NonNull Context context, AudioManager.OnAudioFocusChangeListener listener) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;

        // The request is built once here, so abandonFocus gives the system the same request object
        // that requestFocus registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build()
                    )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this.listener, new Handler())
                    .build();
        }
    }

    public void requestFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(listener);
        }
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        // Flags of 0 change the level without showing volume UI; levels run from 0 to
        // getMaxVolume().
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
