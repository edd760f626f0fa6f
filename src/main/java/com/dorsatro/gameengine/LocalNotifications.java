/*
 * Schedules, lists and cancels local notifications by id. schedule stores the text under the id,
 * then sets an alarm whose broadcast carries that id. When the alarm fires, NotificationReceiver
 * reads the text back and removes one-time entries. The preference file is therefore the record of
 * what is scheduled: isScheduled, getList, getScheduled and cancelAll all read it. On systems with
 * channels, createChannel must run before anything posted to CHANNEL can appear.
 */
package com.dorsatro.gameengine;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorsatro.candymaker2.R;
import com.dorsatro.candymaker2x.SmartApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Local notifications: each id's text is kept in the app's "notifications" preferences, and an
 * inexact alarm per id makes NotificationReceiver show it when due.
 */
public class LocalNotifications {
    static final String CHANNEL = "notifications";
    /**
     * NotificationReceiver reads this extra to decide whether to forget the id after showing.
     */
    static final String EXTRA_REPEAT = "repeat";

    private static final int REQUEST_POST_NOTIFICATIONS = 1002;

    private static LocalNotifications _instance;

    public static synchronized LocalNotifications getInstance() {
        if (_instance == null) {
            _instance = new LocalNotifications();
        }

        return _instance;
    }

    private LocalNotifications() {}

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }

    /**
     * The alarm's broadcast for id; the id rides in the data Uri, which also tells the ids apart.
     */
    private static PendingIntent alarm(Context context, String id, boolean repeat) {
        // Example: id "daily" gives the data notification:daily. PendingIntents match on data but
        // not on extras, so even with request code 0 for every id, each id gets its own alarm, and
        // rescheduling an id updates the existing one's extras.
        Intent intent = new Intent(context, NotificationReceiver.class)
                .setData(Uri.fromParts("notification", id, null))
                .putExtra(EXTRA_REPEAT, repeat);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void createChannel() {
        Context context = SmartApplication.getInstance();
        NotificationManagerCompat.from(context).createNotificationChannel(
                new NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                        .setName(context.getString(R.string.notification_channel)).build());
    }

    public boolean checkPermission() {
        return NotificationManagerCompat.from(SmartApplication.getInstance()).areNotificationsEnabled();
    }

    public boolean register() {
        Activity activity = SmartApplication.getInstance().getActivity();
        // Asks only on Android 13 and later, only when notifications are off, and only when an
        // activity is in front to show the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !checkPermission() && activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
        }

        // The dialog answers later, so this reports the state from before the user's choice.
        return checkPermission();
    }

    public void unregister() {
        cancelAll();
    }

    public boolean isScheduled(String id) {
        return prefs(SmartApplication.getInstance()).contains(id);
    }

    public List<Pair<String, String>> getList() {
        List<Pair<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs(SmartApplication.getInstance()).getAll().entrySet()) {
            // The cast holds because schedule stores every value as a String.
            list.add(new Pair<>(entry.getKey(), (String) entry.getValue()));
        }

        return list;
    }

    public String getScheduled() {
        // A JSON object mapping each id to its text.
        return new JSONObject(prefs(SmartApplication.getInstance()).getAll()).toString();
    }

    /**
     * Sets the alarm for the next hour:minutes, on weekday when it is not 0; a repeating one comes
     * back every day, or every week when a weekday is given.
     */
    public void schedule(String id, String text, int hour, int minutes, boolean repeat, int weekday) {
        Context context = SmartApplication.getInstance();
        // Stored before the alarm is set. Scheduling an existing id overwrites its text and
        // replaces its alarm.
        prefs(context).edit().putString(id, text).apply();

        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minutes);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Adds a day until the time is strictly after now and, when weekday is not 0, falls on
        // that day in Calendar's numbering, where 1 is Sunday. Example: at Monday 10:00, hour 9
        // gives Tuesday 9:00; with weekday 2, it gives the next Monday 9:00. A time equal to now
        // counts as past.
        while (!at.after(now) || (weekday != 0 && at.get(Calendar.DAY_OF_WEEK) != weekday)) {
            at.add(Calendar.DAY_OF_YEAR, 1);
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = alarm(context, id, repeat);
        if (repeat) {
            // The interval is 7 days when a weekday is given and 1 day when it is not.
            am.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), (weekday != 0 ? 7 : 1) * AlarmManager.INTERVAL_DAY, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), pi);
        }
    }

    public void cancel(String id) {
        Context context = SmartApplication.getInstance();
        // Matches the scheduled alarm whatever its repeat flag was, since matching ignores extras.
        PendingIntent pi = alarm(context, id, false);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
        // Cancels the PendingIntent itself as well as the alarm.
        pi.cancel();
        // Removing the text makes isScheduled return false.
        prefs(context).edit().remove(id).apply();
    }

    public void cancelAll() {
        for (String id : prefs(SmartApplication.getInstance()).getAll().keySet()) {
            cancel(id);
        }
    }
}
