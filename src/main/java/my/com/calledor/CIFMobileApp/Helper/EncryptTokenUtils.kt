/*
 * Encrypts a token string through AESUtils. An empty token yields an empty string without calling
 * AESUtils. Any encryption error is logged and printed, then rethrown to the caller.
 */
package my.com.calledor.CIFMobileApp.Helper

/**
 * Utility class for encrypting token
 */
class EncryptTokenUtils {

    companion object {
        private const val ERROR_TAG = "ENCRYPT_TOKEN_ERROR"
    }

    /**
     * Encryption entrypoint
     */
    @Throws(Exception::class)
    fun encrypt (token: String): String {
        return encryptToken(token)
    }

    /**
     * Use AESUtils to encrypt token
     */
    @Throws(Exception::class)
    private fun encryptToken(token: String): String {
        var tokenEncrypt = ""
        if (token.isNotEmpty()) {
            try {
                tokenEncrypt = AESUtils.encrypt(token)
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Token encryption error occurred.")
                e.printStackTrace()
                throw e
            }
        }
        return tokenEncrypt
    }
}
