/*
 * Shows an account's distribution history as a list filtered by a period that the user picks from
 * a dropdown, with a balloon that explains the fund's distribution policy. onCreateView reads the
 * screen text and dropdown entries from a JSON resource and wires the chip, balloon and
 * RecyclerView. getDistHistList runs the web call on the IO dispatcher through
 * getDistHistListTask. The result goes to postGetDistHistList on the main thread, which sorts and
 * stores it and then calls filterListToRV. Fields such as distList, defaultYear and the dropdown
 * state live on the fragment, so they outlast view recreation and onCreateView can restore them.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Entity.AccountDetailsDistItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetAccountDistHist
import my.com.calledor.CIFMobileApp.adapter.AccountDetailsDistItemAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsDistBinding
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

class AccountDetailsDistFragment : Fragment() {
    internal lateinit var binding:FragmentAccountDetailsDistBinding
    private lateinit var adapter: AccountDetailsDistItemAdapter
    private var loadingPopup: PopupWindow? = null
    private var distList: List<AccountDetailsDistItemModel> = ArrayList()
    private var resourceJson = JSONObject()
    private var dropdownTitle:String = ""
    /**
     * Built only once, while empty, so a recreated view reuses the same items and keeps their
     * selection flags instead of rebuilding them from JSON.
     */
    internal var dropdownItemsList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()
    internal var lastSelectedDropdown: String = ""
    /**
     * -1 means the user has not picked a dropdown entry yet; onCreateView then falls back to
     * defaultYear, but only once the history has loaded.
     */
    internal var lastSelectedYear:Int = -1
    private var defaultYear:Int = 0
    private var distPolicy:String = ""
    private val loadingVM: LoadingViewModel by createViewModelLazy(
        LoadingViewModel::class,
        AccountDetailsDistFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        AccountDetailsDistFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this),
        AccountDetailsDistFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this)
    )
    /**
     * Set to true only after a successful fetch, so a failed call leaves the fragment able to
     * fetch again and stops onCreateView from filtering an empty list.
     */
    private var isDistHistGet = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountDetailsDistBinding.inflate(inflater,container,false)

        // Must run before setupTextFromJson and createDropdownItems, which both read keys from
        // this object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.ACCOUNT_DETAILS_UT_DIST.filename)

        // Retrieve text from JSON
        setupTextFromJson()

        // Return dropdown list items
        if (dropdownItemsList.isEmpty()) {
            dropdownItemsList = createDropdownItems()
        }

        // Restore the last selected dropdown text
        if(lastSelectedDropdown.isNotEmpty())
            binding.chipText.text = lastSelectedDropdown

        binding.chipDropdown.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(),
                dropdownTitle, dropdownItemsList, layoutInflater, false, false, AccountDetailsDistFragmentOnCreateViewClosure1x1(this@AccountDetailsDistFragment))
        }

        // Set Distribution Policy
        (parentFragment as AccountDetailsMainFragment?)?.let { parent ->
            parent.getAccItem().let { accItem ->
                val curLang = AppPreference(requireContext()).GetResourceFileLanguage()
                // Picks the policy text that matches the resource-file language, for example a
                // Chinese setting reads distPolicyCn. Any unrecognised language falls back to the
                // English text. If there is no parent fragment, this whole block is skipped and
                // the balloon gets no click listener.
                distPolicy =
                    if (curLang == AppConstants.LanguageCompare.LANG_EN.language) accItem.distPolicyEn.toString()
                    else if (curLang == AppConstants.LanguageCompare.LANG_ZH.language) accItem.distPolicyCn.toString()
                    else if (curLang == AppConstants.LanguageCompare.LANG_MS.language) accItem.distPolicyBm.toString()
                    else accItem.distPolicyEn.toString()
            }

            binding.distBalloon.setOnClickListener {
                // The message and the bolded policy are joined as one HTML string. distPolicy is
                // read when the balloon is clicked, not when the listener is set.
                val text1 = resourceJson.optString("MessageFundDistPolicy")
                val text2 = " <b>$distPolicy</b>"

                val balloon = BalloonCreatorUtils.createHTMLTextBalloon(requireContext(),text1+text2, R.color.black, viewLifecycleOwner,
                    AppConstants.BalloonArrowPosition.RIGHT, widthRatio = 0.43f)
                balloon.showAlignEnd(it)
            }
        }

        // Set RV adapter
        adapter = AccountDetailsDistItemAdapter(resourceJson)
        // Gives the adapter whatever distList holds now, which is empty before the first load.
        // This lets a recreated view show an already loaded history at once.
        adapter.accDetailsDistList = distList
        binding.distRv.adapter = adapter

        // RV filtered by year
        if(lastSelectedYear != -1) {
            // A saved user choice wins over the default period.
            filterListToRV(lastSelectedYear)
        } else if (isDistHistGet) {
            filterListToRV(defaultYear)
        }

        return binding.root
    }

    fun getDistHistList(accountNo: String, scheme: String) {
        if(!isDistHistGet) {
            // A new correlation id is generated for each request. The process and form ids in
            // header were fixed when the fragment was constructed.
            header.x_correlation_id = SessionHelperUtils.getUUID()
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION

            val accountFragment = this@AccountDetailsDistFragment

            // Carries the task's result from the IO coroutine to the main-thread step. It starts
            // as an empty result, with bSuccess false.
            val getResult = AtomicReference<GetDistHistResult?>(GetDistHistResult())
            CoroutineScope(Dispatchers.IO).launch {
                // The coroutine runs on the IO dispatcher, so the loading state is started through
                // the UI thread.
                activity?.runOnUiThread { loadingVM.startLoading() }

                val startTime = System.currentTimeMillis()
                val asyncTask = async(block = AccountDetailsDistFragmentGetDistHistListGetAcctDistHistListElapsedGetAcctDistHistListTaskClosure1x1x1(accountFragment, accountNo, scheme))
                getResult.set(asyncTask.await())

                // Integer division truncates, so a call that takes 1999 ms is logged as 1 s.
                Log.d(SCREEN_TAG, "Get Account Distribution History List takes ${(System.currentTimeMillis() - startTime)/1000} s")

                // Switches to the main dispatcher for the follow-up block, which is given this
                // fragment and the shared result.
                withContext(Dispatchers.Main, AccountDetailsDistFragmentGetDistHistListClosure1x2(accountFragment, getResult))
            }
        }
    }

    internal class GetDistHistResult {
        var bSuccess = false
        var statusCode: String? = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var acctDistHistList: List<AccountDetailsDistItemModel>? = null
    }

    // To pass into Coroutine Scope
    internal fun getDistHistListTask(accountNo: String, scheme: String): my.com.calledor.CIFMobileApp.AccountDetailsDistFragment.GetDistHistResult {
        val objResult = my.com.calledor.CIFMobileApp.AccountDetailsDistFragment.GetDistHistResult()
        try {
            // Get Distribution History list from Web API
            var intStatusCode: Int?
            val objGetAcctDistHist = GetAccountDistHist(requireContext())
            // Runs on the IO coroutine's thread. The returned status code may be null, and null is
            // treated as failure.
            intStatusCode = objGetAcctDistHist.getAccountDistHist(WebApiCall(),
                header, accountNo, scheme)

            val successCode = AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode
            if (intStatusCode != null && intStatusCode == successCode) {
                objResult.apply {
                    bSuccess = true
                    acctDistHistList = objGetAcctDistHist.acctDistHistList
                }
            }
            objResult.apply {
                // The status code and error title are copied whether the call succeeded or failed,
                // so postGetDistHistList can report them.
                statusCode = objGetAcctDistHist.statusCode
                errMsgTitle = objGetAcctDistHist.errMsgTitle
            }

        } catch (ex: Exception) {
            objResult.apply {
                bSuccess = false
                // An exception leaves statusCode at its default "" and puts the message in the
                // title, for example "ERROR: timeout".
                errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply { setMsg("ERROR: " + ex.message) }
            }
        }
        return objResult
    }

    internal fun postGetDistHistList(objResult: my.com.calledor.CIFMobileApp.AccountDetailsDistFragment.GetDistHistResult) {
        if (objResult.bSuccess) {
            // Sort the history in descending order
            distList = objResult.acctDistHistList!!.sortedWith(AccountDetailsDistFragmentPostGetDistHistListInlinedSortedByDescendingClosure())
            // On failure distList keeps its earlier value, which is empty on the first load, and
            // the code below still resets the adapter and filter with it.
            isDistHistGet = true
        }
        else {
            // The failure path also stops loading here, before the error handling is shown. The
            // posted stop at the end runs as well.
            loadingVM.stopLoading()

            (activity as? MainActivity)?.apply {
                val statusCode = objResult.statusCode!!
                val msgType = this@AccountDetailsDistFragment.getString(R.string.msgtype_error)
                // Passes the error to MainActivity's handling with the error message type. This
                // only happens when the fragment is attached to a MainActivity.
                PostExecHandling(statusCode, msgType, objResult.errMsgTitle)
            }
        }

        // Set default list; Share the same list with the adapter
        adapter.accDetailsDistList = distList

        // Filter distListToRV by the default year
        filterListToRV(defaultYear)
        // Posted to the RecyclerView's queue so the loading state ends after the view has
        // processed the new list.
        binding.distRv.post {loadingVM.stopLoading()}
    }

    /**
     * The argument is a dropdown item's integer value. Only items whose parsed distDate is
     * strictly later than the date DateUtils returns for it are kept.
     */
    internal fun filterListToRV(month: Int) {
        val fromDate = DateUtils.getDateMonthsAgo(month)

        // Filter
        var tmpDistList = distList.filter { DateUtils.getLocalDateTimeFromString(it.distDate!!) > fromDate }
        // Expands only the first item left after filtering and collapses the rest. Because
        // filtering keeps the sort order of distList, index 0 is the first item of the sorted
        // history.
        if (tmpDistList.isNotEmpty()) { tmpDistList.forEachIndexed { index, item -> item.isExpanded = index==0 } }
        adapter.updateAccDetailsDistList(tmpDistList)

        // Hide Header and No Result text
        if(tmpDistList.isEmpty()) {
            binding.noResultText.visibility = View.VISIBLE
            binding.distRv.visibility = View.GONE
            binding.distHeader.visibility = View.GONE
        }
        else {
            binding.noResultText.visibility = View.GONE
            binding.distRv.visibility = View.VISIBLE
            binding.distHeader.visibility = View.VISIBLE
        }
    }

    private fun createDropdownItems(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        // Expects "DropdownDistYear" to hold an "Items" array of one-key objects. getJSONObject
        // and getJSONArray throw if either is missing.
        val dropdownYearJson = resourceJson.getJSONObject("DropdownDistYear")
        val itemsArray = dropdownYearJson.getJSONArray("Items")

        var mutableItemList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        for (i in 0 until itemsArray.length()) {
            val jsonObject = itemsArray.getJSONObject(i)

            // Take the first key of each object
            val key = jsonObject.keys().next()

            // Set default year as the first item's key
            if (i == 0) { defaultYear = key.toInt() }

            // Read Dictionary and add to list
            jsonObject.optString(key).run {
                val item = PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                    textToShow = this@run
                    itemValue = key.toInt()
                    isSelected = (i == 0)
                    isDefaultSelected = (i == 0)
                }
                if(item.isSelected)
                    binding.chipText.text = item.textToShow
                mutableItemList.add(item)
            }
        }

        return mutableItemList.toList()
    }

    private fun setupTextFromJson() {
        // optString returns "" for a missing key, so absent labels appear blank. A missing
        // "DropdownDistYear" object throws instead.
        dropdownTitle = resourceJson.getJSONObject("DropdownDistYear").optString("Title")
        binding.distHeaderDistDate.text = resourceJson.optString("LabelDistDate")
        binding.distHeaderSenUnit.text = resourceJson.optString("LabelSenUnit")
        binding.distHeaderAmount.text = resourceJson.optString("LabelAmount")
        binding.noResultText.text = resourceJson.optString("LabelNoDist")
    }

    companion object {
        private const val FORM_ID = "PPMO005-07"
        private const val PROCESS_ID = "PPMO005"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO005-07-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val SCREEN_NAME = "account_details_ut_dist"
        /**
         * Resolves to "PPMO005-07-account_details_ut_dist" and is used as the log tag.
         */
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"
    }

    /**
     * Created once for each fragment instance and shared by every request. getDistHistList
     * overwrites its correlation and control fields before each call.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }
}
