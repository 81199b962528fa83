/*
 * Tests reminder alarms from scheduling through delivery, boot and logout, reading each alarm from
 * Robolectric's shadow `AlarmManager`. `next` works out the expected trigger time on its own, and
 * `extras` reads the four string extras carried by an alarm's `PendingIntent`, so each test can
 * compare both the time and the payload. The receiver is called directly with the saved intent to
 * act as delivery, and it must leave exactly one re-armed alarm.
 */
package yes.meditation.tracker.android.reciver_service

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import yes.meditation.tracker.android.App
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.SplashScreen
import yes.meditation.tracker.android.utils.CommonTasks
import yes.meditation.tracker.android.utils.alarmIds
import yes.meditation.tracker.android.utils.appLogout
import yes.meditation.tracker.android.utils.prefs
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * A getter rather than a stored list, so each read sees the alarms as they are at that moment.
     */
    private val alarms get() = shadowOf(alarmManager).scheduledAlarms

    @Before
    fun setUp() = AppDriver.clearPrefs()

    /** The next hour:minute after now, on dayOfWeek (Calendar numbering) when given. */
    private fun next(hour: Int, minute: Int, dayOfWeek: Int? = null): Long {
        // Example: at 08:00 on a Tuesday, `next(7, 30)` starts at today's 07:30, which is already
        // past, so it adds one day and returns Wednesday 07:30. `next(7, 30, Calendar.MONDAY)`
        // keeps adding days until it reaches Monday.
        val c = Calendar.getInstance()
        c.set(Calendar.HOUR_OF_DAY, hour)
        c.set(Calendar.MINUTE, minute)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        // Uses `<=`, so a time equal to now also moves to the next day; it never returns the
        // current instant.
        while (c.timeInMillis <= System.currentTimeMillis() || (dayOfWeek != null && c.get(Calendar.DAY_OF_WEEK) != dayOfWeek)) {
            c.add(Calendar.DAY_OF_MONTH, 1)
        }
        return c.timeInMillis
    }

    /**
     * Extras that are missing come back as null in the list, so the lists asserted below show an
     * absent extra differently from an empty one.
     */
    private fun extras(alarm: ScheduledAlarm) = shadowOf(alarm.operation).savedIntent.let { i ->
        listOf("alarmTitle", "dayOfWeek", "alarmID", "targetCal").map { i.getStringExtra(it) }
    }

    @Test
    fun reminderAlarmFiresPostsTheNotificationAndArmsTheNextOne() {
        CommonTasks.setAlarm(app, "07:30", "12", "Morning sit")
        val alarm = alarms.single()
        assertEquals(next(7, 30), alarm.triggerAtTime)
        // The request code is the reminder id as an integer, which is what lets logout and boot
        // find the alarm again by id.
        assertEquals(12, shadowOf(alarm.operation).requestCode)
        assertEquals(listOf("Morning sit", "", "12", "07:30"), extras(alarm))

        // The system drops a delivered alarm, then hands its intent to the receiver.
        alarmManager.cancel(alarm.operation!!)
        AlarmReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        // Delivery re-arms the same reminder: one alarm with the same extras, set for the next
        // 07:30.
        assertEquals(listOf("Morning sit", "", "12", "07:30"), extras(alarms.single()))
        assertEquals(next(7, 30), alarms.single().triggerAtTime)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("It's time to meditate. Morning sit", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(SplashScreen::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        // Logging out cancels it by its id.
        prefs.alarmIds = setOf("12")
        Robolectric.buildActivity(Activity::class.java).setup().get().appLogout()
        assertTrue(alarms.isEmpty())
    }

    @Test
    fun nextAlarmTimeForDailyAndWeeklyReminders() {
        CommonTasks.setAlarmfortheday(app, "5", "21:15", Calendar.MONDAY.toString(), "Yoga")
        assertEquals(next(21, 15, Calendar.MONDAY), alarms.single().triggerAtTime)
        // The "2" in the day extra equals `Calendar.MONDAY`'s value, because the test passes
        // `Calendar.MONDAY.toString()` in.
        assertEquals(listOf("Yoga", "2", "5", "21:15"), extras(alarms.single()))
        AlarmReceiver().onReceive(app, shadowOf(alarms.single().operation).savedIntent)
        assertEquals(listOf("Yoga", "2", "5", "21:15"), extras(alarms.single()))

        // A 12-hour time with "PM" is accepted too: "07:05 PM" is expected at 19:05.
        CommonTasks.setAlarm(app, "07:05 PM", "6", "")
        assertEquals(next(19, 5), alarms.first { shadowOf(it.operation).requestCode == 6 }.triggerAtTime)
        // Midnight, "00:00", is checked on Sunday, the first day in Calendar numbering.
        CommonTasks.setAlarmfortheday(app, "7", "00:00", Calendar.SUNDAY.toString(), "")
        assertEquals(next(0, 0, Calendar.SUNDAY), alarms.first { shadowOf(it.operation).requestCode == 7 }.triggerAtTime)
    }

    @Test
    fun bootReArmsTheEnabledStoredRemindersAndRecordsTheirIds() {
        // Of the three stored reminders, two are enabled and one is off. The one with
        // `RepeatStatus` "4" is expected on Wednesday, which is `Calendar.WEDNESDAY`'s value.
        App.prefs!!.reminderStore = """{"response":{"Reminders":[
            {"Id":"21","EnableFlag":"Y","RepeatStatus":"","ReminderTime":"06:45","Title":"Dawn"},
            {"Id":"22","EnableFlag":"Y","RepeatStatus":"4","ReminderTime":"18:00","Title":"Evening"},
            {"Id":"23","EnableFlag":"N","RepeatStatus":"","ReminderTime":"12:00","Title":"Noon"}]}}"""
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Boot handling finishes off the main thread, so the test waits for two alarms; the
        // disabled one is never scheduled.
        AppDriver.idleUntil { alarms.size == 2 }
        val byId = alarms.associateBy { shadowOf(it.operation).requestCode }
        assertEquals(next(6, 45), byId[21]!!.triggerAtTime)
        assertEquals(next(18, 0, Calendar.WEDNESDAY), byId[22]!!.triggerAtTime)
        // All three ids are recorded, the disabled one too, so a later logout would cancel
        // whichever of them exist.
        assertEquals(setOf("21", "22", "23"), App.prefs!!.alarmIds)
    }
}
