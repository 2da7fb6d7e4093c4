/*
 * Turns a broadcast that carries a "msg" text into a status-bar notification that reopens
 * AppActivity when tapped. onReceive drops intents whose text is missing or empty. It then builds,
 * in order, the activity intent, its PendingIntent, the "default" channel on Android 8.0 and
 * later, the builder and the notification, and posts it under the "id" extra. Each helper stores
 * its result in a field that the next one reads, so the call order in onReceive matters.
 */
package org.cocos2dx.lua.platform;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.cocos2dx.lua.AppActivity;

/**
 * 广播监听器
 */
// 接入android 通知 注意Android8.0版本需创建通知渠道
public class AlarmReceiver extends BroadcastReceiver
{
    /**
     * Intermediate objects passed between the helpers; all are rebuilt on every broadcast except
     * mManager, which is fetched once.
     */
    private Intent mIntent;
    private PendingIntent mPendingIntent;
    private Notification mNotification;
    private NotificationManager mManager;
    private Notification.Builder mBuilder;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String notificationText = intent.getStringExtra("msg");
        if(notificationText != null)
        {
            if(notificationText.equals("")) return;
        }
        else
        {
            return;
        }
        // The manager must exist before _createNotificationChannel, which registers the channel on
        // it.
        if(mManager==null) mManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        _setIntent(context);
        _setPendingIntent(context);
        _createNotificationChannel();
        _createNotificationBuilder(context);
        _createNotification(context,notificationText);
        _setNotification();
        // With no "id" extra the id is 0, so such notifications replace one another.
        mManager.notify(intent.getIntExtra("id",0), mNotification);
    }

    private void _setNotification()
    {
        // Auto-cancel removes the notification once it is tapped; the default sound is added to
        // whatever defaults the builder set.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotification.defaults |= Notification.DEFAULT_SOUND;
    }

    private void _createNotification(Context context,String notificationText)
    {
        // Looks up a drawable named "icon" in the app's own package; getIdentifier returns 0 if no
        // such resource exists.
        int IconId = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
        mNotification = mBuilder.setSmallIcon(IconId)
                         .setContentText(notificationText)
                         .setWhen(System.currentTimeMillis())
                         .setContentIntent(mPendingIntent).build();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void _createNotificationBuilder(Context context)
    {
        mBuilder = new Notification.Builder(context.getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // This id must match the channel created in _createNotificationChannel.
            mBuilder.setChannelId("default");
        }
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.O)
    private void _createNotificationChannel()
    {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every broadcast.
            NotificationChannel mChannel = new NotificationChannel("default","channel_name", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("封神戰天門-通知");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mManager.createNotificationChannel(mChannel);
        }
    }

    private void _setPendingIntent(Context context)
    {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, updated from the latest intent.
        mPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void _setIntent(Context context)
    {
        mIntent = new Intent(context.getApplicationContext(), AppActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing AppActivity forward instead of stacking a
        // new one.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
