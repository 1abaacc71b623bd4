/*
 * Posts a "song of the day" notification at most once per calendar day. Each broadcast formats
 * today's date as dd/MM/yyyy and compares it with the "date" string kept in the default shared
 * preferences. Only when they differ does it post the notification built by getNotification and
 * store today's date, so later broadcasts on the same day do nothing.
 */
package com.velrero.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.velrero.MainActivity;
import com.velrero.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DailyNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // When nothing has been stored yet the fallback literal is used, so the first broadcast
        // posts a notification unless today happens to match that fallback.
        String dateFromPreference = PreferenceManager.getDefaultSharedPreferences(context).getString("date", "29/12/2015");
        String currentDate = dateFormat.format(Calendar.getInstance().getTime());
        // Both strings hold only digits and slashes, so ignoring case makes no difference here.
        if (!dateFromPreference.equalsIgnoreCase(currentDate)) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1 makes each new notification replace one that is still shown, instead
            // of stacking.
            mNotificationManager.notify(1, getNotification(context));
            // The time is read again rather than reusing currentDate, so a broadcast that crosses
            // midnight stores the later day; commit writes synchronously before onReceive returns.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("date", dateFormat.format(Calendar.getInstance().getTime())).commit();
        }
    }

    private Notification getNotification(Context context) {
        Intent startAppIntent = new Intent(context, MainActivity.class);
        // SINGLE_TOP reuses MainActivity when it is already on top instead of starting another
        // copy.
        startAppIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 111 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // kept and its extras are replaced.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 111, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builderNotification = new NotificationCompat.Builder(context)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setSmallIcon(R.drawable.ic_stat_name)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(context.getResources().getString(R.string.song_of_the_day))
                .setContentText(context.getResources().getString(R.string.neww) + " " + context.getResources().getString(R.string.song_of_the_day).toLowerCase())
                .setContentIntent(contentIntent);
        // Visibility only exists from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builderNotification.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builderNotification.setPriority(Notification.PRIORITY_DEFAULT);
        }
        return builderNotification.build();
    }
}
