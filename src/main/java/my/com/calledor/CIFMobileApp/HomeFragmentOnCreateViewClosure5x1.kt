/*
 * Builds tracking headers and a JSON body for one promo-banner click. It then sends a POST to the
 * Logs/PromoPerClickEvent endpoint under the POCL web API base and does not wait for the response.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

// Logs a click on a promo banner to the web API
internal class HomeFragmentOnCreateViewClosure5x1(
    private val self: HomeFragment,
    private val schemeCode: String,
    private val templateType: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val CorrelationId = SessionHelperUtils.UUID

        val XHeader: HeaderModel = HeaderModel()
        // Fixed process, form and control IDs tag this banner action. The token comes from the
        // fragment's stored preferences.
        XHeader.x_process_id = "PPMO005"
        XHeader.x_form_id = "PPMO005-01"
        XHeader.x_control_id = "PPMO005-01-04"
        XHeader.x_control_action = "promo_banner"
        XHeader.x_correlation_id = CorrelationId
        XHeader.x_token = self.appPreference.GetToken().toString()

        val inputBodyOfData = JSONObject()
        inputBodyOfData.put("schemeCode",schemeCode)
        // loginStatus is always sent as "Y", together with the banner's scheme code and template
        // type.
        inputBodyOfData.put("loginStatus","Y")
        inputBodyOfData.put("templateType",templateType)


        val webApi = WebApiCall()

        // The Deferred is never awaited, so invoke returns at once. The completion handler logs
        // the same message whether the request succeeds, fails or is cancelled.
        scope.async {
            webApi.newPostMethodRequest(
                self.appPreference.GetPOCLWebApi() + "Logs" + "/" + "PromoPerClickEvent",
                inputBodyOfData.toString(),
                self.context,
                XHeader
            )
        }.invokeOnCompletion { Log.i("PPMO005-01-home" , "Promo click event logged.") }
    }
}
