package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.os.Environment
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigInteger
import java.nio.file.Files
import java.nio.file.Paths
import java.security.MessageDigest
import java.util.zip.ZipFile

/**
 * Shared file helpers. Most write paths go through downloadFile, so any exception from the file
 * system is rethrown as a plain Exception that keeps only the message.
 */
object FileHelperUtils {
    private const val FILE_HELPER_ERROR_LOG_TAG = "FILE_HELPER_ERROR_LOG_TAG"
    private const val BUFFER_SIZE = 4096 //4kb
    private const val ASSETS_BUFFER_SIZE = 1024

    fun copyFile(sourcePath: File, destPath: File) {
        downloadFile(destPath,FileInputStream(sourcePath).readBytes(), true)
    }

    /**
     * Procedure to make new dir
     * @param path String
     * */
    fun makeDir(path: String) {
        val folder = File(path)
        //make a folder if it doesn't exist
        if (!folder.exists())
            folder.mkdirs()
    }

    /**
     * Function to get the MD5 hash for the given file
     * @param dir String
     * */
    fun getHashForFile(dir: String): String {
        val existingFile = File(dir).exists()
        if (!existingFile)
            // A missing file returns an empty string, not an exception. Callers comparing hashes
            // must treat empty as "no file".
            return String()

        try {
            val bytes = Files.readAllBytes(Paths.get(dir))
            val messageDigest = MessageDigest.getInstance("MD5")
            // Signum 1 makes the digest read as a positive number. toString(16) drops leading
            // zeros, so a digest whose first byte is 0x0a gives only 31 hex chars until padStart
            // fills it back to 32.
            val bigIntVal = BigInteger(1, messageDigest.digest(bytes)).toString(16)
            return bigIntVal.padStart(32, '0')
        }
        catch (e: Exception) {
            // Only the message is kept; the original exception type and stack trace are lost here.
            throw Exception(e.message)
        }
    }

