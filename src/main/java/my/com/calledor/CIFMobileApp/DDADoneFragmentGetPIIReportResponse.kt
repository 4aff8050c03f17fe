package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Loading ends and the footer tab becomes clickable again before the response code is checked, so
 * this happens on every response.
 */
suspend fun DDADoneFragment.handleGetPIIReportResponse(responseCode: Int, wac: WebApiCall){
    loadingVM.stopLoading()
    binding.footer.tabfooter2.setClickable(true)
    if (responseCode == 200)
    {
        val res = wac.GetResultString()
        if (res != null && res.isNotEmpty()) {
            // A text body means the server returned a status instead of the PDF
            (requireActivity() as MainActivity).PostExecHandling(JSONObject(res).getString("statusCode"), getString(R.string.msgtype_error))
            downloadSuccess = false
        }else
        {
            val bytes = wac.GetResultByteArray()
            if (bytes != null) {
                val fileHelper = FileHelperUtils.DownloadTempPdf(requireContext())
                downloadSuccess = fileHelper.downloadTempPdf(bytes)
                fileName = "receipt.pdf"
                // The dialog is created before the write result is checked, so it opens whether or
                // not the PDF was saved; a failed save is then shown as an error dialog.
                createPdfViewDialog()
                if (!downloadSuccess)
                {
                    ErrorMsgUtils.ErrMsgTitleObject()
                    val errMsgTitle = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-1")
                    errMsgTitle.setMsg(fileHelper.errMsg)
                    (requireActivity() as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), errMsgTitle)
                }
            }
        }
    }
}
