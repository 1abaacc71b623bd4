/*
 * Shows one sound from a list handed over by the caller, with previous and next arrows to step
 * through that list. A grid of four actions applies to the current sound: set as ringtone, set as
 * notification sound, share, and play/stop. onCreate reads the intent extras first, then looks up
 * views, wires the arrows, shows the sound and builds the grid. Each later step needs fields set
 * by the one before. Every arrow tap and every action tap increments the application's click
 * counter and may trigger an interstitial.
 */
package com.velrero;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrero.adapters.OptionsAdapter;
import com.velrero.model.Player;
import com.velrero.model.PlayerImplementation;
import com.velrero.model.Song;
import com.velrero.utils.InterstitialActivity;
import com.velrero.utils.SoundUtils;

import java.util.List;

public class SongViewActivity extends InterstitialActivity {

    private TextView songNameTextView;
    private ImageView imageIcon;
    private RecyclerView recyclerView;
    private Player player;
    /**
     * The Application cast to InterstitialApplication. The click counter and ad threshold live
     * there, so they persist across screens.
     */
    private InterstitialApplication application;

    private ImageView previous, next;

    private Song currentSong;
    private List<Song> songs;
    /**
     * Index of currentSong in songs. hidePreviousOrNext keeps it within 0..songs.size()-1 by
     * hiding the arrow that would step past either end.
     */
    private int currentSongPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        initViews();
        initButtons();
        setSong();
        setRecyclerAdapter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_view;
    }

    private void getData() {
        application = (InterstitialApplication) this.getApplication();
        player = PlayerImplementation.getPlayer();
        // Requires both "posExtra" and "listExtra" in the launching intent. With no position the
        // default is -1, and songs.get(-1) would throw.
        currentSongPos = getIntent().getIntExtra("posExtra", -1);
        songs = getIntent().getParcelableArrayListExtra("listExtra");
        currentSong = songs.get(currentSongPos);
    }

    private void setSong() {
        // Replaces the word "Sonido" in the stored name with the localized string for sound, the
        // same way SongLinearAdapter labels rows.
        songNameTextView.setText(currentSong.getName().replace("Sonido", getResources().getString(R.string.sound)));
        imageIcon.setImageResource(currentSong.getIcon());
        hidePreviousOrNext();
    }

    private void buttonClickAction(boolean isPrevious) {
        // The click is counted and the ad check runs before the song changes, so an interstitial
        // can appear over the screen while it switches.
        application.incrementClickCounter();
        application.showInterstitialIfTime(SongViewActivity.this);
        if(isPrevious){
            // Pre-decrement and pre-increment move the index before the lookup. With 20 songs at
            // index 19, the next arrow is already hidden, so ++ can never reach 20.
            currentSong = songs.get(--currentSongPos);
        }
        else{
            currentSong = songs.get(++currentSongPos);
        }
        setSong();
        // Stops the sound that was playing, so it does not keep playing under the newly shown
        // song.
        if(player!=null && player.isPlaying()){
            player.stop();
        }
    }
    private void initViews(){
        songNameTextView = (TextView) findViewById(R.id.songName);
        imageIcon = (ImageView) findViewById(R.id.imageCorchea);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        previous = (ImageView) findViewById(R.id.previous);
        next = (ImageView) findViewById(R.id.next);
    }

    private void initButtons(){
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickAction(true);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickAction(false);
            }
        });
    }

    private void hidePreviousOrNext(){
        // The first item hides previous and the last hides next. With a one-item list both arrows
        // are hidden.
        previous.setVisibility(currentSongPos == 0 ? View.INVISIBLE : View.VISIBLE);
        next.setVisibility(currentSongPos == songs.size()-1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void setRecyclerAdapter() {
        OptionsAdapter adapter = new OptionsAdapter(this);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = recyclerView.getChildAdapterPosition(v);
                View snackBarPosition = findViewById(R.id.snackbarPosition);
                // Positions follow the fixed order of OptionsAdapter's entries: 0 ringtone, 1
                // notification, 2 share, 3 play/stop.
                switch (pos) {
                    case 0:     //ringtone
                        SoundUtils.setResourceAsRingtone(SongViewActivity.this, currentSong.getResource(), RingtoneManager.TYPE_RINGTONE);
                        if(snackBarPosition != null){
                            Snackbar. make(snackBarPosition, R.string.established_as_ringtone,
                                    Snackbar.LENGTH_LONG).show();
                        }
                        break;
                    case 1:     //notification
                        SoundUtils.setResourceAsRingtone(SongViewActivity.this, currentSong.getResource(), RingtoneManager.TYPE_NOTIFICATION);
                        if(snackBarPosition != null){
                            Snackbar. make(snackBarPosition, R.string.established_as_notification_ringtone,
                                    Snackbar.LENGTH_LONG).show();
                        }
                        break;
                    case 2:     // share
                        // SoundUtils writes the raw resource out to a file and returns its
                        // location as a string. That string is parsed into the Uri attached as
                        // EXTRA_STREAM for any app that accepts audio.
                        String fileURIstr = SoundUtils.writeSongToExternalStorage(SongViewActivity.this, currentSong.getResource(), true);
                        Uri fileURI = Uri.parse(fileURIstr);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("audio/*");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
                        SongViewActivity.this.startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
                        break;
                    case 3:     //play-stop
                        // The whole play/stop toggle, not just the snackbars, runs only when the
                        // snackbar anchor view exists in the layout.
                        if(snackBarPosition != null){
                            final Snackbar stopSnackBar = Snackbar.make(snackBarPosition, R.string.stopping,
                                    Snackbar .LENGTH_LONG ) ;
                            final Snackbar playSnackBar = Snackbar.make(snackBarPosition, R.string.playing,
                                    Snackbar .LENGTH_LONG ) ;
                            // Each snackbar's action does the opposite of what just happened,
                            // letting the user undo the toggle from the message.
                            playSnackBar.setAction(R.string.stop, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    player.stop();
                                }
                            });
                            stopSnackBar.setAction(R.string.play, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    player.play(SongViewActivity.this, currentSong.getResource());
                                }
                            });
                            // Toggles on the shared player's current state: a tap while playing
                            // stops, otherwise the current song starts.
                            if(player.isPlaying()) {
                                player.stop();
                                stopSnackBar .show() ;
                            }
                            else{
                                player.play(SongViewActivity.this, currentSong.getResource());
                                playSnackBar .show() ;
                            }

                        }
                        break;
                    default:
                        break;
                }
                // Runs after every option, including positions that match no case, so each tap in
                // the grid counts toward the interstitial.
                application.incrementClickCounter();
                application.showInterstitialIfTime(SongViewActivity.this);
            }


        });
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up in the action bar behaves like Back and returns to the calling list.
            case android.R.id.home: // Respond to the action bar's Up/Home button
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
