/*
 * Sets up app-wide state when the process starts: it gives the NetworkState singleton this
 * application context and schedules a daily noon broadcast to DailyNotificationReceiver. It also
 * serves as the InterstitialApplication that activities report clicks to. Clicks accumulate in
 * clickCounter, and showInterstitialIfTime asks the activity for an ad once the count reaches a
 * threshold. That threshold grows with showedCount.
 */
package com.velrero;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velrero.notifications.DailyNotificationReceiver;
import com.velrero.utils.InterstitialActivity;
import com.velrero.utils.NetworkState;

import java.util.Calendar;

public class BarulApplication extends Application implements InterstitialActivity.InterstitialApplication {
    /**
     * Clicks since the last reset; it only changes through incrementClickCounter and
     * resetClickCounter.
     */
    private int clickCounter = 0;
    private int showedCount = 0;
    private static final int CLICKS_TO_SHOW_INTERSTITIAL = 4;

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkState.getInstance().setContext(this);
        notifyEveryDay();
    }

    private void notifyEveryDay() {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, DailyNotificationReceiver.class);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so each
        // process start replaces the previous schedule instead of adding another one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 12); //at 12pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // If 12:00 today has already passed, the first delivery comes at 12:00 tomorrow.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Inexact repeating lets the system shift delivery to batch alarms, so the daily trigger
        // lands near noon rather than exactly on it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);

    }

    @Override
    public void resetClickCounter() {
        clickCounter = 0;
    }

    @Override
    public void incrementShowedCount() {
        showedCount++;
    }

    @Override
    public int getClicksToShowInterstitial() {
        int factor = CLICKS_TO_SHOW_INTERSTITIAL;
        // With factor 4 the threshold is 4 clicks before any ad has been shown, then 1*4*4 = 16,
        // then 2*4*4 = 32, growing by 16 for each recorded showing.
        return (showedCount == 0)? factor : showedCount * factor * factor;
    }

    @Override
    public int getClickCounter() {
        return clickCounter;
    }

    @Override
    public void incrementClickCounter() {
        clickCounter++;
    }

    @Override
    public void showInterstitialIfTime(InterstitialActivity activity) {
        // Compares with >= so a counter that was not reset keeps qualifying on every later click.
        if(getClickCounter() >= getClicksToShowInterstitial()){
            activity.showInterstitialAd();
        }
    }
}
