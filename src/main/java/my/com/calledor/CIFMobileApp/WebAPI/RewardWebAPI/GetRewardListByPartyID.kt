/*
 * Loads the party's reward vouchers for a given redemption status from
 * Reward/GetRewardListByPartyID and turns each JSON entry into a VoucherItemModel. The caller
 * passes a status, and "History" is mapped to "REDEEMED" before it goes into the query string. On
 * HTTP success with statusCode "0", each element of the data array is copied field by field. Each
 * item also gets a display claim-by date and a redeemed flag before it is added to the internal
 * list, which voucherList exposes as a copy. Exceptions are logged, put into errMsgTitle and
 * rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.RewardWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.VoucherItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GetRewardListByPartyID(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()
    /**
     * This list is filled only by getRewardListByPartyID; outside code reaches it through
     * voucherList.
     */
    private val voucherItems = ArrayList<VoucherItemModel>()

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    /**
     * toList() builds a new list on every read, so a list a caller already holds does not change
     * when items are added later.
     */
    val voucherList get() = voucherItems.toList()
    var statusCode = ""
        private set

    fun getRewardListByPartyID(wac: WebApiCall, header: HeaderModel, redemptionStatus: String): Int {
        var redemptionStatusParam = redemptionStatus
        // Only the exact string "History" is renamed; any other value, such as "ACTIVE", is placed
        // in the query as given.
        if (redemptionStatusParam == "History") redemptionStatusParam = "REDEEMED"

        try {
            header.setX_token(token.toString())

            val responseCode = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "Reward/GetRewardListByPartyID?redemptionStatus=$redemptionStatusParam", ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()

                if (!resultString.isNullOrEmpty()) {
                    val jsonResult = JSONObject(resultString)
                    statusCode = jsonResult.getString("statusCode")

                    if (statusCode == "0") {
                        val data = jsonResult.getJSONArray("data")

                        // If an element lacks one of the keys, getString throws and the loop stops
                        // partway, leaving the items already added in voucherItems before the
                        // exception is rethrown.
                        for (i in 0 until data.length()) {
                            val currResult = data.getJSONObject(i)
                            val voucherItem = VoucherItemModel()

                            voucherItem.rewardId = currResult.getString("rewardID")
                            voucherItem.rewardType = currResult.getString("rewardType")
                            voucherItem.rewardName = currResult.getString("rewardName")
                            voucherItem.rewardDesc = currResult.getString("rewardDescription")
                            voucherItem.iconName = currResult.getString("iconName")
                            voucherItem.tncFileName = currResult.getString("tncFileName")
                            voucherItem.tncFileString = currResult.getString("tncFileString")
                            voucherItem.redemptionType = currResult.getString("redemptionType")
                            voucherItem.redemptionStatus = currResult.getString("redemptionStatus")
                            voucherItem.redemptionCode = currResult.getString("redemptionCode")
                            voucherItem.expiryDate = currResult.getString("expiryDate")

                            // The expiry string must match yyyy-MM-dd'T'HH:mm:ss, or parsing
                            // fails. One minute is subtracted so the shown claim-by time falls
                            // just before expiry: an expiry of 10:00:00 is shown as 09:59 AM.
                            val expiryDateConvert = DateUtils.getLocalDateTimeFromStringWithFormat(voucherItem.expiryDate.toString(), "yyyy-MM-dd'T'HH:mm:ss").minusMinutes(1)
                            // with(DateUtils) brings DateUtils' toString(pattern) extension into
                            // scope for the date value.
                            voucherItem.claimByDate = with(DateUtils) { expiryDateConvert.toString("dd MMM yyyy, HH:mm a") }

                            val statusActive = "ACTIVE";
                            // Any status other than exactly "ACTIVE", including a different letter
                            // case, counts as redeemed.
                            voucherItem.redeemed = voucherItem.redemptionStatus != statusActive;
                            voucherItems.add(voucherItem)
                        }
                    }
                }

            } else {
                // A non-success HTTP code sets statusCode to "-1" and records the code on
                // errMsgTitle; the list is not changed.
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
