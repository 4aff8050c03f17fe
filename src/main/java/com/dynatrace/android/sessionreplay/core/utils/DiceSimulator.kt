package com.dynatrace.android.sessionreplay.core.utils

/**
 * Decides randomly whether an event is used.
 */
interface DiceSimulator {
    /**
     *
     * DiceSimulator is used for randomly deciding if an event should be used
     * @param poolSize size of "the pool" of numbers that a number will be randomly chosen from
     * @param positives size of "the pool" of numbers that choosing one of them would return positive
     *
     * @return DiceResult, [DiceResult.PASSED] if the chosen event should be used [DiceResult.FAILED] otherwise
     */
    fun rollDice(poolSize: Int, positives: Int): DiceResult

    /**
     * PENDING is never returned by the roll itself and only marks a decision not yet made.
     */
    enum class DiceResult {
        PENDING, PASSED, FAILED
    }
}
