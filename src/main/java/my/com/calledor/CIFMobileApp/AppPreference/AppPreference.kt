/*
 * Stores named app and session values as key/value pairs in one SharedPreferences file, with each
 * getter and setter pair sharing a key literal, so a Get and its Set must spell the key
 * identically or the read falls back to its default. Booleans default to false except IsFirstRun,
 * which defaults to true, while plain ints and the pause time default to 0. Two int settings
 * return null when absent, and the auto-logout page round-trips through an enum name. Per-login
 * secrets live under keys built from the login ID. CleanPreference wipes the whole file, which
 * returns every getter to its default.
 */
package my.com.calledor.CIFMobileApp.AppPreference

import android.content.Context
import android.content.SharedPreferences
import my.com.calledor.CIFMobileApp.Helper.AppConstants

/**
 * App-wide settings, session values and server-supplied URLs in the private "appprefs" file. Every
 * setter commits its own edit. String getters return "" for a value never set (or set to null).
 */
class AppPreference(ctx: Context) : IAppPreference {
    /**
     * Renaming this file name would leave every value written under the old name unread, since all
     * getters would then see an empty file.
     */
    private val PREFS_NAME = "appprefs"
    /**
     * Context caches SharedPreferences by name, so every AppPreference instance in the process
     * reads and writes the same in-memory map.
     */
    private val settings: SharedPreferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Because the default passed is non-null, getString returns it for a missing key and the !!
     * does not throw; a non-string value stored under this key would raise ClassCastException
     * instead.
     */
    override fun GetDeviceId(): String {
        return settings.getString("DeviceId", "")!!
    }

    override fun SetDeviceId(deviceID: String?) {
        val editor = settings.edit()
        editor.putString("DeviceId", deviceID)
        // commit() writes to disk on the calling thread before returning, so the value is
        // persisted when this method ends; its boolean success result is discarded here and in
        // every other setter.
        editor.commit()
    }

    override fun GetToken(): String {
        return settings.getString("Token", "")!!
    }

    override fun SetToken(token: String?) {
        val editor = settings.edit()
        editor.putString("Token", token)
        editor.commit()
    }

    override fun GetSessionID(): String {
        return settings.getString("SessionID", "")!!
    }

    override fun SetSessionID(sessionID: String?) {
        val editor = settings.edit()
        editor.putString("SessionID", sessionID)
        editor.commit()
    }

    override fun GetCIF(): String {
        return settings.getString("CIF", "")!!
    }

    override fun SetCIF(cif: String?) {
        val editor = settings.edit()
        editor.putString("CIF", cif)
        editor.commit()
    }

    override fun GetFirebaseToken(): String {
        return settings.getString("FirebaseToken", "")!!
    }

    override fun SetFirebaseToken(firebaseToken: String?) {
        val editor = settings.edit()
        editor.putString("FirebaseToken", firebaseToken)
        editor.commit()
    }

    override fun GetNotificationId(): String {
        return settings.getString("NotificationId", "")!!
    }

    override fun SetNotificationId(notificationID: String?) {
        val editor = settings.edit()
        editor.putString("NotificationId", notificationID)
        editor.commit()
    }

    override fun GetLoginID(): String {
        return settings.getString("LoginID", "")!!
    }

    /**
     * The parameter name does not match the key; the value is stored under LoginID and read back
     * by GetLoginID.
     */
    override fun SetLoginID(token: String?) {
        val editor = settings.edit()
        editor.putString("LoginID", token)
        editor.commit()
    }

    override fun GetUserName(): String {
        return settings.getString("UserName", "")!!
    }

    override fun SetUserName(userName: String?) {
        val editor = settings.edit()
        editor.putString("UserName", userName)
        editor.commit()
    }

    override fun GetApprovalToken(): String {
        return settings.getString("ApprovalToken", "")!!
    }

    override fun SetApprovalToken(approvalToken: String?) {
        val editor = settings.edit()
        editor.putString("ApprovalToken", approvalToken)
        editor.commit()
    }

    override fun GetUserLastLogin(): String {
        return settings.getString("UserLastLogin", "")!!
    }

    override fun SetUserLastLogin(userLastLogin: String?) {
        val editor = settings.edit()
        editor.putString("UserLastLogin", userLastLogin)
        editor.commit()
    }

