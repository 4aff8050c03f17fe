/*
 * Issues a GET for the birthday terms resource, with the language and fragment.serviceCode as
 * query parameters, and records through downloadSuccess whether the PDF was stored. On the main
 * thread, a non-empty text body on HTTP 200 is read as a JSON status and marks the download as
 * failed. Otherwise the byte body is written to a temporary PDF, the server filename is copied to
 * fragment.fileName, and the fragment's PDF dialog is created. Non-200 replies and caught
 * exceptions stop loading and send an error through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Downloads the birthday terms and conditions PDF and opens it in the PDF view dialog.
internal class OpenAccountEntryFragmentDownloadBirthdayTNCClosure(
    private val webApiCall: WebApiCall,
    private val fragment: OpenAccountEntryFragment,
    private val downloadSuccess: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The URL is built by plain concatenation, so the language and serviceCode values are
            // sent as they are, with no encoding applied here.
            val responseCode = webApiCall.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "ResourceFile/DownloadBirthdayTNC?language=" + fragment.appPreference.GetResourceFileLanguage() + "&mgServiceCode=" + fragment.serviceCode,
                fragment.context,fragment.header, true
            )

            withContext(Dispatchers.Main) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val jsonStrResp = webApiCall.GetResultString()

                    // A text response means the server returned a status instead of the file
                    if (jsonStrResp != null && jsonStrResp.isNotEmpty()) {
                        val data = JSONObject(jsonStrResp)
                        // The returned value is not kept, but a missing statusCode key throws
                        // JSONException and goes to the catch; malformed JSON throws the same way
                        // in the constructor.
                        data.getString("statusCode")
                        downloadSuccess.set(false)
                    }
                    else {
                        val pdfResponse = webApiCall.GetResultByteArray()
                        // If there is neither a text body nor a byte body, downloadSuccess keeps
                        // whatever value it held before this call.
                        if (pdfResponse != null) {
                            val dlPdf = FileHelperUtils.DownloadTempPdf(fragment.requireContext())
                            // Stores the Boolean returned by downloadTempPdf, so later reads of
                            // the shared reference see this outcome.
                            downloadSuccess.set(dlPdf.downloadTempPdf(pdfResponse))

                            // fileName changes only when the server supplied a name; otherwise the
                            // previous value stays.
                            webApiCall.GetFilename()?.let {
                                fragment.fileName = it
                            }
                            fragment.createPdfViewDialog()

                            // Comparing with != true treats both false and null as failure, and
                            // the error text is taken from dlPdf.errMsg.
                            if (downloadSuccess.get() != true) {
                                val msgTitle = ErrorMsgUtils.getErrMessageTitle(
                                    fragment.requireContext(),
                                    "-1"
                                )
                                // Loading is not stopped on this path.
                                msgTitle.setMsg(dlPdf.errMsg)
                                (fragment.activity as MainActivity).PostExecHandling(
                                    "-1",
                                    fragment.getString(R.string.msgtype_error), msgTitle
                                )
                            }
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()

                    val msgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    // The HTTP status goes into the title object, while "-1" is passed as the
                    // status code.
                    msgTitle.setResponseCode(responseCode)
                    (fragment.activity as MainActivity).PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error), msgTitle
                    )
                }
            }
        } catch (e: Exception) {
            // As in the status check, this may run off the main thread, and with no activity
            // attached, no error is shown.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()

                val msgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                msgTitle.setMsg("Exception: " + e.message)
                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    msgTitle
                )
            }
        }
    }
}
