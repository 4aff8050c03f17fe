/*
 * Pairs a keystroke value with the input modification id it belongs to.
 */
package com.dynatrace.android.sessionreplay.tracking.model

data class KeystrokeMetadata(
    val inputModificationId: String,
    val keystrokeValue: String
)
