/*
 * A single-method contract that turns bytes into a string digest, so a lambda can implement it.
 */
package com.dynatrace.android.sessionreplay.data.screenshots.hashing

internal fun interface ByteArrayHasher {
    fun hash(byteArray: ByteArray): String
}
