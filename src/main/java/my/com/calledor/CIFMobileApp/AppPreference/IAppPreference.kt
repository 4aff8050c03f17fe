/*
 * Declares the contract for the app's general settings store: device and session identity, tokens,
 * server and page URLs, agreement texts, biometric settings, idle and login timing, counters and a
 * few flags. Almost every value is a Get/Set pair, with a handful of remove, clear and reset
 * operations beside them. The signatures fix only types and nullability; where and how values are
 * kept is left to the implementing class.
 */
package my.com.calledor.CIFMobileApp.AppPreference

interface IAppPreference {
    /**
     * String getters such as this one return a non-null String although the matching setter
     * accepts null, so an implementation has to decide what a never-set or null value reads back
     * as.
     */
    fun GetDeviceId(): String
    fun SetDeviceId(deviceID: String?)
    fun GetToken(): String
    fun SetToken(token: String?)
    fun GetSessionID(): String
    fun SetSessionID(sessionID: String?)
    fun GetCIF(): String
    fun SetCIF(cif: String?)
    fun GetFirebaseToken(): String
    fun SetFirebaseToken(firebaseToken: String?)
    fun GetNotificationId(): String
    fun SetNotificationId(notificationID: String?)
    fun GetLoginID(): String
    fun SetLoginID(token: String?)
    fun GetUserName(): String
    fun SetUserName(userName: String?)
    fun GetApprovalToken(): String
    fun SetApprovalToken(approvalToken: String?)
    fun GetUserLastLogin(): String
    fun SetUserLastLogin(userLastLogin: String?)

    fun GetPOCLWebApi(): String
    fun SetPOCLWebApi(poclWebApi: String?)
    fun GetPOCLAuthWebApi(): String
    fun SetPOCLAuthWebApi(poclAuthWebApi: String?)

    fun GetDdaUrl(): String
    fun SetDdaUrl(ddaUrl: String?)
    fun GetFundpriceUrl(): String
    fun SetFundpriceUrl(fundpriceUrl: String?)
    fun GetSignUpURL(): String
    fun SetSignUpURL(signUpURL: String?)
    fun GetHomeUrl(): String
    fun SetHomeUrl(homeUrl: String?)
    fun GetAccountUrl(): String
    fun SetAccountUrl(accountUrl: String?)
    fun GetContactUsURL(): String
    fun SetContactUsURL(contactUsURL: String?)

    fun GetAgreementVersion(): String
    fun SetAgreementVersion(agreementVersion: String?)
    fun GetAgreementContent(): String
    fun SetAgreementContent(agreementVersion: String?)
    fun GetDataProtectionStatement(): String
    fun SetDataProtectionStatement(dataProtectionStatement: String?)

    fun GetLoginUrl(): String
    fun SetLoginUrl(loginUrl: String?)
    fun GetLoginOnceUrl(): String
    fun SetLoginOnceUrl(loginOnceUrl: String?)

    fun GetOnceToken(): String
    fun SetOnceToken(token: String?)

    fun GetWebAPIURL(): String
    fun SetWebAPIURL(webApiURL: String?)
    fun GetLoginImgSrcUrl(): String
    fun SetLoginImgSrcUrl(loginImgSrcUrl: String?)

    fun GetIsBiometricLogin(): String
    fun SetIsBiometricLogin(isbiometricLogin: String?)

    fun GetRefreshToken(): String
    fun SetRefreshToken(refreshToken: String?)

    fun SetForgotIdWithPasswordURL(forgotIdWithPasswordURL: String?)
    fun GetForgotIdWithPasswordURL(): String

    fun SetForgotPasswordURL(forgotPasswordURL: String?)
    fun GetForgotPasswordURL(): String

    fun GetTermsNCondsMsg(): String
    fun SetTermsNCondsMsg(termsNCondsMsg: String?)
    fun GetBiometricErrVersion(): String
    fun SetBiometricErrVersion(biometricErrVersion: String?)
    fun GetNoBiometricMsg(): String
    fun SetNoBiometricMsg(noBiometricMsg: String?)

    /**
     * Login and biometric-login state are typed as String, unlike the Boolean flags for demo user,
     * first run and terms, so callers compare text here rather than test a Boolean.
     */
    fun GetISLogin(): String
    fun SetISLogin(isLogin: String?)
    fun GetIsDemoUser(): Boolean
    fun SetIsDemoUser(isDemo: Boolean)
    fun SetIdleTime(token: String?)
    fun GetIdleTime(): String
    /**
     * IEPFPreference and IDDAPreference declare CleanPreference with the same signature, so a
     * class implementing several of these interfaces satisfies all of them with one method.
     */
    fun CleanPreference()

