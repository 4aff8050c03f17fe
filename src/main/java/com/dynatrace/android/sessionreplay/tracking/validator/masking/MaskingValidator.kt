package com.dynatrace.android.sessionreplay.tracking.validator.masking

import android.view.View

import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfigurationProvider
import com.dynatrace.android.sessionreplay.tracking.validator.CompoundValidation
import com.dynatrace.android.sessionreplay.tracking.validator.masking.rules.MaskTagRule
import com.dynatrace.android.sessionreplay.tracking.validator.masking.rules.SecuredViewValidator

/**
 * [MaskingValidator] validating the input against either secured text views or user defined properties.
 *
 * @property [maskingConfigurationProvider] Provider to be injected into the [ClientMaskingValidator].
 */
class MaskingValidator(
    maskingConfigurationProvider: MaskingConfigurationProvider,
    securedViewValidator: SecuredViewValidator,
) : CompoundValidation<View>(
        anyOf =
            listOf(
                ClientMaskingValidator(maskingConfigurationProvider),
                securedViewValidator,
                MaskTagRule(),
            ),
    )
