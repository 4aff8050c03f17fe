/*
 * Turns a list of serialized self-monitoring entries into one or more self-monitoring beacons,
 * each paired with the entries it was built from. start hands the list to buildBeacons, which
 * joins all entries into one array string and asks TaggedBeaconBuilder for a beacon capped at the
 * tenant's maximum size. When the builder reports the data cannot be split, the list is halved and
 * each half is retried recursively. Entries that still fail are dropped, and only a fully empty
 * outcome becomes an error.
 */
package com.dynatrace.android.sessionreplay.core.usecases.beacon

import com.dynatrace.android.sessionreplay.core.configuration.TenantConfiguration
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.model.SelfMonitoringBeaconWithDataList
import com.dynatrace.android.sessionreplay.model.BeaconSerializationError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData
import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.CannotSplitSelfMonitoringBeaconsException
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidSerializationDataException
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidTypeException
import com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeaconBuilder

class BuildBeaconFromSelfMonitoringDataUseCase(private val tenantConfiguration: TenantConfiguration) : UseCase<BuildBeaconFromSelfMonitoringDataUseCase.Params, Result<List<SelfMonitoringBeaconWithDataList>, BeaconSerializationError.BeaconSerialization>> {

	override fun start(params: Params): Result<List<SelfMonitoringBeaconWithDataList>, BeaconSerializationError.BeaconSerialization> =
		buildBeacons(params.data).run {
			// Empty means either the input was empty or every attempt failed; a partly successful
			// build still returns Success with the beacons that worked.
			if (isEmpty()) Result.Error(BeaconSerializationError.BeaconSerialization)
			else Result.Success(this)
		}

	data class Params(
		val data: List<SelfMonitoringSerializedData>,
	) : UseCase.Params()

	/**
	 * Wraps the entries' data in one bracketed, comma-separated list, so entries a and b become
	 * [a,b].
	 */
	private fun concat(list: List<SelfMonitoringSerializedData>): String = list.map { it.data }.joinToString(",", "[", "]")

	private fun buildBeacons(data: List<SelfMonitoringSerializedData>): List<SelfMonitoringBeaconWithDataList> =
		if (data.isEmpty()) emptyList()
		else {
			try {
				val beacons = TaggedBeaconBuilder()
					.withType(BeaconDataType.SELF_MONITORING)
					.withFullSessionMetrics(concat(data))
					.withMaxBeaconSizeInB(tenantConfiguration.maxBeaconSizeInBytes)
					.build()
				listOf(SelfMonitoringBeaconWithDataList(beacons.first(), data))
			} catch (e: InvalidSerializationDataException) {
				emptyList()
			} catch (e: CannotSplitSelfMonitoringBeaconsException) {
				// Too large for one beacon: split the data into two halves and build each separately
				if (data.size > 1) {
					// A chunk size of half, rounded up, yields at most two lists: 5 entries give
					// chunks of 3 and 2, and 4 give 2 and 2, so first and last together cover
					// every entry.
					val pairListOfLists = data.chunked((data.size + 1) / 2)
					buildBeacons(pairListOfLists.first()) + buildBeacons(pairListOfLists.last())
				} else emptyList()
			} catch (e: InvalidTypeException) {
				emptyList()
			}
		}
}
