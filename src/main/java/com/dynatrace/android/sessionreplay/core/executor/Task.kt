/*
 * A serializable work item holding optional params and its task type, stored as the enum name and
 * restored with valueOf on each read.
 */
package com.dynatrace.android.sessionreplay.core.executor

import java.io.Serializable

class Task(taskType: TaskType, val params: Serializable?) : Serializable {
    private val taskType: String = taskType.name

    val type: TaskType
        get() = TaskType.valueOf(taskType)

    override fun toString(): String {
        return "Task(taskType='$taskType', params=$params)"
    }
}
