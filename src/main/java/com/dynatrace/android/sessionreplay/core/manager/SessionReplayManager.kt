/*
 * Owns one context executor, tracking state and task manager and passes those same instances to
 * the crash handler, configuration handler, events observer and sync scheduler, so all of them
 * queue onto one task manager and read one tracking state. Work needing a Context goes through the
 * executor and waits until the application is known. The observer and scheduler are created only
 * in onStart, and onRecord and onStop expect that to have happened.
 */
package com.dynatrace.android.sessionreplay.core.manager

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import com.dynatrace.android.agent.crash.CrashListener
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.TrackingState
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationWrapper
import com.dynatrace.android.sessionreplay.core.configuration.TransmissionMode
import com.dynatrace.android.sessionreplay.core.configuration.masking.MaskingConfigProvider
import com.dynatrace.android.sessionreplay.core.configuration.masking.MaskingLevelConfig
import com.dynatrace.android.sessionreplay.core.connection.ConnectivityChangeBroadcastReceiver
import com.dynatrace.android.sessionreplay.core.executor.TaskManager
import com.dynatrace.android.sessionreplay.core.executor.TaskManagerImpl
import com.dynatrace.android.sessionreplay.core.executor.saveAgentConfigTask
import com.dynatrace.android.sessionreplay.core.executor.saveTransmissionModeTask
import com.dynatrace.android.sessionreplay.core.executor.stopFlowTask
import com.dynatrace.android.sessionreplay.core.executor.trackRageTap
import com.dynatrace.android.sessionreplay.core.injection.AgentInjection
import com.dynatrace.android.sessionreplay.core.manager.listeners.SessionReplayCrashListener
import com.dynatrace.android.sessionreplay.core.manager.model.SessionStateConfiguration
import com.dynatrace.android.sessionreplay.core.observer.EventsObserver
import com.dynatrace.android.sessionreplay.core.observer.TrackingObserverProvider
import com.dynatrace.android.sessionreplay.core.scheduler.SyncScheduler
import com.dynatrace.android.sessionreplay.core.scheduler.SyncSchedulerCoroutines
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveAgentConfigurationUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveTransmissionModeUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.TrackRageTapUseCase
import com.dynatrace.android.sessionreplay.core.utils.DiceSimulatorImpl
import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfoHelper
import com.dynatrace.android.sessionreplay.data.screenshots.hashing.MD5ByteArrayHasher
import com.dynatrace.android.sessionreplay.tracking.Injection
import com.dynatrace.android.sessionreplay.tracking.TrackingManager
import com.dynatrace.android.sessionreplay.tracking.model.CustomMetadata
import com.dynatrace.android.sessionreplay.tracking.request.UIRequest
import java.util.Date

/**
 * Wires the library together and drives it through the lifecycle: start builds the parts once the
 * agent has started, record subscribes the events observer and starts the sync, stop undoes both
 * and cleans the data the stop asks for.
 */
internal object SessionReplayManager {
    private val contextExecutor = ContextExecutorImpl()
    private val trackingState = TrackingState()
    /**
     * Every task enqueued in this object uses this one instance, which the handlers below also
     * receive.
     */
    private val taskManager: TaskManager = TaskManagerImpl()
    private val trackingObserverProvider = TrackingObserverProvider()
    private val maskingConfigProvider = MaskingConfigProvider()
    /**
     * Created when the object is first used, before onStart, because crashListener wraps it and is
     * handed to the agent by SessionReplayServiceManager.start.
     */
    private val crashHandler: CrashHandler = CrashHandlerImpl(contextExecutor, trackingState, taskManager)
    /**
     * Null until onStart; the safe calls in onRecord and onStop make them skip the sync before
     * start.
     */
    private var syncScheduler: SyncScheduler? = null

    val lifecycleHandler: LifecycleHandler = lifecycleStateMachine {
        onStart { application, configuration -> onStart(application, configuration) }
        onRecord { onRecord() }
        onStop { stopCleanConfig -> onStop(stopCleanConfig) }
    }

    /**
     * Receives the same executor, state, task manager and observer provider as the rest, plus its
     * own calculators.
     */
    val configHandler: ConfigurationHandler = ConfigurationHandlerImpl(
        contextExecutor,
        trackingState,
        taskManager,
        trackingObserverProvider,
        DeviceResolutionProviderImpl(),
        SessionStateConfiguration.Builder(DiceSimulatorImpl()),
        SessionStateCalculator(),
        SrParamCalculatorImpl()
    )

