package my.com.calledor.CIFMobileApp

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject
import androidx.fragment.app.Fragment

class TopUpPRSPaymentFragment : Fragment() {
    private suspend fun GetDownloadDocument(call: WebApiCall, downloadSuccess: Ref.BooleanRef, errMsg: Ref.ObjectRef<String>) {
        val webApiMethod = appPreference.GetPOCLWebApi() + "Document/GetDownloadDocument?strCategoryCode=" + ddaPreference.GetFundCategory() + "&schemeCode=" + ddaPreference.GetSchemeCode() + "&language=" + appPreference.GetResourceFileLanguage()
        val result = call.GetMethodRequest(webApiMethod, context, header, false)
        // Loading, dialogs and the permission launcher touch the UI, so they run on the main
        // thread; the request before this runs on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            loadingVM.stopLoading()
            if (result == 200) {
                val byteArray = call.GetResultByteArray()
                if (byteArray != null) {
                    val downloadTempPdf = FileHelperUtils.DownloadTempPdf(requireContext())
                    // The caller reads these Ref values after this returns. The error text is
                    // copied only when saving the temporary PDF fails.
                    downloadSuccess.element = downloadTempPdf.downloadTempPdf(byteArray)
                    if (!downloadSuccess.element) {
                        errMsg.element = downloadTempPdf.errMsg
                    }
                    // If the response has no file name, the earlier fileName value stays.
                    val fname = call.GetFilename()
                    if (fname != null) {
                        fileName = fname
                    }
                    // From Android 13 the READ_MEDIA_IMAGES permission is checked; older versions
                    // check WRITE_EXTERNAL_STORAGE. Here the viewer opens only when the permission
                    // is already granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                            permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                        }
                        else {
                            createPdfViewDialog()
                        }
                    }
                    else {
                        if (requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                        else {
                            createPdfViewDialog()
                        }
                    }
                }
            }
            else {
                // Any non-200 status is reported as the generic "-1" code, with the HTTP code kept
                // in the title object.
                val titleObj = ErrorMsgUtils.ErrMsgTitleObject()
                titleObj.responseCode = result
                (activity as MainActivity?)!!.PostExecHandling("-1", getString(
                    R.string.msgtype_error), titleObj)
            }
        }
    }

    @Throws(JSONException::class)
    private suspend fun GetFPXBank(call: WebApiCall) {
        val webApiMethod = appPreference.GetPOCLWebApi() + "Account/GetFPXBankDDL"
        val result = call.GetMethodRequest(webApiMethod, context, header, false)
        withContext(Dispatchers.Main) {
            loadingVM.stopLoading()
            if (result == 200) {
                val response = call.GetResultString()
                // A null or empty body shows nothing, because loading has already stopped.
                if (response != null && response.isNotEmpty()) {
                    var jsonObject = JSONObject(response)
                    val statusCode = jsonObject.getString("statusCode")
                    if (statusCode == "0") {
                        val fpxBankListArray = ArrayList<FPXBankList>()
                        // The dropdown holds this same list, so the loop fills it in place. If
                        // getString throws partway through, the dropdown keeps the entries added
                        // so far.
                        fpxBankListDropdownList = fpxBankListArray
                        val data = jsonObject.getJSONObject("data")
                        val fpxBankList = data.getJSONArray("fpxBankList")
                        for (i in 0 until fpxBankList.length()) {
                            // The outer object is no longer needed once data is read, so the
                            // variable is reused for each bank entry.
                            jsonObject = fpxBankList.getJSONObject(i)
                            val fpxBank = FPXBankList()
                            fpxBank.value = jsonObject.getString("value")
                            fpxBank.description = jsonObject.getString("description")
                            fpxBankListArray.add(fpxBank)
                        }
                        setupDropdownBankList()
                    } else {
                        loadingVM.stopLoading()
                        // org.json throws JSONException when jsonStatus has no entry for this
                        // code. A non-empty message passes the code on; otherwise the "-1" entry's
                        // text is passed.
                        val message = jsonStatus!!.getString(statusCode)
                        if (message.isNotEmpty()) {
                            (activity as MainActivity?)!!.PostExecHandling(
                                statusCode,
                                getString(R.string.msgtype_error)
                            )
                        } else {
                            (activity as MainActivity?)!!.PostExecHandling(
                                jsonStatus!!.getString("-1"),
                                getString(R.string.msgtype_error)
                            )
                        }
                    }
                }
            } else {
                val titleObj = ErrorMsgUtils.ErrMsgTitleObject()
                titleObj.responseCode = result
                (activity as MainActivity?)!!.PostExecHandling("-1", getString(
                    R.string.msgtype_error), titleObj)
            }
        }
    }

    @Throws(JSONException::class)
    private suspend fun GetFPXBankServiceCharge(call: WebApiCall) {
        val webApiMethod = appPreference.GetPOCLWebApi() + "Account/GetFPXBankServiceCharge"
        val result = call.GetMethodRequest(webApiMethod, context, header, false)
        withContext(Dispatchers.Main) {
            loadingVM.stopLoading()
            if (result == 200) {
                val response = call.GetResultString()
                if (response != null && response.isNotEmpty()) {
                    val jsonObject = JSONObject(response)
                    val statusCode = jsonObject.getString("statusCode")
                    if (statusCode == "0") {
                        val data = jsonObject.getString("data")
                        // BigDecimal keeps the exact decimal text, so "1.50" stays 1.50 with scale
                        // 2. Text that is not a number throws NumberFormatException.
                        serviceCharge = BigDecimal(data)
                    } else {
                        (activity as MainActivity?)!!.PostExecHandling(
                            statusCode,
                            getString(R.string.msgtype_error)
                        )
                    }
                }
            } else {
                val titleObj = ErrorMsgUtils.ErrMsgTitleObject()
                titleObj.responseCode = result
                (activity as MainActivity?)!!.PostExecHandling("-1", getString(
                    R.string.msgtype_error), titleObj)
            }
        }
    }

}
