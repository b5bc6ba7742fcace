/*
 * Builds and posts notifications whose tap opens a named activity carrying key-value extras.
 * Callers queue the extras with addNotificationExtra before each createNotification call. The
 * Bundle and the id counter are static, so pairs added from anywhere go to whichever notification
 * is created next. Each post gets a new id, so earlier notifications are not replaced. initWrapper
 * only logs in debug builds, and onAppPaused pauses the cocos2d-x GL view.
 */
package com.zenlavex.wrapper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import zenlavex.com.libwrapper.BuildConfig;

/** Posts the app's push notifications, and pauses the game when the app's own dialogs cover it. */
public class CreativeWrapper {

    private static final String CHANNEL_ID = "notifications";

    /** The pairs for the next notification only. */
    private static final Bundle notificationExtras = new Bundle();
    /**
     * Incremented before each post, so the first id is 1; it serves as both the notification id
     * and the PendingIntent request code.
     */
    private static int notificationId = 0;

    public static void initWrapper(Activity activity, String appName, String appId, String packageName,
                                   String developer, boolean flag) {
        if (BuildConfig.DEBUG) Log.d("CreativeWrapper", "initWrapper : " + appName + " (" + packageName + ")");
    }

    public static void addNotificationExtra(String key, String value) {
        notificationExtras.putString(key, value);
    }

    /** Posts a notification whose tap opens activityClassName with the pairs added since the last one. */
    public static void createNotification(Context context, String activityClassName, String iconName,
                                          String title, String body) {
        // putExtras copies the pairs into the Intent before the Bundle is cleared, so the next
        // notification starts with none. NEW_TASK lets a non-activity context, such as a messaging
        // service, start the activity, and CLEAR_TOP brings an existing instance forward by
        // removing the activities above it.
        Intent intent = new Intent().setClassName(context, activityClassName).putExtras(notificationExtras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationExtras.clear();
        notificationId++;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later require a channel. Creating one whose id already exists leaves it
        // unchanged, so this runs on every call; the channel takes the app's label as its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Resources res = context.getResources();
        // The icon is looked up by name in mipmap first, then in drawable; 0 from both means
        // neither has it.
        int icon = res.getIdentifier(iconName, "mipmap", context.getPackageName());
        if (icon == 0) icon = res.getIdentifier(iconName, "drawable", context.getPackageName());

        // Giving each notification its own request code keeps their PendingIntents apart. With a
        // shared code, FLAG_UPDATE_CURRENT would overwrite an earlier notification's extras with
        // the latest ones. FLAG_IMMUTABLE is required from Android 12.
        manager.notify(notificationId, builder.setSmallIcon(icon).setContentTitle(title).setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /** Pauses the game as the engine does when the app leaves the screen. */
    public static void onAppPaused() {
        // Reads the view's static instance, so the engine's view must already exist.
        Cocos2dxGLSurfaceView.getInstance().onPause();
    }
}
