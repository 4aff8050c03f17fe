package my.com.calledor.CIFMobileApp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Handles the receipt download result: stores the PDF and opens the viewer dialog.
internal class TopUpDoneFragmentGetPIIReportClosure1x2(
    private val fragment: TopUpDoneFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The loading state stops and the footer tab is re-enabled before any result check. This
        // happens on every response code, including failures.
        fragment.loadingVM.stopLoading()
        fragment.binding.footer.tabfooter2.isClickable = true

        if (responseCode == 200) {
            var ResponseString = wac!!.GetResultString()
            // A non-empty text body means the server sent error JSON instead of the file.
            // downloadSuccess is set false and no PDF dialog opens.
            if ((ResponseString != null) && (ResponseString.length != 0)) {
                // Response with errors - download failed
                val jsonObjectDia = JSONObject(ResponseString)
                (fragment.activity as MainActivity).PostExecHandling(jsonObjectDia.getString("statusCode"), fragment.getString(R.string.msgtype_error))
                fragment.downloadSuccess  = false
            } else {
                // Response with File content (success case)
                var fileContent = wac!!.GetResultByteArray()
                // A null byte array with code 200 leaves downloadSuccess and the dialog untouched.
                if (fileContent != null) {
                    val context = fragment.requireContext()
                    val downloadTempPdf =  FileHelperUtils.DownloadTempPdf(context)
                    fragment.downloadSuccess = downloadTempPdf.downloadTempPdf(fileContent)
                    // The 14-digit timestamp gives names like receipt_ followed by yyyyMMddHHmmss
                    // and then .pdf.
                    val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
                    fragment.fileName = "receipt_${timeStamp}.pdf"
                    // The dialog opens even when saving failed, and a failed save is then shown
                    // as an error dialog.
                    fragment.createPdfViewDialog()
                    if (!fragment.downloadSuccess) {
                        ErrorMsgUtils.ErrMsgTitleObject()
                        val errMsgTitle = ErrorMsgUtils.getErrMessageTitle(fragment.requireContext(), "-1")
                        errMsgTitle.setMsg(downloadTempPdf!!.errMsg)
                        (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitle)
                    }
                }
            }
        }
    }
}
