package com.dynatrace.android.sessionreplay.model

import java.util.Date

/**
 * Interface for events that last a while and so have an end time.
 */
interface Durable {
    /**
     * Not nullable, so a durable event is built only once it has ended.
     */
    val endTime: Date
}
