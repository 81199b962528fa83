/*
 * Runs when a scheduled reminder fires. It first re-arms the next reminder through CommonTasks,
 * using the extras the alarm intent carries, and then posts a notification that opens SplashScreen
 * when tapped. An intent with a non-empty dayOfWeek extra is rescheduled as a weekly alarm for
 * that day, and any other as a one-off alarm from targetCal. On Android O and later the
 * notification goes through a high-importance channel; older releases build it without a channel
 * and with the default sound. Any exception in the sequence is printed and swallowed inside
 * onReceive.
 */
package yes.meditation.tracker.android.reciver_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import yes.meditation.tracker.android.R;
import yes.meditation.tracker.android.SplashScreen;
import yes.meditation.tracker.android.utils.CommonTasks;
import yes.meditation.tracker.android.utils.L;

public class AlarmReceiver extends BroadcastReceiver {

    NotificationManager notificationManager;


    Notification myNotification;

    /**
     * The O-and-later branch posts with the current value and then increments it, while the older
     * branch reuses it unchanged, so there a new post replaces the previous notification with the
     * same id.
     */
    private int MY_NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    @Override
    public void onReceive(Context context, Intent intent) {
        try
        { L.m("rem","Alamer Reciver");
            // Stays empty when the intent has no alarmTitle extra, which selects the title-less
            // wording further down.
            String alarmTitle = "";
            L.m("rem","Intent in Reciver " + intent);
            if (intent != null) {
                try {
                    if (intent.hasExtra("alarmTitle")) {
                        alarmTitle = intent.getStringExtra("alarmTitle");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String targetCal = null, dayOfWeek = null, alarmId = null;
                try {
                    // If the dayOfWeek extra is absent, length() throws and the catch skips the
                    // next two reads, leaving dayOfWeek, alarmId and targetCal null. An empty
                    // dayOfWeek also stays null, so it takes the one-off path.
                    if (intent.getStringExtra("dayOfWeek").length() != 0)
                        dayOfWeek = intent.getStringExtra("dayOfWeek");
                    alarmId = intent.getStringExtra("alarmID");
                    targetCal = intent.getStringExtra("targetCal");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // schedule the next occurrence: one-off alarm or weekly alarm for the given day
                if (dayOfWeek == null)
                    CommonTasks.setAlarm(context, targetCal, alarmId, alarmTitle);
                else
                    CommonTasks.setAlarmfortheday(context, alarmId, targetCal, dayOfWeek, alarmTitle);
            }
            L.m("rem","Completed setting Next Notification ");
            Intent nIntent = new Intent(context, SplashScreen.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across
            // reminders and updates its extras instead of creating a new one.
            PendingIntent pi = PendingIntent.getActivity(context, 0, nIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                L.print(":// notification oreo ");

                mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                String note_msg = alarmTitle;
                // With the alarm title "Morning", the text is the str_time_maditate string, a
                // space, then "Morning". With no title it is that string alone, and the title is
                // always the app name.
                if (note_msg.length() == 0)
                    note_msg = context.getResources().getString(R.string.str_time_maditate);
                else
                    note_msg = context.getResources().getString(R.string.str_time_maditate) + " " + alarmTitle;

                mBuilder.setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(note_msg).setAutoCancel(false)
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pi);
                mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Creating a channel whose id already exists does not change its importance, so
                // the settings here only take effect on the first call.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME",NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);

                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

                mNotificationManager.createNotificationChannel(notificationChannel);
                mNotificationManager.notify(MY_NOTIFICATION_ID++, mBuilder.build());

            } else {

                L.print(":// notification marsh ");
                // Here the roles swap: the alarm title, or the app name when it is empty, becomes
                // the content title, and the fixed string becomes the text.
                if (alarmTitle.length() == 0)
                    alarmTitle = context.getResources().getString(R.string.app_name);

                myNotification = new NotificationCompat.Builder(context)
                        .setContentTitle(alarmTitle)
                        .setContentText(context.getResources().getString(R.string.str_time_maditate))
                        .setTicker(context.getResources().getString(R.string.app_name))
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pi)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .build();

                notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
            }
        }
        catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        }

    }
