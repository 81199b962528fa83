/*
 * Once the device finishes booting, re-registers reminder alarms from the reminder JSON saved in
 * App.prefs. It reads response.Reminders, collects every reminder Id, schedules each enabled
 * reminder through CommonTasks, and then stores the collected ids as alarmIds. A null intent or
 * any other action does nothing, and null prefs or a blank store skips scheduling. An exception
 * from parsing or scheduling is caught and printed, which leaves the remaining reminders
 * unscheduled and alarmIds unchanged.
 */
package yes.meditation.tracker.android.reciver_service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import org.json.JSONObject

import yes.meditation.tracker.android.App
import yes.meditation.tracker.android.utils.CommonTasks
import yes.meditation.tracker.android.utils.L
import yes.meditation.tracker.android.utils.alarmIds

class RefreshBootReciver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        try {
            if(intent != null) {
                if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
                    L.m("rem", "Boot Reciver call")
                    // The blank check comes before parsing, since a JSONObject cannot be built
                    // from a blank string.
                    if (App.prefs != null && App.prefs!!.reminderStore.isNotBlank()) {
                        val dbResponse = App.prefs!!.reminderStore
                        val dbReminders =
                            JSONObject(dbResponse).getJSONObject("response")
                                .getJSONArray("Reminders")
                        // the set is filled with the reminder ids and then stored (Prefs keeps a copy)
                        val tmpIds = hashSetOf<String>()
                        // Ids of disabled reminders are added too, so alarmIds holds every stored
                        // reminder, not only the scheduled ones.
                        for (i in 0 until dbReminders.length()) {
                            val jItem = dbReminders.getJSONObject(i)
                            tmpIds.add(jItem.getString("Id"))

                            // set the alarm for enabled reminders, for a single day or for all days
                            if (jItem.getString("EnableFlag") == "Y") {
                                // A one-character RepeatStatus such as "3" is treated as one day.
                                // Any other length, including an empty string or "1234567", takes
                                // the all-days branch. The two calls take Id and ReminderTime in
                                // opposite order.
                                if (jItem.getString("RepeatStatus").length == 1) {
                                    L.m("rem", "set al @ Boot Reciver call for day" + jItem.getString("RepeatStatus"))
                                    CommonTasks.setAlarmfortheday(
                                        context,
                                        jItem.getString("Id"),
                                        jItem.getString("ReminderTime"),
                                        jItem.getString("RepeatStatus"),
                                        jItem.getString("Title")
                                    )
                                } else {
                                    L.m("rem", "set al @ Boot Reciver call for ALL days at " + jItem.getString("ReminderTime"))
                                    CommonTasks.setAlarm(
                                        context,
                                        jItem.getString("ReminderTime"),
                                        jItem.getString("Id"),
                                        jItem.getString("Title")
                                    )
                                }
                            }
                        }
                        // This replaces the stored set rather than merging with it, and it runs
                        // only if every reminder was processed without an exception.
                        App.prefs!!.alarmIds = tmpIds

                    } else L.m("rem", "Boot loader  call loadReminders is Blank ")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
