/*
 * Signs a user in with the auth service and stores what the session needs for later calls. The
 * constructor gathers device details once. authenticate sends them with the model's credentials
 * and the app's package signature. On status "0" it saves the encrypted tokens, the session data
 * and the base addresses that FirstTimeLogin, GenerateToken and Logout later read from
 * preferences. It also fills prerequisiteLoginResult, which tells the caller whether extra login
 * steps are needed and which ones.
 */
package my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI

import android.content.Context
import com.dynatrace.android.agent.Dynatrace
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.LoginTaskItemModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.IDeviceInfo
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.R
import org.json.JSONObject

class LoginAuthenticate(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Scoped to the login ID stored when this object is built, so it reads that user's saved
     * flags.
     */
    private var loginPreference: ILoginPreference = LoginPreference(ctx, appPreference.GetLoginID().toString())

    private val deviceOS = ctx.resources.getString(R.string.device_os)
    private val deviceInfo: IDeviceInfo = DeviceInfo()
    private val osVersion: String
    private val deviceModel: String
    private val deviceId: String
    private val deviceToken: String
    private val appVersion: String = "2.22.0.701"

    var statusCode = ""
        private set

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    val prerequisiteLoginResult = PrerequisiteLoginResult()

    /**
     * To assign device info before sending to server
     */
    init {
        osVersion = deviceInfo.getAndroidVersion()
        deviceModel = deviceInfo.getDeviceName(ctx)
        deviceId = appPreference.GetDeviceId()
        deviceToken = appPreference.GetFirebaseToken()
    }

    /**
     * To get session id from api server
     */
    fun authenticate(model: LoginTaskItemModel, wac: WebApiCall, headerModel: HeaderModel): Int {
        val isDontRemindMe = loginPreference.GetDontRemindMeFlag() == "Y"

        var responseCode: Int

        try {
            // Computed on each call from the installed package's signature and sent as the
            // checksum field.
            val checkSum: String = ExtensionUtils.getPackageSignature(ctx)
            val url = "https://mobileapp2.example/PPMOAuthPOCLWebAPI/auth/AuthenticateV3"

            // Only loginID and password go through JSONObject.quote, which adds the surrounding
            // quotes and escapes characters such as quotes and backslashes; every other value is
            // placed between literal quotes unchanged.
            val strJSON = "{" +
                    "\"loginID\": " + JSONObject.quote(model.mLoginID) + "," +
                    "\"password\": " + JSONObject.quote(model.mPassword) + "," +
                    "\"clientOS\": \"" + deviceOS + "\"," +
                    "\"clientOSVersion\": \"" + osVersion + "\"," +
                    "\"clientDeviceModel\": \"" + deviceModel + "\"," +
                    "\"deviceID\": \"" + deviceId + "\"," +
                    "\"deviceToken\": \"" + deviceToken + "\"," +
                    "\"loginAuthType\": \"" + model.mLoginAuthType + "\"," +
                    "\"applicationVersion\": \"" + appVersion + "\"," +
                    "\"oriString\": \"" + model.mOriString + "\"," +
                    "\"signedString\": \"" + model.mSignedString + "\"," +
                    "\"checksum\": \"" + checkSum + "\"" +
                    "}"

            //To get session
            responseCode = wac.newPostMethodRequest(url, strJSON, ctx, headerModel)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()
                if (!result.isNullOrEmpty()) {
                    val response = JSONObject(result)
                    statusCode = response.getString("statusCode")
                    if (statusCode == "0") {
                        //To get data
                        val dataObject = response.getJSONObject("data")
                        appPreference.SetToken(encryptToken(dataObject.getString("token")))
                        appPreference.SetLastLoginTime(dataObject.getString("lastLoginTime"))
                        appPreference.SetSessionID(dataObject.getString("sessionId"))
                        // optString returns an empty string for a missing key, so an absent
                        // loginId only skips Dynatrace.identifyUser. The fields read afterwards
                        // use getString and must be present, or the call throws.
                        if (!dataObject.optString("loginId").isNullOrEmpty()) {
                            Dynatrace.identifyUser(dataObject.getString("loginId"));
                        }

                        // onceToken and biometricToken are saved only when non-empty, so an empty
                        // value keeps the earlier stored one. refreshToken is saved every time.
                        if (!dataObject.getString("onceToken").isNullOrEmpty()) {
                            appPreference.SetOnceToken(encryptToken(dataObject.getString("onceToken")))
                        }
                        appPreference.SetRefreshToken(encryptToken(dataObject.getString("refreshToken")))
                        if (!dataObject.getString("biometricToken").isNullOrEmpty()) {
                            appPreference.SetBiometricToken(encryptToken(dataObject.getString("biometricToken")))
                        }

                        val serviceNameObject = dataObject.optJSONObject("serviceNames")

                        // A missing serviceNames object marks a non-demo user on fixed base
                        // addresses. If it is present, the user is marked as demo and each base
                        // comes from the object with "/" appended. For example, a value "X"
                        // becomes "X/", and later calls append paths such as "auth/Logout" to it.
                        if(serviceNameObject == null) {
                            appPreference.SetIsDemoUser(false)
                            appPreference.SetPOCLAuthWebApi("https://mobileapp2.example/PPMOAuthPOCLWebAPI/")
                            appPreference.SetPOCLWebApi("https://mobileapp2.example/PPMOPOCLWebAPI/")
                            appPreference.SetSecureSignPOCLWebApi("https://mobileapp2.example/PPMOSecureSignPOCLWebAPI/")
                        }
                        else {
                            appPreference.SetIsDemoUser(true)
                            appPreference.SetPOCLAuthWebApi(serviceNameObject.getString("PPMOAuthPOCLWebAPI") + "/")
                            appPreference.SetPOCLWebApi(serviceNameObject.getString("PPMOPOCLWebAPI") + "/")
                            appPreference.SetSecureSignPOCLWebApi(serviceNameObject.getString("PPMOSecureSignPOCLWebAPI") + "/")
                        }

                        prerequisiteLoginResult.prerequisiteLoginRequired = dataObject.getBoolean("prerequisiteLoginRequired")
                        // The type list is replaced only when prerequisites are required.
                        // Otherwise it keeps whatever an earlier call on this instance put there,
                        // and the stored prerequisite and profile-update flags are cleared
                        // instead.
                        if(prerequisiteLoginResult.prerequisiteLoginRequired) {
                            val prerequisiteLoginTypeList = dataObject.getJSONArray("prerequisiteLoginType")
                            prerequisiteLoginResult.prerequisiteLoginTypeList = (0 until prerequisiteLoginTypeList.length()).map { prerequisiteLoginTypeList.getString(it) }
                        }
                        else{
                            appPreference.setIsPrerequisiteRequired(false)
                            appPreference.setProfileUpdate(false)
                        }
                    } else {
                        //To remove invalid Bio Token once returns bad response.
                        if(statusCode == "CIFAUTH_PPMO_BIOMETRIC_NOT_REGISTERED")
                            appPreference.SetBiometricToken("")

                        // Any non-zero status must carry statusMessage, since getString throws
                        // otherwise. An empty message leaves errMsgTitle.msg unchanged.
                        val statusMsg = response.getString("statusMessage")
                        if (!statusMsg.isNullOrEmpty())
                        {
                            errMsgTitle.msg = response.getString("statusMessage")
                        }
                    }
                }

            } else {
                //Get error message
                if (responseCode == -9999) {
                    // Only -9999 is mapped through getErrMessageTitle, which replaces the whole
                    // errMsgTitle object and leaves statusCode as it was. Any other HTTP code sets
                    // statusCode to "-1" and records the code.
                    errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, responseCode.toString())
                } else {
                    statusCode = "-1"
                    errMsgTitle.responseCode = responseCode
                }
            }
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Login authenticate error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message
            // The exception is rethrown after the message is recorded, so in that case the caller
            // gets no return code.
            throw ex
        }

        return responseCode
    }

    /**
     * Encrypt token for storing
     */
    private fun encryptToken(token: String): String {
        var encryptedToken = ""

        // An empty token yields an empty string without calling AESUtils.
        if (token.isNotEmpty()) {
            try {
                encryptedToken = AESUtils.encrypt(token)
            } catch (ex: Exception) {
                ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Token encryption error occurred.")
                ex.printStackTrace()
                throw ex
            }
        }

        return encryptedToken
    }

    /**
     * Starts as not required with an empty list; authenticate updates the single instance held in
     * prerequisiteLoginResult.
     */
    class PrerequisiteLoginResult {
        var prerequisiteLoginRequired: Boolean = false
        var prerequisiteLoginTypeList: List<String> = arrayListOf()
    }
}
