/*
 * Robolectric tests of the interstitial ad on the sound screen. Arrow taps raise the application's
 * click counter. At the threshold a dialog shows, the ad is shown and then closed, the counter
 * goes back to 0 and the threshold grows: 4, then 16, then 32. The tests also cover closing the
 * screen while the dialog shows, having no network, and NetworkState's answers.
 */
package com.velrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velrero.utils.InterstitialActivity;
import com.velrero.utils.NetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private static Activity openSound() {
        // Category 7 is Mix, and row 0 opens its first sound. Idling runs the work posted during
        // start-up, such as the onAdLoaded callback that InterstitialAd.loadAd posts.
        Activity sound = App.start(App.tap(App.openCategory(7), 0));
        shadowOf(Looper.getMainLooper()).idle();
        return sound;
    }

    /** Taps next and previous in turn, count times in all. */
    private static void tapArrows(Activity sound, int count) {
        for (int i = 0; i < count; i++) {
            // From row 0, even steps tap next and odd steps tap previous. The screen only moves
            // between the first two sounds, and previous is never tapped while it is hidden.
            sound.findViewById(i % 2 == 0 ? R.id.next : R.id.previous).performClick();
        }
    }

    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is checked. null means that no dialog has been shown yet.
        return dialog != null && dialog.isShowing();
    }

    private static void setActiveNetwork(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null leaves the shadow ConnectivityManager with no active network.
        shadowOf(manager).setActiveNetworkInfo(network);
    }

    @Test
    public void adShowsAtAGrowingThresholdAndItsCloseResetsTheCount() {
        Activity sound = openSound();
        BarulApplication application = (BarulApplication) sound.getApplication();
        // The sound screen gets its banner request from BannerActivity as well.
        assertNotNull(((AdView) sound.findViewById(R.id.adView)).getRequest());

        tapArrows(sound, 3);
        assertFalse(dialogShowing());
        tapArrows(sound, 1);
        assertTrue(dialogShowing());
        assertEquals(4, application.getClickCounter());
        // Half a second of looper time lets the dialog go away and the ad be shown.
        // InterstitialAd.show() closes the ad at once, so the counter is back to 0 and the
        // threshold has risen from 4 to 16.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialogShowing());
        assertEquals(0, application.getClickCounter());
        assertEquals(16, application.getClicksToShowInterstitial());

        // 15 taps stay one short of the new threshold of 16. The 16th tap brings the dialog back,
        // and that close raises the threshold to 32.
        tapArrows(sound, 15);
        assertFalse(dialogShowing());
        tapArrows(sound, 1);
        assertTrue(dialogShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, application.getClickCounter());
        assertEquals(32, application.getClicksToShowInterstitial());
    }

    @Test
    public void closingTheScreenWhileTheLoadingDialogShowsDoesNotCrash() {
        ActivityController<SongViewActivity> controller = Robolectric.buildActivity(SongViewActivity.class,
                App.tap(App.openCategory(7), 0)).setup();
        tapArrows(controller.get(), 4);
        assertTrue(dialogShowing());
        // Tearing the screen down while the dialog shows, and then running its pending work, must
        // not throw and must leave no dialog showing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialogShowing());
    }

    @Test
    public void withoutANetworkNoAdIsLoadedOrShown() throws Exception {
        setActiveNetwork(null);
        Activity sound = openSound();
        tapArrows(sound, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialogShowing());
        // ad.get(sound) works only if the sound screen is an InterstitialActivity. Without a
        // network the ad must stay unloaded, and the four clicks stay counted because nothing
        // resets them.
        Field ad = InterstitialActivity.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        assertFalse(((InterstitialAd) ad.get(sound)).isLoaded());
        assertEquals(4, ((BarulApplication) sound.getApplication()).getClickCounter());
    }

    @Test
    public void connectivityStatusIsTheActiveNetworkTypeOrMinusOne() {
        // A connected Wi-Fi network gives TYPE_WIFI and isConnected true. With no active network
        // the status is -1 and isConnected is false.
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(ConnectivityManager.TYPE_WIFI, NetworkState.getInstance().getConnectivityStatus());
        assertTrue(NetworkState.getInstance().isConnected());
        setActiveNetwork(null);
        assertEquals(-1, NetworkState.getInstance().getConnectivityStatus());
        assertFalse(NetworkState.getInstance().isConnected());
    }
}
