/*
 * Starts ForeGroundTimeLineStorageService when connectivity returns after an outage, so the
 * offline sessions get uploaded. The last known state, "Y" or "N", is kept in private shared
 * preferences so it persists across broadcasts; the static field only mirrors it. Only a connected
 * broadcast that follows a stored "N" starts the service, and it then writes "Y", so repeated
 * connected broadcasts start the service once.
 */
package yes.meditation.tracker.android.reciver_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import yes.meditation.tracker.android.utils.L;
import yes.meditation.tracker.android.utils.UtilsKt;

public class NetworkChangeReceiver extends BroadcastReceiver {
    SharedPreferences used_onlyforthisclass;
    static String previousconnectState = "Y";
    @Override
    public void onReceive(Context context, Intent intent) {
        L.m("off","Network change Listener ");

        used_onlyforthisclass = context.getSharedPreferences("UsedOnlyInThisClass_NetworkChangeReceiver", Context.MODE_PRIVATE);

        if (UtilsKt.isNetworkAvailable(context)) {
            // With the default "Y", a first connection with nothing stored starts no upload.
            previousconnectState  = used_onlyforthisclass.getString("previousconnectState", "Y");
            Log.i("off","Network connected :  previousconnectState" + previousconnectState);


            // connection came back after being lost: upload the sessions stored offline
            if (previousconnectState.equals("N")) {
                Intent serviceIntent = new Intent(context, ForeGroundTimeLineStorageService.class);
                serviceIntent.setAction(ForeGroundTimeLineStorageService.ACTION_START_FOREGROUND_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
                previousconnectState = "Y";
                // commit() writes synchronously, so the new state is saved before onReceive
                // returns.
                used_onlyforthisclass.edit().putString("previousconnectState","Y").commit();
            }
        } else {
            previousconnectState = "N";
            used_onlyforthisclass.edit().putString("previousconnectState", "N").commit();
            Log.i("off","There is no Network Connection");
        }
    }

}
