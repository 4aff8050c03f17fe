/*
 * A serializable screen point with an elapsed time and an optional id.
 */
package com.dynatrace.android.sessionreplay.model

import java.io.Serializable

data class Checkpoint(
    val elapsedTime: Long,
    val x: Int,
    val y: Int,
    val id: Long? = null,
) : Serializable
