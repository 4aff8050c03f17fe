/*
 * Holds a shared integer constant, 31, named as a hash code multiplier.
 */
package com.dynatrace.android.sessionreplay

object Constants {
    const val HASHCODE_MULTIPLIER = 31
}
