/*
 * Holds a view's height, width, position and mask flag as a Serializable value.
 */
package com.dynatrace.android.sessionreplay.model

import java.io.Serializable

data class UIMetadata(val height: Int, val width: Int, val positionX: Int, val positionY: Int, val isMasked: Boolean) : Serializable
