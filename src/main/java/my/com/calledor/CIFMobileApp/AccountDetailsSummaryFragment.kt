/*
 * Shows one account's profit-and-loss summary inside an AccountDetailsMainFragment and fetches
 * that account's initial investment date for the parent. onCreateView loads caption text from a
 * JSON resource file, sets the fixed captions, then formats the figures taken from the parent's
 * account item. performAPICalls is called from outside and runs a UT or PRS lookup on an IO
 * coroutine. It hands the result to postGetInitialInvDate on the main thread, which passes the
 * date up to the parent or sends the error to MainActivity. One shared HeaderModel carries the
 * tracking IDs for every request.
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
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPRSAcctDetails
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetUTAccountDetails
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsSummaryBinding
import org.json.JSONObject

class AccountDetailsSummaryFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAccountDetailsSummaryBinding

    /**
     * Stays empty until onCreateView loads the file; optString returns an empty string for any
     * missing key, so absent captions show blank.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Shared by every request: process and form IDs are set once in init, while the correlation
     * and control fields are overwritten on each performAPICalls.
     */
    private val header = HeaderModel()

    // LoadingVM for loading
    internal val loadingVM: LoadingViewModel by activityViewModels()
    private var loadingPopup: PopupWindow? = null

    // prevent duplicate calls
    private var isInitialInvDateSuccess = false

    /**
     * Runs at construction, so the header already has its process and form IDs before any request
     * is built.
     */
    init {
        header.x_process_id = PROCESS_ID
        header.x_form_id = FORM_ID
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountDetailsSummaryBinding.inflate(inflater, container, false)

        // Must come before setupTextFromJson and populateData, because both read their captions
        // from this object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.ACCOUNT_DETAILS_UT_SUMMARY.filename
        )
        setupTextFromJson()
        populateData()
        return binding.root
    }

    /**
     * Only isPRS == true takes the PRS path; false or null takes the UT path. The guard flag is
     * set only after a successful result reaches the main thread, and once set, later calls do
     * nothing.
     */
    fun performAPICalls(isPRS: Boolean?, acctNo: String) {

        if (!isInitialInvDateSuccess) {
            header.x_correlation_id = SessionHelperUtils.getUUID()
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION

            // The scope is not tied to the fragment's lifecycle, so the work can finish after the
            // fragment is detached; the isAdded check below keeps UI work from running then.
            CoroutineScope(Dispatchers.IO).launch {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                val start = System.currentTimeMillis()

                // The deferred is awaited at once, so only one request is in flight and the timing
                // below covers that single request.
                val result = if (isPRS == true) {
                    async {
                        getPRSInitialInvDateTask(acctNo)
                    }
                } else {
                    async {
                        getUTInitialInvDateTask(acctNo)
                    }
                }.await()

                val end = System.currentTimeMillis()
                // Integer division drops the fraction, so 1999 ms logs as 1 s.
                Log.d(SCREEN_TAG, "API calls takes ${(end - start) / 1000} s")

                withContext(Dispatchers.Main) {
                    if (isAdded) {
                        postGetInitialInvDate(result)
                    }
                }
            }
        }
    }

    /**
     * Defaults describe a failure: bSuccess false and empty status code and date until a task
     * fills them in.
     */
    class GetInitialInvDateResultModel() {
        var bSuccess: Boolean = false
        var statusCode: String? = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var initialInvDate: String? = ""
    }

    /**
     * Blocks the calling IO thread while the request runs. bSuccess is set only on the success
     * response code, but the status code and error title are copied in every case. Any exception,
     * including requireContext failing on a detached fragment, becomes a failed result whose
     * message starts with "ERROR: " and whose status code stays empty.
     */
    internal fun getUTInitialInvDateTask(accountNo: String): GetInitialInvDateResultModel {
        try {
            val result = GetInitialInvDateResultModel()

            val getInitialInvDate = GetUTAccountDetails(requireContext())

            var responseCode = getInitialInvDate.getInitialInvDate(WebApiCall(), header, accountNo)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.initialInvDate = getInitialInvDate.initialInvDate
            }

            result.statusCode = getInitialInvDate.statusCode
            result.errMsgTitle = getInitialInvDate.errMsgTitle

            return result
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            val result = GetInitialInvDateResultModel()
            result.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: " + e.message
            result.errMsgTitle = errMsgTitle

            return result
        }
    }

    /**
     * Same flow as the UT task, but the request goes through GetPRSAcctDetails.
     */
    internal fun getPRSInitialInvDateTask(accountNo: String): GetInitialInvDateResultModel {
        try {
            val result = GetInitialInvDateResultModel()

            val getInitialInvDate = GetPRSAcctDetails(requireContext())

            var responseCode = getInitialInvDate.getInitialInvDate(WebApiCall(), header, accountNo)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.initialInvDate = getInitialInvDate.initialInvDate
            }

            result.statusCode = getInitialInvDate.statusCode
            result.errMsgTitle = getInitialInvDate.errMsgTitle

            return result
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            val result = GetInitialInvDateResultModel()
            result.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: " + e.message
            result.errMsgTitle = errMsgTitle

            return result
        }
    }

    /**
     * Success needs both the success response code and a status code of "0". The cast throws if
     * the parent is some other fragment type; a null parent skips the hand-off, yet the flag is
     * still set. All other outcomes go to MainActivity with the error message type.
     */
    internal fun postGetInitialInvDate(result: GetInitialInvDateResultModel) {
        if (result.bSuccess && result.statusCode == "0") {
            (parentFragment as AccountDetailsMainFragment?)?.setInitialInvDate(result.initialInvDate!!)

            isInitialInvDateSuccess = true

        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle,
            )
        }
    }

    /**
     * Returns early, leaving the laid-out text, when there is no parent or no account item.
     * profitAndLoss and its returns, unrealisedPL and realisedPL must be non-null, or the !! below
     * throws.
     */
    private fun populateData() {
        val accItem = (parentFragment as AccountDetailsMainFragment?)?.getAccItem() ?: return
        // The caption for proceeds depends on the account type; the other captions are set in
        // setupTextFromJson.
        binding.txtSummaryProceeds.text =
            if (accItem.isPRS) resourceJson.optString(LABEL_PROCEEDS_FROM_PRS) else resourceJson.optString(
                LABEL_PROCEEDS_FROM
            )

        binding.txtSummaryMarketValue.text =
            ValueFormatterUtils.formatMillion(accItem.profitAndLoss?.marketValue)
        binding.txtSummaryProceedsValue.text =
            ValueFormatterUtils.formatMillion(accItem.profitAndLoss?.proceeds)
        // Amount paid and switch-in are always shown in brackets, whatever their sign.
        binding.txtSummaryAmountPaidValue.text =
            "(" + ValueFormatterUtils.formatMillion(accItem.profitAndLoss?.amountPaid) + ")"
        binding.txtSummarySwitchTransferValue.text =
            "(" + ValueFormatterUtils.formatMillion(accItem.profitAndLoss?.switchTrIn) + ")"

        // Negative values are shown as their absolute value in brackets: a return of -1500 becomes
        // "(" + formatMillion(1500) + ")", while 1500 is formatted with no brackets.
        binding.txtSummaryTotalReturnsValue.text =
            if (accItem.profitAndLoss?.returns!! < 0) "(" + ValueFormatterUtils.formatMillion(Math.abs(accItem.profitAndLoss?.returns!!)) + ")" else ValueFormatterUtils.formatMillion(
                accItem.profitAndLoss?.returns
            )
        binding.txtSummaryUnrealisedValue.text =
            if (accItem.profitAndLoss?.unrealisedPL!! < 0) "(" + ValueFormatterUtils.formatMillion(Math.abs(accItem.profitAndLoss?.unrealisedPL!!)) + ")" else ValueFormatterUtils.formatMillion(
                accItem.profitAndLoss?.unrealisedPL
            )
        binding.txtSummaryRealisedValue.text =
            if (accItem.profitAndLoss?.realisedPL!! < 0) "(" + ValueFormatterUtils.formatMillion(Math.abs(accItem.profitAndLoss?.realisedPL!!)) + ")" else ValueFormatterUtils.formatMillion(
                accItem.profitAndLoss?.realisedPL
            )
        // Builds the formatted percentage, then "% ", then the investment-cost caption.
        binding.txtSummaryUnrealisedCost.text =
            ValueFormatterUtils.formatPercent(accItem?.profitAndLoss?.unrealisedPLPerc) + "% " + resourceJson.optString(
                LABEL_INVESTMENT_COST_OF_HOLDINGS
            )
        // Prefixes the formatted investment cost with the currency caption and a space.
        binding.txtSummaryUnrealisedCostValue.text =
            resourceJson.optString(LABEL_RM) + " " + ValueFormatterUtils.formatMillion(
                accItem?.profitAndLoss?.investmentCost
            )
    }

    /**
     * Sets the captions that do not depend on the account; it reads only resourceJson, so it must
     * run after the file is loaded.
     */
    private fun setupTextFromJson() {

        binding.txtSummaryRm.text = resourceJson.optString(LABEL_RM)
        binding.txtSummaryMarket.text = resourceJson.optString(LABEL_CURRENT_MARKET_VALUE)
        binding.txtSummaryAmountPaid.text = resourceJson.optString(LABEL_AMOUNT_PAID)
        binding.txtSummarySwitchTransfer.text = resourceJson.optString(LABEL_SWITCH_IN)
        binding.txtSummaryTotalReturns.text = resourceJson.optString(LABEL_TOTAL_RETURN)
        binding.txtSummaryUnrealised.text = resourceJson.optString(LABEL_UNREALISED_RETURN)
        binding.txtSummaryRealised.text = resourceJson.optString(LABEL_REALISED_RETURNS)
    }

    /**
     * SCREEN_TAG resolves to "PPMO005-04-account_details_ut_summary" and is used as the log tag
     * for timing and error logs.
     */
    companion object {
        //tracking ID
        private const val SCREEN_NAME = "account_details_ut_summary"
        private const val FORM_ID = "PPMO005-04"
        private val SCREEN_TAG = "${FORM_ID}-$SCREEN_NAME"
        private const val PROCESS_ID = "PPMO005"

        //params
        private const val PAGE_LOAD_CONTROL_ID = "PPMO005-04-01"
        /**
         * Both are written into the shared header for the page-load request before each lookup.
         */
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        //Text label
        private const val LABEL_PROCEEDS_FROM_PRS = "LabelProceedsFromPRS"
        /**
         * These keys are looked up in the JSON resource file; a key the file lacks gives empty
         * text.
         */
        private const val LABEL_PROCEEDS_FROM = "LabelProceedsFrom"
        private const val LABEL_CURRENT_MARKET_VALUE = "LabelCurrentMarketValue"
        private const val LABEL_AMOUNT_PAID = "LabelAmountPaid"
        private const val LABEL_SWITCH_IN = "LabelSwitchIn"
        private const val LABEL_TOTAL_RETURN = "LabelTotalReturn"
        private const val LABEL_UNREALISED_RETURN = "LabelUnrealisedReturn"
        private const val LABEL_REALISED_RETURNS = "LabelRealisedReturns"
        private const val LABEL_INVESTMENT_COST_OF_HOLDINGS = "LabelInvestmentCostOfHoldings"
        private const val LABEL_RM = "LabelRm"
    }
}
