package my.com.calledor.CIFMobileApp.Entity

/**
 * What a login attempt sends: the login ID, the password (or biometric token), the auth type
 * ("Password" or "Biometric") and, for biometric logins, the signed challenge.
 */
class LoginTaskItemModel {
    var mLoginID: String? = null
    var mPassword: String? = null
    var mLoginAuthType: String? = null
    /**
     * All fields start null. The challenge pair is used only by biometric logins.
     */
    var mOriString: String? = null
    var mSignedString: String? = null
}
