/*
 * Marks one reward as redeemed on the server by posting its ID to Reward/UpdateRedemptionStatus.
 * The ID is wrapped in a one-element list and joined into a bracketed string that is sent as the
 * request body. After the call, redemptionStatusUpdated becomes true only when HTTP succeeded and
 * the JSON statusCode is "0"; statusCode and errMsgTitle carry the other outcomes. Exceptions are
 * logged, stored in errMsgTitle and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.RewardWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class UpdateRedemptionStatus(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set
    /**
     * This flag is only ever set to true here, so a later unsuccessful call on the same instance
     * leaves an earlier true in place.
     */
    var redemptionStatusUpdated = false
        private set(value) { field = value }

    fun updateRedemptionStatus(wac: WebApiCall, header: HeaderModel, redeemedRewardID: String): Int {
        try {
            header.setX_token(token.toString())

            val rewardRedemptionList = ArrayList<String>()
            rewardRedemptionList.add(redeemedRewardID)
            // joinToString adds brackets but no quotes, so the ID 42 gives the body [42].
            val dataList = rewardRedemptionList.joinToString(",", "[", "]") // json format in string
            val responseCode = wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + "Reward/UpdateRedemptionStatus", dataList, ctx, header)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()

                if (!resultString.isNullOrEmpty()) {
                    val jsonResult = JSONObject(resultString)
                    statusCode = jsonResult.getString("statusCode")

                    if (statusCode == "0")
                        redemptionStatusUpdated = true
                }

            } else {
                // A non-success HTTP code sets statusCode to "-1", records the code on errMsgTitle
                // and leaves redemptionStatusUpdated unchanged.
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
            }

            return responseCode

        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(tag = "NATIVE_ERROR_TAG", ex = ex, optionalMsg = "Get reward list by party ID error occurred.")
            errMsgTitle.setMsg("ERROR: ${ex.message}")
            throw ex
        }
    }
}
