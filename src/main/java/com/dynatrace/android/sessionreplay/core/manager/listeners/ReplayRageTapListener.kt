/*
 * Reduces a detected rage tap to the first tap's down time, the last tap's up time and the tap
 * count, then hands them to SessionReplayManager. The session and split flag are not used.
 */
package com.dynatrace.android.sessionreplay.core.manager.listeners

import com.dynatrace.android.agent.data.Session
import com.dynatrace.android.ragetap.detection.RageTap
import com.dynatrace.android.ragetap.detection.RageTapListener
import com.dynatrace.android.sessionreplay.core.manager.SessionReplayManager

class ReplayRageTapListener : RageTapListener {
    override fun onRageTap(session: Session, rageTap: RageTap, evaluateSessionSplit: Boolean) {
        val firstTapDown = rageTap.firstTap.tapDown.eventTime
        val lastTapUp = rageTap.lastTap.tapUp.eventTime
        val numberOfTaps = rageTap.numOfTaps

        SessionReplayManager.onRageTap(firstTapDown, lastTapUp, numberOfTaps)
    }
}
