/*
 * Handles the pre-create-account result on the Main thread once the request has finished. A "0"
 * status continues the chain; any other status ends it and shows an error.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI.GetPRSPreCreateAccount

internal class OpenAccountPRSPaymentFragmentStartGetPRSPreCreateAccountClosure1x1(
    private val result: GetPRSPreCreateAccount,
    private val fragment: OpenAccountPRSPaymentFragment
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(result) {
            // Status "0" saves the created account number and goes on to InsertPRSSalesReq,
            // leaving the loading indicator running for that request.
            if (statusCode == "0") {
                fragment.ddaPreference.setPRSPreAccountNo(createdAccNo)
                fragment.InsertPRSSalesReq()
            } else {
                // On failure Next becomes clickable again and loading stops before the status code
                // goes to PostExecHandling as an error.
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                (fragment.activity as MainActivity).PostExecHandling(
                    statusCode,
                    fragment.getString(R.string.msgtype_error)
                )
            }
        }
    }
}
