/*
 * Records a finished input modification: id, name, optional field, duration and value.
 */
package com.dynatrace.android.sessionreplay.tracking.model

data class InputEndMetadata(
    val inputModificationId: String,
    val name: String,
    val field: String?,
    val duration: Long,
    val value: String,
)
