package com.dynatrace.android.sessionreplay.core.configuration.masking

import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfiguration
import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfigurationProvider

/**
 * MaskingConfigProvider provides good defaults for the masking parameters and allows overriding
 * them during runtime, to enable different levels of masking without restarting the app
 * @param currentConfiguration view masking strategy can be overridden by passing a [MaskingConfiguration]
 * with different values. Default value is [MaskingLevelConfig.Safest]
 */
class MaskingConfigProvider(currentConfiguration: MaskingConfiguration = MaskingLevelConfig.Safest) : MaskingConfigurationProvider {
    /**
     * The configuration is a plain var with no locking, so a new value replaces the whole masking
     * strategy at once; readers see either the old or the new configuration object.
     */
    override var configuration: MaskingConfiguration = currentConfiguration
}
