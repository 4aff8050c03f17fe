/*
 * Packs one screenshot image into image beacons via TaggedBeaconBuilder, tagged with visitor,
 * visit and screenshot ids and split to the tenant's maximum beacon size. start returns the built
 * byte arrays as Success, or a serialization error when the builder rejects the data.
 */
package com.dynatrace.android.sessionreplay.core.usecases.beacon

import com.dynatrace.android.sessionreplay.Constants
import com.dynatrace.android.sessionreplay.core.configuration.TenantConfiguration
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.model.BeaconSerializationError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidSerializationDataException
import com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeaconBuilder

class BuildBeaconsFromByteArrayUseCase(private val tenantConfiguration: TenantConfiguration): UseCase<BuildBeaconsFromByteArrayUseCase.Params, Result<List<ByteArray>, BeaconSerializationError.BeaconSerialization>> {

   /**
    * Only InvalidSerializationDataException becomes an Error; any other exception from the builder
    * propagates to the caller.
    */
   override fun start(params: Params): Result<List<ByteArray>, BeaconSerializationError.BeaconSerialization> = try {
      Result.Success(buildBeacons(params))
   } catch (e: InvalidSerializationDataException) {
      Result.Error(BeaconSerializationError.BeaconSerialization)
   }

   /**
    * Not a data class, because ByteArray fields compare by reference; equals and hashCode below
    * compare the image by content instead.
    */
   class Params(
         val visitorId: String,
         val visitId: String,
         val image: ByteArray,
         val screenshotId: String,
         val time: Long
         ) : UseCase.Params() {
      override fun equals(other: Any?): Boolean {
         if (this === other) return true
         if (other is Params) {
            return other.visitId == visitId
                  && other.visitorId == visitorId
                  && other.image.contentEquals(image)
                  && other.screenshotId == screenshotId
                  && other.time == time
         }
         return false
      }
      /**
       * Combines the five fields in the same order that equals checks them, using the image's
       * content hash so that equal params hash equally.
       */
      override fun hashCode(): Int {
         var result = visitorId.hashCode()
         result = Constants.HASHCODE_MULTIPLIER * result + visitId.hashCode()
         result = Constants.HASHCODE_MULTIPLIER * result + image.contentHashCode()
         result = Constants.HASHCODE_MULTIPLIER * result + screenshotId.hashCode()
         result = Constants.HASHCODE_MULTIPLIER * result + time.hashCode()
         return result
      }
   }

   private fun buildBeacons(params: Params): List<ByteArray> =
         TaggedBeaconBuilder()
               .withVisitorId(params.visitorId)
               .withVisitId(params.visitId)
               .withType(BeaconDataType.IMAGE)
               .withImageId(params.screenshotId)
               .withImage(params.image)
               .withEndTime(params.time)
               .withStartTime(params.time)
               .withMaxBeaconSizeInB(tenantConfiguration.maxBeaconSizeInBytes)
               .build()
}
