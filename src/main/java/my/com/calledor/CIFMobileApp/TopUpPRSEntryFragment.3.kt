package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.SearchView
import androidx.fragment.app.Fragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen for entering a PRS top-up. Network calls run on Dispatchers.IO, and every view change is
 * posted back to the main thread.
 */
class TopUpPRSEntryFragment : Fragment () {
    internal lateinit var binding : FragmentTopUpPrsEntryBinding
    internal var jsonResource: JSONObject = JSONObject()
    var list = ArrayList<String>()
    private lateinit var filteredList : List<ACAccountList>
    internal val header: HeaderModel = HeaderModel()
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private var handlerStop: Boolean = false
    private var banklistempty : Boolean = false
    internal val DDAInfoList = ArrayList<DDAInfoList>()
    internal var isNavNextPage = false

    fun GetExecutionSAList()
    {
        val webApi = WebApiCall()
        // The scope is not tied to the fragment's lifecycle, so the request keeps running after
        // the view is gone. The UI code in the callbacks still reaches into binding and activity.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The loading indicator is started on the UI thread because this block runs on an
                // IO thread.
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                val endpoint = appPreference.GetPOCLWebApi()
                val apiCallResult = webApi.GetMethodRequest(endpoint + "SA/GetExecutionSAList?agentCategory=" + ddaPreference.GetAgentCat(),context,header,false)

                // The response is handled on Main so the closure can touch views directly.
                withContext(Dispatchers.Main, TopUpPRSEntryFragmentGetExecutionSAListClosure1x2(apiCallResult, webApi, this@TopUpPRSEntryFragment))
            }catch (ex : java.lang.Exception)
            {
                // On failure the footer button is made clickable again, so the user can retry
                // after the error dialog.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    // Only clickability is restored here. Whether the button is enabled is still
                    // decided by validateButton.
                    binding.footer.tabfooter2.isClickable = true
                    val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    errMsgTitleObject.setMsg("Exception: " + ex.message)
                    (activity as MainActivity?)!!.PostExecHandling("", getString(R.string.msgtype_error),errMsgTitleObject)
                }
            }
        }
    }

    private fun setupSearchView() {
        binding.topUpPrsSearchview.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Query callbacks can fire while the fragment is hidden. Returning true consumes
                // them there without refiltering.
                if (!isVisible) {
                    return true
                }
                // Filtering is skipped while navigating to the next page, so the dropdown is not
                // rebuilt during the transition.
                if (!isNavNextPage) {
                    // A match is a case-insensitive substring of any of the four scheme fields.
                    // Entries without fundInfo never match. An empty query matches every entry
                    // whose fundInfo has at least one non-null field.
                    val filterDDAList =  filteredList.filter { ddaInfoList ->
                        val schemeInfo = ddaInfoList.fundInfo
                        schemeInfo != null && (
                                    ((schemeInfo.schcategoryCode)?.contains(newText, ignoreCase = true) ?: false)
                                            || ((schemeInfo.fundAbbrDesc)?.contains(newText, ignoreCase = true)?: false)
                                            || ((schemeInfo.schemeDesc)?.contains(newText, ignoreCase = true)?:false)
                                            || ((schemeInfo.schemeShortDesc)?.contains(newText, ignoreCase = true)?:false)
                                )
                    }
                    this@TopUpPRSEntryFragment.setupFundAccDropdownList(filterDDAList)
                }
                return false
            }
        })
    }

    fun GetPRSManagementAgentCode()
    {
        val webApi = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSEntryFragmentGetPRSManagementAgentCodeClosure(webApi, this@TopUpPRSEntryFragment))
    }

    fun GetPinkStatus()
    {
        val webApi = WebApiCall()
        // A stored literal "null" string is normalised to empty before it is sent to the server.
        if (ddaPreference.GetAcctHldrNricNew() == "null")
        {
            ddaPreference.SetAcctHldrNricNew("")
        }
        if (ddaPreference.GetAcctHldrNricOld() == "null")
        {
            ddaPreference.SetAcctHldrNricOld("")
        }
        val param = JSONObject()
        try {
            param.put("nricNew", ddaPreference.GetAcctHldrNricNew())
            param.put("otherId", ddaPreference.GetAcctHldrNricOld())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // param may be partial if put threw, because the JSONException is only logged.
        CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSEntryFragmentGetPinkStatusClosure(webApi, this@TopUpPRSEntryFragment, param))
    }

    fun isValidPRSSales()
    {
        val webApi = WebApiCall()
        // Gives, for example, "05-Mar-2024". An English locale keeps the month abbreviation
        // independent of the device language.
        val formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)
        val currentDate = LocalDateTime.now().format(formatter)
        // The receipt date is saved first so the request below reads the same value back through
        // GetReceiptDate.
        ddaPreference.SetReceiptDate(currentDate)

        val param = JSONObject()
        try {
            param.put("accountNo", ddaPreference.GetSubAcct())
            param.put("investType", ddaPreference.GetInvestType())
            param.put("strReceiptDate", ddaPreference.GetReceiptDate())
            param.put("pinkStatus", ddaPreference.GetPinkYN())
            param.put("pinkType", ddaPreference.GetPinkType())
            param.put("schemeCode", ddaPreference.GetSchemeCode())
            param.put("strInvAmount", ddaPreference.GetSIAmount())
            param.put("agentCode", ddaPreference.GetAgentCode())
            param.put("defaultOption", ddaPreference.GetDefaultOption())
            param.put("nricNew", ddaPreference.GetAcctHldrNricNew())
            param.put("otherId", ddaPreference.GetAcctHldrNricOld())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This catch only covers the launch itself. Exceptions thrown inside the coroutine do not
        // reach it.
        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSEntryFragmentIsValidPRSSalesClosure(webApi, this@TopUpPRSEntryFragment, param))
        }catch (ex : java.lang.Exception)
        {
            activity?.runOnUiThread {
                binding.footer.tabfooter2.isClickable = true
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.setMsg("Exception: " + ex.message)
                (activity as MainActivity?)!!.PostExecHandling("", getString(R.string.msgtype_error),errMsgTitleObject)
            }
        }
    }

    fun checkPink() {
        // The pink details are shown only for the exact status "Y". Any other value hides them.
        if(ddaPreference.GetPinkStatus() == "Y") {
            binding.cardFullFundScheme.layoutPinkDetails.visibility = View.VISIBLE
            binding.cardFullFundScheme.lblPinkDetails.text = jsonResource.optString("LabelAccInfoPink")
            binding.cardFullFundScheme.txtPinkYN.text = jsonResource.optString("LabelAccInfoPinkDesc")
        } else {
            binding.cardFullFundScheme.layoutPinkDetails.visibility = View.GONE
        }
    }

    private fun validateButton() {
        // With no bank list the footer stays disabled whatever the checkbox says, and handlerStop
        // is set.
        if (banklistempty) {
            binding.footer.tabfooter2.isEnabled = false
            handlerStop = true
        } else {
            binding.footer.tabfooter2.isEnabled = binding.chkConfirm.isChecked
        }
    }

    internal fun setupListView() {
        // The list is passed as a copy, so later changes to DDAInfoList do not affect the rows
        // being inflated.
        LinearLayoutInflaterUtils(layoutInflater, binding.cardFullFundScheme.listDdainfo).populateDDAInfo(
            DDAInfoList.toList(), jsonResource)
        // Exactly one of the list and the no-DDA notice is visible at a time.
        if (DDAInfoList.toList().isNotEmpty()) {
            binding.cardFullFundScheme.listDdainfo.visibility = View.VISIBLE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.GONE
        } else {
            binding.cardFullFundScheme.listDdainfo.visibility = View.GONE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.VISIBLE
        }
        // This ends the loading started by the fetch that filled DDAInfoList.
        loadingVM.stopLoading()
    }
}
