package com.dynatrace.android.api

import com.dynatrace.android.api.network.DataTransmissionMode
import com.dynatrace.android.api.privacy.MaskingConfiguration

/**
 * Immutable configuration for Session Replay.
 *
 * To create an instance, use its builder. The builder can be obtained by calling the
 * companion object's `Configuration.builder()` method.
 */
class Configuration private constructor(
    val dataTransmissionMode: DataTransmissionMode,
    val maskingConfiguration: MaskingConfiguration
) {

    /**
     * A builder class for the `Configuration`.
     */
    class Builder internal constructor() {
        /**
         * Unless changed, data is sent over any network type.
         */
        private var dataTransmissionMode: DataTransmissionMode = DataTransmissionMode.ALWAYS
        /**
         * Masking defaults to the strictest level, so nothing is shown unmasked unless the caller
         * relaxes it.
         */
        private var maskingConfiguration: MaskingConfiguration = MaskingConfiguration.Safest()

        /**
         *  Defines the data transmission mode Session Replay uses.
         *
         *  Default is `DataTransmissionMode.ALWAYS`.
         */
        fun withDataTransmissionMode(dataTransmissionMode: DataTransmissionMode): Builder = apply {
            // Each call replaces the previous value; the last one before build() wins.
            this.dataTransmissionMode = dataTransmissionMode
        }

        /**
         *  Defines the masking mode Session Replay uses.
         *
         *  Default is `MaskingConfiguration.Safest`.
         */
        fun withMaskingConfiguration(maskingConfiguration: MaskingConfiguration): Builder = apply {
            this.maskingConfiguration = maskingConfiguration
        }

        /**
         * Builds the configuration from the current builder settings.
         */
        fun build(): Configuration = Configuration(dataTransmissionMode, maskingConfiguration)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
