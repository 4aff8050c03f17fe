/*
 * Declares string encrypt and decrypt calls that each also take a user id.
 */
package my.com.calledor.CIFMobileApp.Helper

interface IKeyHelper {
    fun encrypt(input: String,
                userid: String): String

    fun decrypt(input: String,
                userid: String): String
}
