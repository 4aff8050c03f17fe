/*
 * Carries a single integer orientation value as an immutable data record.
 */
package com.dynatrace.android.sessionreplay.tracking.model

public data class ResolutionMetadata(val orientation: Int)
