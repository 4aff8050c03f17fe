/*
 * Lists the two transmission modes; ConfigurationController persists the constant name and
 * defaults to ALWAYS.
 */
package com.dynatrace.android.sessionreplay.core.configuration

enum class TransmissionMode {
    NOT_METERED_NETWORK,
    ALWAYS
}
