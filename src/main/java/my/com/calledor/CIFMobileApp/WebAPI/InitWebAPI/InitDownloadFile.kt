/*
 * Downloads three resource bundles (the general resource file, the theme file and the promo file)
 * as raw bytes and writes each to a fixed file under an app_resource folder next to the app's
 * files directory. The three methods share one pattern: a GET with returnAsByte, then a write
 * through FileHelperUtils.downloadFile on success. Each returns a DownloadFileResponseCode action
 * code, and failures are described in the shared errorMsg. The methods can be called independently
 * and in any order, since each targets its own file.
 */
package my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI

import android.content.Context
import android.util.Log
import java.io.File
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.DownloadFileResponseCode
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

class InitDownloadFile (private var ctx: Context){

    companion object{

        private const val INIT_DOWNLOAD_FILE_TAG = "INIT_DOWNLOAD_FILE"

    }


    /**
     * All three downloads share this field and never clear it, so it may still hold the text of an
     * earlier failure after a later call succeeds.
     */
    var errorMsg:String = ""

    /**
     * This drops the last path segment of filesDir, so /data/user/0/app/files becomes
     * /data/user/0/app. That places app_resource as a sibling of files rather than a child.
     */
    private val rootPath = this.ctx.filesDir.toString().substringBeforeLast("/")
    private val path = "$rootPath/app_resource"

    /**
     * These declarations only name the target files; data is written to them only when a download
     * succeeds.
     */
    private val dir: File = File(path, FileNameEnum.RESOURCE_FILE.filename)
    private val themeDir:File = File(path, FileNameEnum.THEME_RESOURCE.filename)
    private val promoDir:File = File(path, FileNameEnum.PROMO_RESOURCE.filename)

    fun downloadResourceFile(wac: WebApiCall, headerModel: HeaderModel): Int{
        // The result starts as ERROR_CODE. A success HTTP reply with a null byte array therefore
        // still returns the error code, and errorMsg is left untouched.
        var responseCode = DownloadFileResponseCode.ERROR_CODE.actionCode
        try {
            //Download resource file
            val downloadResFileUrl ="https://app-server.example/PPMOPOCLWebAPI/ResourceFile/DownloadResourceFile"
            val downloadResFileResponseCode = wac.GetMethodRequest(downloadResFileUrl, ctx, headerModel, returnAsByte = true)

            //Handle http response
            when(downloadResFileResponseCode){
                // Any other HTTP code is reported in errorMsg as the code in brackets followed by
                // the generic "-1" message, for example "[500]" plus that text, and the method
                // then returns ERROR_CODE.
                HttpResponseCodeEnum.SUCCESS_CODE.responseCode ->{
                    //Handle success response
                    val downloadByteArray = wac.GetResultByteArray()

                    if (downloadByteArray != null){
                        /*Init to download file*/
                        try {
                            FileHelperUtils.downloadFile(dir,downloadByteArray)
                            responseCode = DownloadFileResponseCode.DOWNLOAD_SUCCESS_CODE.actionCode
                        }catch (ex:Exception){
                            // Rewrapping keeps only the message. The outer catch then returns
                            // ERROR_CODE and stores that message in errorMsg with the "Exeption: "
                            // prefix.
                            throw Exception(ex.message)
                        }

                    }

                }else ->{
                    //Handle other response code
                    errorMsg = "[${downloadResFileResponseCode}]${ErrorMsgUtils.getErrMessage(ctx, "-1")}"
                }
            }
        }catch (ex:Exception){
            responseCode = DownloadFileResponseCode.ERROR_CODE.actionCode
            errorMsg = "Exeption: ${ex.message}"
            // Failures are logged under the class tag as well as stored, so the log shows them
            // even when the caller ignores errorMsg.
            Log.e(INIT_DOWNLOAD_FILE_TAG,"Unknown error: ${ex.message}")
        }

        return responseCode
    }


    /**
     * This follows the same flow as downloadResourceFile, but fetches from the theme endpoint and
     * writes to themeDir.
     */
    fun downloadThemeResource(wac: WebApiCall, headerModel: HeaderModel): Int{
        var responseCode = DownloadFileResponseCode.ERROR_CODE.actionCode
        try {
            //Download theme resource file
            val downloadThemeResFileUrl ="https://app-server.example/PPMOPOCLWebAPI/ResourceFile/DownloadThemeFile"
            val downloadThemeResFileResponseCode = wac.GetMethodRequest(downloadThemeResFileUrl, ctx, headerModel, returnAsByte = true)

            //Handle http response
            when(downloadThemeResFileResponseCode){
                HttpResponseCodeEnum.SUCCESS_CODE.responseCode ->{
                    //Handle success response
                    val downloadByteArray = wac.GetResultByteArray()

                    if (downloadByteArray != null){
                        /*Init to download file*/
                        try {
                            FileHelperUtils.downloadFile(themeDir,downloadByteArray)
                            responseCode = DownloadFileResponseCode.DOWNLOAD_SUCCESS_CODE.actionCode
                        }catch (ex:Exception){
                            throw Exception(ex.message)
                        }

                    }

                }else ->{
                    //Handle other response code
                    errorMsg = "[${downloadThemeResFileResponseCode}]${ErrorMsgUtils.getErrMessage(ctx, "-1")}"
                }
            }
        }catch (ex:Exception){
            responseCode = DownloadFileResponseCode.ERROR_CODE.actionCode
            errorMsg = "Exeption: ${ex.message}"
            Log.e(INIT_DOWNLOAD_FILE_TAG,"Unknown error: ${ex.message}")
        }

        return responseCode

    }

    /**
     * This follows the same flow again for the promo file, which is written to promoDir.
     */
    fun downloadPromoResource(wac: WebApiCall, headerModel: HeaderModel): Int{
        var responseCode = DownloadFileResponseCode.ERROR_CODE.actionCode
        try {
            //Download promo file
            val downloadPromoResFileUrl ="https://app-server.example/PPMOPOCLWebAPI/ResourceFile/DownloadPromoFile"
            val downloadPromoResFileResponseCode = wac.GetMethodRequest(downloadPromoResFileUrl, ctx, headerModel, returnAsByte = true)

            //Handle http response
            when(downloadPromoResFileResponseCode){
                HttpResponseCodeEnum.SUCCESS_CODE.responseCode ->{
                    //Handle success response
                    val downloadByteArray = wac.GetResultByteArray()

                    if (downloadByteArray != null){
                        /*Init to download file*/
                        try {
                            FileHelperUtils.downloadFile(promoDir,downloadByteArray)
                            responseCode = DownloadFileResponseCode.DOWNLOAD_SUCCESS_CODE.actionCode
                        }catch (ex:Exception){
                            throw Exception(ex.message)
                        }

                    }

                }else ->{
                    //Handle other response code
                    errorMsg = "[${downloadPromoResFileResponseCode}]${ErrorMsgUtils.getErrMessage(ctx, "-1")}"
                }
            }
        }catch (ex:Exception){
            responseCode = DownloadFileResponseCode.ERROR_CODE.actionCode
            errorMsg = "Exeption: ${ex.message}"
            Log.e(INIT_DOWNLOAD_FILE_TAG,"Unknown error: ${ex.message}")
        }

        return responseCode

    }


}
