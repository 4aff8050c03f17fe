/*
 * Extension that wraps any Long as Millis, and the JvmName fixes the class name that Java callers
 * use.
 */
@file:JvmName("MillisKt")

package com.dynatrace.android.sessionreplay.model

fun Long.asMillis() = Millis(this)