    override fun GetPOCLWebApi(): String {
        return settings.getString("POCLWebApi", "")!!
    }

    override fun SetPOCLWebApi(poclWebApi: String?) {
        val editor = settings.edit()
        editor.putString("POCLWebApi", poclWebApi)
        editor.commit()
    }

    override fun GetPOCLAuthWebApi(): String {
        return settings.getString("POCLAuthWebApi", "")!!
    }

    override fun SetPOCLAuthWebApi(poclAuthWebApi: String?) {
        val editor = settings.edit()
        editor.putString("POCLAuthWebApi", poclAuthWebApi)
        editor.commit()
    }

    override fun GetDdaUrl(): String {
        return settings.getString("DdaUrl", "")!!
    }

    override fun SetDdaUrl(ddaUrl: String?) {
        val editor = settings.edit()
        editor.putString("DdaUrl", ddaUrl)
        editor.commit()
    }

    override fun GetFundpriceUrl(): String {
        return settings.getString("FundpriceUrl", "")!!
    }

    override fun SetFundpriceUrl(fundpriceUrl: String?) {
        val editor = settings.edit()
        editor.putString("FundpriceUrl", fundpriceUrl)
        editor.commit()
    }

    override fun GetSignUpURL(): String {
        return settings.getString("SignUpURL", "")!!
    }

    override fun SetSignUpURL(signUpURL: String?) {
        val editor = settings.edit()
        editor.putString("SignUpURL", signUpURL)
        editor.commit()
    }

    override fun GetHomeUrl(): String {
        return settings.getString("HomeUrl", "")!!
    }

    override fun SetHomeUrl(homeUrl: String?) {
        val editor = settings.edit()
        editor.putString("HomeUrl", homeUrl)
        editor.commit()
    }

    override fun GetAccountUrl(): String {
        return settings.getString("AccountUrl", "")!!
    }

    override fun SetAccountUrl(accountUrl: String?) {
        val editor = settings.edit()
        editor.putString("AccountUrl", accountUrl)
        editor.commit()
    }

    override fun GetContactUsURL(): String {
        return settings.getString("ContactUsURL", "")!!
    }

    override fun SetContactUsURL(contactUsURL: String?) {
        val editor = settings.edit()
        editor.putString("ContactUsURL", contactUsURL)
        editor.commit()
    }

    override fun GetAgreementVersion(): String {
        return settings.getString("AgreementVersion", "")!!
    }

    override fun SetAgreementVersion(agreementVersion: String?) {
        val editor = settings.edit()
        editor.putString("AgreementVersion", agreementVersion)
        editor.commit()
    }

    override fun GetAgreementContent(): String {
        return settings.getString("AgreementContent", "")!!
    }

    /**
     * Writes the AgreementContent key only, so it never touches the value returned by
     * GetAgreementVersion.
     */
    override fun SetAgreementContent(agreementVersion: String?) {
        val editor = settings.edit()
        editor.putString("AgreementContent", agreementVersion)
        editor.commit()
    }

    override fun GetDataProtectionStatement(): String {
        return settings.getString("DataProtectionStatement", "")!!
    }

    override fun SetDataProtectionStatement(dataProtectionStatement: String?) {
        val editor = settings.edit()
        editor.putString("DataProtectionStatement", dataProtectionStatement)
        editor.commit()
    }

    override fun GetLoginUrl(): String {
        return settings.getString("LoginUrl", "")!!
    }

    override fun SetLoginUrl(loginUrl: String?) {
        val editor = settings.edit()
        editor.putString("LoginUrl", loginUrl)
        editor.commit()
    }

    override fun GetLoginOnceUrl(): String {
        return settings.getString("LoginOnceUrl", "")!!
    }

    override fun SetLoginOnceUrl(loginOnceUrl: String?) {
        val editor = settings.edit()
        editor.putString("LoginOnceUrl", loginOnceUrl)
        editor.commit()
    }

    override fun GetOnceToken(): String {
        return settings.getString("OnceToken", "")!!
    }

    override fun SetOnceToken(token: String?) {
        val editor = settings.edit()
        editor.putString("OnceToken", token)
        editor.commit()
    }

