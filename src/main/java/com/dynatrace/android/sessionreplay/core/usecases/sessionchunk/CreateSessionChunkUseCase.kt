/*
 * Builds a SessionChunk from a Session by serializing the session to a JSON object and then adding
 * three parts to it: "windows" with every serialized event, "debug" with the visit's logs, and
 * "metadata" with the device info. One pass over the events fills the views array, finds the
 * chunk's earliest start and latest end, and collects distinct screenshot ids. Logs are fetched by
 * visit id and kept on the chunk as a set. A session with no events gives null.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sessionchunk

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.configuration.TenantConfiguration
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.GetLogsByVisitIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.serialization.SerializeEventUseCase
import com.dynatrace.android.sessionreplay.core.usecases.serialization.SerializeLogUseCase
import com.dynatrace.android.sessionreplay.core.usecases.serialization.SerializeSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.SerializeDeviceInfoUseCase
import com.dynatrace.android.sessionreplay.model.Durable
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session
import com.dynatrace.android.sessionreplay.model.SessionChunk
import com.dynatrace.android.sessionreplay.model.SessionChunk.ScreenshotInfo
import java.util.HashSet
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

class CreateSessionChunkUseCase(
    private val serializeSessionUseCase: SerializeSessionUseCase,
    private val serializeEventUseCase: SerializeEventUseCase,
    private val serializeLogUseCase: SerializeLogUseCase,
    private val getLogsByVisitIdUseCase: GetLogsByVisitIdUseCase,
    private val serializeDeviceInfoUseCase: SerializeDeviceInfoUseCase,
    private val tenantConfiguration: TenantConfiguration
) : UseCase<CreateSessionChunkUseCase.Params, SessionChunk?> {

    /**
     * Only the session inside params is used.
     */
    override fun start(params: Params): SessionChunk? =
        createSessionChunk(params.session)

    private fun createSessionChunk(session: Session): SessionChunk? {
        // A chunk needs at least one event. This guard also means the time sentinels below are
        // always replaced.
        if (session.events.isEmpty()) {
            DTLogger.error("Session chunk not created due to lack of events")
            return null
        }

        // The cast expects a Success result. Its JSON object is the root that windows, debug and
        // metadata are added to.
        val sessionJson =
            (serializeSessionUseCase.start(SerializeSessionUseCase.SerializeSessionParams(session)) as Result.Success<JSONObject, Unit>).data

        val windowsJson = JSONArray()
        // The array is attached before it is filled. Because put keeps the reference, the views
        // added later still appear in sessionJson.
        sessionJson.put("windows", windowsJson)
        val viewsJson = JSONObject()
        val sessionEventsJson = JSONArray()
        val screenshots = HashSet<ScreenshotInfo>()
        // The sentinels give way to the first event. For example, an instant event at 100 and a
        // durable one from 90 to 130 give start 90 and end 130.
        var sessionStartUnixTimestamp: Long = Long.MAX_VALUE
        var sessionEndUnixTimeStamp: Long = Long.MIN_VALUE
        session.events.forEach { event ->
            val eventStartTimeStamp = event.startTime.time
            sessionStartUnixTimestamp = min(sessionStartUnixTimestamp, eventStartTimeStamp)
            // Only Durable events extend the end by their endTime. Other events count as ending
            // when they start.
            val eventEndUnixTimeStamp = if (event is Durable) {
                event.endTime.time
            } else {
                event.startTime.time
            }
            sessionEndUnixTimeStamp = max(sessionEndUnixTimeStamp, eventEndUnixTimeStamp)

            // An event that fails to serialize is left out of views, but it still counts toward
            // the time span and screenshots.
            val eventJson = serializeEventUseCase.start(event).getOrNull()

            eventJson?.let {
                sessionEventsJson.put(it)
            }
            // Screenshots are deduplicated by id, and the first event wins. Ids A, B, A give two
            // entries, and A keeps the start time of its first event.
            event.screenshotId?.let { screenshotId ->
                val screenshotInfo = ScreenshotInfo(screenshotId, event.startTime)
                val notSeenYet =
                    screenshots.find { it.md5 == screenshotId } == null

                if (notSeenYet) {
                    screenshots.add(screenshotInfo)
                }
            }
        }
        viewsJson.put("views", sessionEventsJson)
        // The windows array always holds exactly one object, and all events go into its "views".
        windowsJson.put(viewsJson)

        val logsSet = getLogs(session.visitId)

        val debugJson = JSONObject()
        debugJson.put("logs", serializeLogs(logsSet, session.visitId))

        // The device info map is turned into nested JSON by getJsonFromMap.
        val deviceInfoResult = serializeDeviceInfoUseCase.start(SerializeDeviceInfoUseCase.Params(session))
        val deviceInfoJson = getJsonFromMap(deviceInfoResult)

        sessionJson.put("debug", debugJson)
        sessionJson.put("metadata", deviceInfoJson)

        DTLogger.info("Creating session chunk metadata for visitId ${session.visitId}: $sessionJson")
        val sessionChunk = SessionChunk(
            visitorId = session.visitorId,
            visitId = session.visitId,
            events = session.events,
            screenshots = screenshots,
            logs = logsSet,
            serializedData = sessionJson,
            startTime = sessionStartUnixTimestamp,
            endTime = sessionEndUnixTimeStamp,
            dataVersion = whichSerialVersionShouldUse()
        )
        return sessionChunk
    }

    /**
     * On Success the logs are turned into a set, so duplicates that are equal collapse. On Error
     * the result is an empty set.
     */
    private fun getLogs(visitId: String): Set<Log> {
        val getLogsResult = getLogsByVisitIdUseCase.start(GetLogsByVisitIdUseCase.Params(visitId))

        val logsSet = when (getLogsResult) {
            is Result.Success -> getLogsResult.data.toSet()
            is Result.Error -> {
                val errorLog = Log(visitId = visitId, value = "Error retrieving logs: ${getLogsResult.error}")
                val errorLogResult = serializeLogUseCase.start(SerializeLogUseCase.Params(errorLog))
                errorLogResult.getOrNull()?.let {
                    listOf(it)
                } ?: emptyList()
                emptySet<Log>()
            }
        }
        return logsSet
    }

    /**
     * The configured protocol version is capped at 1. A value of 3 gives 1, and a value of 0 stays
     * 0.
     */
    private fun whichSerialVersionShouldUse() = min(1, tenantConfiguration.dataProtocolVersion)

    /**
     * Each log goes through the log serializer in set iteration order. An empty set gives an empty
     * array.
     */
    private fun serializeLogs(logs: Set<Log>, sessionId: String): JSONArray {
        val logsJson = if (logs.isNotEmpty()) {
            JSONArray(logs.map { log ->
                val jsonLogResult = serializeLogUseCase.start(SerializeLogUseCase.Params(log))
                val jsonLog = jsonLogResult.getOrNull()
                jsonLog
            })
        } else {
            Log(
                visitId = sessionId,
                value = "There are no logs for this session"
            )

            JSONArray()
        }
        return logsJson
    }

    /**
     * Nested maps are turned into nested JSONObjects at any depth, and all other values are put as
     * they are. The cast assumes that nested maps have String keys.
     */
    private fun getJsonFromMap(map: Map<String, Any>): JSONObject {
        val json = JSONObject()
        map.forEach { key ->
            val value = if (key.value is Map<*, *>) {
                getJsonFromMap(key.value as Map<String, Any>)
            } else {
                key.value
            }
            json.put(key.key, value)
        }
        return json
    }

    /**
     * Wraps the session to be turned into a chunk.
     */
    data class Params(val session: Session) : UseCase.Params()
}
