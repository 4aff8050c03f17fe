/*
 * Builds JSON beacons from one session chunk, copying its visitor and visit ids, start and end
 * times and data version, and splitting the serialized data to the tenant's maximum beacon size.
 */
package com.dynatrace.android.sessionreplay.core.usecases.beacon

import com.dynatrace.android.sessionreplay.core.configuration.TenantConfiguration
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.model.BeaconSerializationError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.SessionChunk
import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidSerializationDataException
import com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeaconBuilder

class BuildBeaconsFromSessionChunkUseCase(private val tenantConfiguration: TenantConfiguration): UseCase<BuildBeaconsFromSessionChunkUseCase.Params, Result<List<ByteArray>, BeaconSerializationError.BeaconSerialization>> {

	/**
	 * Serialization failures from the builder map to a BeaconSerialization error; other exceptions
	 * are not caught.
	 */
	override fun start(params: Params): Result<List<ByteArray>, BeaconSerializationError.BeaconSerialization> = try {
      Result.Success(buildBeacons(params))
   } catch (e: InvalidSerializationDataException) {
      Result.Error(BeaconSerializationError.BeaconSerialization)
   }

	data class Params(
		val sessionChunk: SessionChunk
	) : UseCase.Params()

   private fun buildBeacons(params: Params): List<ByteArray> {
      /**
       * run makes the chunk's properties available unqualified, so the builder calls below read
       * them straight from the session chunk.
       */
      params.sessionChunk.run {
         return TaggedBeaconBuilder()
               .withVisitorId(visitorId)
               .withVisitId(visitId)
               .withType(BeaconDataType.JSON)
               .withJson(serializedData.toString())
               .withEndTime(endTime)
               .withStartTime(startTime)
               .withMaxBeaconSizeInB(tenantConfiguration.maxBeaconSizeInBytes)
               .withDataVersion(dataVersion.toShort())
               .build()
      }
   }
}
