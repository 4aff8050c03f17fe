/*
 * Defines the SQLite schema for the replay store. Each nested object holds one table's name, its
 * column names, and its CREATE and DROP statements. createTables and dropTables run those
 * statements against a database. The session table, keyed by visit_id, is the parent of the image,
 * event, log, data job and screenshot job tables through cascading foreign keys, and checkpoints
 * hang off events. Cascades only fire on connections where SQLite foreign key enforcement is
 * turned on.
 */
package com.dynatrace.android.sessionreplay.data.db.sqlite.contracts

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

/*
* Contains declarations for tables and their columns
*/

internal object Contract {

    /**
     * Has no foreign key, so its rows are not tied to the session table and are not removed when a
     * session row is deleted.
     */
    internal object SelfMonitoringEntry : BaseColumns {
        const val TABLE_NAME = "selfmonitoring"
        const val COLUMN_ID = "id"
        const val COLUMN_VISIT_ID = "visit_id"
        const val COLUMN_CREATION_TIME = "creation_time"
        const val COLUMN_SERIALIZATION = "serialization"
        const val COLUMN_TYPE = "type"

        /**
         * AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows with the
         * highest ids are deleted.
         */
        const val SQL_CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (" +
                    "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMN_VISIT_ID TEXT," +
                    "$COLUMN_CREATION_TIME INTEGER," +
                    "$COLUMN_SERIALIZATION TEXT," +
                    "$COLUMN_TYPE INTEGER" +
                    ")"

        /**
         * IF EXISTS lets this statement run on a database where the table was never created,
         * without raising an error.
         */
        const val SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    /**
     * Its visit_id primary key is the parent key that the image, event, log, data job and
     * screenshot job tables all reference.
     */
    internal object SessionEntry : BaseColumns {
        @Suppress("ConstPropertyName")
        const val TABLE_NAME = "session"
        const val COLUMN_VISIT_ID = "visit_id"
        const val COLUMN_DEVICE_HEIGHT = "device_height"
        const val COLUMN_DEVICE_WIDTH = "device_width"
        const val COLUMN_IS_PARTIALLY_SENT = "is_partially_sent"
        const val COLUMN_DID_CRASH = "did_crash"
        const val COLUMN_LAST_EVENT_TIMESTAMP = "last_event_timestamp"
        const val COLUMN_STATE = "state"

        /**
         * SQLite has no real boolean type, so the BOOLEAN columns get numeric affinity and read
         * back as integers such as 0 and 1. Inserting a second row with an existing visit_id
         * breaks the primary key unless the caller picks a conflict policy.
         */
        const val SQL_CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (" +
                    "$COLUMN_VISIT_ID TEXT PRIMARY KEY," +
                    "$COLUMN_DEVICE_HEIGHT INTEGER," +
                    "$COLUMN_DEVICE_WIDTH INTEGER," +
                    "$COLUMN_IS_PARTIALLY_SENT BOOLEAN," +
                    "$COLUMN_DID_CRASH BOOLEAN," +
                    "$COLUMN_LAST_EVENT_TIMESTAMP INTEGER," +
                    "$COLUMN_STATE INTEGER" +
                    ")"

        const val SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    internal object SessionImageEntry : BaseColumns {
        const val TABLE_NAME = "sessionimage"
        const val COLUMN_ID = "id"
        const val COLUMN_VISIT_ID = "visit_id"
        const val COLUMN_SCREENSHOT_ID = "screenshot_id"

        /**
         * With foreign keys enforced, deleting a session row deletes its image rows, and changing
         * a session's visit_id rewrites theirs to match.
         */
        const val SQL_CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (" +
                    "$COLUMN_ID TEXT PRIMARY KEY," +
                    "$COLUMN_VISIT_ID TEXT," +
                    "$COLUMN_SCREENSHOT_ID TEXT," +
                    "FOREIGN KEY($COLUMN_VISIT_ID) references ${SessionEntry.TABLE_NAME}(${SessionEntry.COLUMN_VISIT_ID}) ON DELETE CASCADE ON UPDATE CASCADE)"

        const val SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    internal object EventEntry : BaseColumns {
        const val TABLE_NAME = "event"
        /**
         * Reuses the platform _id column name, but it is declared TEXT below. It is therefore not
         * a rowid alias, and callers must supply the id string themselves.
         */
        const val COLUMN_EVENT_ID = BaseColumns._ID
        const val COLUMN_VISIT_ID = "visit_id"
        const val COLUMN_TYPE = "type"
        const val COLUMN_START_TIME = "start_time"
        const val COLUMN_SCREENSHOT_ID = "screenshot_id"
        const val COLUMN_SCREENSHOT_SIZE = "screenshot_size"
        const val COLUMN_INPUT_FIELD = "input_field"
        const val COLUMN_INPUT_VALUE = "input_value"
        const val COLUMN_INPUT_MODIFICATION = "input_modification"
        const val COLUMN_EVENT_SUBTYPE = "event_subtype"
        const val COLUMN_RESOLUTION_ORIENTATION = "orientation"
        const val COLUMN_RESOLUTION_HEIGHT = "height"
        const val COLUMN_RESOLUTION_WIDTH = "width"
        const val COLUMN_X = "x"
        const val COLUMN_Y = "y"
        const val COLUMN_DURATION = "duration"
        const val COLUMN_WEBVIEW_URL = "url"
        const val COLUMN_VIEW_HEIGHT = "view_height"
        const val COLUMN_VIEW_WIDTH = "view_width"
        const val COLUMN_VIEW_POSITION_X = "view_position_x"
        const val COLUMN_VIEW_POSITION_Y = "view_position_y"
        const val COLUMN_VIEW_MASKED = "view_is_masked"
        const val COLUMN_NAME = "name"
        const val COLUMN_KEYBOARD_POSITION_X = "keyboard_position_x"
        const val COLUMN_KEYBOARD_POSITION_Y = "keyboard_position_y"
        const val COLUMN_KEYBOARD_WIDTH = "keyboard_width"
        const val COLUMN_KEYBOARD_HEIGHT = "keyboard_height"
        const val COLUMN_SYSTEM_TIMESTAMP = "system_time"
        const val COLUMN_RAGE_TAP = "rage_tap"

        /**
         * Only the key carries a constraint, so any of the other columns may be left null on a
         * given row. Deleting a session cascades to its events, and through them to their
         * checkpoints.
         */
        const val SQL_CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (" +
                    "$COLUMN_EVENT_ID TEXT PRIMARY KEY," +
                    "$COLUMN_VISIT_ID TEXT," +
                    "$COLUMN_TYPE TEXT," +
                    "$COLUMN_START_TIME INTEGER," +
                    "$COLUMN_SCREENSHOT_ID TEXT," +
                    "$COLUMN_SCREENSHOT_SIZE INTEGER," +
                    "$COLUMN_INPUT_FIELD TEXT," +
                    "$COLUMN_INPUT_VALUE TEXT," +
                    "$COLUMN_INPUT_MODIFICATION TEXT," +
                    "$COLUMN_EVENT_SUBTYPE TEXT," +
                    "$COLUMN_RESOLUTION_ORIENTATION INTEGER," +
                    "$COLUMN_RESOLUTION_HEIGHT INTEGER," +
                    "$COLUMN_RESOLUTION_WIDTH INTEGER," +
                    "$COLUMN_X INTEGER," +
                    "$COLUMN_Y INTEGER," +
                    "$COLUMN_DURATION INTEGER," +
                    "$COLUMN_WEBVIEW_URL TEXT," +
                    "$COLUMN_VIEW_HEIGHT INTEGER," +
                    "$COLUMN_VIEW_WIDTH INTEGER," +
                    "$COLUMN_VIEW_POSITION_X INTEGER," +
                    "$COLUMN_VIEW_POSITION_Y INTEGER," +
                    "$COLUMN_VIEW_MASKED BOOLEAN," +
                    "$COLUMN_NAME TEXT," +
                    "$COLUMN_KEYBOARD_POSITION_X INTEGER," +
                    "$COLUMN_KEYBOARD_POSITION_Y INTEGER," +
                    "$COLUMN_KEYBOARD_WIDTH INTEGER," +
                    "$COLUMN_KEYBOARD_HEIGHT INTEGER," +
                    "$COLUMN_SYSTEM_TIMESTAMP INTEGER," +
                    "$COLUMN_RAGE_TAP INTEGER," +
                    "FOREIGN KEY($COLUMN_VISIT_ID) references ${SessionEntry.TABLE_NAME}(${SessionEntry.COLUMN_VISIT_ID}) ON DELETE CASCADE" +
                    " ON UPDATE CASCADE)"

        const val SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    internal object CheckpointEntry : BaseColumns {
        const val TABLE_NAME = "checkpoint"
        /**
         * Declared INTEGER PRIMARY KEY, so it aliases the rowid and SQLite assigns a value when
         * none is given. Without AUTOINCREMENT, the id of a deleted highest row can be handed out
         * again.
         */
        const val COLUMN_CHECKPOINT_ID = BaseColumns._ID
        const val COLUMN_ELAPSED_TIME = "elapsed_time"
        const val COLUMN_X = "x"
        const val COLUMN_Y = "y"
        const val COLUMN_EVENT_ID = "event_id"

        /**
         * The reference to event._id has ON DELETE CASCADE but no ON UPDATE action. Under
         * enforcement, changing the id of an event that still has checkpoints is rejected rather
         * than propagated.
         */
        const val SQL_CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (" +
                    "$COLUMN_CHECKPOINT_ID INTEGER PRIMARY KEY," +
                    "$COLUMN_ELAPSED_TIME INTEGER," +
                    "$COLUMN_X INTEGER," +
                    "$COLUMN_Y INTEGER," +
                    "$COLUMN_EVENT_ID TEXT," +
                    "FOREIGN KEY($COLUMN_EVENT_ID) references ${EventEntry.TABLE_NAME}(${EventEntry.COLUMN_EVENT_ID}) ON DELETE CASCADE)"

        const val SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    internal object LogEntry : BaseColumns {
        const val TABLE_NAME = "log"
        const val COLUMN_LOG_ID = BaseColumns._ID
        const val COLUMN_VISIT_ID = "visit_id"
        const val COLUMN_TIME = "time"
        const val COLUMN_VALUE = "value"

        /**
         * Like checkpoint, the log key is a rowid alias, while visit_id cascades from the session
         * table on both delete and update.
         */
        const val SQL_CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (" +
                    "$COLUMN_LOG_ID INTEGER PRIMARY KEY," +
                    "$COLUMN_VISIT_ID TEXT," +
                    "$COLUMN_TIME INTEGER," +
                    "$COLUMN_VALUE TEXT," +
                    "FOREIGN KEY($COLUMN_VISIT_ID) references ${SessionEntry.TABLE_NAME}(${SessionEntry.COLUMN_VISIT_ID}) ON DELETE CASCADE ON UPDATE CASCADE)"

        const val SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    internal object DataJobEntry : BaseColumns {
        const val TABLE_NAME = "datajob"
        const val COLUMN_ID = "id"
        const val COLUMN_PROTOCOL_VERSION = "protocol_version"
        const val COLUMN_DATA = "data"
        const val COLUMN_VISIT_ID = "visit_id"

        /**
         * The data column is a BLOB, so the payload is stored as raw bytes. The TEXT id must be
         * supplied by the caller.
         */
        const val SQL_CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (" +
                    "$COLUMN_ID TEXT PRIMARY KEY," +
                    "$COLUMN_PROTOCOL_VERSION INTEGER," +
                    "$COLUMN_DATA BLOB," +
                    "$COLUMN_VISIT_ID TEXT," +
                    "FOREIGN KEY($COLUMN_VISIT_ID) references ${SessionEntry.TABLE_NAME}(${SessionEntry.COLUMN_VISIT_ID}) ON DELETE CASCADE ON UPDATE CASCADE)"

        const val SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    internal object ScreenshotJobEntry : BaseColumns {
        const val TABLE_NAME = "screenshotjob"
        const val COLUMN_ID = "id"
        const val COLUMN_VISIT_ID = "visit_id"
        const val COLUMN_TIME = "time"
        const val COLUMN_VISITOR_ID = "visitor_id"
        const val COLUMN_SCREENSHOT_ID = "screenshot_id"

        /**
         * Stores its own visit_id and screenshot_id as plain text. Only visit_id is constrained,
         * and a session delete or rename cascades here.
         */
        const val SQL_CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (" +
                    "$COLUMN_ID TEXT PRIMARY KEY," +
                    "$COLUMN_VISIT_ID TEXT," +
                    "$COLUMN_TIME INTEGER," +
                    "$COLUMN_VISITOR_ID TEXT," +
                    "$COLUMN_SCREENSHOT_ID TEXT," +
                    "FOREIGN KEY($COLUMN_VISIT_ID) references ${SessionEntry.TABLE_NAME}(${SessionEntry.COLUMN_VISIT_ID}) ON DELETE CASCADE ON UPDATE CASCADE)"

        const val SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    /**
     * Creates session first and event before checkpoint, so every parent table exists before any
     * table that references it. There is no IF NOT EXISTS, so running this on a database that
     * already has any of these tables throws an SQLException. In that case, call dropTables first.
     */
    fun createTables(db: SQLiteDatabase) {
        db.execSQL(SessionEntry.SQL_CREATE_TABLE)
        db.execSQL(SessionImageEntry.SQL_CREATE_TABLE)
        db.execSQL(EventEntry.SQL_CREATE_TABLE)
        db.execSQL(CheckpointEntry.SQL_CREATE_TABLE)
        db.execSQL(LogEntry.SQL_CREATE_TABLE)
        db.execSQL(DataJobEntry.SQL_CREATE_TABLE)
        db.execSQL(ScreenshotJobEntry.SQL_CREATE_TABLE)
        db.execSQL(SelfMonitoringEntry.SQL_CREATE_TABLE)
    }

    /**
     * Drops child tables before their parents, checkpoint before event and everything before
     * session. Under enforcement, dropping a parent first would run an implicit delete that
     * cascades into the children. Every statement uses IF EXISTS, so a partly created schema can
     * still be cleared.
     */
    fun dropTables(db: SQLiteDatabase) {
        db.execSQL(ScreenshotJobEntry.SQL_DROP_TABLE)
        db.execSQL(SessionImageEntry.SQL_DROP_TABLE)
        db.execSQL(DataJobEntry.SQL_DROP_TABLE)
        db.execSQL(LogEntry.SQL_DROP_TABLE)
        db.execSQL(CheckpointEntry.SQL_DROP_TABLE)
        db.execSQL(EventEntry.SQL_DROP_TABLE)
        db.execSQL(SessionEntry.SQL_DROP_TABLE)
        db.execSQL(SelfMonitoringEntry.SQL_DROP_TABLE)
    }
}