    override fun GetWebAPIURL(): String {
        return settings.getString("WebAPIURL", "")!!
    }

    override fun SetWebAPIURL(webApiURL: String?) {
        val editor = settings.edit()
        editor.putString("WebAPIURL", webApiURL)
        editor.commit()
    }

    override fun GetLoginImgSrcUrl(): String {
        return settings.getString("LoginImgSrcUrl", "")!!
    }

    override fun SetLoginImgSrcUrl(loginImgSrcUrl: String?) {
        val editor = settings.edit()
        editor.putString("LoginImgSrcUrl", loginImgSrcUrl)
        editor.commit()
    }

    override fun GetIsBiometricLogin(): String {
        return settings.getString("IsBiometricLogin", "")!!
    }

    override fun SetIsBiometricLogin(isbiometricLogin: String?) {
        val editor = settings.edit()
        editor.putString("IsBiometricLogin", isbiometricLogin)
        editor.commit()
    }

    override fun GetRefreshToken(): String {
        return settings.getString("RefreshToken", "")!!
    }

    override fun SetRefreshToken(refreshToken: String?) {
        val editor = settings.edit()
        editor.putString("RefreshToken", refreshToken)
        editor.commit()
    }

    override fun SetForgotIdWithPasswordURL(forgotIdWithPasswordURL: String?) {
        val editor = settings.edit()
        editor.putString("ForgotIdWithPasswordURL", forgotIdWithPasswordURL)
        editor.commit()
    }

    override fun GetForgotIdWithPasswordURL(): String {
        return settings.getString("ForgotIdWithPasswordURL", "")!!
    }

    override fun SetForgotPasswordURL(forgotPasswordURL: String?) {
        val editor = settings.edit()
        editor.putString("ForgotPasswordURL", forgotPasswordURL)
        editor.commit()
    }

    override fun GetForgotPasswordURL(): String {
        return settings.getString("ForgotPasswordURL", "")!!
    }

    override fun GetTermsNCondsMsg(): String {
        return settings.getString("TermsNCondsMsg", "")!!
    }

    override fun SetTermsNCondsMsg(termsNCondsMsg: String?) {
        val editor = settings.edit()
        editor.putString("TermsNCondsMsg", termsNCondsMsg)
        editor.commit()
    }

    override fun GetBiometricErrVersion(): String {
        return settings.getString("BiometricErrVersion", "")!!
    }

    override fun SetBiometricErrVersion(biometricErrVersion: String?) {
        val editor = settings.edit()
        editor.putString("BiometricErrVersion", biometricErrVersion)
        editor.commit()
    }

    override fun GetNoBiometricMsg(): String {
        return settings.getString("NoBiometricMsg", "")!!
    }

    override fun SetNoBiometricMsg(noBiometricMsg: String?) {
        val editor = settings.edit()
        editor.putString("NoBiometricMsg", noBiometricMsg)
        editor.commit()
    }

    override fun GetISLogin(): String {
        return settings.getString("ISLogin", "")!!
    }

    override fun SetISLogin(isLogin: String?) {
        val editor = settings.edit()
        editor.putString("ISLogin", isLogin)
        editor.commit()
    }

    override fun GetIsDemoUser(): Boolean {
        // Reports false both when the flag was never set and when it was explicitly set to false.
        return settings.getBoolean("IsDemoUser", false)
    }

    override fun SetIsDemoUser(isDemo: Boolean) {
        val editor = settings.edit()
        editor.putBoolean("IsDemoUser", isDemo)
        editor.commit()
    }

    /**
     * Stored as a string under IdleTime, separate from the integer IdleTimeoutInMin setting below;
     * the two keys never affect each other.
     */
    override fun SetIdleTime(token: String?) {
        val editor = settings.edit()
        editor.putString("IdleTime", token)
        editor.commit()
    }

    override fun GetIdleTime(): String {
        return settings.getString("IdleTime", "")!!
    }

    override fun GetTokenExpiredInMin(): Int? {
        // contains() separates "never set" from a stored 0. For example, a fresh file gives null,
        // while SetTokenExpiredInMin(0) makes this return 0, not null.
        return if (settings.contains("TokenExpiredInMin")) settings.getInt("TokenExpiredInMin", 0) else null
    }

