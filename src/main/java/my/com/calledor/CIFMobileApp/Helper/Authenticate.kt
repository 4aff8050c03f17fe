/*
 * Talks to the authentication web API. Each request method builds a JSON body from device details
 * captured at construction and from values held in app and login preferences, posts it through a
 * WebApiCall passed in by the caller, and copies fields of the JSON reply into private state and
 * preferences. Every request method clears ErrorMessage first, returns the HTTP status, and puts
 * HTTP, server or parsing failures into ErrorMessage instead of throwing. Callers read results
 * through the getters afterwards, so the values reflect the latest call on this instance. The
 * biometric activation calls read tokens that Authentication stores in preferences.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginPreference
import my.com.calledor.CIFMobileApp.AppPreference.IToken
import my.com.calledor.CIFMobileApp.AppPreference.LoginPreference
import my.com.calledor.CIFMobileApp.AppPreference.Token
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.R
import org.json.JSONObject

/**
 * The Context's resources supply the client id and OS name, and the per-call results live in
 * mutable fields of the instance.
 */
class Authenticate(ctx: Context, ptoken: IToken)
{
    var context: Context
    var appName: String

    /**
     * appPreference holds the session token, once token and biometric token across instances,
     * while the private fields below last only as long as this object.
     */
    private var appPreference: IAppPreference
    private var loginPreference: ILoginPreference
    private val token: IToken
    private var keyHelper: IKeyHelper

    var deviceOS: String?
    var deviceInfo: IDeviceInfo
    var osVersion: String?
    var deviceModel: String?
    val deviceId: String?
    val deviceToken: String?

    private var LoginID: String?
    private var UserName: String
    /**
     * These hold reply fields from the last successful call and stay empty strings until a reply
     * sets them.
     */
    private var UserLastLogin: String
    private var MessageToken: String
    private var OnceToken: String
    private var PriorityStatus: String
    private var Auth_token: String
    private var StatusCode: String
    private var StatusMessage: String
    /**
     * This holds the server's answer as text, starting as "false", and is replaced by the "Data"
     * field in IsRegisteredBiometric.
     */
    private var registeredBiometric: String

    /**
     * The demo URLs are filled only by a successful login whose ID matches the demo account, and
     * otherwise stay empty.
     */
    private var DemoClientConnectWebAPIUrl: String
    private var DemologinUrl: String
    private var DemologinOnceUrl: String
    private var DemoaccountUrl: String
    private var DemotopupUTUrl: String
    private var DemofundpriceUrl: String
    private var DemoddaUrl: String
    private var DemohomeUrl: String
    private var DemoBiometricAgreementUrl: String
    private var DemoBiometricSuccessfulUrl: String

    /**
     * Both timeouts stay 0 until a login succeeds.
     */
    private var IdleTimeoutInMin: Int
    private var TokenExpiredInMin: Int

    var ErrorMessage: String

    init {
        context = ctx
        appName = ctx.resources.getString(R.string.client_id)
        appPreference = AppPreference(ctx)
        // The login preference is keyed by the login ID stored at construction. toString turns a
        // null ID into the text "null", and a later login under another ID does not rebind it.
        loginPreference = LoginPreference(ctx, appPreference.GetLoginID().toString())
        token = Token(ctx)

        keyHelper = KeyHelper()

        deviceOS = ctx.resources.getString(R.string.device_os)
        deviceInfo = DeviceInfo()
        osVersion = deviceInfo.getAndroidVersion()
        deviceModel = deviceInfo.getDeviceName(context)
        deviceId = appPreference.GetDeviceId()
        deviceToken = appPreference.GetFirebaseToken()

        LoginID = ""
        UserName = ""
        UserLastLogin = ""
        MessageToken = ""
        OnceToken = ""
        PriorityStatus = ""
        Auth_token = ""
        StatusCode = ""
        StatusMessage = ""
        registeredBiometric = "false"

        DemoClientConnectWebAPIUrl = ""
        DemologinUrl = ""
        DemologinOnceUrl = ""
        DemoaccountUrl = ""
        DemotopupUTUrl = ""
        DemofundpriceUrl = ""
        DemoddaUrl = ""
        DemohomeUrl = ""
        DemoBiometricAgreementUrl = ""
        DemoBiometricSuccessfulUrl = ""

        IdleTimeoutInMin = 0
        TokenExpiredInMin = 0

        ErrorMessage = ""
    }

