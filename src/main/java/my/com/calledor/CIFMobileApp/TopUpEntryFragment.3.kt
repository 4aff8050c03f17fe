package my.com.calledor.CIFMobileApp

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding
import org.json.JSONException
import org.json.JSONObject

class TopUpEntryFragment : Fragment() {
    lateinit var binding: FragmentTopUpEntryBinding

    val header: HeaderModel = HeaderModel()

    private val handler: Handler = Handler(Looper.getMainLooper())
    private var handlerStop: Boolean = false

    private var banklistempty: Boolean = false

    var selectedFundAcc: String? = null
    var dob: String? = null
    var birthdayStartDate: String? = null
    var birthdayEndDate: String? = null
    var serviceCode: String? = null

    var ddBankList = listOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    var ddPromoList = listOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

    lateinit var ddaPreference: IDDAPreference
    lateinit var appPreference: IAppPreference
    private fun populateSelectedDropdown() {
        // Only the first selected item of each list is shown. Nothing changes when no item is
        // selected.
        var tempdd = ddBankList.firstOrNull { it.isSelected }
        if (tempdd != null) {
            binding.txtBankAcc.setText(tempdd.textToShow)

            // The bank title is shown only once a bank account is filled in. The promo field has
            // no matching title.
            binding.ddBankAccTitle.visibility = View.VISIBLE
        }
        tempdd = ddPromoList.firstOrNull { it.isSelected }
        if (tempdd != null) {
            binding.txtPromoCode.setText(tempdd.textToShow)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending posts on the main-thread handler are dropped here, so none of them run once the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loading indicator is started by the requests below; stopping it here keeps it from
        // staying up after the view is gone.
        getLoadingVM().stopLoading()
    }

    private fun validateButton() {
        // An empty bank list keeps the footer button disabled whatever the confirm checkbox says,
        // and sets handlerStop.
        if (banklistempty) {
            binding.footer.tabfooter2.isEnabled = false
            handlerStop = true
            return
        }
        val tabFooter = binding.footer.tabfooter2
        // With at least one bank, the button is enabled only while the confirm box is ticked.
        tabFooter.isEnabled = binding.chkConfirm.isChecked
    }

    fun GetAIAccountSelection() {
        // Each request makes its own WebApiCall, so no call state is shared between requests.
        val webapicall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The coroutine runs on the IO dispatcher, so the loading call is posted to the UI
                // thread.
                activity?.runOnUiThread {
                    getLoadingVM().startLoading()
                }

                val result = webapicall.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "UTSales/GetAIAccountSelection",
                    context,
                    header,
                    false
                )

                // The result is handled on the main dispatcher because the closure updates views.
                withContext(
                    Dispatchers.Main,
                    TopUpEntryFragmentGetAIAccountSelectionClosure1x2(result, webapicall, this@TopUpEntryFragment)
                )
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    getLoadingVM().stopLoading()
                    // setupFilter still runs after a failure, so the screen is set up even when
                    // the account list fails to load.
                    setupFilter()
                    val msg = ErrorMsgUtils.ErrMsgTitleObject()
                    msg.msg = "Exception: ${e.message}"
                    (activity as MainActivity?)!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        msg
                    )
                }
            }
        }
    }

    fun GetFundholderInfo() {
        val webapicall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetFundholderInfoClosure(webapicall, this))
    }

    fun GetBankAccount() {
        val webApiCall = WebApiCall()
        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetBankAccountClosure(webApiCall, this))
        } catch (e: Exception) {
            activity?.runOnUiThread {
                getLoadingVM().stopLoading()
                val msg = ErrorMsgUtils.ErrMsgTitleObject()
                msg.msg = "Exception: ${e.message}"
                (activity as MainActivity?)!!.PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    msg
                )
            }
        }
    }

    fun GetUTAccountDetails() {
        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    getLoadingVM().startLoading()
                }

                // Kotlin string templates turn a null selectedFundAcc into the text "null" in the
                // query.
                val result = webApiCall.GetMethodRequest(appPreference.GetPOCLWebApi() + "Account/GetUTAccountDetails?accountNo="+selectedFundAcc, context, header, false)

                withContext(
                    Dispatchers.Main,
                    TopUpEntryFragmentGetUTAccountDetailsClosure1x2(result, webApiCall, this@TopUpEntryFragment)
                )
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    getLoadingVM().stopLoading()
                    val msg = ErrorMsgUtils.ErrMsgTitleObject()
                    msg.msg = "Exception: ${e.message}"
                    (activity as MainActivity?)!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        msg
                    )
                }
            }
        }
    }

    fun GetDDAInfo() {
        // header is shared by every request from this fragment, so this control action stays set
        // for later calls until something changes it.
        header.X_control_action = "PPMO008-01-02"
        val webApiCall = WebApiCall()
        val postData = JSONObject()
        try {
            // Android's JSONObject.put removes the key when the value is null, so a missing
            // SubAcct is simply left out of the body.
            postData.put("SubAcct", ddaPreference.GetSubAcct())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetDDAInfoClosure(webApiCall, this, postData))
    }

    fun GetFullAccountList() {
        header.X_control_action = "PPMO008-01-02"
        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetFullAccountListClosure(webApiCall, this))
    }

    fun GetLoadTypeDesc() {
        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetLoadTypeDescClosure(webApiCall, this))
    }

    fun CheckBirthdayStatus() {
        val webApiCall = WebApiCall()
        val postData = JSONObject()
        try {
            // A null dob leaves dobIncorpDate out of the request body.
            postData.put("dobIncorpDate", dob)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentCheckBirthdayStatusClosure(webApiCall, this, postData))
    }

    fun GetMGStatus() {
        val webApiCall = WebApiCall()
        // Built but not attached to the launched coroutine
        val handler: CoroutineExceptionHandler =
            TopUpEntryFragmentGetMGStatusInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key)
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetMGStatusClosure(webApiCall, this))
    }

    fun DownloadBirthdayTNC() {
        val webApiCall = WebApiCall()
        // The closure gets this reference, and it starts as false. It can be read and written from
        // whichever thread the closure is on.
        val redirect = AtomicReference<Boolean?>(false)

        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentDownloadBirthdayTNCClosure(webApiCall, this, redirect))
    }

    fun GetPromoCodesSelection() {
        var webApiCall = WebApiCall()
        val postData = JSONObject()
        try {
            postData.put("schCategoryCode", ddaPreference.GetFundOtherCategory())
            // Any of these values that is null is left out of the body rather than sent as a JSON
            // null.
            postData.put("serviceCode", serviceCode)
            postData.put("bdStartDate", birthdayStartDate)
            postData.put("bdEndDate", birthdayEndDate)
            postData.put("schemeCode", ddaPreference.GetSchemeCode())
            postData.put("investType", ddaPreference.GetInvestType())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetPromoCodesSelectionClosure(webApiCall, this, postData))
    }
}
