/*
 * Follows the user through the lists. A category lists its twenty sounds, tapping a sound opens
 * SongViewActivity on it, the arrows step through the list and hide at either end, and Up finishes
 * the sound screen. Every screen is reached from a fresh launch by real taps and the intents they
 * start.
 */
package com.velrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrero.adapters.SongLinearAdapter;
import com.velrero.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static List<Song> songs(Activity category) {
        // Reads the list straight from the adapter. This is the same list that CategoryActivity
        // copies into the sound screen's extras.
        return ((SongLinearAdapter) ((RecyclerView) category.findViewById(R.id.recyclerView)).getAdapter()).getList();
    }

    private static String shownName(Activity activity) {
        return ((TextView) activity.findViewById(R.id.songName)).getText().toString();
    }

    @Test
    public void categoryTapListsItsTwentySounds() {
        Activity first = App.openCategory(0);
        assertTrue(first instanceof CategoryActivity);
        assertEquals("Category 1", first.getTitle().toString());
        List<Song> firstSongs = songs(first);
        assertEquals(20, firstSongs.size());
        // The model name is "Sonido 1" while the row shows "Sound 1", so the row's text does not
        // come straight from getName.
        assertEquals("Sonido 1", firstSongs.get(0).getName());
        assertEquals(R.raw.tono1, firstSongs.get(0).getResource());
        // Category 0 runs from tono1 to tono20, and Mix (index 7) runs from tono141 to tono160,
        // twenty sounds each.
        assertEquals(R.raw.tono20, firstSongs.get(19).getResource());
        RecyclerView list = (RecyclerView) first.findViewById(R.id.recyclerView);
        TextView row = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.songName);
        assertEquals("Sound 1", row.getText().toString());

        Activity mix = App.openCategory(7);
        assertEquals("Mix", mix.getTitle().toString());
        List<Song> mixSongs = songs(mix);
        assertEquals(20, mixSongs.size());
        assertEquals("tono141", mixSongs.get(0).getName());
        assertEquals(R.raw.tono160, mixSongs.get(19).getResource());
    }

    @Test
    public void soundTapOpensTheSoundScreenOnThatSound() {
        Intent intent = App.tap(App.openCategory(7), 2);
        // posExtra is the tapped row's adapter position, here 2, so the sound screen shows the
        // third Mix sound, tono143.
        assertEquals(2, intent.getIntExtra("posExtra", -1));
        Activity sound = App.start(intent);
        assertTrue(sound instanceof SongViewActivity);
        assertEquals("tono143", shownName(sound));
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndHideTheArrowAtEachEnd() {
        Activity sound = App.start(App.tap(App.openCategory(7), 0));
        View previous = sound.findViewById(R.id.previous);
        View next = sound.findViewById(R.id.next);
        // On the first sound, previous is INVISIBLE rather than GONE, so it still keeps its space
        // in the layout.
        assertEquals(View.INVISIBLE, previous.getVisibility());

        next.performClick();
        assertEquals("tono142", shownName(sound));
        assertEquals(View.VISIBLE, previous.getVisibility());
        previous.performClick();
        assertEquals("tono141", shownName(sound));
        assertEquals(View.INVISIBLE, previous.getVisibility());

        // Row 18 is the second-to-last of twenty. One tap on next reaches tono160, the last sound,
        // and hides next.
        Activity last = App.start(App.tap(App.openCategory(7), 18));
        last.findViewById(R.id.next).performClick();
        assertEquals("tono160", shownName(last));
        assertEquals(View.INVISIBLE, last.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void upOnTheSoundScreenGoesBack() {
        Activity sound = App.start(App.tap(App.openCategory(0), 0));
        // Clicking android.R.id.home acts as the Up arrow. true means the click was handled, and
        // the screen must then be finishing.
        assertTrue(shadowOf(sound).clickMenuItem(android.R.id.home));
        assertTrue(sound.isFinishing());
    }
}
