package yes.meditation.tracker.android.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import yes.meditation.tracker.android.reciver_service.AlarmReceiver

/**
 * Reminder alarms. Each alarm is a broadcast to AlarmReceiver with request code alarmId.toInt()
 * and a plain component intent, so appLogout can cancel it by rebuilding the same pair. The
 * extras carry what AlarmReceiver needs to schedule the next occurrence: alarmTitle, dayOfWeek
 * ("" for a daily alarm), alarmID and targetCal (the time string).
 */
object CommonTasks {

    /**
     * Daily reminder at time ("HH:mm", or "hh:mm a" when it carries AM/PM), next occurrence
     * strictly after now.
     */
    @JvmStatic
    fun setAlarm(ctx: Context, time: String, alarmId: String, title: String) {
        schedule(ctx, alarmId, time, "", title, nextOccurrence(time, null))
    }

    /**
     * Weekly reminder at time on dayOfWeek, a one-character day number in Calendar's numbering
     * (1 = Sunday ... 7 = Saturday).
     */
    @JvmStatic
    fun setAlarmfortheday(ctx: Context, alarmId: String, time: String, dayOfWeek: String, title: String) {
        schedule(ctx, alarmId, time, dayOfWeek, title, nextOccurrence(time, dayOfWeek.toInt()))
    }

    private fun nextOccurrence(time: String, dayOfWeek: Int?): Long {
        val pattern = if (time.contains("M", ignoreCase = true)) "hh:mm a" else "HH:mm"
        val parsed = Calendar.getInstance()
        parsed.time = SimpleDateFormat(pattern, Locale.US).parse(time.trim())!!

        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY))
        cal.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE))
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        if (dayOfWeek != null) cal.set(Calendar.DAY_OF_WEEK, dayOfWeek)
        val step = if (dayOfWeek != null) 7 else 1
        while (cal.timeInMillis <= System.currentTimeMillis()) {
            cal.add(Calendar.DAY_OF_MONTH, step)
        }
        return cal.timeInMillis
    }

    private fun schedule(ctx: Context, alarmId: String, time: String, dayOfWeek: String, title: String, triggerAt: Long) {
        val intent = Intent(ctx, AlarmReceiver::class.java)
        intent.putExtra("alarmTitle", title)
        intent.putExtra("dayOfWeek", dayOfWeek)
        intent.putExtra("alarmID", alarmId)
        intent.putExtra("targetCal", time)
        // Extras are not part of the PendingIntent match, but the flags are, so these must be the
        // ones the cancel in appLogout (flags 0) rebuilds; FLAG_UPDATE_CURRENT is dropped from
        // the match and replaces the extras of an earlier alarm.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(ctx, alarmId.toInt(), intent, flags)

        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        }
        L.m("rem", "alarm $alarmId set for $time day '$dayOfWeek' at $triggerAt")
    }
}
