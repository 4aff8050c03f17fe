/*
 * Declares create, lookup and delete operations for data jobs keyed by string id; create and get
 * report failure as DataError, while the list queries return plain lists with no error channel.
 */
package com.dynatrace.android.sessionreplay.data.daos

import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.DataJob
import com.dynatrace.android.sessionreplay.model.Result

interface DataJobDAO {
    fun create(dataJob: DataJob): Result<DataJob, DataError>
    fun get(id: String): Result<DataJob, DataError>
    fun getAll(): List<DataJob>
    fun getByVisitId(visitId: String): List<DataJob>
    fun delete(id: String)
    fun deleteAll()
}
