/*
 * Finishes the buyer status lookup on DDAPaymentFragment: the closure runs GetBuyerStatusResponse,
 * which reads the reply held in WebApiCall. On HTTP 200 with statusCode "0", the buyer ID and IBAN
 * are saved to ddaPreference, and if goDonePage is set the fragment moves to the done page. Other
 * outcomes re-enable the third footer tab and go to MainActivity's PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Main-thread step after the buyer status request: hands the reply to GetBuyerStatusResponse.
 */
internal class DDAPaymentFragmentGetBuyerStatusClosure1x1(
    private val fragment: DDAPaymentFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GetBuyerStatusResponse(fragment, responseCode, wac).invokeSuspend()
    }
}

class GetBuyerStatusResponse(var fragment: DDAPaymentFragment, var responseCode : Int, var wac: WebApiCall)
{
    fun invokeSuspend()
    {
        // Loading stops before any branch runs, so even an empty 200 body ends the loading state.
        fragment.loadingVM.stopLoading()

        when (responseCode) {
            200 -> {

                var result = wac.GetResultString()

                if (!result.isNullOrEmpty()) {
                    var resultObj = JSONObject(result)
                    var statusCode = resultObj.getString("statusCode")
                    if(statusCode == "0") {
                        // Here data must be a nested JSON object, and getJSONObject throws if it
                        // is missing or is not an object.
                        var data = resultObj.getJSONObject("data")
                        fragment.ddaPreference.SetBuyerID(data.getString("buyerID"))
                        fragment.ddaPreference.SetBuyerIban(data.getString("buyerIban"))

                        if(fragment.goDonePage) {
                            // The flag is cleared before navigating so that a later reply does not
                            // navigate to the done page a second time.
                            fragment.goDonePage = false
                            fragment.nav.navigate(R.id.ddadoneFragment)
                        }
                    }
                    else
                    {
                        fragment.binding.footer.tabfooter3.isClickable = true
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                    }
                }
            }
            else -> {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val err = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    responseCode = this@GetBuyerStatusResponse.responseCode
                }
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), err)
            }
        }
    }
}