    fun Authentication(UserID: String?, Password: String?, ClientOS: String, ClientOSVersion: String, ClientDeviceModel: String,
                       ClientDeviceId: String, LoginAuthType: String, isNewRegister: String, oriString: String,
                       signedString: String, wac: WebApiCall):Int?
    {
        // Any flag other than "Y", including null, is sent as "N".
        val DontRemindMeFlag = if (loginPreference.GetDontRemindMeFlag() != "Y") "N" else "Y"
        ErrorMessage = ""
        var resp:Int? = null
        try
        {
            LoginID = UserID
            val ClientId = appName
            val DeviceId = deviceId
            val DeviceToken = deviceToken

            // Nullable values pass through string templates, so a null UserID or Password is sent
            // as the literal text "null".
            val postData = JSONObject()
                    .put("UserID", "$UserID")
                    .put("Password", "$Password")
                    .put("ClientId", "$ClientId")
                    .put("ClientOS", "$deviceOS")
                    .put("ClientOSVersion", "$osVersion")
                    .put("ClientDeviceModel", "$deviceModel")
                    .put("DeviceId", "$DeviceId")
                    .put("DeviceToken", "$DeviceToken")
                    .put("LoginAuthType", LoginAuthType)
                    .put("DontRemindMeFlag", DontRemindMeFlag)
                    .put("isNewRegister", isNewRegister)
                    .put("SignedString", signedString)
                    .put("OriString", oriString)
                    .toString()

            val url = "https://mobileapp.example/CIFMobileAppMgmtPWebAPI/api/Auth/Authenticate"
            val obj = wac.newPostMethodRequest(url, postData, context, HeaderModel())
            // resp stays null if the request itself throws, so a null return means no HTTP status
            // was obtained.
            resp = obj
            if (resp == 200)
            {
                var result = wac.GetResultString()
                // An empty 200 body leaves StatusCode and ErrorMessage unchanged. The caller then
                // sees 200 with no error and a StatusCode left over from an earlier call.
                if (result != null && result.length > 0)
                {
                    val jsonObj = JSONObject(result)
                    StatusCode = jsonObj.getString("StatusCode")
                    if (StatusCode == "0") {
                        // The token is saved before the other fields are read. If a later
                        // getString or getInt throws, the token stays saved, the method still
                        // returns 200, and ErrorMessage starts with "AuthErr:".
                        appPreference.SetToken(jsonObj.getString("Token"))
                        Auth_token = jsonObj.getString("Token")
                        UserLastLogin = jsonObj.getString("LastLoginTime")
                        IdleTimeoutInMin = jsonObj.getInt("IdleTimeoutInMin")
                        TokenExpiredInMin = jsonObj.getInt("TokenExpiredInMin")
                        MessageToken = jsonObj.getString("MessageToken")
                        PriorityStatus = jsonObj.getString("PriorityStatus")
                        appPreference.SetOnceToken(jsonObj.getString("OnceToken"))
                        appPreference.SetReadingHubValidateToken(jsonObj.getString("ReadingHubValidateToken"))
                        // BiometricToken is optional in the reply, and an absent one keeps
                        // whatever token is already stored.
                        if (jsonObj.has("BiometricToken"))
                        {
                            appPreference.SetBiometricToken(jsonObj.getString("BiometricToken"))
                        }
                        // The demo account gets its own set of service URLs from the server
                        if(LoginID == "demouser")
                        {
                            DemoClientConnectWebAPIUrl = jsonObj.getString("DemoClientConnectWebAPIUrl")

                            DemologinUrl = jsonObj.getString("loginUrl")
                            DemologinOnceUrl = jsonObj.getString("loginOnceUrl")
                            DemoaccountUrl = jsonObj.getString("accountUrl")
                            DemotopupUTUrl = jsonObj.getString("topupUTUrl")
                            DemofundpriceUrl = jsonObj.getString("fundpriceUrl")
                            DemoddaUrl = jsonObj.getString("ddaUrl")
                            DemohomeUrl = jsonObj.getString("homeUrl")
                            DemoBiometricAgreementUrl = jsonObj.getString("biometricAgreementUrl")
                            DemoBiometricSuccessfulUrl = jsonObj.getString("biometricSuccessUrl")
                        }
                    }
                    else
                    {
                        // For this one status code the stored biometric token is cleared before
                        // the server message is copied.
                        if (StatusCode == "-11003")
                            appPreference.SetBiometricToken( "")
                        ErrorMessage = jsonObj.getString("StatusMessage")

                    }

                }
            }
            else
            {
                // A null message from WebApiCall makes !! throw, and the catch below then fills
                // ErrorMessage instead.
                ErrorMessage = wac.GetErrorMessage()!!
            }
        }
        catch (e: Exception)
        {

            // Any failure in the block lands here, so callers must check ErrorMessage as well as
            // the returned status.
            ErrorMessage = "AuthErr:" + e.message

        }
        return resp
    }