    /**
     * Procedure to unzip a .zip file
     * @param zipFilePath File
     * @param destDirectory String
     * @param mainPathName String
     * */
    fun unzip(zipFilePath:File, destDirectory: String, mainPathName: String = "Languages") {
        //Main folder name of the language container
        val languageFolderName = "${destDirectory}${File.separator}$mainPathName"
        //clear the folder if exist before continuing
        clearDir(languageFolderName)
        makeDir(languageFolderName)

        // The target folder was wiped and recreated just above, so a failure partway leaves a
        // partly extracted tree with the previous content already gone.
        ZipFile(zipFilePath).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                zip.getInputStream(entry).use { input ->
                    //Create subjectFolders
                    val newFolderDir = languageFolderName + File.separator + entry.name.substringBeforeLast("/", "")
                    val filePath = newFolderDir + File.separator + entry.name.substringAfterLast("/")

                    // Both the entry's folder and its file are resolved canonically, so a name
                    // such as "../x" or an absolute path is rejected before anything is written.
                    if (!isInsideDir(languageFolderName, newFolderDir) || !isInsideDir(languageFolderName, filePath))
                        throw Exception("Zip entry is outside of the target directory: ${entry.name}")

                    makeDir(newFolderDir)

                    if (!entry.isDirectory){
                        extractFile(input, filePath)
                    }
                    else {
                        // Directory entries end in "/", so substringAfterLast gives an empty name
                        // and filePath is the folder itself with a trailing separator.
                        File(filePath).mkdir()
                    }

                }
            }
        }
    }

    /**
     * Function to check whether the given path resolves inside the base directory
     * @param baseDir String
     * @param targetPath String
     * */
    private fun isInsideDir(baseDir: String, targetPath: String): Boolean {
        val basePath = File(baseDir).canonicalPath
        val resolvedPath = File(targetPath).canonicalPath
        // The separator is appended so that a sibling such as "Languages2" does not pass as inside
        // "Languages".
        return resolvedPath == basePath || resolvedPath.startsWith(basePath + File.separator)
    }

    /**
     * Procedure to write the content of a zip entry stream to a file
     * @param inputStream InputStream
     * @param destFilePath String
     * */
    private fun extractFile(inputStream: InputStream, destFilePath: String) {
        // The output stream is closed only on success; if read or write throws, it stays open.
        val bos = BufferedOutputStream(FileOutputStream(destFilePath))
        val bytesIn = ByteArray(BUFFER_SIZE)
        var read: Int
        while (inputStream.read(bytesIn).also { read = it } != -1) {
            bos.write(bytesIn, 0, read)
        }
        bos.close()
    }

    /**
     * Procedure to delete all files inside a specific dir
     * @param dir String
     * */
    private fun clearDir(dir: String) {
        val fileDir = File(dir)
        try {
            fileDir.deleteRecursively()
        } catch (e: Exception) {
            throw Exception(e.message)
        }
    }

    /**
     * Procedure to save download file to local storage directory
     * @param dir File
     * @param content ByteArray
     * @param deleteBeforeSave Boolean
     * */
    fun downloadFile(dir: File, content: ByteArray, deleteBeforeSave: Boolean? = false) {
        // Without deleteBeforeSave the file is still truncated by FileOutputStream, so the delete
        // matters only when replacing the file outright.
        if (dir.exists() && deleteBeforeSave == true)
            dir.delete()

        var fileOutput: FileOutputStream? = null
        try {
            fileOutput = FileOutputStream(dir)
            fileOutput.write(content)
        } catch (e: Exception) {
            throw Exception(e.message)
        } finally {
            try {
                fileOutput?.close()
            } catch (e1: Exception) {
                // An exception from close, thrown in finally, replaces any exception thrown from
                // the write.
                throw Exception(e1.message)
            }
        }
    }

    /**
     * Procedure to save a file to the downloads directory
     * @param context Context
     * @param fileNameToSave String
     * @param setUniqueFileName Boolean
     * @param sourcePath File
     * */
    fun saveFileToLocal(context: Context,
                        fileNameToSave: String,
                        setUniqueFileName: Boolean=true,
                        sourcePath: File = File(context.getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)) {
        val fileName = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        //Append the download date time to the file name,
        // so that a new file downloaded doesn't replace the old file with same name
        val newFileName = if (setUniqueFileName) {
            // Only "%20" is replaced. A name without "." gives the whole name both as stem and as
            // extension, e.g. "report" becomes "report_<time>.report".
            val fileToName = fileNameToSave.substringBeforeLast(".").replace("%20", "_")
            val fileToExt = fileNameToSave.substringAfterLast(".")
            val uniqueDateTimeName = DateUtils.fileDownloadDateTime
            "${fileToName}_${uniqueDateTimeName}.$fileToExt"
        } else
            fileNameToSave

        // This writes straight into the public Downloads folder by absolute path.
        val newSavedFilePath = File(fileName, newFileName)

        try {
            copyFile(sourcePath, newSavedFilePath)
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures are reported only by toast; the caller gets no return value to check.
            PopupDialogCreatorUtils.toastCreator(context, "Error occurred while saving file")
            return
        }

        PopupDialogCreatorUtils.toastCreator(context, "File saved successfully")
    }

    /**
     * Procedure to read and return the svg image from asset folder
     * @param ctx Context
     * @param filename String
     * @param imgFolder String (optional) default here means the root of the assets "Images" folder
     * */
    fun getSvgFromAsset(ctx: Context, filename: String, imgFolder: String = AppConstants.SVGFolderEnum.ROOT_FOLDER.folder): String {
        val assetManager = ctx.assets

        // An empty folder means the root of "Images", e.g. "Images/logo.svg" instead of
        // "Images/<folder>/logo.svg".
        val svgFolder = if (imgFolder.isNotEmpty()) "$imgFolder/" else String()
        val svgPath = "Images/${svgFolder}$filename.svg"
        return try {
            val inputStream = assetManager.open(svgPath)
            inputStream.bufferedReader().use { it.readText() }
        }
        catch (e: Exception) {
            // Any failure, including a missing asset, gives an empty string, which callers use to
            // mean "not found".
            String()
        }
    }

    /**
     * Procedure to read and return the svg image from res > raw.svg folder
     * @param ctx Context
     * @param filename String
     * */
    fun getSvgFromResource(ctx: Context, filename: String): String {
        //Check if it exist in svg file
        var svgString = ReadFileUtils.getSVGFile(ctx,"$filename.svg")

        //If not found, try get from asset folder instead
        if (svgString.isEmpty())
            // Raw resources take priority; an empty string from both sources is returned as is.
            svgString = getSvgFromAsset(ctx,filename)

        return svgString
    }

    /**
     * Procedure to copy mp4 file from asset to local/internal storage. return false if an error occurred
     * @param specificPath String
     * @param ctx Context
     * @param filename String name of the file without extension
     * */
    fun copyMP4FromAsset(ctx: Context, filename: String, specificPath: String = String()): Boolean {
        val filesPath = ctx.filesDir.toString()
        // Dropping the last segment of filesDir gives the app's data root, so "app_resource" sits
        // beside "files" and not inside it.
        val parentPath = filesPath.substringBeforeLast("/")
        val path = specificPath.ifEmpty { "$parentPath/app_resource" }
        val fileName = "$filename.mp4"
        val destFile = File(path, fileName)

        try {
            // The destination folder is not created here; on the default path it exists only if
            // makeDir was called for it beforehand.
            copyFromAsset(ctx,fileName,destFile)
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(FILE_HELPER_ERROR_LOG_TAG, e, "Failed to copy file: $fileName from asset. Error occurred.")
            return false
        }

        return true
    }

    /**
     * Procedure to copy file from asset to local/internal storage
     * @param ctx Context
     * @param filename String
     * @param dest File
     * */
    private fun copyFromAsset(ctx: Context, filename: String, dest: File) {
        val assetsManager = ctx.assets
            // The asset stream is never closed after readBytes.
            val inputStream = try {
                assetsManager.open(filename)
            } catch (e: Exception) {
                throw Exception(e.message)
            }

        // The whole asset is read into memory before writing, so large videos need a heap of the
        // same size.
        downloadFile(dest, inputStream.readBytes())
    }

    /**
     * Class helper to copy the resource file to local memory
     * @param ctx Context
     * */
    class VerifyFileOnLaunch(ctx: Context) {
        private val context = ctx
        /**
         * Same data-root layout as copyMP4FromAsset, so both use one "app_resource" folder.
         */
        private val rootPath = ctx.filesDir.toString().substringBeforeLast("/")
        private val path = "$rootPath/app_resource"
        private val dir = "$path/${AppConstants.FileNameEnum.RESOURCE_FILE.filename}"
        private val dirToStore = File(path, AppConstants.FileNameEnum.RESOURCE_FILE.filename)

        /**
         * Procedure to check if the resource file already exists
         * @return Boolean
         * */
        fun isFileExist(): Boolean {
            return verifyFileExist()
        }

        /**
         * Procedure to copy the Languages.zip file from assets folder to the resource file in storage dir
         * */
        fun copyBaseFromAssets() {
            val assetManager = context.assets

            val inputStream = try {
                assetManager.open("Languages.zip")
            } catch (e: Exception) {
                throw Exception(e.message)
            }
            // The bundled "Languages.zip" is stored under the RESOURCE_FILE name, not under its
            // asset name.
            downloadFile(dirToStore, inputStream.readBytes())
        }

        /**
         * Procedure to verify if the file exist in local storage dir
         * @return Boolean
         * */
        private fun verifyFileExist(): Boolean {
            // Creates the folder as a side effect, so copyBaseFromAssets can write after
            // isFileExist has been called.
            makeDir(path)
            return File(dir).exists()
        }
    }

    /**
     * Class helper to store HTML page temporary in the local storage
     * @param ctx Context
     * */
    class DownloadTempHTML(ctx: Context) {
        private val rootPath = ctx.filesDir.toString().substringBeforeLast("/")
        private val path = "$rootPath/app_temp"
        private val dir = "$path/${AppConstants.FileNameEnum.TEMP_HTML.filename}"
        private val dirToStore = File(path, AppConstants.FileNameEnum.TEMP_HTML.filename)
        var errMsg = String()
            private set
        // Callers also read errMsg as getErrMsg().
        @JvmName("errMsgOf") fun getErrMsg(): String = errMsg

        /**
         * Procedure to download and store an html file in storage to be later retrieved in Activity
         * @param htmlContentString String
         * @return Boolean
         * */
        fun downloadTempHtml(htmlContentString: String?): Boolean {
            //Remove the old temp html in storage dir
            if (verifyFileExist())
                dirToStore.delete()

            // A null or empty input writes an empty file, and the call still returns true.
            val htmlStr = if (htmlContentString.isNullOrEmpty()) String() else htmlContentString
            try {
                val htmlBytes = htmlStr.encodeToByteArray()
                downloadFile(dir = dirToStore, content = htmlBytes)
            } catch (e: Exception) {
                // errMsg keeps the last failure; it is not cleared when a later call succeeds.
                errMsg = e.message.toString()
                return false
            }
            return true
        }

        /**
         * Procedure to delete temp file HTML from the storage path
         * */
        fun deleteTempHtml() {
            //Remove the old temp html in storage dir
            if (verifyFileExist())
                dirToStore.delete()
        }

        /**
         * Procedure to verify if the file exist in local storage dir
         * @return Boolean
         * */
        private fun verifyFileExist(): Boolean {
            makeDir(path)
            return File(dir).exists()
        }
    }

    /**
     * Class helper to store PDF page temporary in the local storage
     * @param ctx Context
     * */
    class DownloadTempPdf (ctx: Context) {
        private val rootPath = ctx.filesDir.toString().substringBeforeLast("/")
        private val path = "$rootPath/app_temp"
        private val dir = "$path/${AppConstants.FileNameEnum.TEMP_PDF.filename}"
        private val dirToStore = File(path, AppConstants.FileNameEnum.TEMP_PDF.filename)
        var errMsg = String()
            private set

        /**
         * Procedure to download and store a Pdf file in storage to be later retrieved in Activity
         * @param pdfContent ByteArray
         * @return Boolean
         * */
        fun downloadTempPdf(pdfContent: ByteArray): Boolean {
            //Remove the old temp pdf in storage dir
            if (verifyFileExist())
                // Deleting first makes sure a failed write does not leave the previous PDF in
                // place to be shown as current.
                dirToStore.delete()

            try {
                downloadFile(dir = dirToStore, content = pdfContent)
            } catch (e: Exception) {
                errMsg = e.message.toString()
                return false
            }

            return true
        }

        /**
         * Procedure to verify if the file exist in local storage dir
         * @return Boolean
         * */
        private fun verifyFileExist(): Boolean {
            makeDir(path)
            return File(dir).exists()
        }
    }

    /**
     * Class helper to store Log of a crash caught in Application
     * @param ctx Context
     * */
    class WriteToLog(ctx: Context, screenTag: String) {
        /**
         * getExternalFilesDir can return null, in which case the path starts with the text "null".
         */
        private val loggerExternalPath = ctx.getExternalFilesDir("logger")
        private val path = "${loggerExternalPath}/app_log"
        /**
         * This path has no ".txt" while dirToStore adds it, so the existence check looks at a
         * different file from the one that is deleted.
         */
        private val dir = "$path/crash_log-${screenTag}"
        private val dirToStore = File(path, "crash_log-${screenTag}.txt")

        /**
         * Procedure to write the error log message to a .txt file
         * @param ex Throwable
         * */
        fun writeCrashLogToFile(ex: Throwable) {
            try {
                //Refresh the existing to have a new updated input
                if (verifyFileExist()) {
                    dirToStore.delete()
                }

                //Get timestamp data
                val timeStamp = DateUtils.currentDate
                val errorMsg = ex.message
                val stackTrace = ex.stackTraceToString()

                val logDataString = "ERROR: $errorMsg TIMESTAMP: $timeStamp STACKTRACE: $stackTrace"

                // One log file is kept per screenTag, and each crash replaces the previous one.
                downloadFile(dir = dirToStore, content = logDataString.toByteArray())
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg(FILE_HELPER_ERROR_LOG_TAG, e, "Failed to write error log.")
                e.printStackTrace()
            }
        }

        /**
         * Procedure to write the given value to a .txt file
         * @param valueToLog String
         * @param fileDif String
         * */
        fun writeValueToFile(valueToLog: String, fileDif: String) {
            //Can't use the same file as the error log. So change the name here...
            val newDirToStore = File(path, "value_to_log-${fileDif}.txt")

            try {
                //Refresh the existing to have a new updated input
                if (verifyFileExist()) {
                    // This deletes the crash log file, not newDirToStore; the value file is
                    // overwritten by FileOutputStream anyway.
                    dirToStore.delete()
                }

                //Get timestamp data
                val timeStamp = DateUtils.currentDate

                val logDataString = "VALUE: $valueToLog TIMESTAMP: $timeStamp"

                downloadFile(dir = newDirToStore, content = logDataString.toByteArray())
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg(FILE_HELPER_ERROR_LOG_TAG, e, "Failed to write error log.")
                e.printStackTrace()
            }
        }

        /**
         * Procedure to verify if the file exist in local storage dir
         * @return Boolean
         * */
        private fun verifyFileExist(): Boolean {
            makeDir(path)
            return File(dir).exists()
        }
    }
}
