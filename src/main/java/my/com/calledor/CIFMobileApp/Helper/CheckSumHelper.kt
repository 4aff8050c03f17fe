/*
 * Hashes the app's own installed package file into a Base64 SHA-256 string. getApkFileDigest opens
 * the file at packageCodePath and hands the stream to getDigest, which reads it through a
 * DigestInputStream in 2048-byte chunks and returns the hash bytes. Any failure on the way is
 * printed and makes the result null.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.util.Base64

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CheckSumHelper {
    private val BUFFER_SIZE = 2048

    fun getApkFileDigest(context: Context): String? {
        val sourceDir: String = context.packageCodePath
        return try {
            Base64.encodeToString(
                getDigest(FileInputStream(sourceDir), "SHA-256"),
                Base64.DEFAULT
            ).trim().replace("\n", "")
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private fun getDigest(input: InputStream, algorithm: String): ByteArray {
        val digest = MessageDigest.getInstance(algorithm)
        try {
            val dis = DigestInputStream(input, digest)
            val buffer = ByteArray(BUFFER_SIZE)
            // Reading alone feeds every byte into the digest, so the loop needs no body.
            while (dis.read(buffer) != -1) {
            }
            dis.close()
        } finally {
            input.close()
        }
        return digest.digest()
    }
}
