/*
 * Robolectric tests of the daily notification. They check that one repeating noon alarm is aimed
 * at DailyNotificationReceiver, that firing it posts at most one notification per calendar day,
 * and that the notification opens MainActivity. No test starts an activity, so the alarm must
 * already be scheduled once the application exists.
 */
package com.velrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.velrero.notifications.DailyNotificationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    private Application application;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void startTheApp() {
        application = RuntimeEnvironment.getApplication();
        // The shadows let the tests read the alarms and notifications that the app registered.
        // They are held in fields so every helper and test shares them.
        alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers the app's daily alarm and returns how many notifications were posted. */
    private int fireDailyAlarm() {
        ((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Only the first scheduled alarm is fired. Idling the main looper runs the receiver's work
        // before the count is taken. cancelAll runs first, so the count shows only what this
        // firing posted.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        return notifications.size();
    }

    @Test
    public void startSchedulesOneDailyAlarmAtNoonForTheReceiver() {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // INTERVAL_DAY makes the alarm repeat every 24 hours after its first trigger.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger time is read in the default time zone, so the check is for 12:00 local time.
        assertEquals(12, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, start.get(Calendar.MINUTE));
        assertEquals(DailyNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theReceiverPostsAtMostOnceACalendarDay() {
        assertEquals(1, fireDailyAlarm());
        // The notification is looked up under id 1, which must be the id the receiver posts with.
        Notification posted = notifications.getNotification(1);
        assertEquals("Song of the day", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New song of the day", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_stat_name, posted.getSmallIcon().getResId());

        assertEquals(0, fireDailyAlarm());

        // The second firing on the same day posts nothing. Putting a past day into the "date"
        // default preference makes the next firing post again, so the once-a-day check must
        // compare today's date with that preference.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("date", "01/01/2000").commit();
        assertEquals(1, fireDailyAlarm());
    }

    @Test
    public void tappingTheNotificationOpensMainActivity() {
        fireDailyAlarm();
        Intent opened = shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // isActivityIntent confirms that the PendingIntent starts an activity rather than sending
        // a broadcast or starting a service.
        assertTrue(shadowOf(notifications.getNotification(1).contentIntent).isActivityIntent());
    }
}
