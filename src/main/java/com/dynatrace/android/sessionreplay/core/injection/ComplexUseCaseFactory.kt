/*
 * Builds the session replay use cases and flows that are composed from other use cases, by wiring
 * the simple data-access and serialization use cases from two other factories together with shared
 * services passed in at construction. Each getter creates a new object on every call and reaches
 * its dependencies by calling sibling getters, so one top-level request builds a whole fresh tree.
 * Nothing is cached, and the factory keeps no mutable state. The only objects shared between trees
 * are the seven constructor arguments, such as the retry manager, the stop handler, the network
 * status provider and the time provider. The flow getters at the end sit at the top of these
 * trees.
 */
package com.dynatrace.android.sessionreplay.core.injection

import com.dynatrace.android.sessionreplay.core.configuration.AppConfiguration
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationController
import com.dynatrace.android.sessionreplay.core.configuration.NetworkConfiguration
import com.dynatrace.android.sessionreplay.core.configuration.TenantConfiguration
import com.dynatrace.android.sessionreplay.core.connection.NetworkStatusProvider
import com.dynatrace.android.sessionreplay.core.executor.services.SessionStopHandler
import com.dynatrace.android.sessionreplay.core.manager.RetryManager
import com.dynatrace.android.sessionreplay.core.manager.SessionErrorHandler
import com.dynatrace.android.sessionreplay.core.manager.SessionErrorHandlerImpl
import com.dynatrace.android.sessionreplay.core.manager.SessionStopper
import com.dynatrace.android.sessionreplay.core.usecases.event.TrackEventUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.TrackRageTapUseCase
import com.dynatrace.android.sessionreplay.core.usecases.flow.AppBackgroundedFlow
import com.dynatrace.android.sessionreplay.core.usecases.flow.CrashFlow
import com.dynatrace.android.sessionreplay.core.usecases.flow.NewSessionFlow
import com.dynatrace.android.sessionreplay.core.usecases.flow.SchedulerFlow
import com.dynatrace.android.sessionreplay.core.usecases.flow.StopFlow
import com.dynatrace.android.sessionreplay.core.usecases.purge.PurgeScreenshotsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.purge.PurgeSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.FreeUpSpaceUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.GetAllActiveScreenshotIdsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.MoveScreenshotFromTmpUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.StoreScreenshotUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.StoreScreenshotJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.CheckSessionExpiredUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.CleanAllDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.CleanSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.LogSessionScreenshotCountUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.ProcessAllSessionsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.ProcessOldSessionsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.RefreshAllSessionsEndTimeUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.RefreshSessionEndTimeUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.RemoveInvalidSessionsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sessionchunk.CreateSessionChunkUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.DeleteAllSyncDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncCurrentSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncDataJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncSessionDataJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncSessionScreenshotJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncSessionSelfMonitoringDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.syncjob.CheckSessionEmptyUseCase
import com.dynatrace.android.sessionreplay.core.usecases.syncjob.CreateSyncJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.trim.TrimEventsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.trim.TrimSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.user.ProcessCrashUseCase
import com.dynatrace.android.sessionreplay.core.utils.TimeHelper
import com.dynatrace.android.sessionreplay.core.utils.TimeProvider

/**
 * The collaborators are held for the factory's lifetime and handed into every graph it builds. The
 * configuration controller is cast with unchecked `as` to TenantConfiguration,
 * NetworkConfiguration or AppConfiguration in several getters, so it must implement all three, or
 * those getters throw ClassCastException.
 */
