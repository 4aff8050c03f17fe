/*
 * Retrieves the biometric registrations the server returns for the current token from
 * biometric/RetrieveBiometricAuths and maps each JSON entry to a BiometricItemModel. Callers call
 * getBiometricListing, then read statusCode, errMsgTitle and biometricList. Each entry's
 * BiometricAuthID and DeviceID are what BiometricDeAct uses, the first to delete a registration
 * and the second to decide whether the local token is cleared.
 */
package my.com.calledor.CIFMobileApp.WebAPI.BiometricWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.BiometricItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetBiometricList(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()

    lateinit var errMsgTitle: ErrMsgTitleObject
        private set
    lateinit var statusCode: String
        private set

    /**
     * Starts empty and is replaced as a whole, with a read-only copy, only after a complete parse.
     */
    lateinit var biometricList: List<BiometricItemModel>
        private set

    init {
        errMsgTitle = ErrMsgTitleObject()
        statusCode = ""
        biometricList = ArrayList()
    }

    /**
     * Returns the HTTP response code. With status "0", the array under data.biometricAuthList is
     * parsed; any other status leaves biometricList as it was. A non-success HTTP code sets
     * statusCode to "-1" and records the code in errMsgTitle. Exceptions are logged, kept in
     * errMsgTitle.msg and rethrown.
     */
    @Throws(JSONException::class)
    fun getBiometricListing(wac: WebApiCall, header: HeaderModel): Int {
        var responseCode = 0
        try {
            header.x_token = token.toString()
            val url = appPreference.GetPOCLWebApi() + "biometric/RetrieveBiometricAuths"
            responseCode = wac.GetMethodRequest(url, ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()
                if ( result != null && result.isNotEmpty() ) {
                    val jsonObj = JSONObject(result)
                    statusCode = jsonObj.getString("statusCode")
                    when (statusCode) {
                        "0" -> {
                            val jsonData = jsonObj.getJSONObject("data")
                            val jsonArray = jsonData.getJSONArray("biometricAuthList")
                            // Entries are collected in a temporary list, so a parse error part-way
                            // through leaves the previous biometricList untouched instead of
                            // half-filled.
                            val tempBiometricList = ArrayList<BiometricItemModel>()
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                val biometricItemModel = BiometricItemModel()
                                with (biometricItemModel) {
                                    // Every field is read with getInt or getString, which throw
                                    // when a key is missing, so one incomplete entry fails the
                                    // whole call.
                                    BiometricAuthID = jsonObject.getInt("biometricAuthID")
                                    UserID = jsonObject.getString("userID")
                                    PartyID = jsonObject.getString("partyID")
                                    ClientID = jsonObject.getString("clientID")
                                    // The server's field names differ from the model's: uuid fills
                                    // DeviceID and platform fills DeviceOS. BiometricDeAct
                                    // compares DeviceID with the stored device ID.
                                    DeviceID = jsonObject.getString("uuid")
                                    DeviceOS = jsonObject.getString("platform")
                                    DeviceOSVersion = jsonObject.getString("osVersion")
                                    DeviceModel = jsonObject.getString("deviceModel")
                                    RegStatus = jsonObject.getString("regStatus")
                                    ActiveStatus = jsonObject.getString("activeStatus")
                                    ActivatedTime = jsonObject.getString("activatedTime")
                                }
                                tempBiometricList.add(biometricItemModel)
                            }
                            biometricList = tempBiometricList.toList()
                        }
                    }
                }
            }
            else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        }
        catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get biometric list error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
        return responseCode
    }
}
