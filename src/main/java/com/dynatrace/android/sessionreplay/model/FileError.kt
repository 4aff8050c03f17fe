/*
 * Failure cases of file operations: missing path, I/O exception, or storage limit reached.
 */
package com.dynatrace.android.sessionreplay.model

sealed class FileError {
    data class NotFound(val path: String) : FileError()

    data class IOError(val throwable: Throwable) : FileError()

    data class StorageLimitReached(val fileSize: Long) : FileError()
}
