package com.lorlebex.app.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lorlebex.app.R;
import com.lorlebex.app.home.MainActivity;
import com.lorlebex.app.utils.Constants;
import com.google.android.gms.gcm.GcmListenerService;

/**
 * Receives GCM pushes, signals the app through a local broadcast and posts a notification.
 */
public class LorlebexGcmListenerService extends GcmListenerService {

    private static final String TAG = "Lorlebex";

    /**
     * Called when message is received.
     *
     * @param from   SenderID of the sender.
     * @param bundle Data bundle containing message data as key/value pairs.
     *               For Set of keys use bundle.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        Log.d(TAG, "From: " + from);

        // Sent for every push, drawing or invite, before the notification is built. A local
        // broadcast stays inside this app's process.
        Intent intent = new Intent(Constants.MESSAGE_RECEIVED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        sendNotification(bundle);
    }

    /**
     * Create and send a notification using the {@link NotificationManager}.
     *
     * @param bundle the message data we are extracting the details from
     */
    private void sendNotification(Bundle bundle) {
        // A "lorlebex-drawing" key marks a new drawing. Any other push is treated as a contact
        // invite.
        if (bundle.containsKey(Constants.NOTIFICATION_DRAWING)) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(getNotificationIcon());

            Intent targetIntent = new Intent(this, MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            builder.setContentTitle(getString(R.string.notification_title));
            builder.setContentText(getString(R.string.notification_message, bundle.getString(Constants.NOTIFICATION_FROM, "unknown")));
            builder.setAutoCancel(true);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Both branches use this fixed id, so each new notification replaces the previous one
            // instead of stacking.
            notificationManager.notify(Constants.NOTIFICATION_ID, builder.build());
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(getNotificationIcon());

            Intent targetIntent = new Intent(this, MainActivity.class);
            // Missing values fall back to "unknown" for the name and an empty string for the id.
            targetIntent.putExtra(Constants.EXTRA_USER_NAME, bundle.getString(Constants.NOTIFICATION_CONTACT_FROM, "unknown"));
            targetIntent.putExtra(Constants.EXTRA_LORLEBEX_ID, bundle.getString(Constants.NOTIFICATION_CONTACT_FROM_ID, ""));
            // The request code and target match the drawing branch, so FLAG_UPDATE_CURRENT
            // overwrites the extras of any pending intent already issued.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            builder.setContentTitle(getString(R.string.notification_invite_title));
            builder.setContentText(getString(R.string.notification_invite_message, bundle.getString(Constants.NOTIFICATION_CONTACT_FROM, "unknown")));
            builder.setAutoCancel(true);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(Constants.NOTIFICATION_ID, builder.build());
        }
    }

    private int getNotificationIcon() {
        // From Lollipop on, small icons are drawn as a white silhouette, so a dedicated icon is
        // used there. Older versions use the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return (useWhiteIcon) ? R.drawable.message_icon : R.mipmap.ic_launcher;
    }
}
