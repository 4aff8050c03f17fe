package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import org.json.JSONObject
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Helper to read json file under folder app_resource,
 * folder structure held within this object must be followed as it is.
 */
object ReadFileUtils {

    private const val ERROR_TAG = "READ_FILE_UTILS_ERROR"
    /**
     * The order of these two lists is the lookup order in validateFileExist, so it decides which
     * file wins when several extensions exist.
     */
    private val imgFileTypeList = listOf(".png", ".jpg", ".jpeg")
    private val animFileTypeList = listOf(".json", ".mp4", ".gif")

    /**
     * Languages folder for the stored language. Read or parse failures are only caught by the
     * public callers.
     */
    private fun getResourceFile(context: Context, filename: String): String
        = readFromFile(fileName = filename, fileLocation = context.filesDir.toString().substringBeforeLast("/"), lang = getLanguage(context))

    private fun getTestingResourceFile(context: Context, filename: String): String
            = testingReadFromFile(fileName = filename, fileLocation = context.filesDir.toString().substringBeforeLast("/"), lang = getLanguage(context))


    private fun getLanguage(context: Context): String?
    {
        val _language = AppPreference(context)
        return _language.GetResourceFileLanguage()
    }

    private fun getIsDemoUser(context: Context): Boolean
    {
        val appPreference = AppPreference(context)
        return appPreference.GetIsDemoUser()
    }

    private fun readFromFile(lang: String?, fileName: String, fileLocation: String): String
    {
        // Only an empty language falls back to "en"
        val file = Paths.get("$fileLocation/app_resource/AppTextResource/Languages/${if(lang != null && lang.isEmpty()) "en" else lang}/$fileName")
        return Files.readAllBytes(file).toString(Charsets.UTF_8)
    }

    private fun testingReadFromFile(lang: String?, fileName: String, fileLocation: String): String
    {
        // The testing path ignores lang and reads straight from app_resource, so test files are
        // not per language.
        val file = Paths.get("$fileLocation/app_resource/$fileName")
        return Files.readAllBytes(file).toString(Charsets.UTF_8)
    }

    /**
     * The message is built when the exception is created and lists every allowed extension.
     */
    private class ReadImageFileFailedException: Exception(prepareReadImageFileFailedErrMsg())

    /**
     * fileDir has no extension. Each allowed extension is tried in order: .png, .jpg, .jpeg,
     * .json, .mp4, .gif. The first existing file's absolute path is returned, so "logo.png" hides
     * "logo.gif". Throws if none exist.
     */
    private fun validateFileExist(fileDir: String): String
    {
        val allowedImageExt = imgFileTypeList + animFileTypeList
        for(extension in allowedImageExt)
        {
            val file = File(fileDir + extension)
            if (file.exists())
            {
                return file.absolutePath
            }
        }

        throw ReadImageFileFailedException()
    }

    private fun prepareReadImageFileFailedErrMsg(): String
    {
        val allowedImageExt = imgFileTypeList + animFileTypeList

        var extensionAllowedErrMsg = "Extension allowed:"

        // Produces "Extension allowed: .png, .jpg, .jpeg, .json, .mp4, .gif.", with a comma after
        // each item and a full stop after the last.
        allowedImageExt.forEachIndexed { index, element ->
            extensionAllowedErrMsg += " $element${if (index == allowedImageExt.lastIndex) "." else ","}"
        }

        return "The image is not found within the path, please verify the path is correct and make sure the file type/extension is correct. $extensionAllowedErrMsg"
    }

    private fun getImageFromFile(fileName: String, fileLocation: String, specificPath: String? = null): String
    {
        // An empty specificPath counts as absent, so the themes config_image folder is used.
        // getImage passes "" for that case.
        return if (specificPath.isNullOrEmpty()) {
            validateFileExist("$fileLocation/app_resource/AppTextResource/Themes/config_image/$fileName")
        } else {
            validateFileExist("$specificPath/$fileName")
        }
    }

    /**
     * These functions will extract specific key's value from json resources file by passing in key.
     */

