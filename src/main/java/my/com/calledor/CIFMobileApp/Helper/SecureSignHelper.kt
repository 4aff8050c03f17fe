/*
 * Creates an RSA 2048-bit key pair inside the Android Keystore and signs the constructor's text
 * with SHA512withRSA. genkey stores the pair under an alias and returns only the public half as
 * header-wrapped Base64 text. The two signing methods look the private key up again by alias and
 * never use the keyPair field, so a key must already exist under that alias, or under the fallback
 * alias. Both sign the UTF-8 bytes of oridata, which callers may reassign between calls, and
 * return single-line Base64. Any failure reaches the caller wrapped in a RuntimeException.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature

class SecureSignHelper(data: String) {

    var oridata : String = data
    private lateinit var keyPair: KeyPair
    private val ANDROID_KEYSTORE = "AndroidKeyStore"
    private lateinit var signatureResult: String

    /**
     * Base64.DEFAULT output already wraps lines and ends with a newline, so the footer lands on
     * its own line.
     */
    private fun addHeaders(key: String): String {
        var myKey = "-----BEGIN PUBLIC KEY-----\n"
        myKey += key
        myKey += "-----END PUBLIC KEY-----\n"
        return myKey
    }


    fun genkey(KEY_ALIAS: String): String {
        val keyPairGenerator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA,
            ANDROID_KEYSTORE
        )
        // The key is limited to SHA-512 digests and PKCS#1 v1.5 padding, which is why the signers
        // ask for "SHA512withRSA".
        val parameterSpec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        ).run {
            setDigests(KeyProperties.DIGEST_SHA512)
            setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
            setKeySize(2048)
            build()
        }

        //Set the alias of the entry in Android KeyStore where the key will appear
        //and the constrains (purposes) in the constructor of the Builder
        keyPairGenerator.initialize(parameterSpec)
        // The private key stays in the keystore; only the X.509-encoded public key is exported.
        return keyPairGenerator.genKeyPair().run {
            keyPair = this
            var pubKey = Base64.encode(keyPair.public.encoded, Base64.DEFAULT)
            addHeaders(String(pubKey, Charsets.UTF_8))
        }
    }

    fun signData(KEY_ALIAS: String): String {
        try {
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
            // An AndroidKeyStore instance must be loaded, with a null parameter, before any entry
            // can be read.
            keyStore.load(null)
            // If no entry exists under the alias, getKey returns null and the cast throws, which
            // the catch below wraps.
            val key =  keyStore.getKey(KEY_ALIAS, null) as PrivateKey

            val s = Signature.getInstance("SHA512withRSA")
            s.initSign(key)
            s.update(oridata.toByteArray(Charsets.UTF_8))
            // NO_WRAP gives one unbroken line, unlike the wrapped public key from genkey.
            s.sign()?.let {
                signatureResult = Base64.encodeToString(it, Base64.NO_WRAP);
            }

            return signatureResult
        } catch (e: Exception ) {
            throw RuntimeException(e)
        }
    }

    fun signDataSecureSign(KEY_ALIAS: String): String {
        try {
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
            keyStore.load(null)
            var key: PrivateKey

            // Fall back to the approval key when no key exists under the given alias
            if (keyStore.getKey(KEY_ALIAS, null) === null) {
                key = keyStore.getKey("PMOApprovalKey", null) as PrivateKey
            } else {
                key = keyStore.getKey(KEY_ALIAS, null) as PrivateKey
            }

            val s = Signature.getInstance("SHA512withRSA")
            s.initSign(key)
            s.update(oridata.toByteArray(Charsets.UTF_8))
            s.sign()?.let {
                signatureResult = Base64.encodeToString(it, Base64.NO_WRAP);
            }

            return signatureResult
        } catch (e : Exception ) {
            throw RuntimeException(e)
        }
    }
}