    override fun SetTokenExpiredInMin(tokenExpiredInMin: Int?) {
        val editor = settings.edit()
        // A null argument removes the key so the getter returns null again. For example, Set(15)
        // makes Get return 15, and a later Set(null) makes Get return null.
        if (tokenExpiredInMin == null) editor.remove("TokenExpiredInMin") else editor.putInt("TokenExpiredInMin", tokenExpiredInMin)
        editor.commit()
    }

    override fun GetIdleTimeoutInMin(): Int? {
        // Same presence check as the token expiry: it returns null until SetIdleTimeoutInMin
        // stores a number.
        return if (settings.contains("IdleTimeoutInMin")) settings.getInt("IdleTimeoutInMin", 0) else null
    }

    override fun SetIdleTimeoutInMin(idleInMin: Int?) {
        val editor = settings.edit()
        // Removing on null keeps the getter's null meaning "no timeout stored", rather than
        // storing a 0 that would read back as a real value.
        if (idleInMin == null) editor.remove("IdleTimeoutInMin") else editor.putInt("IdleTimeoutInMin", idleInMin)
        editor.commit()
    }

    /**
     * LastLoginTime and LoginTime are independent keys; neither setter copies or moves a value
     * into the other.
     */
    override fun GetLastLoginTime(): String {
        return settings.getString("LastLoginTime", "")!!
    }

    override fun GetLoginTime(): String {
        return settings.getString("LoginTime", "")!!
    }

    override fun SetLastLoginTime(token: String?) {
        val editor = settings.edit()
        editor.putString("LastLoginTime", token)
        editor.commit()
    }

    override fun SetLoginTime(token: String?) {
        val editor = settings.edit()
        editor.putString("LoginTime", token)
        editor.commit()
    }

    override fun GetKeystoreFileCount(): Int {
        // Returns 0 when the count has never been stored, which is the same result as a stored 0.
        return settings.getInt("KeystoreFileCount", 0)
    }

    override fun SetKeystoreFileCount(keystoreFileCount: Int) {
        val editor = settings.edit()
        editor.putInt("KeystoreFileCount", keystoreFileCount)
        editor.commit()
    }

    override fun GetNotificationBadgeCount(): Int {
        return settings.getInt("NotificationBadgeCount", 0)
    }

    override fun SetNotificationBadgeCount(count: Int) {
        val editor = settings.edit()
        editor.putInt("NotificationBadgeCount", count)
        editor.commit()
    }

    override fun GetResourceFileLanguage(): String {
        return settings.getString("ResourceFileLanguage", "")!!
    }

    override fun SetResourceFileLanguage(language: String?) {
        val editor = settings.edit()
        editor.putString("ResourceFileLanguage", language)
        editor.commit()
    }

    override fun getIsThemeResourceReady(): Boolean {
        // Uses a lowercase-named accessor pair but the same pattern: false until explicitly set to
        // true.
        return settings.getBoolean("IsThemeResourceReady", false)
    }

    override fun setIsThemeResourceReady(isThemeResourceReady: Boolean) {
        val editor = settings.edit()
        editor.putBoolean("IsThemeResourceReady", isThemeResourceReady)
        editor.commit()
    }

    override fun getIsPrerequisiteRequired(): Boolean {
        return settings.getBoolean("IsPrerequisiteRequired", false)
    }

    override fun setIsPrerequisiteRequired(prerequisiteRequired: Boolean) {
        val editor = settings.edit()
        editor.putBoolean("IsPrerequisiteRequired", prerequisiteRequired)
        editor.commit()
    }

    override fun getCurrentPage(): String {
        return settings.getString("CurrentPage", "")!!
    }

    /**
     * Takes a non-null String, unlike most setters here, so the key cannot be removed through this
     * method.
     */
    override fun setCurrentPage(currentPage: String) {
        val editor = settings.edit()
        editor.putString("CurrentPage", currentPage)
        editor.commit()
    }

    override fun getPendTaskCount(): Int {
        // Defaults to 0 when no count was stored.
        return settings.getInt("PendTaskCount", 0)
    }

    override fun setPendTaskCount(pendTaskCount: Int) {
        val editor = settings.edit()
        editor.putInt("PendTaskCount", pendTaskCount)
        editor.commit()
    }

