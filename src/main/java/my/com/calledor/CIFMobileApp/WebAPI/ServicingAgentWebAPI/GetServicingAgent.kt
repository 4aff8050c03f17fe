/*
 * Fetches the servicing agents with a GET to ServicingAgent/GetServicingAgent and turns each entry
 * of the response's data array into a ServicingUtcItemModel. The token read at construction goes
 * into the caller's header before the request. A success code leads to parsing; any other code
 * sets statusCode to -1 and stores the code in errMsgTitle. Parsed agents collect in a private
 * mutable list that callers see only as a copy.
 */
package my.com.calledor.CIFMobileApp.WebAPI.ServicingAgentWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.ServicingUtcItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.convertStringToNullable
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetServicingAgent(ctx: Context) {
    private val ctx: Context = ctx
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    /**
     * Not cleared between calls, so each successful call appends to the agents already held.
     */
    private val servicingAgents: MutableList<ServicingUtcItemModel> = mutableListOf()

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode: String = ""
        private set
    val servicingAgentList: List<ServicingUtcItemModel>
        get() = servicingAgents.toList()

    @Throws(JSONException::class)
    fun getServicingAgent(wac: WebApiCall, header: HeaderModel): Int {
        val resultCode: Int

        try {
            header.x_token = token.toString()

            var saUrl = appPreference.GetPOCLWebApi() + "ServicingAgent/GetServicingAgent"
            resultCode = wac.GetMethodRequest(saUrl, ctx, header, false)
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val responseStr = wac.GetResultString()
                if (!responseStr.isNullOrEmpty()) {
                    val responseJsonObject = JSONObject(responseStr)
                    statusCode =  responseJsonObject.getString("statusCode")
                    if (statusCode == "0") {
                        val servicingAgentsArray = responseJsonObject.getJSONArray("data")
                        // Walks every index of data: 3 entries visit 0, 1 and 2, and an empty
                        // array gives the range 0..-1, which adds nothing.
                        for (index in 0..servicingAgentsArray.length() - 1) {
                            val servicingAgentJsonObject = servicingAgentsArray.getJSONObject(index)
                            var servicingAgent = ServicingUtcItemModel()
                            // getString throws JSONException when a key is missing, which ends the
                            // call through the catch block; agents parsed before that entry stay
                            // in the list.
                            servicingAgent.agentCode = servicingAgentJsonObject.getString("agentCode")
                            servicingAgent.agentName = servicingAgentJsonObject.getString("agentName")
                            // Response keys differ from model names: handphone fills contactNo and
                            // emailAdd fills email.
                            servicingAgent.contactNo = servicingAgentJsonObject.getString("handphone")
                            servicingAgent.email = servicingAgentJsonObject.getString("emailAdd")
                            servicingAgent.saNo = servicingAgentJsonObject.getString("saNo")
                            servicingAgent.riskLevel = servicingAgentJsonObject.getString("riskLevel")
                            // Only titleCode goes through convertStringToNullable; the other
                            // fields are stored as returned.
                            servicingAgent.titleCode = servicingAgentJsonObject.getString("titleCode").convertStringToNullable()
                            servicingAgents.add(servicingAgent)
                        }
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get servicing agent error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            throw e
        }
        return resultCode
    }

}
