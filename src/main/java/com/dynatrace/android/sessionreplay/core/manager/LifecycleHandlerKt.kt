/*
 * Offers a builder-lambda shortcut that configures and builds a LifecycleStateMachine in one call.
 */
@file:JvmName("LifecycleHandlerKt")

package com.dynatrace.android.sessionreplay.core.manager

internal fun lifecycleStateMachine(init: LifecycleStateMachineBuilder.() -> Unit): LifecycleStateMachine = LifecycleStateMachine.builder().apply(init).build()
