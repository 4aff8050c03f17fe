/*
 * Describes which view classes and ids are masked and which ids are exempt.
 */
package com.dynatrace.android.sessionreplay.tracking.configuration

import android.view.View

interface MaskingConfiguration {
    val maskedViews: Set<Class<out View>>
    val maskedIds: Set<Int>
    val nonMaskedIds: Set<Int>
}
