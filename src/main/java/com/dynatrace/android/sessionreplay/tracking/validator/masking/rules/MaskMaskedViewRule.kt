package com.dynatrace.android.sessionreplay.tracking.validator.masking.rules

import android.view.View

import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfigurationProvider
import com.dynatrace.android.sessionreplay.tracking.validator.Validation

/**
 * [Validation] rule that checks whether the given [View] is part of the user defined masked views.
 *
 * @property [configProvider] Provider of the user defined masking configuration.
 */
class MaskMaskedViewRule(private val configProvider: MaskingConfigurationProvider) : Validation<View> {
    /**
     * isInstance also matches subclasses, so listing a base class masks every view that extends
     * it.
     */
    override fun validate(subject: View): Boolean = configProvider.configuration.maskedViews.any { it.isInstance(subject) }
}
