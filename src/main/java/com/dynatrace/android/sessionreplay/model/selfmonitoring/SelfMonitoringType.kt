package com.dynatrace.android.sessionreplay.model.selfmonitoring

enum class SelfMonitoringType(val value: Int) {
    FULL_SESSION_METRIC(0);

    override fun toString() = name

    companion object {
        /**
         * Every id maps to FULL_SESSION_METRIC, so an unknown id never fails.
         */
        fun fromId(id: Int): SelfMonitoringType {
            // there is only one type, so we return it here
            return FULL_SESSION_METRIC
        }
    }
}
