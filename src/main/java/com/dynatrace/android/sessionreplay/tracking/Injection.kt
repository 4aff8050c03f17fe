/*
 * Builds the tracking helpers in dependency order: the masking validator needs the masking
 * provider and secured-view validator, and the screenshot handler needs the masking validator and
 * one occlusion handler. Reading a member before init throws UninitializedPropertyAccessException.
 */
package com.dynatrace.android.sessionreplay.tracking

import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfigurationProvider
import com.dynatrace.android.sessionreplay.tracking.helpers.MaskingHandler
import com.dynatrace.android.sessionreplay.tracking.helpers.OcclusionHandler
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.listeners.UIState
import com.dynatrace.android.sessionreplay.tracking.observer.ObserverHolder
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import com.dynatrace.android.sessionreplay.tracking.validator.masking.rules.SecuredViewValidator
import com.dynatrace.android.sessionreplay.tracking.validator.screenshot.ScreenshotValidator

/**
 * Builds the shared tracking objects once; init must run before any member is read.
 */
internal object Injection {
    /**
     * Private setters leave init as the only writer; the holder is created with null.
     */
    lateinit var observerHolder: ObserverHolder
        private set
    lateinit var uiState: UIState
        private set
    lateinit var securedViewValidator: SecuredViewValidator
        private set
    lateinit var maskingValidator: MaskingValidator
        private set
    lateinit var screenshotHandler: ScreenshotHandler
        private set

    /**
     * Calling init again replaces every member; references taken earlier still point at the old
     * objects.
     */
    fun init(maskingConfigurationProvider: MaskingConfigurationProvider) {
        observerHolder = ObserverHolder(null)
        uiState = UIState()
        securedViewValidator = SecuredViewValidator()
        maskingValidator = MaskingValidator(maskingConfigurationProvider, securedViewValidator)
        // One occlusion handler is shared by the screenshot validator, masking handler and
        // screenshot handler.
        val occlusionHandler = OcclusionHandler()
        screenshotHandler = ScreenshotHandler(
            ScreenshotValidator(maskingValidator, occlusionHandler),
            MaskingHandler(maskingValidator, occlusionHandler),
            occlusionHandler,
        )
    }
}
