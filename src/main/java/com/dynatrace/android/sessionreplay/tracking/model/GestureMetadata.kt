/*
 * Wraps a list of CheckpointMetadata entries as one immutable value.
 */
package com.dynatrace.android.sessionreplay.tracking.model

data class GestureMetadata(val checkpoints: List<CheckpointMetadata>)
