/*
 * Shows an account's transaction list with a period dropdown and tooltip balloons, taking all
 * labels from a JSON resource file. A caller passes an account number and scheme to
 * startGetTransactionList, which stamps the shared request header and calls getTranList.
 * getTranList runs an async closure off the main thread, then hands the result to a main-thread
 * closure. postGetAcctTranList sorts the list, marks the first row expanded, fills the adapter and
 * switches between the list and the empty-state text. tranList, dropdownItemsList and
 * lastSelectedDropdown live on the fragment rather than the view, so onCreateView can rebuild the
 * screen after the view is recreated.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.AccountTransactionItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetAccountTransactionList
import my.com.calledor.CIFMobileApp.adapter.AccountDetailsTranItemAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsTranBinding
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds its data in fields so that a recreated view can be filled again without another fetch.
 */
class AccountDetailsTranFragment : Fragment() {
    private val loadingVM: LoadingViewModel by activityViewModels()
    internal lateinit var binding: FragmentAccountDetailsTranBinding
    /**
     * Set true only after a successful fetch; while true, startGetTransactionList does not call
     * the service again.
     */
    private var isTranGet = false
    private var loadingPopup: PopupWindow? = null
    internal var tranPeriodToSearch = 0
    private lateinit var adapter: AccountDetailsTranItemAdapter
    /**
     * Keeps the last successful list; a failed fetch leaves it unchanged, so the adapter is given
     * the previous rows again.
     */
    private var tranList: List<AccountTransactionItemModel> = mutableListOf()
    private var resourceJson: JSONObject = JSONObject()
    private var dropdownTitle = ""
    /**
     * Built once per fragment instance and kept when the view is recreated.
     */
    internal var dropdownItemsList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = mutableListOf()
    internal var currentAcctNo = ""
    internal var schemeString = ""
    internal var lastSelectedDropdown = ""

    companion object {
        private const val PROCESS_ID = "PPMO005"
        private const val FORM_ID = "PPMO005-06"
        private const val SCREEN_NAME = "account_details_ut_tran"
        /**
         * Expands to "PPMO005-06-account_details_ut_tran" and is used as the log tag.
         */
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        /**
         * Expands to "PPMO005-06-01"; the dropdown id below expands to "PPMO005-06-02".
         */
        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DROPDOWN_YEAR_CONTROL_ID = "$FORM_ID-02"
        private const val DROPDOWN_YEAR_CONTROL_ACTION = "dropdown_year"
    }

