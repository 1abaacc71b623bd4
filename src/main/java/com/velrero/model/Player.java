package com.velrero.model;

import android.content.Context;

/**
 * Audio player interface.
 */
public interface Player {

    /**
     * Plays a song resource.
     */
    void play(Context context, int song_id);

    /**
     * Stops the song.
     */
    void stop();

    /**
     * Sets a new {@link OnStopCallback}.
     */
    void setOnStopListener(OnStopCallback onStopListener);

    /**
     * Returns true if there is a song playing.
     * Returns false if there is {@link android.media.MediaPlayer}'s instance has not stopped.
     * Returns false if there is no song played yet.
     */
    boolean isPlaying();
}
