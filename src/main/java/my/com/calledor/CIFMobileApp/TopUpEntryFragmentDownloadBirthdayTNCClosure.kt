/*
 * Fetches the birthday terms-and-conditions PDF for the current resource language and the
 * fragment's service code, saves it as a temporary file and calls the fragment's viewer dialog.
 * The GET runs on the caller's dispatcher, and the results are handled on the main thread. The
 * outcome is written into downloadSuccess, a reference handed in by the creator of the closure.
 * HTTP and exception failures stop the loading indicator and report through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpEntryFragmentDownloadBirthdayTNCClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment,
    private val downloadSuccess: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val url =
                fragment.appPreference.GetPOCLWebApi() + "ResourceFile/DownloadBirthdayTNC?language=${fragment.appPreference.GetResourceFileLanguage()}&mgServiceCode=${fragment.serviceCode}"

            // Web API - start execute
            val responseCode = wac.GetMethodRequest(
                url,
                fragment.context,
                fragment.header,
                true
            )

            withContext(Dispatchers.Main) {
                if (responseCode == 200) {
                    // get Wep Api result here
                    var result = wac.GetResultString()

                    // A 200 with no text result means the body is the binary file. A non-empty
                    // text result is treated as a JSON error response.
                    if (result == null || result.isEmpty()) { // ok
                        // get result in byte array here
                        val resultByteArray = wac.GetResultByteArray()

                        // If no bytes were captured, nothing is saved or shown, and
                        // downloadSuccess keeps its previous value.
                        resultByteArray?.let {
                            // DownloadTempPdf - start execute
                            val down = FileHelperUtils.DownloadTempPdf(fragment.requireContext())
                            // The check below uses != true, so only a true stored here counts as
                            // success. False or null both lead to the error message.
                            downloadSuccess.set(down.downloadTempPdf(it))

                            // set filename if provided
                            wac.GetFilename()?.let { name ->
                                fragment.fileName = name
                            }

                            // The dialog is created before the success check, so this call happens
                            // even when saving failed.
                            fragment.createPdfViewDialog()

                            if (downloadSuccess.get() != true) {
                                val errMsgObj = ErrorMsgUtils.getErrMessageTitle(
                                    fragment.requireContext(),
                                    "-1"
                                )
                                // The message shown is the saving helper's own error text, which
                                // replaces the default from getErrMessageTitle.
                                errMsgObj.msg = down.errMsg
                                (fragment.activity as MainActivity?)!!.PostExecHandling(
                                    "-1",
                                    fragment.getString(R.string.msgtype_error),
                                    errMsgObj
                                )
                            }
                        }
                    } else { // get Wep Api error response message here
                        // Parsing throws if the text is not JSON or has no statusCode. That jumps
                        // to the catch block and skips setting downloadSuccess to false.
                        val respObj = JSONObject(result)
                        val statusCode = respObj.getString("statusCode")
                        downloadSuccess.set(false)
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    val errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errMsgObj.responseCode = responseCode
                    (fragment.activity as MainActivity?)!!.PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        errMsgObj
                    )
                }
            }
        } catch (e: Exception) {
            // The exception may have happened off the main thread, so the error display is posted
            // to it and skipped when there is no activity. downloadSuccess is left unchanged here.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgObj.msg = "Exception: ${e.message}"
                (fragment.activity as MainActivity?)!!.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errMsgObj
                )
            }
        }
    }
}
