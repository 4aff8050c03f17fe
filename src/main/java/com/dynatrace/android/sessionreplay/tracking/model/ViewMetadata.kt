/*
 * Holds a view's id, width, height and x/y position, and supports Java serialization.
 */
package com.dynatrace.android.sessionreplay.tracking.model

import java.io.Serializable

data class ViewMetadata(
    val viewId: String,
    val viewWidth: Int,
    val viewHeight: Int,
    val positionX: Int,
    val positionY: Int,
) : Serializable
