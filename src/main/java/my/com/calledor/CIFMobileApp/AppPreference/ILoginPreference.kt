/*
 * Declares per-user storage of a login id and a reminder flag, plus a full wipe.
 */
package my.com.calledor.CIFMobileApp.AppPreference

interface ILoginPreference {

    fun CleanPreference()
    fun GetLoginID(): String?
    fun SetLoginID(loginId: String?): Unit
    fun GetDontRemindMeFlag(): String?
    fun SetDontRemindMeFlag(dontremindmeflag: String?): Unit

}
