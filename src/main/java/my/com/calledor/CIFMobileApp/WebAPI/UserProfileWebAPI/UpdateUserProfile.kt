/*
 * Sends a user's edited profile to the server and records how the update went. The constructor
 * reads the token and handphone number from preferences once, then updateProfile builds a JSON
 * body by hand from the profile model, posts it through WebApiCall, and parses the statusCode in
 * the reply. updateProfile returns only the HTTP result code, so callers read
 * profileUpdateSuccess, statusCode and errMsgTitle afterwards for the outcome. These fields
 * persist across calls on the same instance, and profileUpdateSuccess, once set true, stays true.
 */
package my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.UserProfileUpdateModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.escapeJsonString
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class UpdateUserProfile(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once at construction, so every request from this instance carries the same token value.
     */
    private val token = appPreference.GetToken()

    private val loginInfoPref: ILoginInfoPreference = LoginInfoPreference(ctx)
    /**
     * The handphone field in the request comes from the stored login info, not from the profile
     * being submitted.
     */
    private val hpNo = loginInfoPref.getHpNo()

    var profileUpdateSuccess = false
        private set
    var statusCode = ""
        private set
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    @Throws(JSONException::class)
    fun updateProfile(wac: WebApiCall, header: HeaderModel, newProfile: UserProfileUpdateModel): Int {
        var resultCode = -1

        try {
            // The token goes out as the x_token header on this request.
            header.x_token = token.toString();

            val jsonRequest = StringBuilder()

            // A null profile or a null sameAsMail both give "N".
            val sameEmailAdd = if (newProfile.profile?.sameAsMail == true) "Y" else "N"

            val profileCifRefNo = newProfile.profile?.partyId
            // Free-text fields are escaped because the body is built as a raw string, where an
            // unescaped quote or backslash would break the JSON. Codes, post codes, country
            // descriptions and phone numbers are inserted as they are.
            val profileEmaiId = newProfile.profile?.emailAdd?.escapeJsonString()
            val profileMailAdd1 = newProfile.profile?.mailAdd1?.escapeJsonString()
            val profileMailAdd2 = newProfile.profile?.mailAdd2?.escapeJsonString()
            val profileMailAdd3 = newProfile.profile?.mailAdd3?.escapeJsonString()
            val profileMailCityDesc = newProfile.profile?.mailCityDesc?.escapeJsonString()
            val profileMaiCountryCode = newProfile.profile?.mailCountryCode
            val profileMailCountryDesc = newProfile.profile?.mailCountryDesc
            val profileMailPostCode = newProfile.profile?.mailPostCode
            val profileMailState = newProfile.profile?.mailState?.escapeJsonString()
            val profileReAdd1 = newProfile.profile?.resAdd1?.escapeJsonString()
            val profileReAdd2 = newProfile.profile?.resAdd2?.escapeJsonString()
            val profileReAdd3 = newProfile.profile?.resAdd3?.escapeJsonString()
            val profileReCityDesc = newProfile.profile?.resCityDesc?.escapeJsonString()
            val profileResCountryCode = newProfile.profile?.resCountryCode
            val profileReCountryDesc = newProfile.profile?.resCountryDesc
            val profileResPostCode = newProfile.profile?.resPostCode
            val profileReState = newProfile.profile?.resState?.escapeJsonString()
            val profileTeleOff = newProfile.profile?.telephoneOff
            val profileTeleRes = newProfile.profile?.telephoneRes

            // Any null profile field, including every field when profile itself is null, becomes
            // an empty string value, so the body always holds the full set of keys.
            jsonRequest.append(
                "{\n" +
                        "\"profile\": {\n" +
                        "\"ciF_REF_NO\": \"${profileCifRefNo ?: ""}\"," +
                        "\"emaiL_ID\": \"${profileEmaiId ?: ""}\"," +
                        "\"handphone\": \"${hpNo ?: ""}\"," +
                        "\"maiL_ADDRESS1\": \"${profileMailAdd1 ?: ""}\"," +
                        "\"maiL_ADDRESS2\": \"${profileMailAdd2 ?: ""}\"," +
                        "\"maiL_ADDRESS3\": \"${profileMailAdd3 ?: ""}\"," +
                        "\"maiL_CITY_DESC\": \"${profileMailCityDesc ?: ""}\"," +
                        "\"maiL_COUNTRY_CODE\": \"${profileMaiCountryCode ?: ""}\"," +
                        "\"maiL_COUNTRY_DESC\": \"${profileMailCountryDesc ?: ""}\"," +
                        "\"maiL_POST_CODE\": \"${profileMailPostCode ?: ""}\"," +
                        "\"maiL_STATE\": \"${profileMailState ?: ""}\"," +
                        "\"reS_ADDRESS1\": \"${profileReAdd1 ?: ""}\"," +
                        "\"reS_ADDRESS2\": \"${profileReAdd2 ?: ""}\"," +
                        "\"reS_ADDRESS3\": \"${profileReAdd3 ?: ""}\"," +
                        "\"reS_CITY_DESC\": \"${profileReCityDesc ?: ""}\"," +
                        "\"reS_COUNTRY_CODE\": \"${profileResCountryCode ?: ""}\"," +
                        "\"reS_COUNTRY_DESC\": \"${profileReCountryDesc ?: ""}\"," +
                        "\"reS_POST_CODE\": \"${profileResPostCode ?: ""}\"," +
                        "\"reS_STATE\": \"${profileReState ?: ""}\"," +
                        "\"samE_MAIL_ADD_YN\": \"${sameEmailAdd}\"," +
                        "\"telephonE_OFF\": \"${profileTeleOff ?: ""}\"," +
                        "\"telephonE_RES\": \"${profileTeleRes ?: ""}\"" +
                        "},\n" +
                        "\"PACNo\": \"${newProfile.pacNo}\"," +
                        "\"serialNo\": \"${newProfile.serialNo}\"" +
                        "}"
            )


            // The base URL from preferences is joined to the path with no separator added, so the
            // stored base must already end with one.
            val postUrl = "${appPreference.GetPOCLWebApi()}UserProfile/UpdateUserProfile"

            resultCode = wac.newPostMethodRequest(postUrl, jsonRequest.toString(), ctx, header)

            // An HTTP success with an empty body leaves statusCode at its previous value and
            // profileUpdateSuccess unchanged.
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val responseString = wac.GetResultString()

                if (!responseString.isNullOrEmpty()) {
                    val jsonObject = JSONObject(responseString)

                    // getString throws JSONException when the key is absent. It reaches the catch
                    // below, is logged and is rethrown.
                    statusCode = jsonObject.getString("statusCode")

                    // Only "0" marks success. Any other value stays in statusCode for the caller
                    // to interpret.
                    if (statusCode == "0") {
                        profileUpdateSuccess = true
                    }
                }
            }
            else {
                // "-1" marks an HTTP-level failure, and the actual HTTP code is kept in
                // errMsgTitle.
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        }
        catch (e: Exception) {
            // The exception is logged and its message stored, then rethrown, so callers must
            // handle it. Fields set before the failure keep their values.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Update user profile error occurred.")
            errMsgTitle.msg = "ERROR: " + e.message
            throw e
        }

        // This is the HTTP code from newPostMethodRequest, not the server's statusCode.
        return resultCode
    }
}
