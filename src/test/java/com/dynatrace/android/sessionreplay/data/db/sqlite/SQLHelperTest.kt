/*
 * Inserts one session row with a visit id and a 640 by 360 device size, then counts 1 row. It then
 * calls onUpgrade directly, from one version below DATABASE_VERSION up to DATABASE_VERSION.
 * Afterwards the session table must be empty.
 */
package com.dynatrace.android.sessionreplay.data.db.sqlite

import android.app.Application
import android.content.ContentValues
import org.robolectric.RuntimeEnvironment
import com.dynatrace.android.sessionreplay.data.db.sqlite.contracts.Contract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SQLHelperTest {
    @Test
    fun upgradeWipesStoredSessions() {
        val helper = SQLHelper(RuntimeEnvironment.getApplication())
        val db = helper.writableDatabase
        // insertOrThrow throws SQLException on failure instead of returning -1, so a bad insert
        // fails the test at once.
        db.insertOrThrow(Contract.SessionEntry.TABLE_NAME, null, ContentValues().apply {
            put(Contract.SessionEntry.COLUMN_VISIT_ID, "visit-1")
            put(Contract.SessionEntry.COLUMN_DEVICE_HEIGHT, 640)
            put(Contract.SessionEntry.COLUMN_DEVICE_WIDTH, 360)
        })
        assertEquals(1L, count(helper))

        helper.onUpgrade(db, SQLHelper.DATABASE_VERSION - 1, SQLHelper.DATABASE_VERSION)

        assertEquals(0L, count(helper))
    }

    /**
     * queryNumEntries returns a long count of the table's rows, hence the 1L and 0L.
     */
    private fun count(helper: SQLHelper) =
        android.database.DatabaseUtils.queryNumEntries(helper.readableDatabase, Contract.SessionEntry.TABLE_NAME)
}
