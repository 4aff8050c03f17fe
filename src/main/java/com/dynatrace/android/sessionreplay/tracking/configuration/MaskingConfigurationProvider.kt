/*
 * Holds a MaskingConfiguration that callers can read and replace.
 */
package com.dynatrace.android.sessionreplay.tracking.configuration

interface MaskingConfigurationProvider {
    var configuration: MaskingConfiguration
}
