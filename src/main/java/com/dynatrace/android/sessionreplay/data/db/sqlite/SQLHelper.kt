/*
 * Opens the session replay SQLite file, builds the schema through Contract, and turns on
 * foreign-key enforcement each time a connection opens. Any version upgrade drops every table and
 * recreates it, so stored data is discarded rather than migrated.
 */
package com.dynatrace.android.sessionreplay.data.db.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.dynatrace.android.sessionreplay.data.db.sqlite.contracts.Contract

internal open class SQLHelper(context: Context) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {
    companion object {
        const val DATABASE_NAME = "dynatrace-sessionreplay.db"
        const val DATABASE_VERSION = 17
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        // SQLite leaves foreign keys off for each new connection, so the setting has to be applied
        // on every open.
        db.execSQL("PRAGMA foreign_keys = ON;")
    }

    override fun onCreate(db: SQLiteDatabase) {
        Contract.createTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Contract.dropTables(db)
        onCreate(db)
    }

    /**
     * The empty override replaces SQLiteOpenHelper's default, which throws on a downgrade, so the
     * existing schema is opened unchanged.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        /* NO-OP */
    }
}
