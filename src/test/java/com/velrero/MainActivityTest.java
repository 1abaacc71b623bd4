/*
 * Checks the launcher screen as it is shown. Each grid position must carry the expected title and
 * colour in order, the layout manager must use two spans, the progress bar must be gone, the Up
 * flag must be cleared and the banner must have received a request.
 */
package com.velrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheEightColouredCategoriesInTwoColumnsWithoutUp() {
        MainActivity activity = (MainActivity) App.launch();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView);
        String[] titles = {"Category 1", "Category 2", "Category 3", "Category 4", "Long", "Notifications", "Android", "Mix"};
        int[] colors = {R.color.dark_red, R.color.green, R.color.dark_blue, R.color.colorAccent,
                R.color.dark_purple, R.color.brown, R.color.teal, R.color.pink};

        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < titles.length; i++) {
            // The test relies on all eight tiles being bound after setup, since a tile off screen
            // would give a null holder. Each tile's item view must be a TextView.
            TextView tile = (TextView) grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], tile.getText().toString());
            // Each tile needs a plain ColorDrawable background. The colour resource is resolved to
            // an ARGB int before the comparison.
            assertEquals(ContextCompat.getColor(activity, colors[i]), ((ColorDrawable) tile.getBackground()).getColor());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Masking the display options with DISPLAY_HOME_AS_UP must give 0, so the launcher has to
        // end up with the Up flag cleared.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getRequest());
    }
}
