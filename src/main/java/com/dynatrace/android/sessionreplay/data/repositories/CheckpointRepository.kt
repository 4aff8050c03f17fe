/*
 * Exposes checkpoint storage by handing each get, create and delete call straight to the injected
 * CheckpointDAO and returning its answer unchanged.
 */
package com.dynatrace.android.sessionreplay.data.repositories

import com.dynatrace.android.sessionreplay.data.daos.CheckpointDAO
import com.dynatrace.android.sessionreplay.model.Checkpoint
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result

internal class CheckpointRepository(
    private val checkpointDAO: CheckpointDAO,
) {
    fun get(checkpointId: Long): Result<Checkpoint, DataError> = checkpointDAO.get(checkpointId)

    /**
     * The eventId is handed to the DAO together with the checkpoint.
     */
    fun create(
        checkpoint: Checkpoint,
        eventId: String,
    ): Result<Checkpoint, DataError> = checkpointDAO.create(checkpoint, eventId)

    /**
     * Returns nothing, so callers cannot tell from here whether a checkpoint was removed.
     */
    fun delete(checkpointId: Long) {
        checkpointDAO.delete(checkpointId)
    }
}
