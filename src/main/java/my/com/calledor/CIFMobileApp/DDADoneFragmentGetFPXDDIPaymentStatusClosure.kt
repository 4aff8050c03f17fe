/*
 * Checks the FPX DDI payment status for the DDA reference held in ddaPreference and, once the
 * payment reports completed, moves on to the gateway log lookup. The GET runs in the calling
 * coroutine, and the JSON handling and fragment updates then run on the main dispatcher. The
 * gateway log request and response steps build their URLs from the msgOrderNo stored here, so this
 * step has to run before them.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Queries the FPX DDI payment status and requests the gateway log once the payment is completed.
internal class DDADoneFragmentGetFPXDDIPaymentStatusClosure(
    private val wac: WebApiCall,
    private val fragment: DDADoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val poclWebApi = fragment.appPreference.GetPOCLWebApi()
            var mStr = poclWebApi + "Gateway/GetFPXDDIPaymentStatus?msgOrderNo=" + fragment.ddaPreference.GetDdaRefNo()
            var statusCode = wac.GetMethodRequest(mStr, fragment.context, fragment.header, false)

            withContext(Dispatchers.Main) {
                if (statusCode == HttpURLConnection.HTTP_OK)  //200
                {
                    val strResult = wac.GetResultString()
                    if (strResult.isNullOrEmpty() == false && strResult.length > 0) {
                        val jsonObjectResult = JSONObject(strResult)
                        // getString throws a JSONException when "statusCode" is missing, and so
                        // does the "data" lookup below; the catch block handles both.
                        val responseCode = jsonObjectResult.getString("statusCode")
                        if (responseCode == "0")
                        {
                            val jsonObjresults = jsonObjectResult.getJSONObject("data")
                            fragment.msgOrderNo = jsonObjresults.getString("msgOrderNo")
                            fragment.paymentStatus = jsonObjresults.getString("paymentStatus")
                            // Uppercasing lets "Completed" or "completed" match as well, while any
                            // other status ends the flow here.
                            if(fragment.paymentStatus!!.uppercase() == "COMPLETED")
                            {
                                fragment.GetGatewayLogRequestByMsgOrderNo()
                            }
                        }
                    }
                }
            }

        } catch (ex: Exception) {
            // This error path only sets the message on a new ErrMsgTitleObject on the UI thread.
            // When the fragment has no attached activity, nothing runs.
            fragment.activity?.runOnUiThread {
                ErrorMsgUtils.ErrMsgTitleObject().setMsg("Exception: " + ex.message)
            }
        }
    }
}
