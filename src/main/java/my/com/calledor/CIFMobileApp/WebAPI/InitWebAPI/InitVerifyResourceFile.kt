/*
 * Checks whether the local language, theme and promo resource files match the server's latest
 * copies. Each check hashes the files under the app_resource folder and sends the hashes as query
 * parameters in one GET through the given WebApiCall. It then maps each ';'-separated part of the
 * reply to a latest-version or need-update code. If the files are missing, it returns
 * file-not-found codes without sending any request. HTTP failures or exceptions leave error codes
 * and fill errorMsg.
 */
package my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI

import android.content.Context
import android.util.Log
import java.io.File
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

class InitVerifyResourceFile(ctx: Context) {

    private val context: Context = ctx

    /**
     * Set only on a non-success reply or an exception; successful calls leave it unchanged.
     */
    var errorMsg: String = ""

    /**
     * Parent of the app's files directory: for a filesDir of /a/b/files this gives /a/b, so path
     * becomes /a/b/app_resource.
     */
    private val rootPath = ctx.filesDir.toString().substringBeforeLast("/")
    private val path = "${rootPath}/app_resource"

    /**
     * Full paths of the resource files. Only dir and themeDir are checked for existence, while
     * promoDir is only hashed.
     */
    private val dir = "$path/${AppConstants.FileNameEnum.RESOURCE_FILE.filename}"
    private val themeDir = "$path/${AppConstants.FileNameEnum.THEME_RESOURCE.filename}"

    private val promoDir = "$path/${AppConstants.FileNameEnum.PROMO_RESOURCE.filename}"

    /**
     * Two-file check that returns (languageCode, themeCode). Both start as ERROR_CODE, so a
     * non-success HTTP reply keeps them as errors.
     */
    fun verifyResourceFile(wac: WebApiCall, headerModel: HeaderModel): Pair<Int, Int> {
        var returnLanguageCode: Int = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
        var returnThemeCode: Int = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode

        if (verifyFileExist()) {
            try {
                // Hashes are uppercased before sending. An empty theme hash is replaced by '-' so
                // its query parameter is never blank.
                val clientHashValue = FileHelperUtils.getHashForFile(dir).uppercase()
                val clientHashThemeValue = FileHelperUtils.getHashForFile(themeDir).uppercase()

                var stringURL = "https://mobileapp2.unittrust.example/PPMOPOCLWebAPI/ResourceFile/CheckLatestResourceFile?clientHashValue=" +
                        clientHashValue + "&clientThemeHashValue=" + clientHashThemeValue.let { if (it.isEmpty()) "-" else it }

                var responseCode = wac.GetMethodRequest(stringURL, context, headerModel, false)
                if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                    val responseString = wac.GetResultString()

                    // The reply is split at its last ';'. For "x;" the language part is "x" (need
                    // update) and the theme part is "" (latest). With no ';' both parts are the
                    // whole string, so any non-empty reply without ';' marks both as needing
                    // update. A null reply marks both as latest.
                    val languageFileStatus = responseString?.substringBeforeLast(";")
                    val themeFileStatus = responseString?.substringAfterLast(";")

                    returnLanguageCode = if (languageFileStatus.isNullOrEmpty()) { AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode} else { AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode}
                    returnThemeCode = if (themeFileStatus.isNullOrEmpty()) { AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode } else { AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode }
                } else {
                    // error.
                    errorMsg = "[$responseCode]"+ ErrorMsgUtils.getErrMessage(context, "-1")
                }
            } catch (e: Exception) {
                // error
                ErrorMsgUtils.logErrMsg(INIT_VERIFY_RESOURCE_FILE_TAG, e, "Verify file hash error occurred.")
                // A failure while hashing, requesting or reading sets both codes to error and
                // records the exception text.
                returnLanguageCode = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
                returnThemeCode = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
                errorMsg = "Exception: ${e.message}"
            }
        } else {
            // Neither file exists, so no request is made and both codes report file-not-found.
            returnLanguageCode = AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode
            returnThemeCode = AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode
            Log.d(INIT_VERIFY_RESOURCE_FILE_TAG, "File is not found. Proceed to download pls")
        }

