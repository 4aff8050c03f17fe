/*
 * Builds a Session from the current cursor row. It derives the session id from the visit id and
 * decodes integer flags, a nullable timestamp and a state code.
 */
package com.dynatrace.android.sessionreplay.data.mappers

import android.database.Cursor

import com.dynatrace.android.sessionreplay.model.Session
import com.dynatrace.android.sessionreplay.model.SessionState

internal class SessionMapper : Mapper<Cursor, Session> {
    override fun map(source: Cursor): Session {
        // The visit id must not be null. For example, "42_7" gives session id "42", and an id
        // without an underscore is used whole.
        val visitId = source.getString(source.getColumnIndexOrThrow("visit_id"))!!
        // The session id is the part of the visit id before the first underscore
        val sessionId = visitId.split("_")[0]
        val deviceHeight = source.getInt(source.getColumnIndexOrThrow("device_height"))
        val deviceWidth = source.getInt(source.getColumnIndexOrThrow("device_width"))
        // Only a stored 1 counts as true; any other value reads as false.
        val isPartiallySent = source.getInt(source.getColumnIndexOrThrow("is_partially_sent")) == 1
        val didCrash = source.getInt(source.getColumnIndexOrThrow("did_crash")) == 1
        val lastEventTimestampIdx = source.getColumnIndexOrThrow("last_event_timestamp")
        // A SQL NULL stays null here instead of becoming 0.
        val lastEventTimestamp = if (source.isNull(lastEventTimestampIdx)) null else source.getLong(lastEventTimestampIdx)
        // When fromState returns null, the return below substitutes TRIM_CRASH.
        val state = SessionState.fromState(source.getInt(source.getColumnIndexOrThrow("state")))

        return Session(
            sessionId,
            visitId,
            deviceHeight,
            deviceWidth,
            isPartiallySent,
            didCrash,
            lastEventTimestamp,
            state ?: SessionState.TRIM_CRASH
        )
    }
}
