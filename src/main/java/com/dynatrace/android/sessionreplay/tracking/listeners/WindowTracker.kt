/*
 * Turns raw key and touch events into navigation, tap and gesture reports. A back key release
 * becomes a BACK navigation event. For touches, each pointer id gets a Pointer in the shared map
 * on down. On moves, a pointer gains a checkpoint when it is at least 50 away from its last one.
 * On up it is reported as a tap if it holds exactly two checkpoints, or as a gesture otherwise. A
 * pointer is removed on its own up, and the whole map is cleared when the last finger lifts.
 */
package com.dynatrace.android.sessionreplay.tracking.listeners

import android.view.KeyEvent
import android.view.MotionEvent
import com.dynatrace.android.sessionreplay.tracking.model.CheckpointMetadata
import com.dynatrace.android.sessionreplay.tracking.model.UIKeyEvent
import com.dynatrace.android.sessionreplay.tracking.model.UIMotionEvent
import com.dynatrace.android.sessionreplay.tracking.trackers.NavigationTracker
import com.dynatrace.android.sessionreplay.tracking.trackers.TrackerFactory
import java.util.Date
import kotlin.math.pow
import kotlin.math.sqrt

internal open class WindowTracker(private val trackerFactory: TrackerFactory) {

    /**
     * Keyed by pointer id, not index, because indices can shift between events while an id stays
     * fixed for one touch.
     */
    private val pointers: MutableMap<Int, Pointer> = mutableMapOf()

    internal fun processKey(event: UIKeyEvent) {
        // Only the key release is matched, so one back press yields one event.
        if (Pair(event.keyCode, event.action) == Pair(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_UP)) {
            trackerFactory.navigationTracker?.trackNavigationEvent(NavigationTracker.NavigationType.BACK)
        }
    }

    internal fun processTouch(event: UIMotionEvent) {
        val pointerIdx = event.actionIndex
        val pointerId = event.getPointerId(pointerIdx)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> actionDown(event, pointerIdx, pointerId)
            MotionEvent.ACTION_POINTER_DOWN -> actionDown(event, pointerIdx, pointerId)
            MotionEvent.ACTION_MOVE -> actionMove(event)
            MotionEvent.ACTION_UP -> {
                actionUp(event, pointerIdx, pointerId)
                // ACTION_UP ends the whole touch sequence, so any pointers still in the map are
                // dropped too.
                pointers.clear()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                actionUp(event, pointerIdx, pointerId)
                pointers.remove(pointerId)
            }
        }
    }

    private fun actionDown(event: UIMotionEvent, pointerIndex: Int, eventPointerId: Int) {
        val pointer = Pointer(
            CheckpointMetadata(Date().time, event.getX(pointerIndex).toInt(), event.getY(pointerIndex).toInt())
        )
        pointers[eventPointerId] = pointer
    }

    private fun actionMove(
        event: UIMotionEvent
    ) {
        for (element in 0 until event.pointerCount) {
            if (event.historySize > 0) {
                // The system batches up multiple move events on the same point
                // If it's the case, ignore the event
                if (event.getX(element).toInt() == event.getHistoricalX(element).toInt() && event.getY(element).toInt() == event.getHistoricalY(element).toInt()) {
                    continue
                }
                val pointerId = event.getPointerId(element)
                // Pointers with no recorded down are skipped through the null-safe call.
                pointers[pointerId]?.processMoveEvent(event, element)
            }
        }
    }

    private fun actionUp(
        event: UIMotionEvent,
        pointerIndex: Int,
        eventPointerId: Int
    ) {
        // An up for a pointer id with no recorded down is ignored.
        val pointer = pointers[eventPointerId] ?: return
        pointer.checkpoints.add(
            CheckpointMetadata(Date().time, event.getX(pointerIndex).toInt(), event.getY(pointerIndex).toInt())
        )

        // Two checkpoints means only the down and the up were recorded. Down at (100,100) with a
        // move to (120,110), about 22.4 away, adds nothing and gives a tap; a move to (160,100),
        // 60 away, adds a checkpoint and makes it a gesture.
        if (pointer.checkpoints.size == 2) {
            trackerFactory.touchTracker?.trackTouch(
                event.eventTime,
                pointer.duration,
                event.getX(pointerIndex).toInt(),
                event.getY(pointerIndex).toInt()
            )
        } else {
            trackerFactory.gestureTracker?.trackGesture(pointer.checkpoints)
        }
    }

    private inner class Pointer(firstCheckpoint: CheckpointMetadata) {

        private val minimumDistanceThreshold = MINIMUM_DISTANCE
        internal var checkpoints: MutableList<CheckpointMetadata> = mutableListOf()

        /**
         * Milliseconds between the first and last checkpoint, both taken from Date().time; the
         * list is never empty because init adds the first checkpoint.
         */
        internal val duration: Long
            get() = checkpoints.last().time - checkpoints.first().time

        init {
            checkpoints.add(firstCheckpoint)
        }

        internal fun processMoveEvent(event: UIMotionEvent, pointerIdx: Int) {

            val x = event.getX(pointerIdx)
            val y = event.getY(pointerIdx)

            if (shouldTrackCurrentCheckpoint(x, y)) {
                val checkpoint = CheckpointMetadata(Date().time, x.toInt(), y.toInt())
                checkpoints.add(checkpoint)
            }
        }

        /**
         * Distance is measured from the last accepted checkpoint, not the last event, so a slow
         * drag still adds a point once it has moved 50 in total.
         */
        private fun shouldTrackCurrentCheckpoint(posX: Float, posY: Float): Boolean {
            val distance = calculateDistance(checkpoints.last(), posX, posY)
            return distance >= minimumDistanceThreshold
        }

        private fun calculateDistance(
            previousCheckpoint: CheckpointMetadata,
            posX: Float,
            posY: Float
        ): Double {
            return sqrt(((previousCheckpoint.x - posX).toDouble().pow(2) + (previousCheckpoint.y - posY).toDouble().pow(2)))
        }
    }

    companion object {
        const val MINIMUM_DISTANCE = 50
    }
}
