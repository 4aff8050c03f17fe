/*
 * Holds one visit's identity, device size, crash flags and lifecycle state, plus a set of events
 * that grows through addEvent. The state predicates look only at sessionState.
 */
package com.dynatrace.android.sessionreplay.model

import java.io.Serializable

data class Session(
    val visitorId: String,
    val visitId: String,
    val deviceHeight: Int = 0,
    val deviceWidth: Int = 0,
    val isPartiallySent: Boolean = false,
    val didCrash: Boolean = false,
    val lastEventTimestamp: Long? = null,
    val sessionState: SessionState = SessionState.RECORDING
) : Serializable {

    /**
     * Declared in the class body, so equals, hashCode, toString and copy ignore it, and a copied
     * Session starts with no events. Adding an event equal to one already present changes nothing.
     */
    private val _events: MutableSet<Event> = mutableSetOf()
    /**
     * Returns the same backing set typed as read-only, not a snapshot, so later addEvent calls
     * show through it.
     */
    val events: Set<Event> get() = _events

    fun addEvent(event: Event) {
        _events.add(event)
    }

    fun isCrash(): Boolean {
        return sessionState == SessionState.CRASH
    }

    fun isTrimCrash(): Boolean {
        return sessionState == SessionState.TRIM_CRASH
    }

    fun isFull(): Boolean {
        return sessionState == SessionState.FULL
    }

    fun isRecording(): Boolean {
        return sessionState == SessionState.RECORDING
    }

    /**
     * A crash is reported once, and only for a session whose state keeps its data for a crash.
     */
    fun hasToReportCrash(): Boolean = !didCrash && (isTrimCrash() || isFull())
}
