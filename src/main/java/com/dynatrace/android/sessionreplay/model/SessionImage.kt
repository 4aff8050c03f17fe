/*
 * Links a screenshot id to a visit, with its own id that defaults to a random UUID.
 */
package com.dynatrace.android.sessionreplay.model

import java.io.Serializable
import java.util.UUID

data class SessionImage(
    val visitId: String,
    val screenshotId: String,
    val id: String = UUID.randomUUID().toString()
) : Serializable
