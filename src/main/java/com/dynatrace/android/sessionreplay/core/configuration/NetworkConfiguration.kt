/*
 * Declares the transmission mode setting, which ConfigurationController reads from its stored
 * preferences.
 */
package com.dynatrace.android.sessionreplay.core.configuration

interface NetworkConfiguration {

    val transmissionMode: TransmissionMode
}
