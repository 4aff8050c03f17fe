/*
 * Starts the 30-day float transaction request with a new WebApiCall and the fragment's header,
 * returning the model's result.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.Get30DaysFloatTransaction

internal fun fetchFloatTranTask(
  model: Get30DaysFloatTransaction,
  fragment: FloatTranFragment
) = model.get30DaysFloatTransaction(
  WebApiCall(), fragment.header
)
