/*
 * ListViewScrollHandler and ScrollListener have identical signatures, so a lambda of one fits the
 * other.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.view.View

typealias TrackingHandler = (view: View) -> Unit

typealias ListViewScrollHandler = (view: View, deltaX: Int, deltaY: Int) -> Unit

typealias ScrollListener = (view: View, deltaX: Int, deltaY: Int) -> Unit
