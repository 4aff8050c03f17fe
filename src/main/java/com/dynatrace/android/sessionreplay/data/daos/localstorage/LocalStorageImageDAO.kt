/*
 * Stores screenshot bytes as one file per id in a folder under the app's files directory, with
 * Final using the screenshots folder and Tmp the tmp folder. Every public method is synchronized
 * on the instance and gets the folder through getDirectory, which creates it when absent, so no
 * setup call is needed first. Results carry sizes, bytes or ScreenshotInfo, with IOException
 * turned into FileError.IOError and absent files into NotFound.
 */
package com.dynatrace.android.sessionreplay.data.daos.localstorage

import android.content.Context

import com.dynatrace.android.sessionreplay.data.daos.ImageDAO
import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfo
import com.dynatrace.android.sessionreplay.model.FileError
import com.dynatrace.android.sessionreplay.model.Result

import java.io.File
import java.io.IOException

/**
 * [ImageDAO] implementation that saves images on device storage
 *
 * The passed path is used as a base directory for the class.
 */
internal sealed class LocalStorageImageDAO(private val screenshotPath: String) : ImageDAO {

    companion object {

        private const val SCREENSHOTS_FOLDER = "/screenshots"
        private const val TMP_FOLDER = "/tmp"

    }

    /**
     * Returns the current storage size used by the DAO, in bytes.
     */
    @Synchronized
    override fun getCurrentStorageSize(): Result<Long, FileError> {
        // listFiles gives null when the path is not a listable directory; that case reports 0
        // bytes rather than an error, and subdirectories also add 0.
        val files = getDirectory().listFiles()

        if (files != null) {
            val totalSize = files.sumOf { file -> if (file.isFile) { file.length() } else { 0L } }
            return Result.Success(totalSize)
        }
        return Result.Success(0L)
    }

    @Synchronized
    override fun getInfo(id: String): Result<ScreenshotInfo, FileError> {
        val directory = getDirectory()
        // The id is used as the file name exactly as given, resolved against the storage folder.
        val file = File(directory, id)

        return if (file.exists()) {
            Result.Success(ScreenshotInfo(id, file.length()))
        } else {
            Result.Error(FileError.NotFound(file.path))
        }
    }

    @Synchronized
    override fun get(id: String): Result<ByteArray, FileError> {
        val directory = getDirectory()
        val file = File(directory, id)
        return try {
            if (file.exists()) {
                Result.Success(file.readBytes())
            } else {
                Result.Error(FileError.NotFound(file.path))
            }
        } catch (e: IOException) {
            Result.Error(FileError.IOError(e))
        }
    }

    @Synchronized
    override fun getAll(): Result<List<ByteArray>, FileError> {
        val list = mutableListOf<ByteArray>()
        return try {
            val files = getDirectory().listFiles()
            if (files != null) {
                for (file in files) {
                    // Entries are read in listFiles order, which the platform does not define, so
                    // callers cannot rely on list order.
                    list.add(file.readBytes())
                }
            } else {
                return Result.Error(FileError.NotFound("Error retrieving images from directory"))
            }

            Result.Success(list)
        } catch (e: IOException) {
            Result.Error(FileError.IOError(e))
        }
    }

    @Synchronized
    override fun save(id: String, bytes: ByteArray): Result<ScreenshotInfo, FileError> {
        val file = File(getDirectory(), id)
        return try {
            // writeBytes replaces any existing file with the same id, and the returned size is
            // read back from disk.
            file.writeBytes(bytes)
            Result.Success(ScreenshotInfo(id, file.length()))
        } catch (e: IOException) {
            Result.Error(FileError.IOError(e))
        }
    }

    @Synchronized
    override fun delete(id: String): Boolean {
        val file = File(getDirectory(), id)
        // Returns false when the file is absent or cannot be removed.
        return file.delete()
    }

    @Synchronized
    override fun deleteAll(exceptions: Set<String?>): Result<Long, FileError> {
        // In case we don't want to keep any element in the DAO,
        // we don't need to build a filtered list, so less memory should be used.
        if (exceptions.isEmpty()) {
            // Each length is read before its file is deleted, since a deleted file reports 0;
            // files of 100 and 250 bytes return 350.
            val totalReleasedBytes =
                getDirectory().listFiles()!!.sumOf { file ->
                    file.length().also {
                        file.delete()
                    }
                }
            return Result.Success(totalReleasedBytes)
        }

        // Delete all files except those whose names are present in [exceptions], summing their sizes
        val totalReleasedBytes =
            getDirectory().listFiles()!!.filterNot {
                // Matching is by file name only; with files a (100 bytes) and b (250 bytes) and
                // exceptions {"b"}, only a is deleted and 100 is returned.
                file ->
                exceptions.contains(file.name)
            }.sumOf { file ->
                file.length().also {
                    file.delete()
                }
            }

        return Result.Success(totalReleasedBytes)
    }

    @Suppress("ReturnCount")
    private fun getDirectory(): File {
        val directory = File(screenshotPath)
        // mkdirs also creates missing parent folders, and its result is not checked.
        if (!directory.exists())
            directory.mkdirs()
        return directory
    }

    /**
     * Path is filesDir plus "/screenshots", kept apart from the Tmp folder.
     */
    class Final(appContext: Context) : LocalStorageImageDAO(appContext.filesDir.absolutePath + SCREENSHOTS_FOLDER)

    class Tmp(appContext: Context) : LocalStorageImageDAO(appContext.filesDir.absolutePath + TMP_FOLDER)
}
