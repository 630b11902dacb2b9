package com.ralroza.gpsspeedometer.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import com.measure.the.speed.speedometer.R;

/**
 * Plays a sound at full stream volume while holding audio focus,
 * falling back to built-in tones when the source cannot be prepared.
 */
public class AudioPlayer implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private Context context;
    private AudioFocusHelper focusHelper;

    private MediaPlayer player;
    private OnCompletionListener completionListener;

    private boolean looping;
    /**
     * volume is a percentage from 0 to 100, scaled to MediaPlayer's 0.0 to 1.0 (50 gives 0.5). It
     * stays 0 until setVolume is called. savedVolume is -1 while no level is saved.
     */
    private int volume, savedVolume = -1;
    private boolean pausedByFocus;
    private String lastSource;

    public AudioPlayer(Context context) {
        this.context = context;

        focusHelper = new AudioFocusHelper(context, this);

        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    /**
     * Raises the device music stream to its maximum while the sound plays. stopPlayback restores
     * the level saved here; a play before that keeps the first saved level.
     */
    public void play(String source) {
        if (savedVolume == -1) savedVolume = focusHelper.getVolume();
        focusHelper.setVolume(focusHelper.getMaxVolume());

        player.reset();
        player.setLooping(looping);
        player.setVolume(volume / 100f, volume / 100f);
        // The next source is tried only if setDataSource or prepareAsync throws. The order is the
        // given source, the bundled resource, the default alarm ringtone, then the system alarm
        // alert.
        if (!prepareSource(Uri.parse(source))) {
            if (!prepareSource(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.warning_sound))) {
                if (!prepareSource(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM))) {
                    if (!prepareSource(Settings.System.DEFAULT_ALARM_ALERT_URI)) {
                        // Kept only when every source failed, so onError can retry. onPrepared
                        // clears it.
                        lastSource = source;
                    }
                }
            }
        }
    }

    private boolean prepareSource(Uri uri) {
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
            return true;
        } catch (Exception ex) {
            // The failed source may have left the player past idle, so the next source would fail
            // too; reset clears looping as well.
            player.reset();
            player.setLooping(looping);
            return false;
        }
    }

    /**
     * While not playing, the new value takes effect at the next play.
     */
    public void setVolume(int volume) {
        this.volume = volume;
        if (player.isPlaying()) {
            player.setVolume(volume / 100f, volume / 100f);
        }
    }

    public boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (Exception ex) {
            return false;
        }
    }

    public void stop() {
        stopPlayback(false);
    }

    /**
     * Always abandons focus and restores the stream volume saved by play, whether stopping or
     * releasing.
     */
    private void stopPlayback(boolean release) {
        focusHelper.abandonFocus();
        if (savedVolume != -1) focusHelper.setVolume(savedVolume);
        savedVolume = -1;

        pausedByFocus = false;

        if (release) {
            // After release this instance cannot play again.
            player.release();
        } else {
            player.stop();
        }
    }

    public void release() {
        stopPlayback(true);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        lastSource = null;

        // Focus is requested only once the source is ready to start.
        focusHelper.requestFocus();
        pausedByFocus = false;
        player.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (lastSource != null) {
            play(lastSource);
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Gains are positive and losses negative. Any loss pauses, and a gain resumes only
        // playback that a loss paused.
        if (focusChange > 0) {
            if (pausedByFocus) {
                pausedByFocus = false;
                if (!player.isPlaying()) {
                    player.start();
                }
            }
        } else if (player.isPlaying()) {
            player.pause();
            pausedByFocus = true;
        }
    }
}
