package com.dynatrace.android.sessionreplay.tracking.validator.masking

import android.view.View

import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfigurationProvider
import com.dynatrace.android.sessionreplay.tracking.validator.CompoundValidation
import com.dynatrace.android.sessionreplay.tracking.validator.masking.rules.MaskMaskedIdRule
import com.dynatrace.android.sessionreplay.tracking.validator.masking.rules.MaskMaskedViewRule
import com.dynatrace.android.sessionreplay.tracking.validator.masking.rules.MaskNotNonMaskedIdRule

/**
 * [MaskingValidator] validating the input against user defined view and/or resource id masking property.
 *
 * @property [maskingConfigurationProvider] Provider of user defined masking properties.
 */
internal class ClientMaskingValidator(
    maskingConfigurationProvider: MaskingConfigurationProvider,
) : CompoundValidation<View>(
        allOf =
            listOf(
                MaskNotNonMaskedIdRule(maskingConfigurationProvider),
            ),
        anyOf =
            listOf(
                MaskMaskedViewRule(maskingConfigurationProvider),
                MaskMaskedIdRule(maskingConfigurationProvider),
            ),
    )
