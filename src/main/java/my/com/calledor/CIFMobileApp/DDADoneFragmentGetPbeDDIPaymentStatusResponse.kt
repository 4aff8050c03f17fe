/*
 * Parses the payment-status reply and acts only when the HTTP code is 200, the body is non-empty
 * and statusCode is "0". It then stores msgOrderNo and paymentStatus from "data" and calls
 * GetGatewayLogResponse when the status is COMPLETED.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

suspend fun DDADoneFragment.handleGetPbeDDIPaymentStatusResponse(responseCode: Int, wac: WebApiCall){
    if (responseCode == 200)
    {
        val jsonStr = wac.GetResultString()
        if (jsonStr != null) {
            if (jsonStr.isNotEmpty()) {
                val jsonObj = JSONObject(jsonStr)
                val statusCode = jsonObj.getString("statusCode")
                if (statusCode == "0") {
                    val jsonData = jsonObj.getJSONObject("data")
                    msgOrderNo = jsonData.getString("msgOrderNo")
                    paymentStatus = jsonData.getString("paymentStatus")
                    // Upper-casing first means "completed" or "Completed" also match.
                    if (paymentStatus!!.uppercase() == "COMPLETED") {
                        GetGatewayLogResponse()
                    }
                }
            }
        }
    }
}
