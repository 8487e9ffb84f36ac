/*
 * Posts a notification that was already built and packed into the incoming intent, using the
 * intent's integer id. If the intent has no id, 0 is used, and posting again under the same id
 * replaces the notification shown before.
 */
package com.talbeto.lovebot;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BroadcastNotifications extends BroadcastReceiver {
    public static String NOTIFICATION_ID = "notification_id";
    public static String NOTIFICATION = "notification";
    private static final String TAG = "com.talbeto.lovebot.not";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "FCM alarm BEEEEP");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        notificationManager.notify(id, notification);
        Log.d(TAG, "FCM alarm notifica per "+id);
    }
}
