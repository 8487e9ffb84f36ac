/*
 * Registers the device for Firebase Cloud Messaging, creates the notification channel and
 * schedules two local reminder notifications through AlarmManager, with delays taken from Remote
 * Config. initFCM starts the chain: it requests a token, creates the channel, then fetches Remote
 * Config, whose completion sets the delay fields and calls manageAndroidAlarmNotifications to
 * clear and reschedule the alarms. stopFCM deletes the token and cancels both reminders. Each
 * alarm fires a broadcast to BroadcastNotifications carrying a prebuilt notification and its id,
 * and deleteNotification finds that alarm again by the same id and target.
 */
package com.talbeto.lovebot;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

public class GMessaging extends FirebaseMessagingService {
    private static final String TAG = "com.talbeto.lovebot.not";
    private final int smallIcon;
    private final int largeIcon;
    /**
     * Holds the most recently constructed instance; getInstance returns null until one is built,
     * and each new construction replaces it.
     */
    private static GMessaging instance;
    private int NOTIFICATIONID_0 = 500;
    private int NOTIFICATIONID_1 = 501;
    private int NOTIFICATIONID_2 = 501;
    /**
     * Delays are in seconds and 0 means that reminder is not scheduled; these start values hold
     * only until a Remote Config fetch overwrites them.
     */
    private int delayInSeconds_0 = 172800; //dopo 2 giorni
    private int delayInSeconds_1 = 432000; //dopo 5 giorni


    public GMessaging(){
        this.smallIcon = R.drawable.baseline_stars_24;
        this.largeIcon = R.mipmap.ic_launcher;
        boolean autoInitEnabled = FirebaseMessaging.getInstance().isAutoInitEnabled();
        Log.d(TAG, "FCM inizializzazione, auto: " + autoInitEnabled);
        instance = this;

    }

    public static GMessaging getInstance(){
        return instance;
    }

