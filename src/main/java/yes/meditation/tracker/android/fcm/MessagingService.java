/*
 * Turns Firebase Cloud Messaging data payloads into one app notification or an in-app broadcast,
 * and stores refreshed push tokens in the app's prefs. Each message bumps a stored notification
 * count and sends a general arrival broadcast. It is then dispatched on its FeedType, Type or msg
 * keys to one sender method. Every notifying sender ends in postNotification, which sets up the
 * channel, wraps the target intent and replaces the single shown notification. Event edits and new
 * comments post nothing and are rebroadcast with their event and lounge ids.
 */
package yes.meditation.tracker.android.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import yes.meditation.tracker.android.R;
import yes.meditation.tracker.android.SplashScreen;
import yes.meditation.tracker.android.dashboard.Home;
import yes.meditation.tracker.android.utils.L;
import yes.meditation.tracker.android.utils.UtilsKt;
import yes.meditation.tracker.android.utils.WebViewActivity;

public class MessagingService extends FirebaseMessagingService {

    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "push";
    /** Channel of the push notifications (Android 8+). */
    public static final String CHANNEL_ID = "push";
    /** Broadcasts for an event's screen: its details were edited, or a comment arrived. */
    public static final String ACTION_EVENT_EDIT = "com.sattva.event.edit";
    public static final String ACTION_EVENT_COMMENT = "com.sattva.event.comment.got";
    /**
     * Static and rewritten by every incoming message, so they hold the latest payload's values
     * rather than per-message state.
     */
    public static String FeedType, msg, Url_app, id, Image, contenttype, pushtype, flag, BigStyleImage;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;

