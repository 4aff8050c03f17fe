/*
 * Holds one custom name as an immutable value with value-based equality.
 */
package com.dynatrace.android.sessionreplay.tracking.model

data class CustomMetadata(val customName: String)
