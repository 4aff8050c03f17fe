package com.dynatrace.android.sessionreplay.tracking.validator.masking.rules

import android.view.View

import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfigurationProvider
import com.dynatrace.android.sessionreplay.tracking.validator.Validation

/**
 * [Validation] rule that checks whether the given [View] is not part of the user defined non masked ids.
 *
 * @property [configProvider] Provider of the user defined masking configuration.
 */
class MaskNotNonMaskedIdRule(private val configProvider: MaskingConfigurationProvider) : Validation<View> {
    /**
     * Used as an allOf rule, so a listed non-masked id vetoes the client rules even when its class
     * is listed as masked.
     */
    override fun validate(subject: View): Boolean = subject.id !in configProvider.configuration.nonMaskedIds
}
