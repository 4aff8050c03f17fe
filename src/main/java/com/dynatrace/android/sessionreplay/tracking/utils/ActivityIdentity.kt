/*
 * Pairs an activity's component class name with its identity hash code, which ignores any
 * overridden hashCode.
 */
package com.dynatrace.android.sessionreplay.tracking.utils

import android.app.Activity

object ActivityIdentity {
    fun activityInfoPair(activity: Activity): Pair<String, Int> =
        Pair(activity.componentName.className, System.identityHashCode(activity))
}
