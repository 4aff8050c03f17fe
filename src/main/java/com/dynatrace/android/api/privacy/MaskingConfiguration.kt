package com.dynatrace.android.api.privacy

import android.view.View

import com.dynatrace.android.sessionreplay.core.configuration.masking.MaskingLevelConfig

/**
 * Defines masking configuration for Session Replay.
 *
 */
sealed class MaskingConfiguration constructor(internal val levelConfig: MaskingLevelConfig) {

    /**
     * This configuration masks ALL data in Session Replay.
     * Additionally, if the Dynatrace Agent is present,
     * it will mask user interactions data like touches.
     */
    class Safest : MaskingConfiguration(MaskingLevelConfig.Safest)

    /**
     * This configuration masks only sensitive data in Session Replay.
     * Additionally, if the Dynatrace Agent is present,
     * it will mask user interactions data like touches on fields
     * recognized as sensitive by the Dynatrace Agent.
     */
    class Safe : MaskingConfiguration(MaskingLevelConfig.Safe)

    /**
     * This configuration allows you to fully customize
     * which elements are masked in Session Replay,
     * based on `resource ID` and `class type`.
     */
    class Custom : MaskingConfiguration(MaskingLevelConfig.Custom()) {
        /**
         * The cast always succeeds because this class passes a fresh MaskingLevelConfig.Custom to
         * the superclass; each Custom instance owns its own level config.
         */
        private val customConfig: MaskingLevelConfig.Custom = levelConfig as MaskingLevelConfig.Custom

        /**
         * Adds an element to be masked in Session Replay.
         *
         * @param ids A collection of resource IDs of views to mask during recordings.
         */
        fun addMaskedIds(ids: Set<Int>): Custom {
            // Every builder call mutates the shared levelConfig in place and returns this, so
            // calls can be chained and later edits also change what an already applied
            // configuration refers to.
            customConfig.addMaskedIds(ids)
            return this
        }

        /**
         * Removes an element from the set of elements to be masked in Session Replay.
         *
         * @param ids A collection of resource IDs of views to remove from the masked set.
         */
        fun removeMaskedIds(ids: Set<Int>): Custom {
            customConfig.removeMaskedIds(ids)
            return this
        }

        /**
         * *WARNING: Customizing this property effectively disables masking in the given view.*
         *
         * Adds an element to not be masked in Session Replay.
         *
         * @param ids The resource IDs of views to remain visible during recordings.
         */
        fun addNonMaskedIds(ids: Set<Int>): Custom {
            // Ids added here are kept out of masking, so a view listed in both sets depends on how
            // the level config resolves the conflict.
            customConfig.addNonMaskedIds(ids)
            return this
        }

        /**
         * Removes an element from the set of elements to not be masked Session Replay.
         *
         * @param ids A collection of resource IDs of views to remove from the non-masked set.
         */
        fun removeNonMaskedIds(ids: Set<Int>): Custom {
            customConfig.removeNonMaskedIds(ids)
            return this
        }

        /**
         * Adds a view class to be masked during Session Replay recording.
         *
         * When a view is added to be masked, all its subsequent child views are also masked
         * during Session Replay recording.
         *
         * @param viewClass The [View] class to be masked.
         */
        fun addMaskedView(viewClass: Class<out View>): Custom {
            // Masking a class also masks every child of a matching view, so adding a container
            // class hides its whole subtree.
            customConfig.addMaskedView(viewClass)
            return this
        }

        /**
         * Adds a group of view classes to be masked during Session Replay recording.
         *
         * When a view is added to be masked, all its subsequent child views are also masked
         * during Session Replay recording.
         *
         * @param viewClasses The [set][Set] of [View] classes to be masked.
         */
        fun addMaskedViews(viewClasses: Set<Class<out View>>): Custom {
            customConfig.addMaskedViews(viewClasses)
            return this
        }

        /**
         * Removes a view class added for masking during Session Replay recording.
         *
         * When a view is added to be masked, all its subsequent child views are also masked
         * during Session Replay recording.
         *
         * @param viewClass The [View] class to remove from masking.
         */
        fun removeMaskedView(viewClass: Class<out View>): Custom {
            customConfig.removeMaskedView(viewClass)
            return this
        }

        /**
         * Removes all view classes added for masking and leaves the default ones.
         */
        fun removeAllMaskedViews(): Custom {
            // Only view classes added through this object are dropped; the default masked view
            // classes remain in place.
            customConfig.removeAllMaskedViews()
            return this
        }
    }
}
