package com.dynatrace.android.sessionreplay.model

import java.util.Date

/**
 * Interface for objects that have a time value.
 */
internal interface Timeable {
    /**
     * The single point in time an object is placed at.
     */
    val time: Date
}
