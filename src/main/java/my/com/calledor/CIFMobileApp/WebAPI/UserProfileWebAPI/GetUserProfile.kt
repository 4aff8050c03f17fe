/*
 * Fetches the signed-in user's profile with an authenticated GET request and copies the returned
 * fields into userProfileItem, which the instance keeps. The caller builds the object, calls
 * getUserProfile with a WebApiCall and a header, then reads the returned HTTP code, statusCode,
 * userProfileItem and errMsgTitle. A non-success HTTP code sets statusCode to "-1" and records the
 * code in errMsgTitle. Any exception is logged, recorded in errMsgTitle and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.UserProfileItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GetUserProfile(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once when the object is built, so a token stored afterwards is not seen by this
     * instance.
     */
    private val token: String? = appPreference.GetToken()
    val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
    /**
     * Stays "" when a successful response has an empty body, becomes "-1" on a non-success HTTP
     * code, and otherwise holds the server's own statusCode text.
     */
    var statusCode = ""
        private set
    val userProfileItem = UserProfileItemModel()

    fun getUserProfile(wac: WebApiCall, header: HeaderModel): Int {
        try {
            // Kotlin turns a null token into the text "null" here.
            header.x_token = token.toString()
            val responseCode: Int = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "UserProfile/GetUserProfile",  ctx, header, false)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()

                // A null or empty body still returns the success code but leaves statusCode and
                // userProfileItem as they were.
                if (result.isNullOrEmpty().not()) {
                    val outputObj = JSONObject(result)
                    statusCode = outputObj.getString("statusCode")

                    // Only status "0" fills the model; for any other status the caller must check
                    // statusCode to see that no data arrived.
                    when (statusCode) {
                        "0" -> {
                            val data = outputObj.getJSONObject("data")

                            // Keys must match exactly, mixed case included; getString throws on a
                            // missing key, so fields set before it keep their new values and the
                            // exception reaches the catch below.
                            userProfileItem.partyId = data.getString("ciF_REF_NO")
                            userProfileItem.emailAdd = data.getString("emaiL_ID")
                            userProfileItem.mailAdd1 = data.getString("maiL_ADDRESS1")
                            userProfileItem.mailAdd2 = data.getString("maiL_ADDRESS2")
                            userProfileItem.mailAdd3 = data.getString("maiL_ADDRESS3")
                            userProfileItem.mailCityDesc = data.getString("maiL_CITY_DESC")
                            userProfileItem.mailCountryCode = data.getString("maiL_COUNTRY_CODE")
                            userProfileItem.mailCountryDesc = data.getString("maiL_COUNTRY_DESC")
                            userProfileItem.mailPostCode = data.getString("maiL_POST_CODE")
                            userProfileItem.mailState = data.getString("maiL_STATE")
                            userProfileItem.resAdd1 = data.getString("reS_ADDRESS1")
                            userProfileItem.resAdd2 = data.getString("reS_ADDRESS2")
                            userProfileItem.resAdd3 = data.getString("reS_ADDRESS3")
                            userProfileItem.resCityDesc = data.getString("reS_CITY_DESC")
                            userProfileItem.resCountryCode = data.getString("reS_COUNTRY_CODE")
                            userProfileItem.resCountryDesc = data.getString("reS_COUNTRY_DESC")
                            userProfileItem.resPostCode = data.getString("reS_POST_CODE")
                            userProfileItem.resState = data.getString("reS_STATE")
                            userProfileItem.telephoneOff = data.getString("telephonE_OFF")
                            userProfileItem.telephoneRes = data.getString("telephonE_RES")
                            // True only for exactly "Y"; any other value, "y" included, gives
                            // false.
                            userProfileItem.sameAsMail = data.getString("samE_MAIL_ADD_YN") == "Y"
                        }
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
            }

            // This is the HTTP code, not the server statusCode.
            return responseCode
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get user profile error occurred.")
            errMsgTitle.setMsg("ERROR: " + e.message)
            // Rethrown after errMsgTitle is filled, so the caller gets both the exception and a
            // message to show.
            throw(e)
        }
    }
}
