/*
 * Declares file operations for image bytes keyed by id; save yields ScreenshotInfo, and failures
 * come back as FileError.
 */
package com.dynatrace.android.sessionreplay.data.daos

import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfo
import com.dynatrace.android.sessionreplay.model.FileError
import com.dynatrace.android.sessionreplay.model.Result

interface ImageDAO {
    fun save(id: String, bytes: ByteArray): Result<ScreenshotInfo, FileError>
    fun get(id: String): Result<ByteArray, FileError>
    fun getAll(): Result<List<ByteArray>, FileError>
    fun getInfo(id: String): Result<ScreenshotInfo, FileError>
    /**
     * Reports its outcome as a Boolean instead of a Result.
     */
    fun delete(id: String): Boolean
    /**
     * The exceptions set defaults to empty and may hold null entries.
     */
    fun deleteAll(exceptions: Set<String?> = setOf()): Result<Long, FileError>
    fun getCurrentStorageSize(): Result<Long, FileError>
}
