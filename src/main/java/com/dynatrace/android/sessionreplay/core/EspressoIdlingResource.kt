/*
 * Offers increment and decrement calls whose bodies are empty, so they do nothing.
 */
package com.dynatrace.android.sessionreplay.core

object EspressoIdlingResource {

    fun increment() {
    }

    fun decrement() {
    }
}
