/*
 * Coroutine body that fetches the load type description for the sub account stored in
 * ddaPreference. It hands the response code and the WebApiCall to handleLoadTypeDescResponse on
 * the main thread. An exception from either the request or the handler stops loading and shows an
 * "Exception:" message through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

//region GetLoadTypeDesc
internal class TopUpEntryFragmentGetLoadTypeDescClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try{
            // The account number is appended straight after the base URL from GetPOCLWebApi.
            val responseCode = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Account/GetLoadTypeDesc?accountNo=" + fragment.ddaPreference.GetSubAcct(),
                fragment.context, fragment.header,false)

            // The handler updates views and preferences, so it runs on Main; it reads the body
            // from the same wac.
            withContext(Dispatchers.Main) {
                fragment.handleLoadTypeDescResponse(responseCode, wac)
            }
        }catch (e:Exception){
            // If the fragment no longer has an activity, the error is dropped.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.setMsg("Exception: " + e.message)
                (fragment.activity as MainActivity).PostExecHandling("",fragment.getString(R.string.msgtype_error), errMsg)
            }
        }
    }
}
//endregion