    /**
     * Handed to the agent, which reports crashes to it.
     */
    val crashListener: CrashListener = SessionReplayCrashListener(crashHandler)

    /**
     * The application context is known from process start, so work queued before the agent
     * starts runs once it does.
     */
    fun setApplication(application: Application) {
        contextExecutor.setContext(application)
    }

    private fun onStart(application: Application, configuration: ConfigurationWrapper) {
        // Logging is set first, so everything later in start logs according to configuration.
        DTLogger.enableLogs(configuration.loggingEnabled)
        // Must precede the AgentInjection.get() calls below for the network status provider and
        // screenshot use case.
        AgentInjection.init(application)
        // Releases any blocks queued before start; if setApplication already ran, the context is
        // simply set again.
        contextExecutor.setContext(application)
        taskManager.enqueueTask(
            application,
            saveAgentConfigTask(
                SaveAgentConfigurationUseCase.Params(
                    configuration.appId,
                    configuration.beaconUrl,
                    configuration.loggingEnabled,
                    configuration.certificateValidation
                )
            )
        )
        // setMaskingConfiguration later writes into this same provider instance, so masking
        // changes need no second init.
        TrackingManager.init(application, maskingConfigurationProvider = maskingConfigProvider)
        // CONNECTIVITY_ACTION is deprecated, hence the suppression; the receiver gets the agent's
        // network status provider.
        @Suppress("DEPRECATION")
        application.registerReceiver(
            ConnectivityChangeBroadcastReceiver(AgentInjection.get().networkStatusProvider),
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        // Only stored here; onRecord subscribes it. Screenshots are hashed with MD5 through the
        // info helper.
        trackingObserverProvider.trackingObserver = EventsObserver(
            contextExecutor,
            trackingState,
            taskManager,
            ScreenshotInfoHelper(MD5ByteArrayHasher()),
            AgentInjection.get().dataAccessUseCaseFactory.getSaveTmpScreenshotUseCase()
        )
        syncScheduler = SyncSchedulerCoroutines(contextExecutor, taskManager, trackingState)
    }

    private fun onRecord() {
        // The sync starts only if onStart has already built the scheduler.
        TrackingManager.subscribe(trackingObserverProvider.trackingObserver)
        syncScheduler?.start()
    }

    private fun onStop(stopCleanConfig: StopCleanConfig) {
        // Tracking and sync stop before the stop task is queued, so no new events are produced for
        // the visit being cleaned.
        TrackingManager.unsubscribe()
        syncScheduler?.stop()
        // Read now rather than inside the block: if the executor delays the block, the stop task
        // still targets the visit current at stop time.
        val currentVisitId = trackingState.currentVisitId
        contextExecutor.execute { context ->
            taskManager.enqueueTask(context, stopFlowTask(stopCleanConfig, currentVisitId))
        }
    }

    fun setMaskingConfiguration(maskingConfiguration: MaskingLevelConfig) {
        maskingConfigProvider.configuration = maskingConfiguration
    }

    fun setTransmissionMode(transmissionMode: TransmissionMode) {
        // Queued through the executor, so a mode set before the application is known is saved once
        // it is.
        contextExecutor.execute { context ->
            taskManager.enqueueTask(context, saveTransmissionModeTask(SaveTransmissionModeUseCase.Params(transmissionMode)))
        }
    }

    /**
     * Recorded only while recording; the event shows the given view, or the current screen.
     */
    fun trackCustomEvent(name: String, view: View?) {
        if (!lifecycleHandler.isRecording) return
        val response = TrackingManager.request(UIRequest(withView = view))
        // A null response or missing view metadata logs the error message, possibly null, and
        // drops the event.
        val viewMetadata = response?.viewMetadata ?: run {
            DTLogger.warning("Custom event $name not tracked: ${response?.error?.errorMsg}")
            return
        }
        // Without a view there is nothing to validate and the event counts as unmasked; Injection
        // must be initialised by now.
        val isMasked = view?.let { Injection.maskingValidator.validate(it) } ?: false
        trackingObserverProvider.trackingObserver.onCustom(Date(), viewMetadata, isMasked, CustomMetadata(name), response.bitmap)
    }

    fun onRageTap(firstTapDown: Long, lastTapUp: Long, numberOfTaps: Int) {
        // Rage taps outside recording are dropped, not queued for later.
        if (!lifecycleHandler.isRecording) return
        contextExecutor.execute { context ->
            taskManager.enqueueTask(context, trackRageTap(TrackRageTapUseCase.Params(firstTapDown, lastTapUp, numberOfTaps)))
        }
    }
}
