package com.dynatrace.android.sessionreplay.tracking.validator.masking.rules

import android.view.View

import com.dynatrace.android.sessionreplay.tracking.validator.Validation

/**
 * [Validation] rule that checks whether the given [View] has a data-dtrum-mask tag.
 */
class MaskTagRule : Validation<View> {
    private companion object {
        @Deprecated("tag to set the masking might be renamed")
        const val MASKING_TAG = "data-dtrum-mask"
    }

    /**
     * Only an exact string tag matches; any other tag object, or null, does not.
     */
    override fun validate(subject: View): Boolean = MASKING_TAG == subject.tag
}
