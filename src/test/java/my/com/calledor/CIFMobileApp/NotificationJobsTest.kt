/*
 * Checks the notification list by tabs, reading and deleting messages, and push delivery, with
 * Robolectric against the server that stores alice's notifications. Each test gets a fresh server
 * in @Before, while logging in is lazy through main: a test reads main first when it must change
 * the server after login, and the push tests never log in. List helpers select a tab by its text,
 * wait for its rows, then find rows by title and compare the read icon. Push tests hand a
 * RemoteMessage to the messaging service directly and inspect the posted notification and the
 * Intent in its PendingIntent.
 */
package my.com.calledor.CIFMobileApp

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import androidx.startup.InitializationProvider
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.time.Duration
import my.com.calledor.CIFMobileApp.AppTestSupport.awaitStarted
import my.com.calledor.CIFMobileApp.AppTestSupport.idleUntil
import my.com.calledor.CIFMobileApp.Infra.AppLifecycleObserver
import my.com.calledor.CIFMobileApp.Infra.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/** Notification jobs: the list by tabs from the toolbar bell, reading, deleting, and push messages. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so every row of the lists is laid out.
@Config(qualifiers = "w411dp-h2400dp")
class NotificationJobsTest {

    private lateinit var server: StandInServer
    /**
     * Lazy, so freshServer in startServer runs before the login, and a test that never reads main
     * never logs in.
     */
    private val main: MainActivity by lazy { AppTestSupport.logInToHome("alice", "Passw0rd!").first }

    @Before
    fun startServer() {
        server = AppTestSupport.freshServer()
    }

    /** Taps the toolbar bell (logged in at home first) and returns the notification screen. */
    private fun openFromBell(): NotificationActivity {
        main.findViewById<View>(R.id.btnNotification).performClick()
        // The bell starts NotificationActivity, and its Intent is built into a running activity.
        return Robolectric.buildActivity(NotificationActivity::class.java, awaitStarted(main, NotificationActivity::class.java))
            .setup().get()
    }

    /** Selects the tab and waits until it lists these messages (the list loads in the background). */
    private fun showTab(screen: NotificationActivity, title: String, expected: List<String>): RecyclerView {
        // Picks the tab by its text, so the test does not depend on tab order; first throws if no
        // tab matches.
        val tabs = screen.findViewById<TabLayout>(R.id.notification_tab)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        val list = screen.findViewById<RecyclerView>(R.id.notification_rv)
        idleUntil(what = "the $title tab listing $expected") {
            // An empty expectation means the no-notification text is shown instead of the list;
            // otherwise the titles must match in order.
            if (expected.isEmpty()) AppTestSupport.showsEmpty(screen.findViewById(R.id.txt_no_notification_to_show), list)
            else list.isShown && titles(list) == expected
        }
        return list
    }

    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.notif_item_title).text.toString() }

    private fun row(list: RecyclerView, title: String) =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.notif_item_title).text.toString() == title }

    /**
     * Compares ConstantState, since two loads of one drawable are distinct objects that share
     * their constant state.
     */
    private fun shownRead(row: View): Boolean {
        val icon = row.findViewById<ImageView>(R.id.notif_item_read).drawable
        return icon.constantState == row.context.getDrawable(R.drawable.notif_read_mail)!!.constantState
    }

    /**
     * Null when no notification has that id, which the delete test waits for.
     */
    private fun stored(id: String) =
        server.data().user("alice").getAsJsonArray("notifications").map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }

    @Test
    fun listedByTabAndAReadMessageStaysRead() {
        val screen = openFromBell()
        showTab(screen, "Transactions", listOf("Top-up received"))
        showTab(screen, "Promotion", emptyList())
        // Newest first
        val news = showTab(screen, "News", listOf("Statement ready", "Distribution declared"))
        // The message starts unread in the server data.
        assertFalse(shownRead(row(news, "Distribution declared")))

        row(news, "Distribution declared").performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Distribution declared", dialog.findViewById<TextView>(R.id.txt_notif_details_title).text.toString())
        // The test expects opening the details to mark the message read on the server in the
        // background.
        idleUntil(what = "the message marked read on the server") { stored("N0001")!!.get("read").asBoolean }
        dialog.findViewById<View>(R.id.btn_close).performClick()
        // runCatching turns a missing row, while the list rebinds, into false so the wait keeps
        // polling.
        idleUntil(what = "the row shown read") { runCatching { shownRead(row(news, "Distribution declared")) }.getOrDefault(false) }

        // A new screen loads from the server again, so the read icon there shows the state was
        // stored.
        screen.finish()
        val again = showTab(openFromBell(), "News", listOf("Statement ready", "Distribution declared"))
        assertTrue(shownRead(row(again, "Distribution declared")))
    }

    @Test
    fun aDeletedMessageStaysDeleted() {
        val screen = openFromBell()
        val news = showTab(screen, "News", listOf("Statement ready", "Distribution declared"))
        val others = screen.findViewById<ImageView>(R.id.btnOthers)
        others.performClick() // multi-select
        row(news, "Statement ready").performClick()
        // One row tap in multi-select mode counts as one selection.
        assertEquals("1", screen.findViewById<TextView>(R.id.txt_selected_num).text.toString())
        others.performClick() // delete
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok).performClick()

        // The test expects deleting Statement ready to remove record N0003.
        idleUntil(what = "the message deleted on the server") { stored("N0003") == null }
        // The open list updates without being reloaded.
        assertEquals(listOf("Distribution declared"), titles(news))
        screen.finish()
        showTab(openFromBell(), "News", listOf("Distribution declared"))
    }

    @Test
    fun aFailedListShowsItsError() {
        // Reading main forces the lazy login now, before the service is set down, so only the list
        // request meets the failure.
        main
        // A service that is down answers HTTP 503 without a body: the screen says so, not "no messages".
        server.data().settings().addProperty("serviceDown", true)
        val screen = openFromBell()
        // The expected text is the English Status.json entry under "-1", prefixed with the HTTP
        // code in brackets.
        val status = JSONObject(File("src/main/languages/en/Status.json").readText())
        idleUntil(what = "the error shown") { AppTestSupport.dialogText()?.toString() == "[503] " + status.getString("-1") }
        assertTrue(AppTestSupport.showsEmpty(screen.findViewById(R.id.txt_no_notification_to_show), screen.findViewById(R.id.notification_rv)))
    }

    /** A message with this type, built as the messaging library builds a notification message. */
    private fun push(type: String, extra: Pair<String, String>): RemoteMessage = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "Title $type")
        putString("gcm.n.body", "Body $type")
        // notificationType picks the screen the notification opens, and extra adds the id key that
        // screen reads.
        putString("notificationType", type)
        putString(extra.first, extra.second)
    })

    @Test
    fun pushMessagesArePostedAndRoutedByType() {
        // Robolectric does not start the manifest's providers; the start-up provider is started as the
        // platform would, and sets up the process lifecycle the app's foreground flag follows.
        val app = RuntimeEnvironment.getApplication()
        // The authority the start-up provider uses in a merged manifest: the package name followed
        // by .androidx-startup.
        val authority = "${app.packageName}.androidx-startup"
        Robolectric.setupContentProvider(InitializationProvider::class.java, authority)
        // Resuming an activity moves the process lifecycle to started, which isInForeground
        // follows.
        val shown = Robolectric.buildActivity(NotificationActivity::class.java).setup()
        idleUntil(what = "the app in the foreground") { AppLifecycleObserver.isInForeground }

        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val manager = app.getSystemService(NotificationManager::class.java)
        fun deliver(type: String, extra: Pair<String, String>): Intent {
            // Clearing first lets single() see only this message's notification; single throws on
            // none or several.
            manager.cancelAll()
            service.onMessageReceived(push(type, extra))
            val posted = shadowOf(manager).allNotifications.single()
            assertEquals("Title $type", posted.extras.getString(Notification.EXTRA_TITLE))
            // savedIntent is the Intent the PendingIntent wraps, so the routing is checked without
            // firing it.
            return shadowOf(posted.contentIntent).savedIntent
        }

        // In the foreground each type opens its own screen.
        assertEquals(SecureSignActivity::class.java.name, deliver("approval", "MessageID" to "M1").component!!.className)
        val consent = deliver("epf-consent", "EPF_CONSENT_ID" to "EC0001")
        assertEquals(EPFConsentMainActivity::class.java.name, consent.component!!.className)
        assertEquals("EC0001", consent.getStringExtra("epfconsentID"))
        val news = deliver("News", "MessageID" to "N0001")
        assertEquals(NotificationActivity::class.java.name, news.component!!.className)
        assertEquals("N0001", news.getStringExtra("MessageID"))

        // In the background the app starts first; a consent's id travels as the message id.
        shown.pause().stop()
        // The process lifecycle reports the stop after a delay, so the test waits rather than
        // checking at once.
        idleUntil(what = "the app in the background") { !AppLifecycleObserver.isInForeground }
        val later = deliver("epf-consent", "EPF_CONSENT_ID" to "EC0001")
        assertEquals(InitApplicationActivity::class.java.name, later.component!!.className)
        // In the background the consent id travels under MessageID, not epfconsentID.
        assertEquals("EC0001", later.getStringExtra("MessageID"))
    }

    @Test
    fun eachPushOpensItsOwnMessage() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val manager = app.getSystemService(NotificationManager::class.java)
        // Each push is delivered and its intent read before the next, so each id is checked
        // against its own notification.
        val opened = listOf("N0001", "N0002").map { id ->
            manager.cancelAll()
            service.onMessageReceived(push("News", "MessageID" to id))
            // The second message arrives a moment after the first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent.getStringExtra("MessageID")
        }
        // Each notification must open its own message, N0001 then N0002, not the first message
        // twice.
        assertEquals(listOf("N0001", "N0002"), opened)
    }
}
