/*
 * Receives the alarms LocalNotifications sets and turns each into a notification on its channel.
 * The title is the app name and the body is the stored text. The id comes from the Intent's data,
 * and the repeat extra decides whether the stored text stays for the next firing.
 */
package com.dorsatro.gameengine;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorsatro.candymaker2.R;

/**
 * Shows a due notification of LocalNotifications, which opens the app when tapped; a one-time one is then
 * forgotten.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The scheme-specific part of the data Uri set by LocalNotifications, for example "daily"
        // from notification:daily.
        String id = intent.getData().getSchemeSpecificPart();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Tagged with the id, so each id has its own notification and a repeat replaces that id's
        // earlier one.
        NotificationManagerCompat.from(context).notify(id, 0, new NotificationCompat.Builder(context, LocalNotifications.CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(LocalNotifications.prefs(context).getString(id, ""))
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());

        // One-time alarms remove their entry, so isScheduled returns false once they have fired.
        if (!intent.getBooleanExtra(LocalNotifications.EXTRA_REPEAT, false)) {
            LocalNotifications.prefs(context).edit().remove(id).apply();
        }
    }
}
