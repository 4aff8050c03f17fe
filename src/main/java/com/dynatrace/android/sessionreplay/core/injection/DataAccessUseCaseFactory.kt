/*
 * Builds session replay use-case objects, wiring each one to the repository, configuration
 * controller, API service or retry manager it needs. The constructor takes every collaborator once
 * and holds it for the factory's lifetime, so all use cases created here share those same
 * instances and any state they keep. Each getter builds a new use case on every call and nothing
 * is cached, so two calls return two distinct objects over the same backing store. Some getters
 * call others, passing a freshly built log-saving use case into session, screenshot and event use
 * cases. No call order is required.
 */
package com.dynatrace.android.sessionreplay.core.injection

import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationController
import com.dynatrace.android.sessionreplay.core.configuration.TenantConfiguration
import com.dynatrace.android.sessionreplay.core.connection.DynatraceAPIService
import com.dynatrace.android.sessionreplay.core.manager.RetryManager
import com.dynatrace.android.sessionreplay.core.usecases.beacon.BuildBeaconFromSelfMonitoringDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.BuildBeaconsFromByteArrayUseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.BuildBeaconsFromSessionChunkUseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.SendBeaconUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveAgentConfigurationUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveServerConfigurationUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveServerIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveTransmissionModeUseCase
import com.dynatrace.android.sessionreplay.core.usecases.datajob.DeleteAllDataJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.datajob.DeleteDataJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.datajob.GetSessionDataJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.datajob.SaveDataJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.DeleteEventsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.GetAllEventsBetweenSystemTimesUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.GetAllEventsByVisitIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.GetAllEventsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.SaveEventUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.UpdateRageTapTouchesUseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.GetLogsByVisitIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.CheckImageCanFitUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.DeleteAllScreenshotsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.DeleteScreenshotUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.GetScreenshotUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.SaveScreenshotUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.DeleteAllScreenshotJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.DeleteScreenshotJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.GetAllScreenshotJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.GetSessionScreenshotJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.SaveScreenshotJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.CleanSelfMonitoringUseCase
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.DeleteSelfMonitoringDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.GetSessionSelfMonitoringDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.SaveSelfMonitoringDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.DeleteAllSessionsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.DeleteSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.GetAllSessionsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.GetSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.SaveSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.SetSessionCrashedUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.SetSessionPartiallySentUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.UpdateSessionLastEventTimeUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.UpdateSessionStateUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.UpdateSessionVisitIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sessionimage.GetSessionImagesUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sessionimage.SaveSessionImageUseCase
import com.dynatrace.android.sessionreplay.data.repositories.DataJobRepository
import com.dynatrace.android.sessionreplay.data.repositories.EventRepository
import com.dynatrace.android.sessionreplay.data.repositories.ImageRepository
import com.dynatrace.android.sessionreplay.data.repositories.LogRepository
import com.dynatrace.android.sessionreplay.data.repositories.ScreenshotJobRepository
import com.dynatrace.android.sessionreplay.data.repositories.SelfMonitoringRepository
import com.dynatrace.android.sessionreplay.data.repositories.SessionImageRepository
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository

/**
 * Two arguments share the ImageRepository type: imageRepository and tmpImageRepository. Swapping
 * them at the call site still compiles, but permanent and temporary screenshots then go to each
 * other's stores. Only the beacon-sending getter uses apiService and retryManager.
 */
