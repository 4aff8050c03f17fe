/*
 * Creates a ScreenshotJob from the current cursor row. The stored time becomes a Date, and the
 * visit, visitor, screenshot and job ids must all be present.
 */
package com.dynatrace.android.sessionreplay.data.mappers

import android.database.Cursor

import com.dynatrace.android.sessionreplay.model.ScreenshotJob

import java.util.Date

internal class ScreenshotJobMapper : Mapper<Cursor, ScreenshotJob> {
    override fun map(source: Cursor): ScreenshotJob {
        val id = source.getString(source.getColumnIndexOrThrow("id"))
        val time = source.getLong(source.getColumnIndexOrThrow("time"))
        // Date(long) reads the column as milliseconds since the epoch, so 1000 maps to one second
        // after it.
        val date = Date(time)
        val visitId = source.getString(source.getColumnIndexOrThrow("visit_id"))
        val visitorId = source.getString(source.getColumnIndexOrThrow("visitor_id"))
        val screenshotId = source.getString(source.getColumnIndexOrThrow("screenshot_id"))
        // Any null string column fails here with a NullPointerException.
        return ScreenshotJob(visitId!!, visitorId!!, screenshotId!!, date, id!!)
    }
}
