/*
 * Declares paired accessors for app settings. In each pair the Get method returns a value and the
 * Set method takes a value of the same type. Most values are nullable strings, so the
 * implementation decides how values are stored and what an unset value reads as. A few members
 * break this pattern: the keyed secret accessors, a clear-all method, a pause-time setter that
 * takes no argument, and the Boolean and Long values.
 */
package my.com.calledor.CIFMobileApp.Helper

public interface IAppPreference {

    /**
     * Declared as a plain property rather than a Get/Set pair, so an implementation exposes it as
     * a Kotlin var.
     */
    var currentPage: String?
    fun GetFirebaseToken(): String?
    fun SetFirebaseToken(token: String?)
    fun GetNotificationId(): String?
    fun SetNotificationId(token: String?)
    /**
     * The badge count is a non-null Int, unlike the nullable Int timeouts below, so an
     * implementation must choose what an unset count reads as.
     */
    fun GetNotificationBadgeCount():Int
    fun SetNotificationBadgeCount(count: Int)


    /**
     * Each String? setter from here down takes its value through a parameter named token, whatever
     * the setting holds. The signatures allow null, and what the matching Get returns after that
     * is up to the implementation.
     */
    fun GetToken(): String?
    fun SetToken(token: String?)
    fun GetUserName(): String?
    fun SetUserName(token: String?)
    fun GetUserLastLogin(): String?
    fun SetUserLastLogin(token: String?)
    fun GetLoginUrl(): String?
    fun SetLoginUrl(token: String?)
    fun GetLoginOnceUrl(): String?
    fun SetLoginOnceUrl(token: String?)
    fun GetAgreementVersion(): String?
    fun SetAgreementVersion(token: String?)
    fun GetAgreementContent(): String?
    fun SetAgreementContent(token: String?)
    fun GetBiometricAgreementVersion(): String?
    fun SetBiometricAgreementVersion(token: String?)
    fun GetBiometricAgreementTitle(): String?
    fun SetBiometricAgreementTitle(token: String?)
    fun GetBiometricAgreementURL(): String?
    fun SetBiometricAgreementURL(token: String?)
    fun GetBiometricAgreementContent(): String?
    fun SetBiometricAgreementContent(token: String?)
    fun GetAccountUrl(): String?
    fun SetAccountUrl(token: String?)
    fun GetDdaUrl(): String?
    fun SetDdaUrl(token: String?)
    fun GetFundpriceUrl(): String?
    fun SetFundpriceUrl(token: String?)
    fun GetHomeUrl(): String?
    fun SetHomeUrl(token: String?)
    fun GetTopupUTUrl(): String?
    fun SetTopupUTUrl(token: String?)
    fun GetIsBiometricLogin(): String?
    fun SetIsBiometricLogin(token: String?)
    fun GetIdleTime(): String?
    fun SetIdleTime(token: String?)
    fun GetLoginTime(): String?
    fun SetLoginTime(token: String?)
    fun GetLastLoginTime(): String?
    fun SetLastLoginTime(token: String?)
    fun GetLoginID(): String?
    fun SetLoginID(token: String?)
    fun GetPromptBiometricSetup(): String?
    fun SetPromptBiometricSetup(token: String?)
    fun GetDataProtectionStatement(): String?
    fun SetDataProtectionStatement(token: String?)
    fun GetApprovalToken(): String?
    fun SetApprovalToken(token: String?)
    fun GetReadingHubValidateToken(): String?
    fun SetReadingHubValidateToken(token: String?)
    fun GetOnceToken(): String?
    fun SetOnceToken(token: String?)
    fun GetBiometricToken(): String?
    fun SetBiometricToken(token: String?)
    fun GetBiometricErrVersion(): String?
    fun SetBiometricErrVersion(token: String?)
    /**
     * These two are Int?, so callers must handle null as well as a number.
     */
    fun GetIdleTimeoutInMin(): Int?
    fun SetIdleTimeoutInMin(token: Int?)
    fun GetTokenExpiredInMin(): Int?
    fun SetTokenExpiredInMin(token: Int?)
    fun GetWebAPIURL(): String?
    fun SetWebAPIURL(token: String?)
    fun GetSignUpURL(): String?
    fun SetSignUpURL(token: String?)
    fun GetContactUsURL(): String?
    fun SetContactUsURL(token: String?)
    fun GetForgotIdWithPasswordURL(): String?
    fun SetForgotIdWithPasswordURL(token: String?)
    fun GetForgotPasswordURL(): String?
    fun SetForgotPasswordURL(token: String?)
    fun GetBiometricSuccessURL(): String?
    fun SetBiometricSuccessURL(token: String?)
    fun GetLoginImgSrcUrl(): String?
    fun SetLoginImgSrcUrl(token: String?)
    fun GetNoBiometricMsg(): String?
    fun SetNoBiometricMsg(token: String?)
    fun GetTermsNCondsMsg(): String?
    fun SetTermsNCondsMsg(token: String?)
    fun GetISLogin(): String?
    fun SetISLogin(token: String?)

    fun GetWebViewURL(): String?
    fun SetWebViewURL(token: String?)

    fun GetDeviceId(): String?
    fun SetDeviceId(token: String?)

    /**
     * This count is a non-null Int, unlike the nullable Int values above.
     */
    fun GetKeystoreFileCount(): Int
    fun SetKeystoreFileCount(token: Int)
    /**
     * Secrets are looked up by a key the caller supplies, unlike the fixed accessors. SetSecret
     * takes the value first and the key second, so argument order matters at call sites.
     */
    fun GetSecret(key: String?): String?
    fun SetSecret(encrypted: String?, key: String?)
    /**
     * ClearSecret is limited to one key, while CleanPreference takes no argument at all.
     */
    fun ClearSecret(key: String?)
    fun CleanPreference()
    fun IsFirstRun(): Boolean
    fun SetIsFirstRun(token: Boolean)
    fun GetOnPauseTime(): Long
    /**
     * Takes no value, so the implementation chooses what time to record. GetOnPauseTime returns it
     * as a non-null Long, and ResetOnPauseTime also takes no argument.
     */
    fun SetOnPauseTime()
    fun ResetOnPauseTime()
    /**
     * Boolean flags are non-null, so unlike the String? pairs, an unset flag must read as a fixed
     * true or false chosen by the implementation.
     */
    fun HasLatestTNC(): Boolean
    fun SetHasLatestTNC(token: Boolean)


}