    /**
     * Blocking network fetch, so it must run off the main thread. It returns null when the
     * connection or read throws IOException, and also when the bytes don't decode as an image.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        L.m(TAG, "onMessageReceived ");
        L.m(TAG, "From: " + remoteMessage.getFrom());

        L.m(TAG, "Notification getData : " + remoteMessage.getData());

        Map<String, String> data = remoteMessage.getData();

        // The count is read and written back through prefs, e.g. a stored 4 becomes 5.
        int count = UtilsKt.getPrefs().getNotificationCount();

        UtilsKt.getPrefs().setNotificationCount(++count);//increment count

        // Sent for every message, including those that match no branch below and post nothing.
        Intent notificationIntent = new Intent("com.sattva.notification.got");

        sendBroadcast(notificationIntent);

        FeedType = data.get("FeedType");
        msg = data.get("msg");

        L.m(TAG, "Notification Type : " + data.get("Type"));
        id = data.get("FeedId");


        // FeedType is tested before any Type key, so a WEB_DET payload is handled here whatever
        // its Type says.
        if (FeedType != null && FeedType.equals("WEB_DET")) {
            if (data.get("URL") != null) {
                Url_app = data.get("URL");
            } else {
                // An empty URL makes sendNotification(msg, url) fall back to opening the app
                // instead of the web viewer.
                Url_app = "";
            }

            if (data.get("msg") != null) {
                msg = data.get("msg");
            } else {
                // A missing msg is replaced by a fixed default text so the notification never
                // shows null. Each notifying branch below repeats this.
                msg = "Sattva";
            }

            sendNotification(msg, Url_app);
        } else if (data.get("Type") != null && data.get("Type").equals("URLSCHEME")) {

            if (data.get("URL") != null) {
                Url_app = data.get("URL");
            } else {
                Url_app = "";
            }

            if (data.get("msg") != null) {
                msg = data.get("msg");
            } else {
                msg = "Sattva";
            }

            sendNotification_urlscheme(msg, Url_app);
        } else if (data.get("Type") != null && data.get("Type").equals("DET")) {

            if (data.get("msg") != null) {
                msg = data.get("msg");
            } else {
                msg = "Sattva";
            }

            sendNotification(msg);
        }
        else if (data.get("Type") != null && data.get("Type").equals("GROUP_CHALLENGE")) {

            if (data.get("msg") != null) {
                msg = data.get("msg");
            } else {
                msg = "Sattva";
            }

                // Read and passed on, but the group challenge sender ignores both values.
                String AcceptFlag = data.get("AcceptFlag");
                String RefId=data.get("RefId");

            sendNotification_GroupChallenge(msg,AcceptFlag,RefId);
        }
        else if (data.get("Type") != null && data.get("Type").equals("FRND_REQ")) {

            if (data.get("msg") != null) {
                msg = data.get("msg");
            } else {
                msg = "Sattva";
            }
            String userid = data.get("UserId");

            // FRND_CNFRM further down uses this same sender with the same keys.
            sendNotification_FreindRequst(msg,userid);
        }

        else if (data.get("msg") != null && data.get("msg").equals("New Event Comment Received")) {

            String pushEventId = data.get("EventId");
            String pushLoungeId=data.get("LoungeId");

            // No notification is shown; only the open event screen, if listening, is told to
            // reload its comments.
            sendBraodCastToUpdateCommentsEventDetail(pushEventId,pushLoungeId);
        }
        else if (data.get("msg") != null && data.get("msg").equals("EVENT_EDIT")) {

            String pushEventId = data.get("EventId");
            String pushLoungeId=data.get("LoungeId");

            sendBraodCastToEventDetail(pushEventId,pushLoungeId);
        }
        else if (data.get("Type") != null && data.get("Type").equals("FRND_CNFRM")) {

            if (data.get("msg") != null) {
                msg = data.get("msg");
            } else {
                msg = "Sattva";
            }
            String userid = data.get("UserId");

            sendNotification_FreindRequst(msg,userid);
        }
        else if (data.get("Type") != null && data.get("Type").equals("EVENT_INVITES")) {

            if (data.get("msg") != null) {
                msg = data.get("msg");
            } else {
                msg = "Sattva";
            }
            String eventId = data.get("EventId");

            sendNotification_Event(msg, eventId);
        }

        else if (data.get("Type") != null && data.get("Type").equals("SURPRISE_NOTIFY"))
        {
            if (data.get("msg") != null)
            {
                msg = data.get("msg");
            } else
            {
                msg = "Sattva";
            }
            sendNotification_Surprise(msg);
        }

    }


    @Override
    public void onNewToken(String token) {
        L.m(TAG, "Refreshed token: " + token);
        // Kept in prefs so it can be read later in place of asking Firebase again.
        UtilsKt.getPrefs().setFCMPushToken(token);
    }



    /**
     * Posts msg as this service's notification (one at a time, NOTIFICATION_ID) that opens intent
     * when tapped.
     */
    private void postNotification(String msg, Intent intent) {
        // Fetched on every post rather than once, and kept in the field.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on each post; re-creating a channel with an existing id keeps that channel
            // rather than adding a new one.
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // NEW_TASK is required because a service, not an activity, starts the screen. CLEAR_TOP
        // reuses an existing instance of the target and drops the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification for the same target
        // overwrites the extras of the earlier PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // The fixed id makes each new post replace the one still shown, so at most one is visible.
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /** The app's start, which routes to Home or the landing screen by the stored user. */
    private Intent appStart() {
        return new Intent(this, SplashScreen.class);
    }

    private void sendNotification(String msg) {
        postNotification(msg, appStart());

    }

    private void sendNotification_fd_rq(String msg, String userId) {
        // No friends screen in this app: the message opens the app.
        postNotification(msg, appStart());
    }
    private void sendNotification(String msg, String url) { // feed details
        // The page at url is shown in the app's web viewer.
        if (url.isEmpty()) {
            postNotification(msg, appStart());
        } else {
            postNotification(msg, new Intent(this, WebViewActivity.class).putExtra("weburl", url));
        }
    }

    private void sendNotification_GroupChallenge(String msg, String acceptFlag, String refId) {
        // No challenge screen in this app: the message opens the app.
        postNotification(msg, appStart());
    }

    private void sendNotification_urlscheme(String msg, String url) {
        // url is an app link (e.g. scheme://stats): SplashScreen hands it on to Home, which
        // opens the tab its host names.
        Intent intent = appStart();
        // With no URL the plain splash intent is kept, so the tap just opens the app.
        if (!url.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        postNotification(msg, intent);
    }

    private void sendBraodCastToEventDetail(String pushEventId, String pushLoungeId) {
        // The extras are null when the payload lacked EventId or LoungeId; receivers must allow
        // for that.
        sendBroadcast(new Intent(ACTION_EVENT_EDIT).putExtra("EventId", pushEventId).putExtra("LoungeId", pushLoungeId));
    }

    private void sendBraodCastToUpdateCommentsEventDetail(String pushEventId, String pushLoungeId) {
        sendBroadcast(new Intent(ACTION_EVENT_COMMENT).putExtra("EventId", pushEventId).putExtra("LoungeId", pushLoungeId));

    }

    private void sendNotification_FreindRequst(String msg, String userid) {
        // No friends screen in this app: the message opens the app.
        postNotification(msg, appStart());

    }

    private void sendNotification_Event(String msg, String eventId) {
        // No events screen in this app: the message opens the app.
        postNotification(msg, appStart());

    }

    private void sendNotification_Surprise(String msg)
    {
        // Home takes note of a surprise left for the user ("surpriseleft").
        postNotification(msg, new Intent(this, Home.class).putExtra("surpriseleft", true));

    }

}
