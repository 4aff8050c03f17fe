/*
 * Scope passed to the lifecycle handler's stop call: NONE, CURRENT or ALL.
 */
package com.dynatrace.android.sessionreplay.core.manager

enum class StopCleanConfig {
    NONE,
    CURRENT,
    ALL
}
