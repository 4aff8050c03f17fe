package com.dynatrace.android.sessionreplay.support

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.UserPrivacyOptions
import com.dynatrace.android.sessionreplay.core.executor.services.MessengerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Steps the tests share: the user's opt-in, letting the library's queued work run, reading its store. */
object Replay {
    const val DB_NAME = "dynatrace-sessionreplay.db"

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The library's stop messages go to its bound MessengerService; Robolectric binds services
     * only to the binder a test registers, so the service's own binder is registered.
     */
    fun bindMessengerService() {
        val service = Robolectric.setupService(MessengerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MessengerService::class.java),
            service.onBind(Intent(app, MessengerService::class.java))
        )
    }

    /** The privacy options the app's start screen applies once the user is in. */
    fun optIn() {
        Dynatrace.applyUserPrivacyOptions(
            UserPrivacyOptions.builder()
                .withDataCollectionLevel(DataCollectionLevel.USER_BEHAVIOR)
                .withCrashReportingOptedIn(true)
                .withCrashReplayOptedIn(true)
                .build()
        )
    }

    /**
     * Runs the main looper and the queued jobs until both stay quiet for a while (screenshots are
     * written on background threads in between).
     */
    fun settle() {
        var quiet = 0
        // After 15 s of wall time it gives up without failing; callers then see whatever had run
        // by then.
        val deadline = System.currentTimeMillis() + 15_000
        // Returns after 15 rounds in a row with no looper work and no jobs, about 300 ms given the
        // 20 ms sleeps.
        while (quiet < 15 && System.currentTimeMillis() < deadline) {
            val looper = shadowOf(Looper.getMainLooper())
            // Read before idle(), which empties the queue and would always leave it idle.
            val busy = !looper.isIdle
            looper.idle()
            val ran = JobQueue.runPending()
            quiet = if (busy || ran > 0) 0 else quiet + 1
            // The pause lets background threads finish writes that may enqueue more work.
            Thread.sleep(20)
        }
    }

    /** Moves the clock on (the sync runs every 30 s) and lets the work that falls due run. */
    fun advance(duration: Duration) {
        // Moves the main looper clock and fires the posts due within duration, without waiting
        // that long in real time.
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        settle()
    }

    fun <T> query(sql: String, vararg args: String, read: (android.database.Cursor) -> T): List<T> {
        val file = app.getDatabasePath(DB_NAME)
        // No database file yet means nothing was stored, so the answer is an empty list.
        if (!file.exists()) return emptyList()
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, args).use { cursor ->
                val rows = mutableListOf<T>()
                while (cursor.moveToNext()) rows.add(read(cursor))
                // Returns from query itself; both use blocks close the cursor and the database on
                // the way out.
                return rows
            }
        }
    }

    /** The stored event types of the session, in time order. */
    fun eventTypes(): List<String> = query("SELECT type FROM event ORDER BY start_time") { it.getString(0) }

    /** Every event of a JSON beacon, window by window and view by view. */
    fun sentEvents(json: String): List<org.json.JSONObject> {
        val windows = org.json.JSONObject(json).getJSONArray("windows")
        return (0 until windows.length()).flatMap { w ->
            val views = windows.getJSONObject(w).getJSONArray("views")
            (0 until views.length()).flatMap { v ->
                val events = views.getJSONObject(v).getJSONArray("events")
                (0 until events.length()).map { events.getJSONObject(it) }
            }
        }
    }

    fun screenshotFiles(): List<java.io.File> =
        app.filesDir.resolve("screenshots").listFiles()?.toList() ?: emptyList()
}