class ComplexUseCaseFactory(
    private val operationsFactory: DataAccessUseCaseFactory,
    private val serializationUseCaseFactory: SerializationUseCaseFactory,
    private val configurationController: ConfigurationController,
    private val networkStatusProvider: NetworkStatusProvider,
    private val sessionStopHandler: SessionStopHandler,
    private val retryManager: RetryManager,
    private val timeProvider: TimeProvider,
) {

    /**
     * Its trim step and purge step are each built fresh here, so they share no instance with any
     * other PurgeSessionUseCase.
     */
    fun getPurgeSessionUseCase() =
        PurgeSessionUseCase(
            getTrimSessionUseCase(),
            getPurgeScreenshotsUseCase()
        )

    /**
     * It combines deletion of all sessions, screenshot purging and self-monitoring cleanup.
     * StopFlow receives it alongside a CleanSessionUseCase.
     */
    fun getCleanAllDataUseCase() =
        CleanAllDataUseCase(
            operationsFactory.getDeleteAllSessionsUseCase(),
            getPurgeScreenshotsUseCase(),
            operationsFactory.getCleanSelfMonitoringUseCase()
        )

    /**
     * It pairs single-session deletion with a screenshot purge. FreeUpSpace,
     * RemoveInvalidSessions, ProcessCrash and StopFlow each get their own copy.
     */
    fun getCleanSessionUseCase() =
        CleanSessionUseCase(
            operationsFactory.getDeleteSessionUseCase(),
            getPurgeScreenshotsUseCase()
        )

    /**
     * Data-job and screenshot-job deletion are combined with a screenshot purge. Each
     * SessionErrorHandler builds its own instance through getSessionErrorHandler.
     */
    fun getDeleteAllSyncDataUseCase() =
        DeleteAllSyncDataUseCase(
            operationsFactory.getDeleteAllDataJobsUseCase(),
            operationsFactory.getDeleteAllScreenshotJobsUseCase(),
            getPurgeScreenshotsUseCase()
        )

    /**
     * Many getters depend on this one, directly or through others. Each caller receives its own
     * instance together with a new active-id lookup.
     */
    fun getPurgeScreenshotsUseCase() =
        PurgeScreenshotsUseCase(
            getGetAllActiveScreenshotIdsUseCase(),
            operationsFactory.getDeleteAllScreenshotsUseCase()
        )

    /**
     * The active screenshot ids are looked up from both stored events and stored screenshot jobs,
     * so the purge can see both sources.
     */
    fun getGetAllActiveScreenshotIdsUseCase() =
        GetAllActiveScreenshotIdsUseCase(
            operationsFactory.getGetAllEventsUseCase(),
            operationsFactory.getGetAllScreenshotJobsUseCase()
        )

    /**
     * Job saving is wired with session image reads and writes. Both CreateSyncJobs and
     * SyncCurrentSession build their own copy.
     */
    fun getStoreScreenshotJobUseCase() =
        StoreScreenshotJobUseCase(
            operationsFactory.getSaveScreenshotJobUseCase(),
            operationsFactory.getGetSessionImagesUseCase(),
            operationsFactory.getSaveSessionImageUseCase()
        )

    /**
     * Five of its inputs come from the serialization factory or the data-access factory. The sixth
     * is the configuration controller cast to TenantConfiguration.
     */
    fun getCreateSessionChunkUseCase() =
        CreateSessionChunkUseCase(
            serializationUseCaseFactory.getSerializeSessionUseCase(),
            serializationUseCaseFactory.getSerializeEventUseCase(),
            serializationUseCaseFactory.getSerializeLogUseCase(),
            operationsFactory.getGetLogsByVisitIdUseCase(),
            serializationUseCaseFactory.getSerializeDeviceInfoUseCase(),
            configurationController as TenantConfiguration
        )

    /**
     * The session chunk creator and the beacon builder are handed in together, so chunks are built
     * and turned into beacons within one use case. ProcessCrash and ProcessAllSessions call this
     * getter.
     */
    fun getCreateSyncJobsUseCase() =
        CreateSyncJobsUseCase(
            operationsFactory.getGetSessionUseCase(),
            operationsFactory.getSaveDataJobUseCase(),
            getStoreScreenshotJobUseCase(),
            operationsFactory.getBuildBeaconsFromSessionChunkUseCase(),
            getCreateSessionChunkUseCase()
        )

    /**
     * This is the widest graph here. It builds its own expiry check, chunk creator, job store and
     * screenshot job sync. It also builds two separate SessionErrorHandler instances, one passed
     * directly and one inside the screenshot job sync, and both share the same retryManager. The
     * configuration controller is passed cast to NetworkConfiguration.
     */
    fun getSyncCurrentSessionUseCase() =
        SyncCurrentSessionUseCase(
            operationsFactory.getGetSessionUseCase(),
            operationsFactory.getUpdateSessionLastEventTimeUseCase(),
            getCheckSessionExpiredUseCase(),
            operationsFactory.getSetSessionPartiallySentUseCase(),
            operationsFactory.getBuildBeaconsFromSessionChunkUseCase(),
            getCreateSessionChunkUseCase(),
            operationsFactory.getSendBeaconUseCase(),
            operationsFactory.getDeleteEventsUseCase(),
            getStoreScreenshotJobUseCase(),
            operationsFactory.getSaveDataJobUseCase(),
            getSyncSessionScreenshotJobsUseCase(),
            getSessionErrorHandler(),
            networkStatusProvider,
            configurationController as NetworkConfiguration
        )

    /**
     * The same configuration controller is passed twice, cast once to each interface, so both
     * arguments are the same object. Four flows obtain their own instance through this getter.
     */
    fun getSyncJobsUseCase() =
        SyncJobsUseCase(
            operationsFactory.getGetAllSessionsUseCase(),
            getSyncSessionDataJobsUseCase(),
            getSyncSessionScreenshotJobsUseCase(),
            getSyncSessionSelfMonitoringDataUseCase(),
            operationsFactory.getSetSessionPartiallySentUseCase(),
            networkStatusProvider,
            configurationController as NetworkConfiguration,
            configurationController as TenantConfiguration
        )

    /**
     * Beacon sending and data-job deletion are wired with a fresh error handler, which builds its
     * own DeleteAllSyncData chain.
     */
    fun getSyncDataJobUseCase() =
        SyncDataJobUseCase(
            operationsFactory.getSendBeaconUseCase(),
            operationsFactory.getDeleteDataJobUseCase(),
            getSessionErrorHandler()
        )

    /**
     * Each data job fetched for a session is handled by the single SyncDataJobUseCase built here.
     */
    fun getSyncSessionDataJobsUseCase() =
        SyncSessionDataJobsUseCase(
            operationsFactory.getGetSessionDataJobsUseCase(),
            getSyncDataJobUseCase()
        )

    /**
     * It takes its inputs from the data-access factory, apart from a newly built error handler.
     */
    fun getSyncSessionScreenshotJobsUseCase() =
        SyncSessionScreenshotJobsUseCase(
            operationsFactory.getGetSessionScreenshotJobsUseCase(),
            operationsFactory.getGetScreenshotUseCase(),
            operationsFactory.getBuildBeaconsFromByteArrayUseCase(),
            operationsFactory.getSendBeaconUseCase(),
            operationsFactory.getDeleteScreenshotJobUseCase(),
            getSessionErrorHandler()
        )

    /**
     * Self-monitoring data is read, turned into a beacon, sent and deleted by data-access use
     * cases, with a fresh error handler for failures.
     */
    fun getSyncSessionSelfMonitoringDataUseCase() =
        SyncSessionSelfMonitoringDataUseCase(
            operationsFactory.getGetSessionSelfMonitoringDataUseCase(),
            operationsFactory.getBuildBeaconFromSelfMonitoringDataUseCase(),
            operationsFactory.getDeleteSelfMonitoringDataUseCase(),
            operationsFactory.getSendBeaconUseCase(),
            getSessionErrorHandler()
        )

    /**
     * Each call returns a new stopper, but every stopper wraps the one sessionStopHandler given to
     * the factory.
     */
    fun getSessionStopper() =
        SessionStopper(sessionStopHandler)

    /**
     * It is declared as the interface type so callers depend only on SessionErrorHandler. Every
     * call builds a new DeleteAllSyncData and SessionStopper, while all handlers share the
     * factory's retryManager.
     */
    fun getSessionErrorHandler(): SessionErrorHandler =
        SessionErrorHandlerImpl(
            getDeleteAllSyncDataUseCase(),
            getSessionStopper(),
            retryManager
        )

    /**
     * Event tracking gets the whole screenshot move chain: move, store, free space, then clean
     * session and purge screenshots, all newly built per call.
     */
    fun getTrackEventUseCase() =
        TrackEventUseCase(
            operationsFactory.getSaveEventUseCase(),
            operationsFactory.getGetSessionUseCase(),
            getMoveScreenshotFromTmpUseCase()
        )

    /**
     * Rage taps are handled by reading events between two system times and updating their touches,
     * with no composed use cases involved.
     */
    fun getTrackRageTapUseCase() =
        TrackRageTapUseCase(
            operationsFactory.getGetAllEventsBetweenSystemTimesUseCase(),
            operationsFactory.getUpdateRageTapTouchesUseCase()
        )

    /**
     * Screenshot storing is wired with free-space handling and log saving. MoveScreenshotFromTmp
     * calls this getter.
     */
    fun getStoreScreenshotUseCase() =
        StoreScreenshotUseCase(
            operationsFactory.getSaveScreenshotUseCase(),
            getFreeUpSpaceUseCase(),
            operationsFactory.getSaveLogUseCase()
        )

    /**
     * A session stopper is included along with session cleaning, the image fit check and
     * screenshot purging. No getter in its subtree leads back to here, and adding such a call
     * would cause unbounded recursion.
     */
    fun getFreeUpSpaceUseCase() =
        FreeUpSpaceUseCase(
            operationsFactory.getGetAllSessionsUseCase(),
            getCleanSessionUseCase(),
            getSessionStopper(),
            operationsFactory.getCheckImageCanFitUseCase(),
            getPurgeScreenshotsUseCase()
        )

    /**
     * It reads the temporary screenshot, stores it through the StoreScreenshot chain, and deletes
     * the temporary copy.
     */
    fun getMoveScreenshotFromTmpUseCase() =
        MoveScreenshotFromTmpUseCase(
            operationsFactory.getGetTmpScreenshotUseCase(),
            getStoreScreenshotUseCase(),
            operationsFactory.getDeleteTmpScreenshotUseCase()
        )

    /**
     * It combines purging, sync job creation, session cleanup, event deletion, marking the session
     * crashed, end-time refresh and screenshot count logging. CrashFlow uses it.
     */
    fun getProcessCrashUseCase() =
        ProcessCrashUseCase(
            getPurgeSessionUseCase(),
            getCreateSyncJobsUseCase(),
            operationsFactory.getGetSessionUseCase(),
            getCleanSessionUseCase(),
            operationsFactory.getDeleteEventsUseCase(),
            operationsFactory.getSetSessionCrashedUseCase(),
            getRefreshSessionEndTimeUseCase(),
            operationsFactory.getGetAllEventsByVisitIdUseCase(),
            getLogSessionScreenshotCountUseCase()
        )

    /**
     * The events for a visit are fetched and passed to the stateless TrimEventsUseCase. The
     * removed events are deleted and a log is saved.
     */
    fun getTrimSessionUseCase() =
        TrimSessionUseCase(
            operationsFactory.getGetAllEventsByVisitIdUseCase(),
            getTrimEventsUseCase(),
            operationsFactory.getDeleteEventsUseCase(),
            operationsFactory.getSaveLogUseCase()
        )

    /**
     * It takes no dependencies, so each instance is independent of the factory's collaborators.
     */
    fun getTrimEventsUseCase() =
        TrimEventsUseCase()

    /**
     * The last event time is derived from the events read for a visit and written back to the
     * session.
     */
    fun getRefreshSessionEndTimeUseCase() =
        RefreshSessionEndTimeUseCase(
            operationsFactory.getGetAllEventsByVisitIdUseCase(),
            operationsFactory.getUpdateSessionLastEventTimeUseCase()
        )

    /**
     * It applies one RefreshSessionEndTimeUseCase across every stored session.
     */
    fun getRefreshAllSessionsEndTimeUseCase() =
        RefreshAllSessionsEndTimeUseCase(
            operationsFactory.getGetAllSessionsUseCase(),
            getRefreshSessionEndTimeUseCase()
        )

    /**
     * Whether a session is empty is decided from three sources: its events, its data jobs and its
     * screenshot jobs.
     */
    fun getCheckSessionEmptyUseCase() =
        CheckSessionEmptyUseCase(
            operationsFactory.getGetAllEventsByVisitIdUseCase(),
            operationsFactory.getGetSessionDataJobsUseCase(),
            operationsFactory.getGetSessionScreenshotJobsUseCase()
        )

    /**
     * It combines the expiry and emptiness checks with session cleaning over all sessions.
     * ProcessOldSessions and SchedulerFlow each build their own copy.
     */
    fun getRemoveInvalidSessionsUseCase() =
        RemoveInvalidSessionsUseCase(
            operationsFactory.getGetAllSessionsUseCase(),
            getCleanSessionUseCase(),
            getCheckSessionExpiredUseCase(),
            getCheckSessionEmptyUseCase()
        )

    /**
     * A new TimeHelper wraps the shared timeProvider on each call. The controller is cast to
     * AppConfiguration.
     */
    fun getCheckSessionExpiredUseCase() =
        CheckSessionExpiredUseCase(
            TimeHelper(timeProvider),
            configurationController as AppConfiguration
        )

    /**
     * For every session it reads events by visit, creates sync jobs and deletes events.
     */
    fun getProcessAllSessionsUseCase() =
        ProcessAllSessionsUseCase(
            operationsFactory.getGetAllSessionsUseCase(),
            getCreateSyncJobsUseCase(),
            operationsFactory.getGetAllEventsByVisitIdUseCase(),
            operationsFactory.getDeleteEventsUseCase()
        )

    /**
     * It bundles three steps: end-time refresh, invalid-session removal and processing of all
     * sessions.
     */
    fun getProcessOldSessionsUseCase() =
        ProcessOldSessionsUseCase(
            getRefreshAllSessionsEndTimeUseCase(),
            getRemoveInvalidSessionsUseCase(),
            getProcessAllSessionsUseCase()
        )

    /**
     * It takes no dependencies.
     */
    fun getLogSessionScreenshotCountUseCase() =
        LogSessionScreenshotCountUseCase()

    /**
     * The old-session processing and job sync are built fresh and combined with session saving
     * from the data-access factory.
     */
    fun getNewSessionFlow() =
        NewSessionFlow(
            getProcessOldSessionsUseCase(),
            getSyncJobsUseCase(),
            operationsFactory.getSaveSessionUseCase()
        )

    /**
     * Invalid-session removal, job sync and current-session sync are combined. The current-session
     * sync carries its own error handlers.
     */
    fun getSchedulerFlow() =
        SchedulerFlow(
            getRemoveInvalidSessionsUseCase(),
            getSyncJobsUseCase(),
            getSyncCurrentSessionUseCase()
        )

    /**
     * Crash processing is paired with a separate SyncJobsUseCase instance.
     */
    fun getCrashFlow() =
        CrashFlow(
            getProcessCrashUseCase(),
            getSyncJobsUseCase()
        )

    /**
     * Only job syncing is needed here.
     */
    fun getAppBackgroundedFlow() =
        AppBackgroundedFlow(getSyncJobsUseCase())

    /**
     * The two cleanup use cases are built independently, each with its own screenshot purge chain.
     */
    fun getStopFlow() =
        StopFlow(getCleanAllDataUseCase(), getCleanSessionUseCase())
}