    override fun getProfileUpdate(): Boolean {
        // False until setProfileUpdate(true) is called, and false again after CleanPreference.
        return settings.getBoolean("ProfileUpdate", false)
    }

    override fun setProfileUpdate(hasUpdateData: Boolean) {
        val editor = settings.edit()
        editor.putBoolean("ProfileUpdate", hasUpdateData)
        editor.commit()
    }

    override fun GetPromptBiometricSetup(): String {
        // Stored as a string rather than a boolean, so callers compare text; "" means it was never
        // set.
        return settings.getString("PromptBiometricSetup", "")!!
    }

    override fun SetPromptBiometricSetup(promptBiometricSetup: String?) {
        val editor = settings.edit()
        editor.putString("PromptBiometricSetup", promptBiometricSetup)
        editor.commit()
    }

    override fun GetBiometricToken(): String {
        return settings.getString("BiometricToken", "")!!
    }

    override fun SetBiometricToken(biometricToken: String?) {
        val editor = settings.edit()
        editor.putString("BiometricToken", biometricToken)
        editor.commit()
    }

    override fun GetSecureSignPOCLWebApi(): String {
        return settings.getString("SecureSignPOCLWebApi", "")!!
    }

    override fun SetSecureSignPOCLWebApi(secureSignPOCLWebApi: String?) {
        val editor = settings.edit()
        editor.putString("SecureSignPOCLWebApi", secureSignPOCLWebApi)
        editor.commit()
    }

    override fun GetReadingHubValidateToken(): String {
        return settings.getString("ReadingHubValidateToken", "")!!
    }

    override fun SetReadingHubValidateToken(readingHubValidateToken: String?) {
        val editor = settings.edit()
        editor.putString("ReadingHubValidateToken", readingHubValidateToken)
        editor.commit()
    }

    override fun GetTopupUTUrl(): String {
        return settings.getString("TopupUTUrl", "")!!
    }

    override fun SetTopupUTUrl(topupUTUrl: String?) {
        val editor = settings.edit()
        editor.putString("TopupUTUrl", topupUTUrl)
        editor.commit()
    }

    override fun GetBiometricAgreementURL(): String {
        return settings.getString("BiometricAgreementURL", "")!!
    }

    override fun SetBiometricAgreementURL(biometricAgreementURL: String?) {
        val editor = settings.edit()
        editor.putString("BiometricAgreementURL", biometricAgreementURL)
        editor.commit()
    }

    override fun GetBiometricSuccessURL(): String {
        return settings.getString("BiometricSuccessURL", "")!!
    }

    override fun SetBiometricSuccessURL(biometricSuccessURL: String?) {
        val editor = settings.edit()
        editor.putString("BiometricSuccessURL", biometricSuccessURL)
        editor.commit()
    }

    override fun GetBiometricAgreementTitle(): String {
        return settings.getString("BiometricAgreementTitle", "")!!
    }

    override fun SetBiometricAgreementTitle(biometricAgreementTitle: String?) {
        val editor = settings.edit()
        editor.putString("BiometricAgreementTitle", biometricAgreementTitle)
        editor.commit()
    }

    override fun GetBiometricAgreementVersion(): String {
        return settings.getString("BiometricAgreementVersion", "")!!
    }

    override fun SetBiometricAgreementVersion(biometricAgreementVersion: String?) {
        val editor = settings.edit()
        editor.putString("BiometricAgreementVersion", biometricAgreementVersion)
        editor.commit()
    }

    override fun GetBiometricAgreementContent(): String {
        return settings.getString("BiometricAgreementContent", "")!!
    }

    override fun SetBiometricAgreementContent(biometricAgreementContent: String?) {
        val editor = settings.edit()
        editor.putString("BiometricAgreementContent", biometricAgreementContent)
        editor.commit()
    }

    override fun GetBackStep(): String {
        return settings.getString("BackStep", "")!!
    }

    override fun SetBackStep(backStep: String?) {
        val editor = settings.edit()
        editor.putString("BackStep", backStep)
        editor.commit()
    }

    override fun GetWebViewURL(): String {
        return settings.getString("WebViewURL", "")!!
    }

