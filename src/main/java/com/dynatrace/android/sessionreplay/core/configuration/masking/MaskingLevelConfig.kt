package com.dynatrace.android.sessionreplay.core.configuration.masking

import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfiguration

/**
 * Each subclass owns one mutable set of masked view classes; maskedViews exposes that same set,
 * not a copy, so later edits in Custom are visible through it.
 */
sealed class MaskingLevelConfig(
    protected val maskedViewsSet: MutableSet<Class<out View>>
) : MaskingConfiguration {
    override val maskedViews: Set<Class<out View>>
        get() = maskedViewsSet
    /**
     * These getters build a new empty set on each call; only Custom overrides them with stored
     * mutable sets.
     */
    override val maskedIds: Set<Int>
        get() = setOf()
    override val nonMaskedIds: Set<Int>
        get() = setOf()

    private companion object {
        private fun safeMaskedViews(): MutableSet<Class<out View>> {
            val initialSet = mutableSetOf<Class<out View>>(EditText::class.java)

            // ComposeView is added first, so a failed TextInputLayout lookup skips only that class.
            try {
                initialSet.add(ComposeView::class.java)
                initialSet.add(getTextInputLayoutClass())
            } catch (e: Throwable) {
                DTLogger.info("Class not found with error: ${e.localizedMessage}")
            }

            return initialSet
        }

        private fun safestMaskedViews(): MutableSet<Class<out View>> {
            val initialSet = mutableSetOf<Class<out View>>(
                EditText::class.java,
                RadioGroup::class.java,
                CompoundButton::class.java,
                TextView::class.java,
                ImageView::class.java,
                WebView::class.java
            )

            // As in safeMaskedViews, a failed TextInputLayout lookup skips only that class.
            try {
                initialSet.add(ComposeView::class.java)
                initialSet.add(getTextInputLayoutClass())
            } catch (e: Throwable) {
                DTLogger.info("Class not found with error: ${e.localizedMessage}")
            }

            return initialSet
        }

        // Looked up by name, the Material library may be missing at runtime
        @Suppress("UNCHECKED_CAST")
        private fun getTextInputLayoutClass(): Class<out View> {
            return Class.forName("com.google.android.material.textfield.TextInputLayout") as Class<out View>
        }
    }

    /**
     * Custom starts from the Safest view set and its own empty id sets, so masking has to be
     * removed explicitly.
     */
    class Custom : MaskingLevelConfig(safestMaskedViews()) {
        override val maskedIds: MutableSet<Int> = mutableSetOf()
        override val nonMaskedIds: MutableSet<Int> = mutableSetOf()

        fun addMaskedIds(ids: Set<Int>) {
            maskedIds.addAll(ids)
        }

        fun removeMaskedIds(ids: Set<Int>) {
            maskedIds.removeAll(ids)
        }

        fun addNonMaskedIds(ids: Set<Int>) {
            nonMaskedIds.addAll(ids)
        }

        fun removeNonMaskedIds(ids: Set<Int>) {
            nonMaskedIds.removeAll(ids)
        }

        fun addMaskedView(viewClass: Class<out View>) {
            maskedViewsSet.add(viewClass)
        }

        fun addMaskedViews(viewClasses: Set<Class<out View>>) {
            maskedViewsSet.addAll(viewClasses)
        }

        fun removeMaskedView(viewClass: Class<out View>) {
            maskedViewsSet.remove(viewClass)
        }

        /**
         * After this call, no view class is masked by type; only maskedIds still apply.
         */
        fun removeAllMaskedViews() {
            maskedViewsSet.clear()
        }
    }

    /**
     * Masks text that's possible to enter. Most PII will be masked
     * - possible false negative
     * - majority of non-PII will be rendered
     */
    object Safe : MaskingLevelConfig(safeMaskedViews())

    /**
     * Masks all text and images. All PII will be masked.
     * - no false negative
     * - non-PII will not be rendered
     */
    object Safest : MaskingLevelConfig(safestMaskedViews())
}
