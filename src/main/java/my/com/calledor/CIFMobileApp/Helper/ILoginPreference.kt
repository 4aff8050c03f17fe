/*
 * Declares per-login accessors for a login id and a reminder flag, plus a clear-all method.
 */
package my.com.calledor.CIFMobileApp.Helper

public interface ILoginPreference {
    fun GetLoginID(): String?
    fun SetLoginID(loginId: String?)
    fun CleanPreference()
    fun GetDontRemindMeFlag(): String?
    fun SetDontRemindMeFlag(token: String?)

}
