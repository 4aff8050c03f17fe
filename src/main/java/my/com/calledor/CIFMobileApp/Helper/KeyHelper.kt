package my.com.calledor.CIFMobileApp.Helper

import java.security.MessageDigest
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts per-user secrets with a key derived from the install's AES key and the user id, so a
 * value encrypted for one user id only decrypts with the same one.
 */
class KeyHelper : IKeyHelper {
    private fun userKey(userid: String): SecretKeySpec {
        // The 32-byte digest is an AES-256 key. If the install key changes, values encrypted with
        // the old key no longer decrypt.
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(AESUtils.getKey().encoded)
        digest.update(userid.toByteArray(Charsets.UTF_8))
        return SecretKeySpec(digest.digest(), "AES")
    }

    override fun encrypt(input: String, userid: String): String {
        return AESUtils.encryptWithKey(input, userKey(userid))
    }

    override fun decrypt(input: String, userid: String): String {
        return AESUtils.decryptWithKey(input, userKey(userid))
    }
}
