/*
 * Kinds of system navigation, each given an explicit Int code from 0 to 2.
 */
package com.dynatrace.android.sessionreplay.model

enum class NavigationType(val value: Int) {
    BACK(0),
    HOME(1),
    RECENTS(2)
}