        return Pair(returnLanguageCode, returnThemeCode)
    }

    /**
     * Three-file variant that returns (key, code) pairs keyed by VerifyResourceFileKey, in the
     * fixed order language, theme, promo.
     */
    fun verifyNewResourceFile(wac: WebApiCall, headerModel: HeaderModel): List<Pair<Int, Int>>{
        var returnLanguageCode: Int = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
        var returnThemeCode: Int = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode

        var returnPromoCode:Int = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode

        var pairValueList = ArrayList<Pair<Int, Int>>()

        if (verifyFileExist()) {
            try {
                val clientHashValue = FileHelperUtils.getHashForFile(dir).uppercase()
                val clientHashThemeValue = FileHelperUtils.getHashForFile(themeDir).uppercase()
                // The promo hash is taken even though verifyFileExist does not check promoDir.
                // Empty theme or promo hashes are sent as '-'.
                val clientHashPromoValue = FileHelperUtils.getHashForFile(promoDir).uppercase()

                var stringURL = "https://mobileapp2.unittrust.example/PPMOPOCLWebAPI/ResourceFile/CheckLatestResourceFile?clientHashValue=" +
                        clientHashValue + "&clientThemeHashValue=" + clientHashThemeValue.let{ it.ifEmpty { "-" } } +
                        "&clientPromoHashValue=" + clientHashPromoValue.let {it.ifEmpty {  "-"} }

                var responseCode = wac.GetMethodRequest(stringURL, context, headerModel, false)
                if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                    val responseString = wac.GetResultString()

                    // response holds language, theme and promo statuses separated by ';'
                    val array = responseString?.split(";")

                    // These are positional parts of the split reply. For example, "a;;b" gives
                    // language "a" (need update), theme "" (latest) and promo "b" (need update). A
                    // non-null reply with fewer than two ';' makes get throw, and the catch below
                    // then sets all three codes to error. Extra parts are ignored, and a null
                    // reply marks all three as latest.
                    val languageFileStatus = array?.get(0)
                    val themeFileStatus = array?.get(1)
                    val promoFileStatus = array?.get(2)

                    returnLanguageCode = if (languageFileStatus.isNullOrEmpty()) { AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode} else { AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode}
                    returnThemeCode = if (themeFileStatus.isNullOrEmpty()) { AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode } else { AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode }
                    returnPromoCode = if (promoFileStatus.isNullOrEmpty()) { AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode } else { AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode }
                } else {
                    // error.
                    errorMsg = "[$responseCode]"+ ErrorMsgUtils.getErrMessage(context, "-1")
                }
            } catch (e: Exception) {
                // error
                ErrorMsgUtils.logErrMsg(INIT_VERIFY_RESOURCE_FILE_TAG, e, "Verify file hash error occurred.")
                returnLanguageCode = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
                returnThemeCode = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
                returnPromoCode = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
                errorMsg = "Exception: ${e.message}"
            }
        } else {
            returnLanguageCode = AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode
            returnThemeCode = AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode
            returnPromoCode = AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
            Log.d(INIT_VERIFY_RESOURCE_FILE_TAG, "File is not found. Proceed to download pls")
        }

        // All three pairs are added on every path that reaches here, so the list holds exactly
        // three entries.
        pairValueList.add(Pair(AppConstants.VerifyResourceFileKey.LANGUAGE_FILE.key, returnLanguageCode))
        pairValueList.add(Pair(AppConstants.VerifyResourceFileKey.THEME_FILE.key, returnThemeCode))
        pairValueList.add(Pair(AppConstants.VerifyResourceFileKey.PROMO_FILE.key, returnPromoCode))


        return pairValueList.toList()
    }

    /**
     * Calls makeDir on the folder first, then returns true when the resource file or the theme
     * file exists. One present file is enough to go on to hashing them all.
     */
    private fun verifyFileExist(): Boolean {
        FileHelperUtils.makeDir(path)
        return File(dir).exists() || File(themeDir).exists()
    }


    companion object {
        private const val INIT_VERIFY_RESOURCE_FILE_TAG = "INIT_VERIFY_RESOURCE_FILE"
    }
}