    override fun SetWebViewURL(webViewURL: String?) {
        val editor = settings.edit()
        editor.putString("WebViewURL", webViewURL)
        editor.commit()
    }

    /**
     * clear() removes every key in the file, including all Secret_ entries, both nullable int
     * settings (which read back as null), the pause time (0) and IsFirstRun (true again).
     */
    override fun CleanPreference() {
        val editor = settings.edit()
        editor.clear()
        editor.commit()
    }

    override fun ClearSecret(loginID: String?) {
        val editor = settings.edit()
        // The key is built by string templating, so a null loginID targets the literal key
        // "Secret_null". Each login ID has its own entry, so removing one leaves the others.
        editor.remove("Secret_$loginID")
        editor.commit()
    }

    /**
     * The encrypted value comes first and the login ID second; swapping them at a call site would
     * store the data under the wrong key.
     */
    override fun SetSecret(encrypted: String?, loginID: String?) {
        val editor = settings.edit()
        editor.putString("Secret_$loginID", encrypted)
        editor.commit()
    }

    override fun GetSecret(loginID: String?): String? {
        // Unlike the other string getters, this passes a null default, so a missing secret yields
        // null rather than "".
        return settings.getString("Secret_$loginID", null)
    }

    override fun HasLatestTNC(): Boolean {
        // False both before any call and after CleanPreference.
        return settings.getBoolean("HasLatestTNC", false)
    }

    override fun SetHasLatestTNC(hasLatestTNC: Boolean) {
        val editor = settings.edit()
        editor.putBoolean("HasLatestTNC", hasLatestTNC)
        editor.commit()
    }

    /**
     * True until SetIsFirstRun(false) is called.
     */
    override fun IsFirstRun(): Boolean {
        // The true default means a fresh install, or a file wiped by CleanPreference, reports a
        // first run.
        return settings.getBoolean("IsFirstRun", true)
    }

    override fun SetIsFirstRun(isFirstRun: Boolean) {
        val editor = settings.edit()
        editor.putBoolean("IsFirstRun", isFirstRun)
        editor.commit()
    }

    /**
     * 0 when no pause time is recorded.
     */
    override fun GetOnPauseTime(): Long {
        // Holds wall-clock epoch milliseconds written by SetOnPauseTime.
        return settings.getLong("OnPauseTime", 0L)
    }

    override fun SetOnPauseTime() {
        val editor = settings.edit()
        // Stamps the current wall-clock time in milliseconds since the epoch; no argument is
        // taken, so callers cannot supply another time.
        editor.putLong("OnPauseTime", System.currentTimeMillis())
        editor.commit()
    }

    override fun ResetOnPauseTime() {
        val editor = settings.edit()
        // Removing the key makes GetOnPauseTime return 0 again, the same as when no pause was ever
        // recorded.
        editor.remove("OnPauseTime")
        editor.commit()
    }

    /**
     * The page the app goes to after an automatic logout; null when none is set.
     */
    override fun GetAutoLogoutPage(): AppConstants.AutoLogoutPageValue? {
        // A missing key returns null at once, before any enum lookup.
        val page = settings.getString("AutoLogoutPage", null) ?: return null
        // Matches by constant name instead of using valueOf, so a stored name with no matching
        // constant yields null rather than throwing IllegalArgumentException.
        return AppConstants.AutoLogoutPageValue.values().firstOrNull { it.name == page }
    }

    override fun SetAutoLogoutPage(page: AppConstants.AutoLogoutPageValue?) {
        val editor = settings.edit()
        // A null page writes null, which removes the key, so GetAutoLogoutPage returns null; a
        // constant is stored by its name and read back as that constant.
        editor.putString("AutoLogoutPage", page?.name)
        editor.commit()
    }

    override fun RemoveApprovalToken() {
        val editor = settings.edit()
        // Has the same effect as SetApprovalToken(null): afterwards GetApprovalToken returns "".
        editor.remove("ApprovalToken")
        editor.commit()
    }

    override fun RemoveCookie() {
        val editor = settings.edit()
        // No method of this class writes the Cookie key; this only deletes it if something else
        // stored it in the same file.
        editor.remove("Cookie")
        editor.commit()
    }
}
