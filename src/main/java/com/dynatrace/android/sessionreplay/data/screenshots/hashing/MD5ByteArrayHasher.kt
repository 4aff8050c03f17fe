/*
 * Hashes bytes with MD5 and returns the digest as lowercase hexadecimal text.
 */
package com.dynatrace.android.sessionreplay.data.screenshots.hashing

import java.math.BigInteger
import java.security.MessageDigest

internal class MD5ByteArrayHasher : ByteArrayHasher {

    companion object {
        private const val MD5_ALGORITHM = "MD5"
        private const val BASE_HEXA = 16
    }

    override fun hash(byteArray: ByteArray): String {
        val md = MessageDigest.getInstance(MD5_ALGORITHM)
        md.update(byteArray)
        // Sign 1 reads the digest as a positive number, and leading zero digits are dropped, so
        // the result can be shorter than 32 characters.
        return BigInteger(1, md.digest()).toString(BASE_HEXA)
    }
}