    /**
     * Does nothing but log unless the receiveNotifications setting read through appSettings
     * (default true) is on and consent is 0. The token request is asynchronous and only logged;
     * channel creation and the config fetch run at once without waiting for it.
     */
    public void initFCM(Context context, int consent) {
        Boolean defaultValueBool = true;
        boolean receive = appSettings.getset_boolean(context,"receiveNotifications", defaultValueBool, false, defaultValueBool);
        if (receive && consent == 0) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.e(TAG, "FCM errore in fase inizializzazione e recupero del token di registrazione", task.getException());
                                return;
                            }
                            else  {
                                String token = task.getResult();
                                Log.d(TAG, "FCM Inizializzato,  registrato con Token: " + token);
                            }
                        }
                    });
            // The channel must exist before the config fetch leads to scheduled notifications,
            // since on Android 8 and later a notification posted to a missing channel is not
            // shown.
            createNotificationChannel(context);
            getRemoteConfigValues(context);
        } else {
            Log.d(TAG, "FCM non sarà inizializzato perchè non abilitato da utente notif: " + receive + ", consent: "+ (consent == 0));
        }
    }

    /**
     * Deleting the token is asynchronous, but the two local notifications and their pending
     * alarms are cancelled right away.
     */
    public void stopFCM(Context context){
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "FCM deattivato");
                }
            }
        });
        deleteNotification(context, NOTIFICATIONID_0);
        deleteNotification(context, NOTIFICATIONID_1);
    }

    /**
     * Clearing first means a second call after a new config fetch replaces the old alarms instead
     * of adding to them. With the defaults, 172800 s puts the first reminder two days out and
     * 432000 s the second five days out; after a failed fetch the second delay is 0 and only the
     * first is scheduled.
     */
    public void manageAndroidAlarmNotifications(Context context){
        deleteNotification(context, NOTIFICATIONID_0); //pulisco eventuali notifiche allarmate già predisposte
        deleteNotification(context, NOTIFICATIONID_1);

        if (delayInSeconds_0 != 0){ String notfication_name_0 = context.getString(R.string.M_comando_80001);
            String notfication_name_0_desc = context.getString(R.string.M_comando_80001_desc);
            scheduleNotification(context, delayInSeconds_0, NOTIFICATIONID_0, notfication_name_0, notfication_name_0_desc);
        }
        if (delayInSeconds_1 != 0){ String notfication_name_1 = context.getString(R.string.M_comando_20007);
            String notfication_name_1_desc = context.getString(R.string.M_comando_20007_lettura);
            scheduleNotification(context, delayInSeconds_1, NOTIFICATIONID_1, notfication_name_1_desc, notfication_name_1);
        }
    }

    /**
     * Only logs the sender and payloads; no notification is built here. Under FCM's rules, a
     * message with a notification payload that arrives while the app is in the background is shown
     * by the system and does not reach this method.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM ricevuto messaggio da: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "FCM messaggio con data payload: " + remoteMessage.getData());
            Map<String, String> data = remoteMessage.getData();
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Messaggio con Notification payload: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * The token is only logged, not stored or sent anywhere from this class.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "FCM generato nuovo token per questo dispositivo: " + token);
    }

    /**
     * Removes a notification already shown and cancels the pending alarm for the same id, found by
     * the request code and intent that scheduleNotification uses.
     */
    public void deleteNotification(Context context, int notificationID){
        Log.d(TAG, "FCM cancellazione notifica ALLARMATA " + notificationID);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationID);
        // Android 12 and later require an explicit mutability flag. FLAG_NO_CREATE makes
        // getBroadcast return null rather than create a PendingIntent when no alarm with this
        // request code exists, so nothing is registered just to cancel it.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_NO_CREATE : PendingIntent.FLAG_NO_CREATE;
        // PendingIntent matching uses the request code and intent target and ignores extras, so
        // this bare intent finds the one scheduleNotification built with its extras.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, notificationID, new Intent(context, BroadcastNotifications.class), flags);
        if (broadcast != null) ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(broadcast);
    }

    /**
     * Posts the notification at once rather than through an alarm; FLAG_ONE_SHOT lets the tap
     * intent be used only once.
     */
    private void sendNotificationImmediately(Context context, int notificationID, String notificationTitle, String notificationDescription){
        Log.d(TAG, "FCM creazione nuova notifica ALLARMATA immediata" + notificationID);
        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntent = PendingIntent.getActivity(context, notificationID /* Request code */, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ONE_SHOT);
        } else{
            pendingIntent = PendingIntent.getActivity(context, notificationID /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        String channelId = context.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentTitle(notificationTitle)
                .setContentText(notificationDescription)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationID , notificationBuilder.build());

    }


    /**
     * Builds the notification now but hands it to BroadcastNotifications through an alarm, so it
     * is posted only when the alarm fires. The notification id is also the request code of both
     * PendingIntents, which keeps alarms for different ids apart and lets FLAG_CANCEL_CURRENT
     * replace an earlier one with the same id.
     */
    public void scheduleNotification(Context context, long delay, int notificationID, String notificationTitle, String notificationDescription) {
        Log.d(TAG, "FCM creazione nuova notifica ALLARMATA " + notificationID + " dopo " + delay + " secondi");
        Intent intent = new Intent(context, SplashScreen.class);
        // Tapping opens SplashScreen; CLEAR_TOP closes activities above an existing SplashScreen
        // in the task instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntent = PendingIntent.getActivity(context, notificationID /* Request code */, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else{
            pendingIntent = PendingIntent.getActivity(context, notificationID /* Request code */, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        String channelId = context.getString(R.string.default_notification_channel_id);

        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(notificationTitle)
                .setContentText(notificationDescription)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).build();

        Intent notificationIntent = new Intent(context, BroadcastNotifications.class);
        notificationIntent.putExtra(BroadcastNotifications.NOTIFICATION_ID, notificationID);
        notificationIntent.putExtra(BroadcastNotifications.NOTIFICATION, notification);
        PendingIntent broadcast;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            broadcast = PendingIntent.getBroadcast(context, notificationID, notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else{
            broadcast = PendingIntent.getBroadcast(context, notificationID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // The delay in seconds becomes milliseconds through a long multiplier: 172800 s adds
        // 172,800,000 ms to the time since boot, a clock that keeps counting during sleep so the
        // WAKEUP alarm can wake the device.
        long futureInMillis = SystemClock.elapsedRealtime() + delay * 1000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // On API 19 and later set is inexact, so the system may deliver the alarm somewhat late.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, broadcast);
    }



    private void createNotificationChannel(Context context){
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "FCM creazione canale per notifiche ALLARMATE");
            String channelId = context.getString(R.string.default_notification_channel_id);
            String channelName = "RoboBot channel";
            String channelDescription = "Channel specific actions for the game";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Both outcomes of the fetch end in manageAndroidAlarmNotifications, so the reminders are
     * rescheduled whether or not the fetch succeeds.
     */
    private void getRemoteConfigValues(Context context){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .setFetchTimeoutInSeconds(2)
                .build();
        // Applying these settings is asynchronous and is not awaited before fetchAndActivate.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // fetch your remote config values
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.i(TAG, "FCM parametri in remote config update: " + updated);

                            // getLong returns 0 for a key with no remote or default value, which
                            // turns that reminder off.
                            int delayInDays_0 = (int) mFirebaseRemoteConfig.getLong("Notification_id0_delayInDays");
                            int delayInDays_1 = (int) mFirebaseRemoteConfig.getLong("Notification_id1_delayInDays");

                            // Days become seconds: 3 days gives 3 * 86400 = 259200 s.
                            GMessaging.this.delayInSeconds_0 = delayInDays_0 * 24 * 60 * 60;
                            GMessaging.this.delayInSeconds_1 = delayInDays_1 * 24 * 60 * 60;

                        } else {
                            Log.e(TAG, "FCM config fetch in errore");
                            // On failure the first reminder falls back to two days and the second
                            // is turned off.
                            GMessaging.this.delayInSeconds_0 = 2 * 24 * 60 * 60; //dopo 2 giorni
                            GMessaging.this.delayInSeconds_1 = 0; //disattivazione
                        }
                        // Scheduling runs inside the callback so it uses the delays just set; the
                        // callback holds context until the fetch completes.
                        manageAndroidAlarmNotifications(context);
                    }
                });

    }



}
