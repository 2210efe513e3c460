package com.bradatro.android.fcm;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bradatro.android.BradatroActivity;
import com.bradatro.android.R;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "xxx";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Intent i;


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            handleNow();
        }

            // A notification is built here only when the app is judged to be in the foreground.
            if (isAppInForeground( ) && remoteMessage.getNotification() != null){

                i = new Intent(this, BradatroActivity.class);
                i.putExtra("url", remoteMessage.getData().get("url"));
                // CLEAR_TOP reuses an existing BradatroActivity in the stack so the url extra
                // reaches it.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // FLAG_IMMUTABLE is needed for the PendingIntent on newer Android targets, and
                // FLAG_ONE_SHOT lets the tap fire only once.
                int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

                // Request code 0 with the same target activity makes every notification share one
                // PendingIntent slot; FLAG_UPDATE_CURRENT puts each new message's extras in it.
                PendingIntent p = PendingIntent.getActivity(this, 0, i, flags);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Default").setSmallIcon(R.drawable.icon)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setContentIntent(p);

                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Channels exist only from Android O; creating one that already exists is
                // harmless, so this runs on every message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    NotificationChannel channel = new NotificationChannel("Default",
                            "Default channel",
                            NotificationManager.IMPORTANCE_DEFAULT);

                    nm.createNotificationChannel(channel);
                }


                // Fixed id 0 means each new message replaces the notification already shown rather
                // than adding another.
                nm.notify(0, builder.build());
            }



    }

    private boolean isAppInForeground() {
        boolean isInForeground = false;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses( );
        // Only the first process in the list is checked, and it must belong to this package with
        // foreground importance.
        if (processes.get(0).processName.equalsIgnoreCase(getPackageName())&&processes.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            isInForeground = true;
        }else {
            isInForeground = false;
        }
        return isInForeground;
    }

    @Override
    public void onNewToken(String token){
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // FCM registration token to your app server.
        sendRegistrationToServer(token);
    }


    private void handleNow() {}

    private void sendRegistrationToServer(String token) {}
}
