/*
 * Lists compound button states with integer values; toString returns the constant name.
 */
package com.dynatrace.android.sessionreplay.model

internal enum class CompoundButtonAction(val value: Int) {
    UNDEFINED(0),
    OFF(1),
    ON(2),
    ;

    override fun toString(): String {
        return super.name
    }
}