    /**
     * Asks the server whether biometrics is registered for the stored login ID on this device, and
     * stores the answer for GetRegisteredBiometric. It returns 0 if the request throws.
     */
    fun IsRegisteredBiometric(wac: WebApiCall):Int
    {
        ErrorMessage = ""
        val LoginId = appPreference.GetLoginID()
        var resp = 0
        try {
            val ClientId = appName
            val DeviceId = deviceId

            val postData = JSONObject()
                    .put("ClientId", "$ClientId")
                    .put("DeviceId", "$DeviceId")
                    .put("LoginID", "$LoginId")
                    .toString()
            val url = "https://mobileapp.example/CIFMobileAppMgmtPWebAPI/api/Auth/IsRegisterBiometric"

            // A null status from the request throws here. It is caught below with resp still 0.
            resp = wac.newPostMethodRequest(url, postData, context, HeaderModel())!!
            if ((resp) == 200)
            {
                var result = wac.GetResultString()
                if (result != null && result.length > 0)
                {

                    val jsonObj = JSONObject(result)
                    // getString also converts a boolean or number in "Data" to text, for example
                    // true becomes "true".
                    registeredBiometric = jsonObj.getString("Data")

                }

            }
            else
            {
                ErrorMessage = wac.GetErrorMessage()!!
            }
        }
        catch (e: Exception)
        {

            ErrorMessage = "AuthErr:" + e.message
        }
        return resp
    }

    fun ActivateBiometricAuth(wac: WebApiCall):Int
    {
        ErrorMessage = ""

        // Generate the key pair and send its public key
        var publicKey = ""
        // genkey creates the key pair under the fixed alias and returns the public key text that
        // is sent to the server.
        val sh =  SecureSignHelper("")

        if (publicKey == "") {
            publicKey = sh.genkey("PMOBiometricKey")!!
            // Newlines become the two characters backslash and n, so the multi-line key text can
            // sit inside the hand-built JSON string below.
            publicKey = publicKey.replace("\n","\\n")
        }

        var resp = 0
        try {
            // The stored biometric token goes in the Password field. It is the one saved by
            // Authentication or by ActivateBiometricAuthDirect.
            val BiometricToken = appPreference.GetBiometricToken()

            val ClientId = appName
            val DeviceId = deviceId

            val postData = "{\"UserID\":\"' '\"" +
                    ",\"Password\":\"$BiometricToken\"" +
                    ",\"ClientId\":\"$ClientId\"" +
                    ",\"DeviceId\":\"$DeviceId\"" +
                    ",\"PublicKey\":\"$publicKey\""  + " }"
            val url = "https://mobileapp.example/CIFMobileAppMgmtPWebAPI/api/Auth/ActivateBiometricAuth"

            resp = wac.newPostMethodRequest(url, postData, context, HeaderModel())!!
            // Only the HTTP status is checked, and the reply body is not read.
            if ((resp) != 200)
            {
                ErrorMessage = wac.GetErrorMessage()!!
            }
        }
        catch (e: Exception)
        {

            ErrorMessage = "AuthErr:" + e.message
        }
        return resp
    }

