/*
 * Robolectric tests of local notifications through CommonFunction. Scheduling sets alarms in the
 * AlarmManager shadow. The test fires each alarm by handing its saved intent to
 * NotificationReceiver by hand, then checks the bookkeeping that getNotificationList,
 * getScheduledNotifications and the cancel methods share. setUp clears the CommonFunction and
 * LocalNotifications singletons, builds the activity and takes the application instance.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.util.Pair;

import com.dorsatro.candymaker2x.AppActivity;
import com.dorsatro.candymaker2x.SmartApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.class)
public class NotificationTest {
    private CommonFunction cf;
    private AppActivity activity;
    private SmartApplication app;

    @Before
    public void setUp() throws Exception {
        NativeSide.reset(CommonFunction.class, LocalNotifications.class);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        app = SmartApplication.getInstance();
        cf = CommonFunction.getInstance();
    }

    /** The given hours from now, at the given minute. */
    private static Calendar at(int hours, int minute) {
        Calendar c = Calendar.getInstance();
        // Adding hours rolls over into later days. For example, at 22:15, at(2, 30) gives the next
        // day at 00:30, and at(70, 0) lands almost three days ahead on a different weekday.
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    public void scheduleFireAndCancel() {
        Calendar once = at(2, 30), weekly = at(70, 0);
        // A one-off passes only hour and minute. The bridge uses the next time that clock time
        // comes round, which here is two hours ahead at :30.
        cf.scheduleNotification("a", "Hi", once.get(Calendar.HOUR_OF_DAY), 30, false, 0);
        // Scheduling id b again replaces the earlier entry, so the list keeps a single b with the
        // newer text.
        cf.scheduleNotification("b", "Old", 1, 2, false, 0);
        // A weekly schedule also passes the day of week, and its alarm repeats every seven days.
        cf.scheduleNotification("b", "Bonus", weekly.get(Calendar.HOUR_OF_DAY), 0, true, weekly.get(Calendar.DAY_OF_WEEK));
        assertTrue(cf.isNotificationScheduled("a") && !cf.isNotificationScheduled("c"));
        assertEquals(new HashSet<>(Arrays.asList(Pair.create("a", "Hi"), Pair.create("b", "Bonus"))),
                new HashSet<>(cf.getNotificationList()));

        AlarmManager am = app.getSystemService(AlarmManager.class);
        List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        // Only two alarms exist, in schedule order, so the replaced b left no alarm of its own.
        assertEquals(once.getTimeInMillis(), alarms.get(0).getTriggerAtMs());
        assertEquals(0, alarms.get(0).getIntervalMs());
        assertEquals(weekly.getTimeInMillis(), alarms.get(1).getTriggerAtMs());
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarms.get(1).getIntervalMs());

        for (ScheduledAlarm alarm : alarms) {
            new NotificationReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        }
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Posted with tag a and id 0 on a channel named Reminders; tapping it opens AppActivity.
        Notification shown = shadowOf(nm).getNotification("a", 0);
        assertEquals("Reminders", nm.getNotificationChannel(shown.getChannelId()).getName());
        assertEquals("Hi", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // After firing, the one-off a drops out of the schedule while the weekly b stays.
        assertEquals("{\"b\":\"Bonus\"}", cf.getScheduledNotifications());

        cf.scheduleNotification("a", "Hi", 8, 0, false, 0);
        // Cancelling the unknown id x changes nothing, so the rescheduled a and b keep two alarms.
        cf.cancelNotification("x");
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        cf.cancelNotification("a");
        assertEquals("{\"b\":\"Bonus\"}", cf.getScheduledNotifications());
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        cf.cancelAllNotifications();
        assertEquals("{}", cf.getScheduledNotifications());
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }

    @Test
    public void registerAsksOnlyWhenNotAllowed() {
        assertTrue(cf.registerNotification());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // The || still calls registerNotification because the check returns false. With
        // notifications disabled, it returns false and asks for POST_NOTIFICATIONS, whereas above,
        // with them allowed, it returned true without asking.
        assertFalse(cf.checkNotificationPermission() || cf.registerNotification());
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
