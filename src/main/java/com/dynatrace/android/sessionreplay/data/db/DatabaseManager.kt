/*
 * Provides one shared DatabaseManager per process, which opens the SQLite database on the first
 * DAO request and builds each SQL-backed DAO once, caching it in a nullable field. Every DAO
 * getter uses the same check, lock, recheck pattern on the manager itself, so callers on any
 * thread get the same DAO instance. DAOs that depend on others get them through the getters: the
 * session DAO pulls in the event DAO, which pulls in the checkpoint DAO, so all of them share one
 * database handle.
 */
package com.dynatrace.android.sessionreplay.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.dynatrace.android.sessionreplay.data.daos.CheckpointDAO
import com.dynatrace.android.sessionreplay.data.daos.DataJobDAO
import com.dynatrace.android.sessionreplay.data.daos.EventDAO
import com.dynatrace.android.sessionreplay.data.daos.LogDAO
import com.dynatrace.android.sessionreplay.data.daos.ScreenshotJobDAO
import com.dynatrace.android.sessionreplay.data.daos.SelfMonitoringDAO
import com.dynatrace.android.sessionreplay.data.daos.SessionDAO
import com.dynatrace.android.sessionreplay.data.daos.SessionImageDAO
import com.dynatrace.android.sessionreplay.data.daos.sql.SQLCheckpointDAO
import com.dynatrace.android.sessionreplay.data.daos.sql.SQLDataJobDAO
import com.dynatrace.android.sessionreplay.data.daos.sql.SQLEventDAO
import com.dynatrace.android.sessionreplay.data.daos.sql.SQLLogDAO
import com.dynatrace.android.sessionreplay.data.daos.sql.SQLScreenshotJobDAO
import com.dynatrace.android.sessionreplay.data.daos.sql.SQLSelfMonitoringDAO
import com.dynatrace.android.sessionreplay.data.daos.sql.SQLSessionDAO
import com.dynatrace.android.sessionreplay.data.daos.sql.SQLSessionImageDAO
import com.dynatrace.android.sessionreplay.data.db.sqlite.SQLHelper
import com.dynatrace.android.sessionreplay.data.mappers.CheckpointMapper
import com.dynatrace.android.sessionreplay.data.mappers.DataJobMapper
import com.dynatrace.android.sessionreplay.data.mappers.FromEventMapper
import com.dynatrace.android.sessionreplay.data.mappers.LogMapper
import com.dynatrace.android.sessionreplay.data.mappers.ScreenshotJobMapper
import com.dynatrace.android.sessionreplay.data.mappers.SelfMonitoringMapper
import com.dynatrace.android.sessionreplay.data.mappers.SessionImageMapper
import com.dynatrace.android.sessionreplay.data.mappers.SessionMapper
import com.dynatrace.android.sessionreplay.data.mappers.ToEventMapper

internal class DatabaseManager private constructor(context: Context) {
    companion object {
        /**
         * Volatile so that the write made inside the lock is seen by threads taking the unlocked
         * fast path.
         */
        @Volatile
        private var INSTANCE: DatabaseManager? = null

        @JvmStatic
        fun getInstance(context: Context): DatabaseManager {
            // The first null check skips the lock once the instance exists; the second check
            // inside the lock stops two threads that both saw null from each building a manager.
            // Only the application context reaches the constructor, so the singleton does not hold
            // the shorter-lived context a caller may pass.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DatabaseManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }

        @JvmStatic
        fun getInstanceForTesting(context: Context): DatabaseManager {
            // Returns a new manager on each call and never touches INSTANCE, so it neither
            // replaces nor reuses the shared one.
            return DatabaseManager(context.applicationContext)
        }
    }

    /**
     * These fields are plain vars; each getter reads one without the lock and locks only while it
     * is still null.
     */
    private var sessionDAO: SessionDAO? = null
    private var eventDAO: EventDAO? = null
    private var checkpointDAO: CheckpointDAO? = null
    private var logDAO: LogDAO? = null
    private var dataJobDAO: DataJobDAO? = null
    private var screenshotJobDAO: ScreenshotJobDAO? = null
    private var sessionImageDAO: SessionImageDAO? = null
    private var selfMonitoringDAO: SelfMonitoringDAO? = null

    /**
     * The first DAO built triggers opening the writable database, which runs SQLHelper's create or
     * upgrade step if needed; getInstance alone never opens the file.
     */
    private val db: SQLiteDatabase by lazy {
        val helper = SQLHelper(context)
        helper.writableDatabase
    }

    // region DAOs
    fun getSessionDAO(): SessionDAO {
        return sessionDAO ?: synchronized(this) {
            // getEventDAO is called while this lock is held; synchronized locks are reentrant, so
            // the nested lock on the same object does not deadlock.
            sessionDAO ?: SQLSessionDAO(db, SessionMapper(), getEventDAO()).also { sessionDAO = it }
        }
    }

    /**
     * Building the event DAO first resolves the checkpoint DAO, so the event and checkpoint DAOs
     * share the same cached instances and database.
     */
    fun getEventDAO(): EventDAO {
        return eventDAO ?: synchronized(this) {
            eventDAO ?: SQLEventDAO(
                db,
                ToEventMapper(),
                FromEventMapper(),
                getCheckpointDAO()
            ).also { eventDAO = it }
        }
    }

    /**
     * Private because it is only needed to build the event DAO.
     */
    private fun getCheckpointDAO(): CheckpointDAO {
        return checkpointDAO ?: synchronized(this) {
            checkpointDAO ?: SQLCheckpointDAO(db, CheckpointMapper()).also {
                checkpointDAO = it
            }
        }
    }

    fun getLogDAO(): LogDAO {
        return logDAO ?: synchronized(this) {
            logDAO ?: SQLLogDAO(db, LogMapper()).also {
                logDAO = it
            }
        }
    }

    /**
     * Mappers are created only when the DAO is first built; later calls return the cached DAO with
     * its original mapper.
     */
    fun getDataJobDAO(): DataJobDAO {
        return dataJobDAO ?: synchronized(this) {
            dataJobDAO ?: SQLDataJobDAO(db, DataJobMapper()).also { dataJobDAO = it }
        }
    }

    fun getScreenshotJobDAO(): ScreenshotJobDAO {
        return screenshotJobDAO ?: synchronized(this) {
            screenshotJobDAO ?: SQLScreenshotJobDAO(db, ScreenshotJobMapper()).also {
                screenshotJobDAO = it
            }
        }
    }

    fun getSessionImageDAO(): SessionImageDAO {
        return sessionImageDAO ?: synchronized(this) {
            sessionImageDAO ?: SQLSessionImageDAO(db, SessionImageMapper()).also {
                sessionImageDAO = it
            }
        }
    }

    fun getSelfMonitoringDAO(): SelfMonitoringDAO {
        return selfMonitoringDAO ?: synchronized(this) {
            selfMonitoringDAO ?: SQLSelfMonitoringDAO(db, SelfMonitoringMapper()).also {
                selfMonitoringDAO = it
            }
        }
    }
    // endregion
}
