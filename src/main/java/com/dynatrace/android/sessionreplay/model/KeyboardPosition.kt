/*
 * A serializable rectangle given as x, y, width and height.
 */
package com.dynatrace.android.sessionreplay.model

import java.io.Serializable

data class KeyboardPosition(val x: Int, val y: Int, val width: Int, val height: Int) : Serializable
