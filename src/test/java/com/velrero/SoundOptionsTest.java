/*
 * Tests the option rows on the sound screen: row 3 toggles play and stop, row 0 sets the ringtone,
 * row 1 sets the notification sound and row 2 shares the sound. Each test opens tono141, the first
 * Mix sound, after stopping the player. Every MediaPlayer reports ten seconds of audio, so
 * playback and completion follow the looper clock.
 */
package com.velrero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.media.RingtoneManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrero.model.PlayerImplementation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundOptionsTest {

    /**
     * The tests require this to be the same player that the sound screen drives, because they
     * check its isPlaying after tapping rows.
     */
    private final PlayerImplementation player = PlayerImplementation.getPlayer();
    private Activity sound;

    @Before
    public void openTheFirstMixSound() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // MediaInfo(10000, 0) gives every source a 10,000 ms duration and no preparation
                // delay. prepare therefore finishes at once, and completion comes 10 s after the
                // start.
                return new ShadowMediaPlayer.MediaInfo(10000, 0);
            }
        });
        // A player left playing from an earlier test would break the isPlaying checks.
        if (player.isPlaying()) {
            player.stop();
        }
        sound = App.start(App.tap(App.openCategory(7), 0));
    }

    private MediaPlayer mediaPlayer() throws Exception {
        // Reflection reads the private mediaPlayer field, so the tests can reach the current
        // MediaPlayer and its shadow.
        Field field = PlayerImplementation.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(player);
    }

    /** Checks the newest snackbar's message and returns its action. */
    private TextView snackbarAction(String message) {
        // Half a second of looper time lets the posted work that adds the snackbar run before the
        // views are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup parent = (ViewGroup) sound.findViewById(R.id.snackbarPosition);
        // The test relies on snackbars being added to snackbarPosition, and it takes the last
        // child as the newest one.
        View bar = parent.getChildAt(parent.getChildCount() - 1);
        assertEquals(message, ((TextView) bar.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        return (TextView) bar.findViewById(android.support.design.R.id.snackbar_action);
    }

    private byte[] raw(int id) throws IOException {
        try (InputStream in = sound.getResources().openRawResource(id)) {
            // readAllBytes needs Java 9 or later on the test JVM.
            return in.readAllBytes();
        }
    }

    @Test
    public void playStopTogglesWithASnackbarThatUndoesIt() throws Exception {
        App.tap(sound, 3);
        assertTrue(player.isPlaying());
        // The sound must be loaded through an android.resource URI built from the package name and
        // the raw id of tono141.
        assertEquals(DataSource.toDataSource("android.resource://com.velrero/" + R.raw.tono141),
                shadowOf(mediaPlayer()).getDataSource());
        TextView stop = snackbarAction("Playing");
        assertEquals("Stop", stop.getText().toString());
        // The snackbar's Stop action undoes the play.
        stop.performClick();
        assertFalse(player.isPlaying());

        // The first tap plays again and the second stops, which leaves a "Stopped" snackbar whose
        // Play action starts the sound once more.
        App.tap(sound, 3);
        App.tap(sound, 3);
        assertFalse(player.isPlaying());
        TextView play = snackbarAction("Stopped");
        assertEquals("Play", play.getText().toString());
        play.performClick();
        assertTrue(player.isPlaying());

        // Moving to another sound stops whatever is playing.
        sound.findViewById(R.id.next).performClick();
        assertFalse(player.isPlaying());
    }

    @Test
    public void completionCallsTheCallbackWithThePlayerAndStopsIt() throws Exception {
        App.tap(sound, 3);
        MediaPlayer playing = mediaPlayer();
        final MediaPlayer[] completed = new MediaPlayer[1];
        // The listener is set after the sound has started, so a listener added late must still
        // receive the completion.
        player.setOnStopListener(mediaPlayer -> completed[0] = mediaPlayer);
        // 11 s of looper time passes the 10 s duration. The callback receives the very MediaPlayer
        // that was playing, and the player then reports that it is not playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertSame(playing, completed[0]);
        assertFalse(player.isPlaying());
    }

    @Test
    public void playingAgainReleasesThePreviousPlayerSoItsCompletionStopsNothing() throws Exception {
        App.tap(sound, 3);
        App.tap(sound, 3);
        TextView play = snackbarAction("Stopped");
        play.performClick();
        MediaPlayer first = mediaPlayer();
        final MediaPlayer[] completed = new MediaPlayer[1];
        player.setOnStopListener(mediaPlayer -> completed[0] = mediaPlayer);
        // Play starts at 0 s. Playing again at 5 s must release the first MediaPlayer, so its
        // state is END. The new one would complete at 15 s, so after 6 more seconds (11 s in all)
        // no callback has come and the sound is still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, completed[0]);
        assertTrue(player.isPlaying());
    }

    @Test
    public void setAsRingtoneRegistersACopyAndMakesItTheDefault() throws Exception {
        App.tap(sound, 0);
        // The ringtone copy goes into the app's external files directory, named after the Song's
        // name with ".mp3" added.
        File copy = new File(sound.getExternalFilesDir(null), "tono141.mp3");
        assertArrayEquals(raw(R.raw.tono141), Files.readAllBytes(copy.toPath()));
        // The first insert that was recorded must register the copy's path as a ringtone in
        // MediaStore.
        ShadowContentResolver.InsertStatement insert = shadowOf(sound.getContentResolver()).getInsertStatements().get(0);
        assertEquals(copy.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(Boolean.TRUE, insert.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The system RINGTONE setting must hold a URI, and RingtoneManager must read back that
        // same URI.
        String ringtone = Settings.System.getString(sound.getContentResolver(), Settings.System.RINGTONE);
        assertNotNull(ringtone);
        assertEquals(Uri.parse(ringtone), RingtoneManager.getActualDefaultRingtoneUri(sound, RingtoneManager.TYPE_RINGTONE));
        snackbarAction("Set as ringtone");
    }

    @Test
    public void setAsNotificationSoundMakesItTheDefaultNotificationSound() {
        App.tap(sound, 1);
        assertNotNull(Settings.System.getString(sound.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        // Setting the notification sound must leave RINGTONE unset. Robolectric starts each test
        // with fresh settings, so nothing carries over from the ringtone test.
        assertEquals(null, Settings.System.getString(sound.getContentResolver(), Settings.System.RINGTONE));
        snackbarAction("Set as notification sound");
    }

    @Test
    public void shareCopiesTheSoundToDownloadsAndOpensAChooser() throws Exception {
        // The public Downloads directory is created first, because the shared copy is expected to
        // be written there.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // Sharing starts a chooser, and tap returns the chooser intent, not the target app's
        // intent.
        Intent chooser = App.tap(sound, 2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's path must be the copy's absolute path in Downloads, and its bytes must
        // equal the raw resource.
        assertEquals(new File(downloads, "tono141.mp3").getAbsolutePath(), stream.getPath());
        assertArrayEquals(raw(R.raw.tono141), Files.readAllBytes(new File(stream.getPath()).toPath()));
    }
}