    /**
     * Activates biometrics using the session token saved by Authentication instead of the
     * biometric token, and stores the BiometricToken the server returns.
     */
    fun ActivateBiometricAuthDirect(wac: WebApiCall):Int
    {
        ErrorMessage = ""

        // Generate the key pair and send its public key
        var publicKey = ""
        val sh =  SecureSignHelper("")

        if (publicKey == "") {
            publicKey = sh.genkey("PMOBiometricKey")!!
            publicKey = publicKey.replace("\n","\\n")
        }

        val DontRemindMeFlag = loginPreference.GetDontRemindMeFlag()
        val UseDontRemindMeFlag = if (DontRemindMeFlag !="Y")  "N" else "Y"

        var resp = 0
        try {
            // The stored session token is sent as EncryptedToken.
            val EncryptedToken = appPreference.GetToken()

            val ClientId = appName
            val DeviceId = deviceId
            val ClientOS = deviceOS
            val ClientOSVersion = osVersion
            val ClientDeviceModel = deviceModel

            val postData = "{\"EncryptedToken\":\"$EncryptedToken\"" +
                    ",\"ClientId\":\"$ClientId\"" +
                    ",\"ClientOS\":\"$ClientOS\"" +
                    ",\"ClientOSVersion\":\"$ClientOSVersion\"" +
                    ",\"ClientDeviceModel\":\"$ClientDeviceModel\"" +
                    ",\"DeviceId\":\"$DeviceId\"" +
                    ",\"DontRemindMeFlag\":\"$UseDontRemindMeFlag\"" +
                    ",\"PublicKey\":\"$publicKey\""  + "}"
            val url = "https://mobileapp.example/CIFMobileAppMgmtPWebAPI/api/Auth/ActivateBiometricAuthDirect"

            resp = wac.newPostMethodRequest(url, postData, context, HeaderModel())!!
            if ((resp) == 200)
            {
                var result = wac.GetResultString()
                if (result != null && result.length > 0)
                {

                    val jsonObj = JSONObject(result)
                    StatusCode = jsonObj.getString("StatusCode")
                    // StatusMessage is copied only when present, so a reply without it leaves the
                    // message from an earlier call in the field.
                    if (jsonObj.has("StatusMessage"))
                        StatusMessage = jsonObj.getString("StatusMessage")

                    if (jsonObj.has("BiometricToken"))
                        appPreference.SetBiometricToken(jsonObj.getString("BiometricToken"))

                }
                // This check also runs when the body was empty, using the StatusCode kept from the
                // previous call. For example, after a login that set "0", an empty reply reports
                // no error.
                if (StatusCode != "0")
                {
                    ErrorMessage = StatusMessage
                }
            }
            else
            {
                ErrorMessage = wac.GetErrorMessage()!!
            }
        }
        catch (e: Exception)
        {

            ErrorMessage = "AuthErr:" + e.message
        }
        return resp
    }
    fun GetStatusCode() : String
    {
        return StatusCode

    }

    /**
     * Returns the text from the last IsRegisteredBiometric reply, or "false" if none arrived.
     */
    fun GetRegisteredBiometric() : String
    {
        return registeredBiometric

    }

    fun GetLoginUserName() : String
    {
        return UserName
    }

    fun GetLastLogin() : String
    {
        return UserLastLogin
    }

    /**
     * Returns 0 until a successful Authentication sets the value from the reply.
     */
    fun GetIdleTimeoutInMin() : Int?
    {
        return IdleTimeoutInMin
    }

    /**
     * Each demo URL getter returns an empty string unless the last successful login was the demo
     * account.
     */
    fun GetDemoClientConnectWebAPIUrl() : String
    {
        return DemoClientConnectWebAPIUrl
    }

    fun GetDemologinUrl() : String
    {
        return DemologinUrl
    }

    fun GetDemologinOnceUrl() : String
    {
        return DemologinOnceUrl
    }

    fun GetDemoaccountUrl() : String
    {
        return DemoaccountUrl
    }

    fun GetDemotopupUTUrl() : String
    {
        return DemotopupUTUrl
    }

    fun GetDemofundpriceUrl() : String
    {
        return DemofundpriceUrl
    }

    fun GetDemoddaUrl() : String
    {
        return DemoddaUrl
    }

    fun GetDemohomeUrl() : String
    {
        return DemohomeUrl
    }

    fun GetDemoBiometricAgreementUrl() : String
    {
        return DemoBiometricAgreementUrl
    }

    fun GetDemoBiometricSuccessfulUrl() : String
    {
        return DemoBiometricSuccessfulUrl
    }

    /**
     * Returns the token lifetime from the last successful login, or 0.
     */
    fun GetTokenExpiredInMin() : Int
    {
        return TokenExpiredInMin
    }

    /**
     * Clears the token through the IToken object. It does not reset the Auth_token field or the
     * token saved with appPreference.SetToken.
     */
    fun CleanToken() {
        token.CleanToken()
    }


}
