package com.dynatrace.android.sessionreplay.tracking.utils

import android.view.View

/**
 * returns the [System.identityHashCode] of a View.
 */
internal fun View.getIdentityHashCode(): Int = System.identityHashCode(this)
