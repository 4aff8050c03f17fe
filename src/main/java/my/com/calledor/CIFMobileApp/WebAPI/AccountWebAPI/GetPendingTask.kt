/*
 * Posts an empty body to the pending-task endpoint and turns the reply into pending-task flags and
 * a float count in preferences. Each call first clears the pending-task preferences. Unless only
 * the badge is wanted, it then walks the pendingTask array to set the float flag, its first tab
 * and the EPF flag. floatCount is stored in the app preferences in both modes. The HTTP code is
 * returned, and statusCode and errMsgTitle carry the outcome for the caller.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IPendTaskPreference
import my.com.calledor.CIFMobileApp.AppPreference.PendTaskPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetPendingTask(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()
    private val pendTaskPref : IPendTaskPreference = PendTaskPreference(ctx)

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    var statusCode: String = ""
        private set

    /**
     * With toGetBadge true the task array is not read, so the flags cleared at the start stay
     * cleared and only the count is refreshed.
     */
    fun getPendingTask(wac: WebApiCall, header: HeaderModel, toGetBadge : Boolean = false): Int {
        var httpResponseCode: Int

        try{
            // Runs before the request, so the flags are reset even when the call fails or the
            // reply has a non-zero statusCode.
            pendTaskPref.cleanPreference()

            header.x_token = token.toString()

            val wsUrl = appPreference.GetPOCLWebApi() + "Transaction/GetPendingTask"

            httpResponseCode = wac.newPostMethodRequest(wsUrl, "", ctx, header)
            if (httpResponseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val successJson = JSONObject(resultString)

                    statusCode = successJson.getString("statusCode")
                    if(statusCode == "0"){
                        val dataObject = successJson.getJSONObject("data")

                        if(!toGetBadge) {
                            val pendingTaskArray = dataObject.getJSONArray("pendingTask")
                            val jSize = pendingTaskArray.length()
                            for (j in 0 until jSize) {
                                val pendingTaskObj = pendingTaskArray.getJSONObject(j)
                                val tmpTask = pendingTaskObj.getInt("task")

                                // Tasks 0 and 1 both show the float. Task 0 picks the cash tab and
                                // task 1 the PRS tab, and if both appear, the one later in the
                                // array sets the first tab.
                                when{
                                    (tmpTask == 0 || tmpTask == 1) -> {
                                        pendTaskPref.setShowFloat(true)
                                        if(tmpTask == 0){
                                            pendTaskPref.setFloatFirstTab(AppConstants.FloatTranTabsBackupTag.CASH_TAB.tag)
                                        } else{
                                            pendTaskPref.setFloatFirstTab(AppConstants.FloatTranTabsBackupTag.PRS_TAB.tag)
                                        }
                                    }
                                    // Task 5 turns on the EPF flag.
                                    tmpTask == 5 -> {
                                        pendTaskPref.setShowEPF(true)
                                    }
                                    // skip task types that are not handled
                                    else -> {}
                                }
                            }
                        }

                        // getInt throws when floatCount is missing, after any flags from the loop
                        // have already been written.
                        appPreference.setPendTaskCount(dataObject.getInt("floatCount"))
                    }
                }
            }
            else{
                // A non-success HTTP code leaves the pending-task preferences in their cleared
                // state.
                statusCode = "-1"
                errMsgTitle.responseCode = httpResponseCode
            }

            return httpResponseCode

        }catch(ex : Exception){
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get pending task error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message
            throw ex
        }
    }
}
