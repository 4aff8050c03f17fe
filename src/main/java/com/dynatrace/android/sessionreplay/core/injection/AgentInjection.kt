/*
 * Builds one process-wide object graph for the agent and hands it out on request. init wires
 * database-backed repositories, two file-backed image repositories, a REST-backed API service and
 * shared controllers into use-case factories and a task executor, then stores the result. get
 * returns that stored graph. Calls must run in order: init first, since get throws
 * IllegalStateException while nothing is stored.
 */
package com.dynatrace.android.sessionreplay.core.injection

import android.content.Context

import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationController
import com.dynatrace.android.sessionreplay.core.connection.NetworkStatusProvider
import com.dynatrace.android.sessionreplay.core.connection.NetworkStatusProviderImpl
import com.dynatrace.android.sessionreplay.core.connection.SyncDynatraceAPIService
import com.dynatrace.android.sessionreplay.core.connection.restclient.SyncRestClient
import com.dynatrace.android.sessionreplay.core.executor.TaskExecutor
import com.dynatrace.android.sessionreplay.core.executor.TaskExecutorImpl
import com.dynatrace.android.sessionreplay.core.executor.services.SessionStopHandler
import com.dynatrace.android.sessionreplay.core.manager.RetryManagerImpl
import com.dynatrace.android.sessionreplay.core.utils.SystemTimeProvider
import com.dynatrace.android.sessionreplay.data.daos.localstorage.LocalStorageImageDAO
import com.dynatrace.android.sessionreplay.data.db.DatabaseManager
import com.dynatrace.android.sessionreplay.data.repositories.DataJobRepository
import com.dynatrace.android.sessionreplay.data.repositories.EventRepository
import com.dynatrace.android.sessionreplay.data.repositories.ImageRepository
import com.dynatrace.android.sessionreplay.data.repositories.LogRepository
import com.dynatrace.android.sessionreplay.data.repositories.ScreenshotJobRepository
import com.dynatrace.android.sessionreplay.data.repositories.SelfMonitoringRepository
import com.dynatrace.android.sessionreplay.data.repositories.SessionImageRepository
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository

class AgentInjection private constructor(
    val networkStatusProvider: NetworkStatusProvider,
    val taskExecutor: TaskExecutor,
    val dataAccessUseCaseFactory: DataAccessUseCaseFactory,
    val sessionStopHandler: SessionStopHandler
    ) {

    companion object {
        /**
         * Stays uninitialised until init runs. The isInitialized checks on the property reference
         * are the only way get and init can tell whether it is set.
         */
        private lateinit var instance: AgentInjection

        fun get(): AgentInjection {
            // get fails instead of building the graph itself because building needs a Context, and
            // get has none.
            if (!(::instance.isInitialized)) throw IllegalStateException("You should initialize injection before using it!")
            return instance
        }

        fun init(appContext: Context) {
            // Later calls return early, so the first context passed in wins and any later context
            // is ignored.
            if (::instance.isInitialized) return
            instance = buildInstance(appContext)
        }

        private fun buildInstance(context: Context): AgentInjection {
            val configurationController = ConfigurationController(context)
            // Every repository except the two image repositories takes its DAO from this one
            // manager.
            val dbManager = DatabaseManager.getInstance(context)

            val dataJobRepository = DataJobRepository(dbManager.getDataJobDAO())
            val screenshotJobRepository = ScreenshotJobRepository(dbManager.getScreenshotJobDAO())
            val sessionImageRepository = SessionImageRepository(dbManager.getSessionImageDAO())
            val sessionRepository = SessionRepository(dbManager.getSessionDAO())
            val eventRepository = EventRepository(dbManager.getEventDAO())
            val logRepository = LogRepository(dbManager.getLogDAO())
            // Image data is kept through two separate repositories over the Final and Tmp
            // local-storage variants, and the factory receives both.
            val imageRepository = ImageRepository(LocalStorageImageDAO.Final(context))
            val tmpImageRepository = ImageRepository(LocalStorageImageDAO.Tmp(context))
            val selfMonitoringRepository = SelfMonitoringRepository(dbManager.getSelfMonitoringDAO())
            val syncDynatraceAPIService = SyncDynatraceAPIService(SyncRestClient(), configurationController)
            val networkStatusProvider = NetworkStatusProviderImpl()
            val sessionStopHandler = SessionStopHandler()
            // The same configurationController, networkStatusProvider, sessionStopHandler and
            // retryManager objects are passed to several consumers, so they share state instead of
            // each holding its own copy.
            val retryManager = RetryManagerImpl()

            val dataAccessUseCaseFactory = DataAccessUseCaseFactory(
                dataJobRepository,
                screenshotJobRepository,
                sessionImageRepository,
                sessionRepository,
                eventRepository,
                logRepository,
                imageRepository,
                tmpImageRepository,
                selfMonitoringRepository,
                syncDynatraceAPIService,
                configurationController,
                retryManager
            )
            // This factory is built on top of the data-access factory, adding serialization, a
            // system time source and the shared controllers.
            val complexUseCaseFactory = ComplexUseCaseFactory(
                dataAccessUseCaseFactory,
                SerializationUseCaseFactory(),
                configurationController,
                networkStatusProvider,
                sessionStopHandler,
                retryManager,
                SystemTimeProvider()
            )
            // The executor gets both factories and uses the same data-access factory instance that
            // the complex factory wraps.
            val taskExecutor = TaskExecutorImpl(dataAccessUseCaseFactory, complexUseCaseFactory)

            // Only four of the built objects are exposed directly; the repositories and the API
            // service can be reached only through the factories.
            return AgentInjection(
                networkStatusProvider,
                taskExecutor,
                dataAccessUseCaseFactory,
                sessionStopHandler
            )
        }
    }
}