class DataAccessUseCaseFactory(
    private val dataJobRepository: DataJobRepository,
    private val screenshotJobRepository: ScreenshotJobRepository,
    private val sessionImageRepository: SessionImageRepository,
    private val sessionRepository: SessionRepository,
    private val eventRepository: EventRepository,
    private val logRepository: LogRepository,
    private val imageRepository: ImageRepository,
    private val tmpImageRepository: ImageRepository,
    private val selfMonitoringRepository: SelfMonitoringRepository,
    private val apiService: DynatraceAPIService,
    private val configurationController: ConfigurationController,
    private val retryManager: RetryManager

) {
    /**
     * Other getters call this one to get their logger. A change to how SaveLogUseCase is built
     * here also changes what the session, screenshot and event use cases log through.
     */
    fun getSaveLogUseCase() = SaveLogUseCase(logRepository)
    fun getGetLogsByVisitIdUseCase() = GetLogsByVisitIdUseCase(logRepository)

    /**
     * Unlike the other session getters, this one also receives its own new SaveLogUseCase. Every
     * logger built this way writes to the one shared logRepository.
     */
    fun getGetSessionUseCase() = GetSessionUseCase(sessionRepository, getSaveLogUseCase())
    fun getGetAllSessionsUseCase() = GetAllSessionsUseCase(sessionRepository)
    fun getDeleteAllSessionsUseCase() = DeleteAllSessionsUseCase(sessionRepository)
    fun getDeleteSessionUseCase() = DeleteSessionUseCase(sessionRepository)
    fun getSaveSessionUseCase() = SaveSessionUseCase(sessionRepository)
    fun getUpdateSessionVisitIdUseCase() = UpdateSessionVisitIdUseCase(sessionRepository)
    fun getUpdateSessionStateUseCase() = UpdateSessionStateUseCase(sessionRepository)
    fun getUpdateSessionLastEventTimeUseCase() = UpdateSessionLastEventTimeUseCase(sessionRepository)
    fun getSetSessionPartiallySentUseCase() = SetSessionPartiallySentUseCase(sessionRepository)
    fun getSetSessionCrashedUseCase() = SetSessionCrashedUseCase(sessionRepository)

    /**
     * All four data job use cases wrap the same dataJobRepository instance; only the wrapper
     * objects differ between calls.
     */
    fun getGetSessionDataJobsUseCase() = GetSessionDataJobsUseCase(dataJobRepository)
    fun getSaveDataJobUseCase() = SaveDataJobUseCase(dataJobRepository)
    fun getDeleteDataJobUseCase() = DeleteDataJobUseCase(dataJobRepository)
    fun getDeleteAllDataJobsUseCase() = DeleteAllDataJobsUseCase(dataJobRepository)

    fun getSaveScreenshotJobUseCase() = SaveScreenshotJobUseCase(screenshotJobRepository)
    fun getGetAllScreenshotJobsUseCase() = GetAllScreenshotJobsUseCase(screenshotJobRepository)
    fun getGetSessionScreenshotJobsUseCase() = GetSessionScreenshotJobsUseCase(screenshotJobRepository)
    fun getDeleteScreenshotJobUseCase() = DeleteScreenshotJobUseCase(screenshotJobRepository)
    fun getDeleteAllScreenshotJobsUseCase() = DeleteAllScreenshotJobsUseCase(screenshotJobRepository)

    fun getGetSessionImagesUseCase() = GetSessionImagesUseCase(sessionImageRepository)
    fun getSaveSessionImageUseCase() = SaveSessionImageUseCase(sessionImageRepository)

    /**
     * Screenshots are split across two stores. The same SaveScreenshotUseCase and
     * GetScreenshotUseCase classes are built over imageRepository here and over tmpImageRepository
     * in the Tmp getters.
     */
    fun getSaveScreenshotUseCase() = SaveScreenshotUseCase(imageRepository)
    fun getSaveTmpScreenshotUseCase() = SaveScreenshotUseCase(tmpImageRepository)
    fun getGetScreenshotUseCase() = GetScreenshotUseCase(imageRepository, getSaveLogUseCase())
    /**
     * Delete-all is built only over imageRepository. For the temporary store, this factory offers
     * only the single-item delete in getDeleteTmpScreenshotUseCase.
     */
    fun getDeleteAllScreenshotsUseCase() = DeleteAllScreenshotsUseCase(imageRepository)
    fun getGetTmpScreenshotUseCase() = GetScreenshotUseCase(tmpImageRepository, getSaveLogUseCase())
    fun getDeleteTmpScreenshotUseCase() = DeleteScreenshotUseCase(tmpImageRepository)
    /**
     * The capacity check is given only imageRepository, never tmpImageRepository.
     */
    fun getCheckImageCanFitUseCase() = CheckImageCanFitUseCase(imageRepository)

    /**
     * Of the event use cases, only event saving also gets a logger. Querying, deleting and
     * rage-tap updates take just eventRepository.
     */
    fun getSaveEventUseCase() = SaveEventUseCase(eventRepository, getSaveLogUseCase())
    fun getDeleteEventsUseCase() = DeleteEventsUseCase(eventRepository)
    fun getGetAllEventsUseCase() = GetAllEventsUseCase(eventRepository)
    fun getGetAllEventsByVisitIdUseCase() = GetAllEventsByVisitIdUseCase(eventRepository)
    fun getGetAllEventsBetweenSystemTimesUseCase() = GetAllEventsBetweenSystemTimesUseCase(eventRepository)
    fun getUpdateRageTapTouchesUseCase() = UpdateRageTapTouchesUseCase(eventRepository)

    /**
     * All four self-monitoring use cases wrap the same selfMonitoringRepository. Clean and delete
     * are separate classes over that one instance.
     */
    fun getCleanSelfMonitoringUseCase() = CleanSelfMonitoringUseCase(selfMonitoringRepository)
    fun getSaveSelfMonitoringDataUseCase() = SaveSelfMonitoringDataUseCase(selfMonitoringRepository)
    fun getGetSessionSelfMonitoringDataUseCase() = GetSessionSelfMonitoringDataUseCase(selfMonitoringRepository)
    fun getDeleteSelfMonitoringDataUseCase() = DeleteSelfMonitoringDataUseCase(selfMonitoringRepository)

    /**
     * The configuration writers take the controller as a plain ConfigurationController and need no
     * cast, unlike the beacon builders below.
     */
    fun getSaveAgentConfigurationUseCase() = SaveAgentConfigurationUseCase(configurationController)
    fun getSaveServerIdUseCase() = SaveServerIdUseCase(configurationController)
    fun getSaveServerConfigurationUseCase() = SaveServerConfigurationUseCase(configurationController)
    fun getSaveTransmissionModeUseCase() = SaveTransmissionModeUseCase(configurationController)

    /**
     * This is the only use case that receives apiService and retryManager; no other getter in this
     * factory passes them on.
     */
    fun getSendBeaconUseCase() = SendBeaconUseCase(apiService, retryManager)
    /**
     * The cast is unchecked and runs on every call, not at construction. The
     * ConfigurationController passed in must also implement TenantConfiguration, or this getter
     * throws ClassCastException when first used.
     */
    fun getBuildBeaconsFromSessionChunkUseCase() = BuildBeaconsFromSessionChunkUseCase(configurationController as TenantConfiguration)
    /**
     * This getter uses the same cast as the one above. A controller that lacks TenantConfiguration
     * therefore breaks all three beacon builders, while the configuration writers keep working.
     */
    fun getBuildBeaconsFromByteArrayUseCase() = BuildBeaconsFromByteArrayUseCase(configurationController as TenantConfiguration)
    /**
     * Self-monitoring beacons are built against the same tenant view of the controller as the
     * session chunk and byte array beacons.
     */
    fun getBuildBeaconFromSelfMonitoringDataUseCase() = BuildBeaconFromSelfMonitoringDataUseCase(configurationController as TenantConfiguration)
}
