/*
 * Serializable log line for a visit, stamped with the creation time in epoch milliseconds unless a
 * time is given.
 */
package com.dynatrace.android.sessionreplay.model

import java.io.Serializable
import java.util.Date

data class Log(
    val visitId: String,
    val value: String,
    val time: Long = Date().time,
    val id: Long? = null
) : Serializable
