/*
 * Declares storing, reading and blanking a single access token string.
 */
package my.com.calledor.CIFMobileApp.AppPreference

interface IToken {

    fun CleanToken()
    fun SetToken(token: String?)
    fun GetToken(): String?

}
