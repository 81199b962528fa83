package yes.meditation.tracker.android.fcm;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import yes.meditation.tracker.android.utils.L;
import yes.meditation.tracker.android.utils.UtilsKt;

public class MessagingService extends FirebaseMessagingService {

    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "push";
    /**
     * Static fields hold the values of the most recent message for every instance and keep them
     * after the message has been handled.
     */
    public static String FeedType, msg, Url_app, id, Image, contenttype, pushtype, flag, BigStyleImage;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;

    /**
     * Blocking network read that must run off the main thread. Returns null on any IOException,
     * including a malformed URL, and also when the stream does not decode to an image.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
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

        // The stored count goes up for every data message, before the type is checked, including
        // types that match no branch. For example, a stored 4 becomes 5.
        int count = UtilsKt.getPrefs().getNotificationCount();

        UtilsKt.getPrefs().setNotificationCount(++count);//increment count

        Intent notificationIntent = new Intent("com.sattva.notification.got");

        // The broadcast is sent for every message, whatever its type.
        sendBroadcast(notificationIntent);

        FeedType = data.get("FeedType");
        // Null when the key is absent. The notifying branches below replace a null with a fixed
        // default text.
        msg = data.get("msg");

        L.m(TAG, "Notification Type : " + data.get("Type"));
        id = data.get("FeedId");


        // Order matters: FeedType "WEB_DET" is tested before any Type, and only the first matching
        // branch runs, so a message carrying both keys takes the feed path. Data matching no
        // branch only bumps the count and sends the broadcast.
        if (FeedType != null && FeedType.equals("WEB_DET")) {
            if (data.get("URL") != null) {
                Url_app = data.get("URL");
            } else {
                // A missing URL becomes an empty string, so the sender never receives null.
                Url_app = "";
            }

            if (data.get("msg") != null) {
                msg = data.get("msg");
            } else {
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

            sendNotification_FreindRequst(msg,userid);
        }

        else if (data.get("msg") != null && data.get("msg").equals("New Event Comment Received")) {

            String pushEventId = data.get("EventId");
            String pushLoungeId=data.get("LoungeId");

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

            // A friend confirmation shares the friend-request notification path.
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
        // The latest token replaces the stored one, so readers always see the current
        // registration.
        UtilsKt.getPrefs().setFCMPushToken(token);
    }



    private void sendNotification(String msg) {


    }

    private void sendNotification_fd_rq(String msg, String userId) {

    }
    private void sendNotification(String msg, String dispmsg) { // feed details

    }

    private void sendNotification_GroupChallenge(String msg, String acceptFlag, String refId) {
    }

    private void sendNotification_urlscheme(String msg, String dispmsg) {

    }

    private void sendBraodCastToEventDetail(String pushEventId, String pushLoungeId) {
    }

    private void sendBraodCastToUpdateCommentsEventDetail(String pushEventId, String pushLoungeId) {

    }

    private void sendNotification_FreindRequst(String msg, String userid) {

    }

    private void sendNotification_Event(String msg, String eventId) {

    }

    private void sendNotification_Surprise(String msg)
    {

    }

}
