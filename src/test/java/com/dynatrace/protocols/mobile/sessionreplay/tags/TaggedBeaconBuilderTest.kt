/*
 * Checks that an image beacon over its size limit is split into numbered parts. The parts share
 * one beacon id and the visit id, and their image pieces, joined in sequence order, give back the
 * original bytes.
 */
package com.dynatrace.protocols.mobile.sessionreplay.tags

import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.random.Random

class TaggedBeaconBuilderTest {
    private fun imageBeacons(image: ByteArray, maxSize: Int) = TaggedBeaconBuilder()
        .withVisitorId("4711")
        .withVisitId("4711_1")
        .withType(BeaconDataType.IMAGE)
        .withImage(image)
        .withImageId("0a1b2c")
        .withStartTime(1_000L)
        .withEndTime(1_000L)
        .withMaxBeaconSizeInB(maxSize)
        .build()

    @Test
    fun payloadPastTheSizeLimitIsSplitIntoNumberedPartsThatJoinBack() {
        // A fixed seed gives the same 2,500 bytes on every run.
        val image = Random(7).nextBytes(2_500)
        val whole = imageBeacons(image, 0).single()
        val headers = whole.size - image.size + 2 * (2 + 4) // the split parts also carry SEQUENCE_NUMBER and TOTAL

        // With room for 1,000 image bytes per part beyond the headers, 2,500 bytes split into
        // 1,000, 1,000 and 500, hence three parts.
        val parts = imageBeacons(image, headers + 1_000).map { TagBeaconDeserializer.parse(it) }

        assertEquals(3, parts.size)
        assertEquals(listOf(1, 2, 3), parts.map { it.sequenceNumber })
        assertTrue(parts.all { it.totalSequence == 3 && it.beaconId == parts[0].beaconId && it.visitId == "4711_1" })
        assertArrayEquals(image, parts.map { it.imageTag }.reduce { joined, part -> joined + part })
    }
}
