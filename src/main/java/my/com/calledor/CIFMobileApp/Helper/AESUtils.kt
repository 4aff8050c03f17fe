package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the tokens the app keeps in its preferences (AES-256/GCM, a fresh 12-byte IV per value,
 * stored as Base64 of IV + ciphertext). The key is made once per install and kept in the app's
 * private "aeskeyprefs" file; init(context) must run first (MyApplication does it).
 */
object AESUtils {
    private const val PREFS_NAME = "aeskeyprefs"
    private const val KEY_NAME = "AESKey"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_LENGTH = 12
    private const val TAG_LENGTH = 128

    /**
     * Calling getKey before init throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    private var key: SecretKey? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Synchronized so that two first callers cannot each make and store a different key, which
     * would leave values that fail to decrypt.
     */
    @Synchronized
    internal fun getKey(): SecretKey {
        key?.let { return it }
        val settings = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val stored = settings.getString(KEY_NAME, null)
        val secretKey = if (stored != null) {
            SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES")
        } else {
            val generator = KeyGenerator.getInstance("AES")
            // 256 bits gives a 32-byte key, the same length as KeyHelper's SHA-256 output.
            generator.init(256)
            generator.generateKey().also {
                // commit, not apply, so the key is on disk before any value encrypted with it can
                // be stored.
                settings.edit().putString(KEY_NAME, Base64.encodeToString(it.encoded, Base64.NO_WRAP)).commit()
            }
        }
        key = secretKey
        return secretKey
    }

    fun encrypt(input: String): String {
        return encryptWithKey(input, getKey())
    }

    /**
     * An empty input (a token never stored) gives an empty string.
     */
    fun decrypt(input: String): String {
        if (input.isEmpty()) return ""
        return decryptWithKey(input, getKey())
    }

    internal fun encryptWithKey(input: String, secretKey: SecretKey): String {
        val iv = ByteArray(IV_LENGTH)
        // A fresh IV for each call, because GCM must never reuse an IV under the same key.
        SecureRandom().nextBytes(iv)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(TAG_LENGTH, iv))
        val encrypted = cipher.doFinal(input.toByteArray(Charsets.UTF_8))
        // Example: a 5-byte input gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    internal fun decryptWithKey(input: String, secretKey: SecretKey): String {
        // The first 12 bytes are the IV; the rest is the ciphertext followed by the 16-byte tag.
        val data = Base64.decode(input, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(TAG_LENGTH, data, 0, IV_LENGTH))
        // doFinal checks the tag and throws on altered data or the wrong key.
        return String(cipher.doFinal(data, IV_LENGTH, data.size - IV_LENGTH), Charsets.UTF_8)
    }
}
