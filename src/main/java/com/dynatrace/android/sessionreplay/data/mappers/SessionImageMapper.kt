/*
 * Maps the current cursor row to a SessionImage from its id, visit id and screenshot id columns.
 */
package com.dynatrace.android.sessionreplay.data.mappers

import android.database.Cursor

import com.dynatrace.android.sessionreplay.model.SessionImage

internal class SessionImageMapper : Mapper<Cursor, SessionImage> {
    override fun map(source: Cursor): SessionImage {
        val id = source.getString(source.getColumnIndexOrThrow("id"))
        val visitId = source.getString(source.getColumnIndexOrThrow("visit_id"))
        val screenshotId = source.getString(source.getColumnIndexOrThrow("screenshot_id"))
        // Any null column fails with a NullPointerException; the id goes last.
        return SessionImage(visitId!!, screenshotId!!, id!!)
    }
}
