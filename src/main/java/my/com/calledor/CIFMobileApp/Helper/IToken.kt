/*
 * Declares get, set and clear operations for a single nullable token string.
 */
package my.com.calledor.CIFMobileApp.Helper

public interface IToken {
    fun GetToken(): String?
    fun SetToken(token: String?)
    fun CleanToken()

}
