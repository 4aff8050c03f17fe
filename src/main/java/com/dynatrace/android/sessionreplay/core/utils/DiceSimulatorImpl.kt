/*
 * Randomly passes or fails, and never returns PENDING.
 */
package com.dynatrace.android.sessionreplay.core.utils

class DiceSimulatorImpl : DiceSimulator {
    override fun rollDice(poolSize: Int, positives: Int): DiceSimulator.DiceResult {
        // Draws uniformly from 1..poolSize, so poolSize 4 with positives 1 passes about one roll
        // in four.
        return if ((1..poolSize).random() <= positives) {
            DiceSimulator.DiceResult.PASSED
        } else {
            DiceSimulator.DiceResult.FAILED
        }
    }
}
