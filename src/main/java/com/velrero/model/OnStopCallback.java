package com.velrero.model;

import android.media.MediaPlayer;

/**
 * Simple interface that tells when a song has been stopped.
 */
public interface OnStopCallback {
    /**
     * Called on completion with the player that finished, before it is stopped and reset.
     */
    void onStop(MediaPlayer player);
}
