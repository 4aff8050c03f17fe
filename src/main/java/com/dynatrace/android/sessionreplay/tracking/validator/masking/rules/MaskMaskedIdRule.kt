package com.dynatrace.android.sessionreplay.tracking.validator.masking.rules

import android.view.View

import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfigurationProvider
import com.dynatrace.android.sessionreplay.tracking.validator.Validation

/**
 * [Validation] rule that checks whether the given [View] is part of the user defined masked ids.
 *
 * @property [configProvider] Provider of the user defined masking configuration.
 */
class MaskMaskedIdRule(private val configProvider: MaskingConfigurationProvider) : Validation<View> {
    /**
     * Ids are matched exactly; a view without an id (View.NO_ID) matches only if that value is in
     * the list.
     */
    override fun validate(subject: View): Boolean = subject.id in configProvider.configuration.maskedIds
}
