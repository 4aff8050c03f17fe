package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.configuration.AppConfiguration
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.utils.TimeHelper
import com.dynatrace.android.sessionreplay.model.Millis
import com.dynatrace.android.sessionreplay.model.Session

class CheckSessionExpiredUseCase(
    private val timeHelper: TimeHelper,
    private val appConfig: AppConfiguration,
) : UseCase<Session, Boolean?> {

    // Returns null when the session has no events yet
    override fun start(session: Session): Boolean? = isExpired(session)

    /**
     * Partially sent sessions are kept for the long retention time, others for the short one.
     * Example: last event at 1000 with short retention 500 is expired once 1500 is past.
     */
    private fun isExpired(session: Session): Boolean? = session.lastEventTimestamp?.let {
        (!session.isPartiallySent && isBeyond(it, appConfig.shortRetentionTime)) || (session.isPartiallySent && isBeyond(
            it,
            appConfig.longRetentionTime,
        ))
    }

    /**
     * Expired means the instant from plus diff already lies in the past, as judged by the time
     * helper. A sum beyond Long.MAX_VALUE (the unlimited retention) never does.
     */
    private fun isBeyond(from: Long, diff: Millis): Boolean =
        diff.value <= Long.MAX_VALUE - from && timeHelper.isPast(from + diff.value)
}
