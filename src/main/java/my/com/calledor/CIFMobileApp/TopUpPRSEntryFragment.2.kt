package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PreAccountDDAInputModel
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI.GetPRSPreCreateAccountDDAInfo
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import org.json.JSONException
import org.json.JSONObject

class TopUpPRSEntryFragment : Fragment() {
    internal var loadingPopup: PopupWindow? = null
    internal lateinit var binding: FragmentTopUpPrsEntryBinding

    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private lateinit var logininfoPreference: ILoginInfoPreference
    internal val header = HeaderModel()

    /**
     * Starts empty, so populateSelectedDropdown does nothing until the list is filled.
     */
    internal var ddBankList: List<DropdownBottomSheetItem> = ArrayList()


    private fun populateSelectedDropdown() {
        // Only the first selected item is used. If nothing is selected, the field and title are
        // left unchanged, not cleared.
        var selectedItem = ddBankList.filter {it.isSelected()}.firstOrNull()
        if (selectedItem != null) {
            binding.txtBankAcc.setText(selectedItem.getTextToShow())
            binding.ddBankAccTitle.visibility = View.VISIBLE
        }
    }

    fun GetFundholderInfo() {
        var httpClient = WebApiCall()

        // The scope is created per call and is not tied to the fragment's lifecycle. The request
        // can outlive the view, which is why UI work goes through activity?.runOnUiThread and
        // becomes a no-op once the fragment is detached.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Loading is started from the IO coroutine by posting to the UI thread. Because of
                // that, it may begin after the request has already been sent.
                activity?.runOnUiThread {
                    getLoadingVM().startLoading()
                }

                val FundholderInfo = httpClient.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "Account/GetFundholderInfo",
                    context,
                    header,
                    false
                )

                // handle the response on the main thread
                withContext(
                    Dispatchers.Main,
                    TopUpPRSEntryFragmentGetFundholderInfoClosure1x2(FundholderInfo, httpClient, this@TopUpPRSEntryFragment)
                )

            } catch (e: java.lang.Exception) {
                // The error path stops loading itself, because the main-thread closure never runs
                // when the request throws.
                activity?.runOnUiThread() {
                    getLoadingVM().stopLoading()
                    var sMsg: ErrMsgTitleObject = ErrMsgTitleObject()
                    sMsg.setMsg("Exception: "+ e?.message)

                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), sMsg)

                }
            }

        }

    }

    /**
     * Loads the DDA pre-create info for the account being topped up. On any exception the loading
     * popup is dismissed and setupFilter() still runs before the error is shown, so the screen
     * stays usable.
     */
    private fun startGetPRSPreCreateAccountDDAInfo() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var httpClient = GetPRSPreCreateAccountDDAInfo(requireContext())

                var preCreateAccountDDAInfoInputInfo = PreAccountDDAInputModel().also() {
                    it.setAccountNo(getAccToTopUp())
                    it.setCustomerRegId(logininfoPreference.getCustomerRegID())
                }

                // Awaited right away, so this runs in order on the IO coroutine. The main-thread
                // closure that follows only starts once this task has finished.
                var taskResult = async(
                    block = TopUpPRSEntryFragmentStartGetPRSPreCreateAccountDDAInfoGetPRSPreCreateAccountDDAInfoTaskClosure1x1(
                        httpClient,
                        this@TopUpPRSEntryFragment,
                        preCreateAccountDDAInfoInputInfo
                    )
                )
                taskResult.await()

                withContext(
                    Dispatchers.Main,
                    TopUpPRSEntryFragmentStartGetPRSPreCreateAccountDDAInfoClosure1x1(httpClient, this@TopUpPRSEntryFragment)
                )
            } catch (e:Exception) {
                activity?.runOnUiThread {
                    loadingPopup?.dismiss()
                    setupFilter()

                    var sMsg: ErrMsgTitleObject = ErrMsgTitleObject()
                    sMsg.setMsg("Exception: "+ e?.message)

                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), sMsg)
                }
            }

        }
    }

    fun GetACAccountSelection() {
        var httpClient = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = TopUpPRSEntryFragmentGetACAccountSelectionClosure(httpClient, this@TopUpPRSEntryFragment)
        )
    }

    fun GetBankAccount() {
        var httpClient = WebApiCall()

        try
        {
            // launch only schedules the coroutine, so this catch sees errors from starting it and
            // not from the closure's own work. Failures inside the request must be handled by the
            // closure.
            CoroutineScope(Dispatchers.IO).launch(
                block = TopUpPRSEntryFragmentGetBankAccountClosure(httpClient, this@TopUpPRSEntryFragment)
            )
        }
        catch (e: java.lang.Exception) {
            activity?.runOnUiThread() {
                getLoadingVM().stopLoading()

                var sMsg: ErrMsgTitleObject = ErrMsgTitleObject()
                sMsg.setMsg("Exception: "+ e?.message)

                (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), sMsg)
            }
        }



    }

    fun GetDDAInfo() {
        val httpClient = WebApiCall()

        // The body is built before the coroutine starts, so SubAcct is read from ddaPreference at
        // call time. If put fails, the request is sent without SubAcct instead of being aborted.
        var jDDAInfo = JSONObject()   // request post data
        try {
            jDDAInfo.put("SubAcct", ddaPreference.GetSubAcct())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch {

            try {
                activity?.runOnUiThread {
                    getLoadingVM().startLoading()
                }

                // The body is sent as a JSON string, e.g. {"SubAcct":"…"}, to the POCL API base
                // URL followed by DDA/GetDDAInfo.
                val ddaInfo = httpClient.newPostMethodRequest(
                    appPreference.GetPOCLWebApi() + "DDA/GetDDAInfo",
                    jDDAInfo.toString(),
                    context,
                    header
                )

                // handle the response on the main thread
                withContext(
                    Dispatchers.Main,
                    TopUpPRSEntryFragmentGetDDAInfoClosure1x2(ddaInfo, httpClient, this@TopUpPRSEntryFragment)
                )

            } catch (e: java.lang.Exception) {
                activity?.runOnUiThread() {
                    getLoadingVM().stopLoading()
                    var sMsg: ErrMsgTitleObject = ErrMsgTitleObject()
                    sMsg.setMsg("Exception: "+ e?.message)

                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), sMsg)

                }
            }

        }
    }

    fun GetLoadTypeDesc() {
        val httpClient = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(
            block = TopUpPRSEntryFragmentGetLoadTypeDescClosure(httpClient, this@TopUpPRSEntryFragment)
        )
    }
}
// end fragment TopUpPRSEntry