    /**
     * One header object is shared by every request this fragment sends, so each caller sets its
     * control fields before the call.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAccountDetailsTranBinding.inflate(inflater, container, false)

        // Read again on every view creation; setupTextFromJson and createDropdownItems both depend
        // on it and must run after it.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.ACCOUNT_DETAILS_UT_TRAN.filename)
        setupTextFromJson()

        // createDropdownItems also writes the first item's text into the chip, so that runs only
        // on the first build.
        if (dropdownItemsList.isEmpty()) {
            dropdownItemsList = createDropdownItems()
        }

        // A saved selection overrides the default chip text written by createDropdownItems.
        if (lastSelectedDropdown.length > 0) {
            binding.chipText.text = lastSelectedDropdown
        }

        binding.chipDropdown.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                dropdownTitle,
                dropdownItemsList,
                layoutInflater,
                false,
                false,
                AccountDetailsTranFragmentOnCreateViewClosure1x1(this)
            )
        }

        binding.tranBalloon.setOnClickListener {
            BalloonCreatorUtils.createTextBalloon(
                requireContext(),
                resourceJson.optString("MessageTransPeriod"),
                R.color.black,
                viewLifecycleOwner,
                AppConstants.BalloonArrowPosition.RIGHT,
                widthRatio = 0.4f
            ).showAlignEnd(it!!)
        }


        // The two lambdas show a balloon anchored under the tapped row view, using the text the
        // adapter supplies.
        adapter = AccountDetailsTranItemAdapter(
            resourceJson,
            { v, loaded ->
                BalloonCreatorUtils.createTextBalloon(
                    requireContext(),
                    loaded,
                    R.color.black,
                    viewLifecycleOwner,
                    AppConstants.BalloonArrowPosition.RIGHT
                ).showAlignBottom(v)
            },
            { v, svcChargePerc ->
                BalloonCreatorUtils.createTextBalloon(
                    requireContext(),
                    svcChargePerc,
                    R.color.black,
                    viewLifecycleOwner,
                    AppConstants.BalloonArrowPosition.BOTTOM
                ).showAlignBottom(v)
            }
        )
        binding.tranRv.adapter = adapter
        // Restores rows after the view is recreated without a new request.
        if (tranList.isNotEmpty())
            adapter.setAccDetailsTranList(tranList)

        return binding.root

    }

    /**
     * The account number and scheme are stored even when no request is sent, so a later call to
     * getTranList can reuse them.
     */
    fun startGetTransactionList(accountNo: String, scheme: String, isSelectedOption: Boolean? = false)
    {
        schemeString = scheme
        currentAcctNo = accountNo

        // only running onetime
        if (!isTranGet) {
            // A new correlation id is made for each page-load request.
            header.x_correlation_id = SessionHelperUtils.getUUID()
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            getTranList(accountNo, scheme, isSelectedOption)
        }
    }

