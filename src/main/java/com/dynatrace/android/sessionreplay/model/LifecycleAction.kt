/*
 * Numeric codes, kept in value, for moving to foreground or background.
 */
package com.dynatrace.android.sessionreplay.model

enum class LifecycleAction(val value: Int) {
    TO_FOREGROUND(0),
    TO_BACKGROUND(1),
}
