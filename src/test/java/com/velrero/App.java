/*
 * Test helper that drives the app through Robolectric. launch resolves the package's launcher
 * intent, start builds and fully sets up whatever activity an intent names, and tap clicks a list
 * row and returns the intent that the click fired. The calls therefore chain, as in
 * start(tap(launch(), i)).
 */
package com.velrero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user does: starts it from its launcher, taps list rows and follows the
 * activities that they start.
 */
final class App {

    private App() {
    }

    static Activity launch() {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    static Activity start(Intent intent) {
        try {
            // Turns the component's class name into an Activity class. An unknown class fails the
            // test with an AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app and opens category index from the launcher grid. */
    static Activity openCategory(int index) {
        return start(tap(launch(), index));
    }

    /** Taps row pos of the screen's recyclerView and returns the intent of the activity that it starts. */
    static Intent tap(Activity activity, int pos) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Scrolling first and then idling the main looper lets the RecyclerView lay out and bind
        // the row. Without this, findViewHolderForAdapterPosition gives null for a row that is off
        // screen.
        recyclerView.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent off the shadow's queue of started activities. The result is null if the
        // click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }
}
