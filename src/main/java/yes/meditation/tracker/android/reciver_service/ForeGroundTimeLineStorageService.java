/*
 * Uploads meditation sessions that were stored locally while offline. When started, it immediately
 * promotes itself to a foreground service with a silent ongoing notification. It then stops at
 * once unless the network is up, a user token exists and the stored session array is non-empty.
 * Otherwise it wraps the array with the token into one JSON object and posts it from a
 * SubmitSessionTask, which clears the store only when the server answers success "Y" and stops the
 * service afterwards in every case. The submitTask field keeps a second upload from starting while
 * one is still running.
 */
package yes.meditation.tracker.android.reciver_service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yes.meditation.tracker.android.R;
import yes.meditation.tracker.android.utils.L;
import yes.meditation.tracker.android.utils.PostHelper;
import yes.meditation.tracker.android.utils.UtilsKt;

public class ForeGroundTimeLineStorageService  extends Service {

    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";

    /**
     * Both startForeground calls use this id, and stopForeground(true) removes that notification.
     */
    private final int myNotificationId = 21;
    public String CLASS_TAG =  "TimeLineStorageService";

    NotificationCompat.Builder mBuilder;

    AsyncTask<Void, Void, Void> submitTask;


    /**
     * On O and later, a service launched with startForegroundService must call startForeground
     * within a few seconds. That is why the notification is posted before any network or storage
     * check.
     */
    private void startForegroundService() {
        L.m("play","startForegroundService  ");


        Intent notificationIntent = new Intent();
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code before
        // this one is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(
                    "yes.meditation.tracker.android","NetWorkListnerService",
                    NotificationManager.IMPORTANCE_NONE );
            channel.setSound(null,null);
            notificationManager.createNotificationChannel(channel);

            mBuilder = new NotificationCompat.Builder(this,"yes.meditation.tracker.android" ).setContentTitle(getResources().getString(R.string.app_name))
                    .setTicker(getResources().getString(R.string.app_name))
                    .setContentText("begins...")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true).setSound(null).setOnlyAlertOnce(true);

            startForeground(myNotificationId,  mBuilder.build());
        }
        else {
            mBuilder = new NotificationCompat.Builder(this).setContentTitle(getResources().getString(R.string.app_name))
                    .setTicker(getResources().getString(R.string.app_name))
                    .setContentText("begins...")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true).setPriority(NotificationCompat.PRIORITY_LOW).setSound(null);

            startForeground(myNotificationId,  mBuilder.build());
        }
        if(UtilsKt.isNetworkAvailable(getApplicationContext())) {
            // An empty token means no upload is attempted, and the service stops.
            if (UtilsKt.getPrefs().getUserToken().isEmpty()) {
                stopForegroundService();
                Log.i("User enable log","There is no active user right now");
            } else {
                // false means there is nothing stored to upload
                boolean resp =  getTimeLineTask();
                L.m("off","is Stop Offline : "+resp);
                // True also covers an upload that is already running and a caught parse error, so
                // only an empty store stops the service here; in the other cases the task's
                // onPostExecute stops it.
                if(!resp){
                    L.m("off","Stoping  Offline ");
                    stopForegroundService();
                }
            }
        }
        else {
            stopForegroundService();
        }
    }

    private void stopForegroundService() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            startForegroundService();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bindService call gets this exception; the service works only through start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private boolean getTimeLineTask() {
        L.m("play","  ----- TimeLine class ------ getTimeLineTask ");
        try {
            if(UtilsKt.getPrefs().getSessionBulkStore().isEmpty()) {
                L.m("off","getSessionBulkStore is empty   ");
                return false;
            }
            JSONObject jsonObj =  new JSONObject();
            // The stored string must parse as a JSON array. The body becomes {"UserId": token,
            // "AddSessions": stored array}.
            JSONArray  addsessions =  new JSONArray(UtilsKt.getPrefs().getSessionBulkStore());
            jsonObj.put("UserId",UtilsKt.getPrefs().getUserToken());
            jsonObj.put("AddSessions",addsessions);

            L.m("off","getSessionBulkStore    " +jsonObj.toString());


            // A null or FINISHED task lets a new upload start. A PENDING or RUNNING one is left
            // alone, and this call still returns true.
            if (submitTask == null) {
                submitTask = new SubmitSessionTask(jsonObj.toString()).execute();
            } else if (submitTask.getStatus() == AsyncTask.Status.FINISHED) {
                submitTask =new SubmitSessionTask(jsonObj.toString()).execute();
            } else {
                L.m("play","Add Bulk Reminder is in Running MODE");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;
    }
    public class SubmitSessionTask extends AsyncTask<Void, Void, Void> {
        String regResponse;
        /**
         * Holds the whole JSON body, which is sent as the single form field JsonInput.
         */
        String jsonInputVal;


        public SubmitSessionTask(String jsonVal) {

            L.m("off","jsonVal " + jsonVal);
            this.jsonInputVal = jsonVal;
        }


        @Override
        protected void onPreExecute() {
            L.m("play","Add Bulk Reminder STARTED");
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                L.m("off","submit -- doInBackground");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("JsonInput",jsonInputVal);
                PostHelper ph = new PostHelper();
                // Runs on the background thread. Any exception leaves regResponse null, which
                // onPostExecute treats as no answer.
                regResponse = ph.performPostCall("https://api.meditation-tracker.example/v2/session/addbulksession", map,ForeGroundTimeLineStorageService.this);
                L.m("off","submit offline regResponse -- " + regResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null response leaves the store untouched. The service stops after any answer; the
            // next reconnect starts it again for what is left in the store.
            if (regResponse != null) {
                try {
                    L.m("play","Add Bulk Reminder Succfull");
                    JSONObject jobj = new JSONObject(regResponse);
                    // Expects {"response":{"success":...}}. A missing key throws a JSONException
                    // that is caught below, so the store is kept, and any value other than "Y"
                    // also keeps it.
                    String res = jobj.getJSONObject("response").getString("success");
                    if (res.equals("Y")) {

                        L.m("off","submit sucess   ");
                        UtilsKt.getPrefs().setSessionBulkStore("");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs on the main thread after the background call, so the service stops only once
            // the store has been handled.
            stopForegroundService();


        }
    }
}
