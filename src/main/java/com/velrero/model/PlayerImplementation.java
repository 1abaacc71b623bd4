package com.velrero.model;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * <p>
 * Simple wrapper for {@link MediaPlayer} handler.
 * Functionalities:
 * <ol>
 * <li>Plays an audio resource (normally inside <code>raw</code> folder).</li>
 * <li>Stops the audio resource, and can specify an {@link OnStopCallback}.</li>
 * <li>Returns true or false depending if there is a song playing.</li>
 * </ol>
 * </p>
 * <p>
 * <strong>NOTE:</strong> This class is a right singleton.
 * <p/>
 */
public class PlayerImplementation implements Player {

    /**
     * For singleton pattern.
     */
    private static PlayerImplementation playerImplementation = null;

    /**
     * {@link MediaPlayer} instance that will play the audio.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Private and default constructor.
     * <p>
     * It is a singleton, so it cannot be instantiated from outside nor extended.
     */
    private PlayerImplementation() {
        // Gives isPlaying a player to query before the first play call.
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Instantiate the class if it's the first time, otherwise returns the instance.
     * <p>
     * Lazy-initialized singleton method.
     * <p/>
     */
    public static synchronized PlayerImplementation getPlayer() {
        if (playerImplementation == null) {
            playerImplementation = new PlayerImplementation();
        }
        return playerImplementation;
    }

    /**
     * Play a music resource indicated due its id.
     * <p>
     * <strong>NOTE:</strong> This method is synchronized so avoids parallel processes.
     * <p/>
     */
    @Override
    public synchronized void play(Context context, int song_id) {
        // Each call releases the previous player, which stops its sound, and replaces the field
        // with a new prepared player. A listener set through setOnStopListener is bound to the
        // instance current at that time, so set it after play to reach this player.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(context, song_id);
        mediaPlayer.start();
    }

    /**
     * Stops the current song being played.
     * <p>
     * <strong>NOTE:</strong> This method is synchronized so avoids parallel processes.
     * <p/>
     */
    @Override
    public synchronized void stop() {
        // Stop then reset leaves this player idle. The next play creates a new player rather than
        // preparing this one again.
        mediaPlayer.stop();
        mediaPlayer.reset();
    }

    /**
     * Sets a new {@link OnStopCallback}.
     */
    @Override
    public void setOnStopListener(final OnStopCallback listener) {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Passes the player that completed. A released player never completes, so it is
                // still the current one, which is then stopped and reset.
                listener.onStop(mp);
                stop();
            }
        });
    }

    /**
     * Returns true if there is a song playing.
     * Returns false if there is {@link MediaPlayer}'s instance has not stopped.
     * Returns false if there is no song played yet.
     * <p>
     * <strong>NOTE:</strong> This method is synchronized so avoids parallel processes.
     * <p/>
     */
    @Override
    public synchronized boolean isPlaying() {
        boolean result = false;

        // MediaPlayer.isPlaying throws IllegalStateException in invalid states; that case reports
        // false.
        try {
            result = mediaPlayer.isPlaying();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