    fun getMenuJsonString(context: Context): String
    {
        // Convert it to root folder directory
        val fileLocation = context.filesDir.toString().substringBeforeLast("/")
        val language = getLanguage(context)
        val isDemoAccount = getIsDemoUser(context)

        return try{
            // Demo users get their own menu file; everyone else gets the normal one. Any failure
            // returns "".
            if(isDemoAccount)
            {
                 readFromFile(fileName = AppConstants.FileNameEnum.MENU_RESOURCE_DEMO.filename, fileLocation = fileLocation, lang = language)
            }
            else
                readFromFile(fileName = AppConstants.FileNameEnum.MENU_RESOURCE.filename, fileLocation = fileLocation, lang = language)
        }
        catch(e: Exception){
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "The resource file might not exist or is corrupted.")
            ""
        }
    }

    /**
     * Use this function to get resource json file object by passing in target file name in folder resource.
     */
    fun getResourceFileJsonObj(context: Context, filename: String): JSONObject
        = try{
            // On a missing or invalid file this gives an empty JSONObject, so later optString
            // lookups return "" instead of throwing.
            JSONObject(getResourceFile(context, filename))
    }
    catch(e: Exception){
        ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "The resource file might not exist or is corrupted.")
        JSONObject()
    }

    fun getTestingResourceFileJsonObj(context: Context, filename: String): JSONObject
        = try{
        JSONObject(getTestingResourceFile(context, filename))
    }
    catch(e: Exception){
        ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "The resource file might not exist or is corrupted.")
        JSONObject()
    }

    /**
     * This function used to extract title or label strings by passing in filename and respective keys in String type,
     * please ensure the filename is correct.
     * @param filename: enum file name, if didn't add .json at the back will automatically appended.
     * @return String
     */
    fun getTitleString(jsonKey: String, context: Context, filename: String): String
    {
        val fileLocation = context.filesDir.toString().substringBeforeLast("/")
        // The check is a case-insensitive "contains", so any name with "json" anywhere, e.g.
        // "jsonMenu", gets no ".json" added.
        val fileName = if(filename.contains(other = "json", ignoreCase = true))
            filename
        else
            "$filename.json"
        val language = getLanguage(context)

        return try{
            val resJson = JSONObject(
                readFromFile(fileName = fileName,
                    fileLocation = fileLocation,
                    lang = language
                )
            )
            // optString returns "" for a missing key, so a missing key and a failed read both give
            // "".
            resJson.optString(jsonKey)
        }
        catch(e: Exception){
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "The resource file might not exist or is corrupted.")
            ""
        }
    }

    fun getStringFromResourceFile(context: Context, filename: String, key: String): String =
        getResourceFileJsonObj(context, filename).optString(key)

    fun turnOnResolveHost(context: Context): Boolean
    {
        val result = getStringFromResourceFile(context, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename, "IsTurnOnResolveHost")
        // Only an exact "Y" enables it. An empty or any other value gives false.
        return if(result.isNotEmpty())
            result == "Y"
        else
            false
    }

    fun turnOnDNSResolver(context: Context): Boolean
    {
        val result = getStringFromResourceFile(context, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename, "IsTurnOnResolveHost")
        // Unlike turnOnResolveHost, an empty value here (including a missing file or key) gives
        // true. Only a non-empty value other than "Y" gives false.
        return if(result.isNotEmpty())
            result == "Y"
        else if(result.isEmpty())
            true
        else result == "N"
    }

     fun turnOnRetry(context: Context): Boolean
    {
        val result = getStringFromResourceFile(context, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename, "IsTurnOnRetryCallService")
        // Only "Y" enables retry. An empty value gives false.
        return if(result.isNotEmpty()) result == "Y" else if (result.isEmpty()) false else result == "N"
    }

    fun getTimeoutInterval(context: Context): Int
    {
        val result = getStringFromResourceFile(context, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename, "RequestTimeOutInterval")
        // The config value is in seconds and is returned in milliseconds, e.g. "30" gives 30000.
        // Empty gives 60000. A non-numeric value throws NumberFormatException, which is not caught
        // here.
        return if(result.isEmpty()) 60*1000 else result.toInt() * 1000
    }

    fun getRetryCount(context: Context): Int
    {
        val result = getStringFromResourceFile(context, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename, "RetryCallServiceCount")
        // Empty gives 2. A non-numeric value throws NumberFormatException to the caller.
        return if(result.isEmpty()) 2 else result.toInt()
    }

    fun getTextFile(context: Context, filename: String): String
    {
        val fileLocation = context.filesDir.toString().substringBeforeLast("/")
        val language = getLanguage(context)

        return try{
            readFromFile(
                fileName = filename,
                fileLocation = fileLocation,
                lang = language
            )
        }
        catch(e: Exception){
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "The text file might not exist or is corrupted.")
            ""
        }
    }

    /**
     * Return Icon svg
     * @param filename, activity_size_2.svg (Please include the extension name to make sure "." prefix is included)
     * @return svg
     */
    fun getSVGFile(context: Context, filename: String): String
    {
        // Convert it to root folder directory
        val fileLocation = context.filesDir.toString().substringBeforeLast("/")

        return try{
            // Icons share one folder for all languages. filename must include its extension.
            val file = Paths.get("$fileLocation/app_resource/AppTextResource/Languages/Icons/$filename")
            Files.readAllBytes(file).toString(Charsets.UTF_8)
        }
        catch(e: Exception){
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "The SVG file might not exist or is corrupted.")
            ""
        }
    }

    /**
     * This function returns a path to the target image or animation assets <br>
     * @param specificPath if provided, the allowed file types are looked up under the path but the nomenclature must exactly i.e. "icon_background.*" <br> <u><b>WARNING:</b></u> excluding extension name<br>
     *                                                                          if not provided, it will read under the app_resource themes image folder, also excluding extension name
     */
    fun getImage(context: Context, filename: String, specificPath: String? = null): String
    {
        val fileLocation = context.filesDir.toString().substringBeforeLast("/")

        return try{
            return getImageFromFile(
                fileName = filename,
                fileLocation = fileLocation,
                specificPath = if(specificPath.isNullOrEmpty()) "" else "$fileLocation/$specificPath"
            )
        }
        catch(e: Exception){
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to get requested image; returning empty String.")
            ""
        }
    }

    /**
     * This function returns a path to the target mp4 assets <br>
     * @param specificPath if provided, the allowed file types are looked up under the path but the nomenclature must exactly i.e. "abc" <br> <u><b>WARNING:</b></u> excluding extension name<br>
     */
    fun getMP4FileURI(context: Context, filename: String, specificPath: String? = null): String
    {
        val fileLocation = context.filesDir.toString().substringBeforeLast("/")

        return try{
            // Without specificPath the themes config_image folder is used. Otherwise the path is
            // relative to the data root. filename has no extension here; the first allowed
            // extension found wins.
            return validateFileExist(
                if (specificPath.isNullOrEmpty()) "$fileLocation/app_resource/AppTextResource/Themes/config_image/$filename"
                else "$fileLocation/$specificPath/$filename"
            )
        }
        catch(e: Exception){
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to get requested MP4 path; returning empty String.")
            ""
        }
    }

    /**
     * This function is used to retrieve target string passed in and return local json
     *
     * @param filename, i.e. "abc" when specificPath is provided, otherwise "abc.json"
     */
    fun getLottieJson(context: Context, filename: String, specificPath: String? = null): String
    {
        val fileLocation = context.filesDir.toString().substringBeforeLast("/")

        return try{
            // With specificPath, ".json" is appended. Without it, filename must already carry its
            // extension.
            return Files.readAllBytes(
                Paths.get(
                    if (specificPath.isNullOrEmpty()) "${fileLocation}/app_resource/AppTextResource/Themes/config_image/$filename"
                    else "$fileLocation/$specificPath/$filename.json"
                )
            ).toString(Charsets.UTF_8)
        }
        catch(e: Exception){
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to get requested image; returning empty String.")
            ""
        }
    }

    /**
     * This function is used to retrieve target string passed in and return local gif in ByteArray
     *
     * @param filename, i.e. "abc" when specificPath is provided, otherwise "abc.gif"
     */
    fun getGif(context: Context, filename: String, specificPath: String? = null): ByteArray?
    {
        val fileLocation = context.filesDir.toString().substringBeforeLast("/")

        return try{
            // With specificPath, ".gif" is appended. Without it, filename must carry its
            // extension. Null means the read failed.
            return Files.readAllBytes(
                Paths.get(
                    if (specificPath.isNullOrEmpty()) "${fileLocation}/app_resource/AppTextResource/Themes/config_image/$filename"
                    else "$fileLocation/$specificPath/$filename.gif"
                )
            )
        }
        catch(e: Exception){
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to get requested image; returning null.")
            null
        }
    }

    /**
     * getIdentifier returns 0 when no drawable has that name; this maps it to -1.
     */
    fun getDrawable(context: Context, filename: String): Int = context.resources.getIdentifier(filename, "drawable", context.packageName).let{
        if(it == 0) -1
        else it
    }

    /**
     * Use this function to pull target html file
     *
     * isTempFile [Optional] - default false
     *
     * Target Html assets folder
     * if isTempFile, we will read from Temp Dir
     * else, resource dir
     */
    fun getHtmlFile(context: Context, filename: String, isTempFile: Boolean = false): File?
    {
        val fileLocation = context.filesDir.toString().substringBeforeLast("/")
        val language = getLanguage(context)

        // Creating a File does not touch the disk, so the returned File may not exist. Callers
        // must check exists() before reading.
        val file = try{
            File(
                if(isTempFile)
                    "$fileLocation/app_temp/$filename"
                else
                    "$fileLocation/app_resource/AppTextResource/Languages/${language.let{ lang->
                        if(lang != null && lang.isEmpty()) "en" else lang
                    } }/$filename"
            )
        }
        catch(e: Exception){
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "The text file might not exist or is corrupted.")
            null
        }

        return file
    }
}
