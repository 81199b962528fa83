/*
 * Feeds data-only RemoteMessages straight to MessagingService.onMessageReceived and checks the
 * outcome: the notification shown under MessagingService.NOTIFICATION_ID, the notification count
 * in prefs, the broadcasts sent and the intent a tap would fire. Each message comes from a newly
 * created service. Every post reuses the same id, so shown always reads the latest message. A last
 * test sends onNewToken and checks that the server receives the stored token once Home starts with
 * a signed-up user, reading the server's in-memory store by reflection.
 */
package yes.meditation.tracker.android.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import yes.meditation.tracker.android.AppDriver
import yes.meditation.tracker.android.SplashScreen
import yes.meditation.tracker.android.dashboard.Home
import yes.meditation.tracker.android.session.signUpOnServer
import yes.meditation.tracker.android.utils.WebViewActivity
import yes.meditation.tracker.android.utils.prefs

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so the shadow is fetched again on each use rather than kept from
     * construction.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() = AppDriver.clearPrefs()

    private fun receive(vararg data: Pair<String, String>) {
        // Builds and creates a new service for each message, so no state is carried between
        // receives.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())
    }

    /** Text and tap target of the push notification on show. */
    private fun shown(): Pair<String, Intent> = notifications.getNotification(MessagingService.NOTIFICATION_ID).let {
        // The tap target is read from the PendingIntent's saved intent, which is the intent a tap
        // would fire.
        it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() to shadowOf(it.contentIntent).savedIntent
    }

    @Test
    fun pushIsCountedBroadcastAndShownOpeningItsPage() {
        receive("FeedType" to "WEB_DET", "URL" to AppDriver.server.baseUrl() + "page/about", "msg" to "Read: why practice daily")
        // A single message makes the count 1, since prefs were cleared in setUp.
        assertEquals(1, prefs.getNotificationCount())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.sattva.notification.got" })
        val (text, tap) = shown()
        assertEquals("Read: why practice daily", text)
        assertEquals(WebViewActivity::class.java.name, tap.component!!.className)
        assertEquals(AppDriver.server.baseUrl() + "page/about", tap.getStringExtra("weburl"))
        // Firing the tap intent has to end on WebViewActivity, not only name it.
        assertEquals(WebViewActivity::class.java, AppDriver.launch(tap).javaClass)
    }

    @Test
    fun eachMessageTypeOpensItsTargetOrSendsItsBroadcast() {
        // URLSCHEME pushes open SplashScreen as an ACTION_VIEW of the pushed URL, so the deep-link
        // routing in Home takes over from there.
        receive("Type" to "URLSCHEME", "URL" to "meditation://stats", "msg" to "Your week")
        shown().let { (text, tap) ->
            assertEquals("Your week", text)
            assertEquals(SplashScreen::class.java.name, tap.component!!.className)
            assertEquals(Intent.ACTION_VIEW to "meditation://stats", tap.action to tap.dataString)
        }
        receive("Type" to "SURPRISE_NOTIFY", "msg" to "A surprise for you")
        shown().let { (_, tap) ->
            assertEquals(Home::class.java.name, tap.component!!.className)
            assertTrue(tap.hasExtra("surpriseleft"))
        }
        receive("FeedType" to "WEB_DET")
        // A push with no msg shows "Sattva" as its text, and the tap opens SplashScreen.
        assertEquals("Sattva" to SplashScreen::class.java.name, shown().let { it.first to it.second.component!!.className })
        // Each of these five types shows its msg and opens SplashScreen.
        for (type in listOf("DET", "GROUP_CHALLENGE", "FRND_REQ", "FRND_CNFRM", "EVENT_INVITES")) {
            receive("Type" to type, "msg" to "$type message")
            assertEquals("$type message" to SplashScreen::class.java.name, shown().let { it.first to it.second.component!!.className })
        }
        // Event edits and event comments are sent as broadcasts carrying the EventId, checked
        // below by action and id.
        receive("msg" to "EVENT_EDIT", "EventId" to "7", "LoungeId" to "3")
        receive("msg" to "New Event Comment Received", "EventId" to "8", "LoungeId" to "3")
        val events = shadowOf(app).broadcastIntents.filter { it.hasExtra("EventId") }
        assertEquals(listOf(MessagingService.ACTION_EVENT_EDIT to "7", MessagingService.ACTION_EVENT_COMMENT to "8"),
            events.map { it.action to it.getStringExtra("EventId") })
        val posted = notifications.allNotifications.size
        // An unknown type posts no notification, so the number of notifications stays the same.
        receive("Type" to "UNKNOWN", "msg" to "ignored")
        assertEquals(posted, notifications.allNotifications.size)
        // Every message is counted, including the unknown one: 1 URLSCHEME + 1 SURPRISE_NOTIFY + 1
        // WEB_DET + 5 loop types + 2 event messages + 1 UNKNOWN = 11.
        assertEquals(11, prefs.getNotificationCount())
    }

    @Test
    fun newTokenIsStoredAndSentWhenHomeStartsWithAUser() {
        // nanoTime makes the email unique, so signing up never collides with a user the server
        // already holds.
        val email = "push${System.nanoTime()}@example.com"
        signUpOnServer(email)
        // The service only stores the token; the checks that follow show that it reaches the
        // server only once Home starts.
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("fcm-token-$email")
        assertEquals("fcm-token-$email", prefs.getFCMPushToken())
        AppDriver.launch(Intent(app, Home::class.java))
        // Waits until the server has recorded the token sent by Home.
        AppDriver.idleUntil { serverPushTokens(email).contains("fcm-token-$email") }
    }

    /** The push tokens the server holds for email (its in-memory store, read for the check only). */
    private fun serverPushTokens(email: String): Set<*> {
        // Reads a private field by reflection, since the store is not exposed.
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val users = AppDriver.server.field("store").field("usersByEmail") as Map<*, *>
        // Reads under the store's monitor and copies the result with toSet. An email the server
        // does not know yields an empty set.
        return synchronized(AppDriver.server.field("store")) { users[email]?.field("pushTokens") as Set<*>? ?: emptySet<Any>() }.toSet()
    }
}
