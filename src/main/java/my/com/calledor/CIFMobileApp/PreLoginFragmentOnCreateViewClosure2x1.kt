/*
 * Runs on the given coroutine scope: builds a header with a fresh correlation ID and the stored
 * token, builds a JSON body marking the user as not logged in, then fires the POST in a child
 * async job and logs when it ends.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Logs a promo banner click for the given fund code and template type
internal class PreLoginFragmentOnCreateViewClosure2x1(
    private val fragment: PreLoginFragment,
    private val fundCode: String?,
    private val templateType: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // A new UUID on each call, so every click gets its own correlation ID.
        val correlationId = SessionHelperUtils.getUUID()

        val promoClickHeader = HeaderModel().apply {
            x_process_id = "PPMO031"
            x_form_id = "PPMO031-01"
            x_control_id = "PPMO031-01-03"
            x_control_action = "promo_banner"
            x_correlation_id = correlationId
            x_token = fragment.appPreference.GetToken().toString()
        }

        val requestObject = JSONObject().apply {
            // With org.json, putting a null fundCode or templateType removes that key instead of
            // sending null.
            put("schemeCode", fundCode)
            put("loginStatus", "N")
            put("templateType", templateType)
        }

        val webApiCall = WebApiCall()
        // The Deferred is never awaited, so invoke returns without waiting for the request.
        scope.async {
            webApiCall.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Logs/PromoPerClickEvent",
                requestObject.toString(),
                fragment.context,
                promoClickHeader
            )
        }.invokeOnCompletion {
            // This runs on success, failure or cancellation alike.
            Log.i("PPMO031-01-pre_login", "Promo click event logged.")
        }
    }
}