    /**
     * Int? lets the implementation report that no value is stored, which Int could not; the idle
     * timeout below follows the same nullable pattern.
     */
    fun GetTokenExpiredInMin(): Int?
    fun SetTokenExpiredInMin(tokenExpiredInMin: Int?)

    fun GetIdleTimeoutInMin(): Int?
    fun SetIdleTimeoutInMin(idleInMin: Int?)

    fun GetLastLoginTime(): String
    fun GetLoginTime(): String
    fun SetLastLoginTime(token: String?)
    fun SetLoginTime(token: String?)
    /**
     * Scoped by login ID, like SetSecret and GetSecret further down, so the secret of one login ID
     * is cleared separately from the others.
     */
    fun ClearSecret(loginID: String?)

    fun HasLatestTNC(): Boolean
    fun SetHasLatestTNC(hasLatestTNC: Boolean)

    fun SetIsFirstRun(isFirstRun: Boolean)
    fun IsFirstRun(): Boolean

    /**
     * SetOnPauseTime takes no argument, so the stored time is picked inside the implementation;
     * ResetOnPauseTime is the declared way to undo it, and the value is read back as a Long.
     */
    fun GetOnPauseTime(): Long

    fun SetOnPauseTime()

    fun ResetOnPauseTime()

    fun SetSecret(encrypted: String?, loginID: String?)
    /**
     * Nullable unlike most getters here, so a login ID with no stored secret can read back as
     * null.
     */
    fun GetSecret(loginID: String?): String?

    fun GetKeystoreFileCount(): Int
    fun SetKeystoreFileCount(keystoreFileCount: Int)

    fun GetNotificationBadgeCount(): Int
    fun SetNotificationBadgeCount(count: Int)
    fun GetResourceFileLanguage(): String
    fun SetResourceFileLanguage(language: String?)

    /**
     * Members from here start with a lower-case letter; Kotlin names are case-sensitive, so
     * callers must use this exact spelling.
     */
    fun getIsThemeResourceReady(): Boolean
    fun setIsThemeResourceReady(isThemeResourceReady: Boolean)

    fun getIsPrerequisiteRequired(): Boolean
    fun setIsPrerequisiteRequired(prerequisiteRequired: Boolean)
    fun getCurrentPage(): String
    /**
     * Takes a non-null String, so unlike the other String setters here it cannot be given null.
     */
    fun setCurrentPage(currentPage: String)
    fun getPendTaskCount(): Int
    fun setPendTaskCount(pendTaskCount: Int)

    fun getProfileUpdate(): Boolean
    fun setProfileUpdate(hasUpdateData: Boolean)

    fun GetPromptBiometricSetup(): String
    fun SetPromptBiometricSetup(promptBiometricSetup: String?)

    fun GetBiometricToken(): String
    fun SetBiometricToken(biometricToken: String?)
    fun GetSecureSignPOCLWebApi(): String
    fun SetSecureSignPOCLWebApi(secureSignPOCLWebApi: String?)

    fun GetReadingHubValidateToken(): String
    fun SetReadingHubValidateToken(readingHubValidateToken: String?)

    fun GetTopupUTUrl(): String
    fun SetTopupUTUrl(topupUTUrl: String?)
    fun GetBiometricAgreementURL(): String
    fun SetBiometricAgreementURL(biometricAgreementURL: String?)
    fun GetBiometricSuccessURL(): String
    fun SetBiometricSuccessURL(biometricSuccessURL: String?)

    fun GetBiometricAgreementTitle(): String
    fun SetBiometricAgreementTitle(biometricAgreementTitle: String?)

    fun GetBiometricAgreementVersion(): String
    fun SetBiometricAgreementVersion(biometricAgreementVersion: String?)
    fun GetBiometricAgreementContent(): String
    fun SetBiometricAgreementContent(biometricAgreementContent: String?)
    fun GetBackStep(): String
    fun SetBackStep(backStep: String?)
    fun GetWebViewURL(): String
    fun SetWebViewURL(webViewURL: String?)

    // Auto-logout page and the clean-up after a secure-sign approval (SecureSignActivity).
    fun GetAutoLogoutPage(): my.com.calledor.CIFMobileApp.Helper.AppConstants.AutoLogoutPageValue?
    fun SetAutoLogoutPage(page: my.com.calledor.CIFMobileApp.Helper.AppConstants.AutoLogoutPageValue?)
    fun RemoveApprovalToken()
    fun RemoveCookie()
}
