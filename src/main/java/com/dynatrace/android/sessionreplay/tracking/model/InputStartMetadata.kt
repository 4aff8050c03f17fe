/*
 * Records an input modification's id, name, optional field and initial value.
 */
package com.dynatrace.android.sessionreplay.tracking.model

data class InputStartMetadata(
    val inputModificationId: String,
    val name: String,
    val field: String?,
    val value: String,
)
