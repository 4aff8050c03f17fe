/*
 * Numeric codes, kept in value, for opening and closing: 0 and 1.
 */
package com.dynatrace.android.sessionreplay.model

enum class NavigationDrawerAction(val value: Int) {
    OPEN(0),
    CLOSE(1),
}
