/*
 * A single name, compared by value since it is a data class.
 */
package com.dynatrace.android.sessionreplay.tracking.model

data class FragmentMetadata(val name: String)
