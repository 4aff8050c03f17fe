/*
 * Runs queued tasks one at a time on the JobIntentService worker thread, passing each to
 * TaskExecutor. A process-wide stopped flag, set through StoppableTask.stop on an emergency stop,
 * blocks all but the whitelisted task types until a RESET_EMERGENCY_STOP_STATUS task clears it. On
 * create the service registers itself with SessionStopHandler, and it unregisters on destroy.
 */
package com.dynatrace.android.sessionreplay.core.executor.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.ServiceMessenger
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationController
import com.dynatrace.android.sessionreplay.core.executor.Task
import com.dynatrace.android.sessionreplay.core.executor.TaskExecutor
import com.dynatrace.android.sessionreplay.core.executor.TaskType
import com.dynatrace.android.sessionreplay.core.injection.AgentInjection

/**
 * Handle use case task execution on a service in a background thread through a [TaskExecutor].
 */
class UseCaseQueueJobIntentService : JobIntentService(), StoppableTask {

    private lateinit var taskExecutor: TaskExecutor
    private lateinit var sessionStopHandler: SessionStopHandler
    private lateinit var configurationController: ConfigurationController
    private val whitelistedTasks = hashSetOf(
        TaskType.FLOW_STOP,
        TaskType.SAVE_SERVER_CONFIG, TaskType.SAVE_AGENT_CONFIG, TaskType.SAVE_TRANSMISSION_MODE
    )

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        // inject must run first: the lateinit sessionStopHandler is read right after.
        inject()
        super.onCreate()
        sessionStopHandler.registerTask(this, applicationContext)
    }

    override fun onDestroy() {
        sessionStopHandler.unregisterTask(applicationContext)
        super.onDestroy()
    }

    override fun onHandleWork(intent: Intent) {
        try {
            val task = getTask(intent)
            if (task?.type == TaskType.RESET_EMERGENCY_STOP_STATUS) {
                // The reset task only clears the flag and is not passed to the executor.
                stopped = false
                // For all non-reset tasks, only execute if service is not in stopped state or task type is whitelisted
            } else if (!stopped || task?.type in whitelistedTasks) {
                if (task === null) {
                    DTLogger.warning(TASK_NULL_MESSAGE)
                    // With no Task extra, the intent is handed to ServiceMessenger instead.
                    ServiceMessenger.processIntent(intent)
                } else {
                    taskExecutor.execute(task)
                    ServiceMessenger.notifyTaskFinished(task.type === TaskType.TRACK_EVENT)
                }
            } else {
                DTLogger.warning("Service was previously stopped")
            }
        } catch (exception: Exception) {
            // Any exception is logged and the task dropped, so later queued work still runs.
            DTLogger.error("Task intent processing failed with error: $exception, ignoring task")
        }
    }

    override fun stop() {
        stopped = true
    }

    private fun getTask(intent: Intent): Task? {
        // as? yields null when the extra is missing or not a Task.
        return intent.extras?.getSerializable(TASK) as? Task
    }

    private fun inject() {
        AgentInjection.init(applicationContext)

        configurationController = ConfigurationController(this)
        taskExecutor = AgentInjection.get().taskExecutor
        sessionStopHandler = AgentInjection.get().sessionStopHandler
    }

    companion object {
        const val JOB_ID = 956_823_457
        const val TASK = "task"
        private const val TASK_NULL_MESSAGE = "Task is null."
        /**
         * Kept in the companion, so the stopped state outlives service instances and persists
         * across destroy and recreate within the process.
         */
        private var stopped = false
    }
}
