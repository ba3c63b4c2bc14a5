/*
 * Wraps a single MediaPlayer for the shutter sound. initMediaPlayer() must run first; until then,
 * or if MediaPlayer.create returns null, play() does nothing.
 */
package com.milero.cftvpro.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.milero.cftvpro.R;

/**
 * 抓拍时的快门声（res/raw/shutter）
 */
public class MediaPlayerManager {
    private Context mContext;
    private MediaPlayer mediaPlayer;

    public MediaPlayerManager(Context context) {
        // Uses the application context, so the manager keeps no reference to an activity.
        mContext = context.getApplicationContext();
    }

    public void initMediaPlayer() {
        mediaPlayer = MediaPlayer.create(mContext, R.raw.shutter);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void play() {
        if (mediaPlayer != null) {
            // Rewinding first makes every call play from the start, whether the previous sound is
            // still playing or has finished.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }
}