    /**
     * isSelectedOption selects whether the result replaces the adapter's list or updates it.
     */
    internal fun getTranList(accountNo: String, scheme: String, isSelectedOption: Boolean? = false) {
        // shared with the main-thread step that posts the result
        val getAccountTransactionListResult = AtomicReference<GetAccountTransactionListResult?>(GetAccountTransactionListResult())
        // The scope is not tied to the view lifecycle, so the result can arrive after the view is
        // gone; postGetAcctTranList then drops it without touching binding or the adapter.
        CoroutineScope(Dispatchers.IO).launch {
            // Posted to the UI thread because the loading view model is driven from the main
            // thread while this block runs on IO.
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }

            val startTiming = System.currentTimeMillis()
            val asyncTask = async(
                block = AccountDetailsTranFragmentGetTranListGetAcctTranListElapsedGetAcctTranListTaskClosure1x1x1(
                    isSelectedOption, this@AccountDetailsTranFragment, accountNo, scheme
                )
            )
            getAccountTransactionListResult.set(asyncTask.await())
            // Integer division truncates, so 1999 ms is logged as "1 s".
            Log.d(SCREEN_TAG, "Get Account Transaction List takes ${(System.currentTimeMillis() - startTiming).div(1000)} s")

            withContext(
                Dispatchers.Main,
                AccountDetailsTranFragmentGetTranListClosure1x2(
                    this@AccountDetailsTranFragment, getAccountTransactionListResult, isSelectedOption
                )
            )
        }
    }

    // ------- Inner Class -------------------------------->>>
    internal class GetAccountTransactionListResult {
        var bSuccess = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var statusCode: String? = ""
        var acctTranList: List<AccountTransactionItemModel>? = null
    }
    /**
     * tranPeriod defaults to 1; a null value makes the `!!` throw inside the try, so it becomes an
     * "ERROR: " result instead of a crash.
     */
    internal fun getAcctTranListTask(accountNo: String, scheme: String, tranPeriod: Int? = 1): GetAccountTransactionListResult {
        var returnResult = GetAccountTransactionListResult()

        try {
            val call = GetAccountTransactionList(requireContext())
            val webAPI = WebApiCall()
            val retCode = call.getAccountTransactionList(webAPI, header, accountNo, scheme, tranPeriod!!)
            // Any other return code leaves bSuccess false and acctTranList null, but the status
            // code and error title are still copied below.
            if (retCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                returnResult.bSuccess = true
                returnResult.acctTranList = call.accTranList
            }
            returnResult.statusCode = call.statusCode
            returnResult.errMsgTitle = call.errMsgTitle
        } catch (ex: Exception) {
            // Here statusCode keeps its default empty string, which never equals "0", so
            // postGetAcctTranList takes its error branch.
            returnResult.bSuccess = false
            val errTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errTitle.msg = "ERROR: " + ex.message
            returnResult.errMsgTitle = errTitle
        }

        return returnResult
    }

    internal fun postGetAcctTranList(result: GetAccountTransactionListResult, isSelectedOption: Boolean) {
        // The view may be gone when the result arrives; loading is still stopped so the indicator
        // does not stay on.
        if (!isAdded || view == null) {
            loadingVM.stopLoading()
            return
        }
        // Both the transport result and a service status of "0" are needed before the list is
        // accepted.
        if (result.bSuccess && result.statusCode == "0") {
            loadingVM.stopLoading()
            tranList = result.acctTranList!!.sortedWith(AccountDetailsTranFragmentPostGetAcctTranListInlinedSortedByDescendingClosure())
            if (tranList.isNotEmpty()) {
                // Only index 0 is expanded; each other item has isExpanded cleared, even one
                // expanded earlier.
                tranList.forEachIndexed { index, accountDetailsTranItemModel ->
                    accountDetailsTranItemModel.isExpanded = index == 0
                }
            }

            isTranGet = true
        } else {
            // On error, MainActivity handles the status code and error title, and the code below
            // still runs with the old tranList.
            loadingVM.stopLoading()
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }

        adapter.setCurrentScheme(schemeString)

        // A false flag loads the list fresh; a true flag passes it to updateAccDetailsTranList.
        if (!isSelectedOption) {
            adapter.setAccDetailsTranList(tranList)
        } else {
            adapter.updateAccDetailsTranList(tranList)
        }

        // An empty list hides both the rows and their header and shows the no-result text.
        val bListViewVisi = tranList.isNotEmpty()
        if (!bListViewVisi) { // no records
            binding.noResultText.visibility = View.VISIBLE
            binding.tranRv.visibility = View.GONE
            binding.tranHeader.visibility = View.GONE
        } else {
            binding.noResultText.visibility = View.GONE
            binding.tranRv.visibility = View.VISIBLE
            binding.tranHeader.visibility = View.VISIBLE
        }
    }

    /**
     * Each entry in "Items" is read as a one-key object, e.g. {"1": "text"} gives itemValue 1 and
     * label "text"; only the first key is used.
     */
    private fun createDropdownItems(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val yearlyList = resourceJson.getJSONObject("DropdownTransactionPeriod").getJSONArray("Items")

        var returnList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        for (i in 0 until yearlyList.length()) {

            val obj = yearlyList.getJSONObject(i)
            val key = obj.keys().next()

            val value = obj.getString(key)
            val item = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            item.textToShow = value
            // A key that is not an integer throws NumberFormatException here.
            item.itemValue = key.toInt()
            // The first item is both the current and the default selection.
            item.isSelected = i == 0
            item.isDefaultSelected = i == 0
            if (item.isSelected)
                binding.chipText.text = item.textToShow

            returnList.add(item)
        }
        return returnList.toList()
    }

    private fun setupTextFromJson() {
        // getJSONObject throws if "DropdownTransactionPeriod" is missing, while optString falls
        // back to an empty string when "Title" or a label key is absent.
        dropdownTitle = resourceJson.getJSONObject("DropdownTransactionPeriod").optString("Title")

        binding.tranHeaderTranDate.text = resourceJson.optString("LabelTranDate")
        binding.tranHeaderType.text = resourceJson.optString("LabelType")
        binding.tranHeaderAmount.text = resourceJson.optString("LabelAmount")
        binding.noResultText.text = resourceJson.optString("LabelNoTrans")
    }
}
