package com.dynatrace.android.sessionreplay.tracking.model

/**
 * The action names must match CompoundButtonAction, which is looked up by name.
 */
data class CompoundButtonMetadata(val action: Action) {
    enum class Action {
        /**
         * Any constant added here needs the same name in CompoundButtonAction.
         */
        UNDEFINED,
        OFF,
        ON,
    }
}
