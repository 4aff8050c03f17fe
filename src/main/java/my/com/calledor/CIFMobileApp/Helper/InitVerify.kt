/*
 * Runs the startup check against a web API. VerifyAppVersion builds a request from the app
 * version, app name, stored once token, device id and biometric error version, posts it through
 * the given WebApiCall, and copies settings from the reply into the preference store. It reports
 * an Int code and sets the public message field: 0 when the call does not return 200, 2 for
 * StatusCode 1, 4 when StatusCode 1 comes with a forced update, 1207 for that status, and 1
 * otherwise. An exception returns whichever code had been reached so far.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The context is kept for the web call; a null context throws in init because of the non-null
 * assertion.
 */
class InitVerify(ctx: Context?, private val appVersion:String, private val appName:String) {
    private var appPreference:IAppPreference
    private var deviceInfo:IDeviceInfo
    private var keyHelper: IKeyHelper
    /**
     * Set on the error, empty-body, 1 and 1207 paths. A 200 reply with any other StatusCode leaves
     * the previous text in place.
     */
    var message:String = ""
    var context = ctx

    init {
       keyHelper = KeyHelper()
       deviceInfo = DeviceInfo()
       appPreference= AppPreference(ctx!!)
    }


    fun VerifyAppVersion(wac: WebApiCall):Int?{
        // Starts at 0 and is raised to 1, then 2, as steps succeed, so the catch block can report
        // how far the call got.
        var result:Int = 0

        try{

            val onceToken = appPreference.GetOnceToken()
            lateinit var deviceId:String
            lateinit var biometricErrVersion:String
            // A blank stored id causes a new UUID to be saved, but this request still sends an
            // empty DeviceId. The saved id is sent only on a later call.
            if(appPreference.GetDeviceId()==""){
                appPreference.SetDeviceId(UUID.randomUUID().toString())
                deviceId = ""
            }
            else{
                deviceId = "${appPreference.GetDeviceId()}"
            }
            // A missing or blank version is sent as "0", so the request always carries a number
            // string.
            if(appPreference.GetBiometricErrVersion()=="" || appPreference.GetBiometricErrVersion()==null){
                biometricErrVersion = "0"
            }else{
                biometricErrVersion = "${appPreference.GetBiometricErrVersion()}"
            }
            // Keys are left unquoted and each value is wrapped in double quotes; a null once token
            // becomes the text null through string concatenation.
            val data = "{ClientVersion:\"" + appVersion + "\", ClientId:\"" + appName + "\",ClientOS:\"Android\",OnceToken:\"" + onceToken + "\",DeviceId:\"" + deviceId + "\",BiometricErrorVersion:\"" + biometricErrVersion + "\"}"
            val respCode: Int? = wac.newPostMethodRequest("https://mobileapp2.fundhouse.example/CIFMobPInitOCLWebAPI/api/Auth/Init", data, context, HeaderModel())
            // Only 200 counts as success. A null code falls to the else branch just like any other
            // status and returns 0.
            if (respCode!=null && respCode==200){
                // from here on, a failure is reported as 1 unless a later status was reached
                result = 1
                var resultString = wac.GetResultString()
                // An empty or null body only sets a message and falls through to return 1.
                if(resultString!=null && resultString?.length!!>0) {
                    //deserialize json server response
                    val jsonObj = JSONObject(resultString)

                    // StatusCode 1207 skips every settings update. Any other status first
                    // refreshes the stored URLs and texts, and a missing field throws.
                    if (jsonObj.getInt("StatusCode") != 1207) {

                        appPreference.SetForgotPasswordURL(jsonObj.getString("ForgotPasswordURL"))
                        appPreference.SetForgotIdWithPasswordURL(jsonObj.getString("ForgotIdWithPasswordURL"))
                        appPreference.SetSignUpURL(jsonObj.getString("SignUpURL"))
                        appPreference.SetLoginImgSrcUrl(jsonObj.getString("LoginImgSrcUrl"))
                        appPreference.SetTermsNCondsMsg(jsonObj.getString("TermsNCondsMsg"))

                        // An existing local version is compared numerically, and the error list is
                        // reparsed only when the server's version is higher. For example, local 3
                        // with server 5 stores 5 and rescans the list, while 5 and 5 keeps the
                        // saved message. A non-numeric value throws, and the catch returns 1.
                        if (appPreference.GetBiometricErrVersion() != "" && appPreference.GetBiometricErrVersion() != null) {
                            if (appPreference.GetBiometricErrVersion()!!.toInt()
                                    < jsonObj.getString("BiometricErrorVersion").toInt()
                            ) {
                                appPreference.SetBiometricErrVersion(jsonObj.getString("BiometricErrorVersion"))
                                // BiometricErrorJson arrives as a string holding a JSON array, so
                                // it is tokenized separately. Each element needs both code and
                                // message, or getString throws.
                                val jsonBiometricErrArray = JSONTokener(jsonObj.getString("BiometricErrorJson")).nextValue() as JSONArray

                                for (i in 0 until jsonBiometricErrArray.length()) {
                                    val code =
                                        jsonBiometricErrArray.getJSONObject(i).getString("code")
                                    val msg =
                                        jsonBiometricErrArray.getJSONObject(i).getString("message")
                                    // Only the entry with code -11003 is kept; if several entries
                                    // match, the last one wins.
                                    if (code == "-11003") {
                                        appPreference.SetNoBiometricMsg(msg)
                                    }
                                }
                            }
                        } else {
                            // With no local version, the server's version and list are always
                            // taken.
                            appPreference.SetBiometricErrVersion(jsonObj.getString("BiometricErrorVersion"))
                            val jsonBiometricErrArray =
                                JSONTokener(jsonObj.getString("BiometricErrorJson")).nextValue() as JSONArray

                            for (i in 0 until jsonBiometricErrArray.length()) {
                                val code =
                                    jsonBiometricErrArray.getJSONObject(i).getString("code")
                                val msg =
                                    jsonBiometricErrArray.getJSONObject(i).getString("message")
                                if (code == "-11003") {
                                    appPreference.SetNoBiometricMsg(msg)
                                }
                            }
                        }

                        // An empty ContactUsURL leaves the previously stored value in place.
                        if (jsonObj.getString("ContactUsURL") != "") {
                            if (jsonObj.getString("ContactUsURL").length > 0) {
                                appPreference.SetContactUsURL(jsonObj.getString("ContactUsURL"))
                            }
                        }

                        // Status 1 is the only code that returns 2 or 4. ForceToUpdate is compared
                        // ignoring case, so y and Y both give 4.
                        if (jsonObj.getInt("StatusCode") == 1) {
                            result = 2
                            message = jsonObj.getString("StatusMessage")
                            val resultmsg = jsonObj.getString("ForceToUpdate")
                            if (resultmsg.equals("Y", true)) {
                                return 4
                            }

                            return 2
                        }
                    } else {
                        result = 1207
                        message = jsonObj.getString("StatusMessage")
                        return 1207
                    }

                }
                else
                { message = "No return value from init"}
            }
            else{
                // Uses the web call's own error text if there is any; otherwise the status code is
                // embedded, e.g. "[500]Can not connect WebApi", or "[null]…" when there was no
                // code.
                if(wac.GetErrorMessage()!="") message = wac.GetErrorMessage()!!
                else message = "[$respCode]Can not connect WebApi"
                return 0
            }
            // Reached for empty bodies, and for statuses other than 1 and 1207 once settings have
            // been saved.
            return 1
        }
        catch (ex:Exception){
           // Returns the last value result reached rather than a fixed code, e.g. 1 when a JSON
           // field is missing after a 200 reply.
           message = "Unknown error: "+ex.message
            return result
        }
    }
}
