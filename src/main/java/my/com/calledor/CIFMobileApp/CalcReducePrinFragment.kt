/*
 * Drives a retirement-withdrawal calculator screen with five numeric entries and a switch that
 * chooses whether the user gives years in retirement or an annual withdrawal amount. Labels come
 * from a JSON resource read in onCreateView, and that read must happen before the setup methods
 * that use it. Simulate validates the visible entries and stamps the shared header with a fresh
 * correlation id. It then runs the request off the main thread in simulateJob while a loading
 * popup shows. calcReducePrin builds the request and calls the web API, and postCalcReducePrin
 * either shows the formatted result or hands the failure to MainActivity.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment

import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Entity.CalcReducePrinItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValidationUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.CalcWebAPI.GetReducePrin
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcReducePrinBinding

import org.json.JSONObject

class CalcReducePrinFragment : Fragment() {
    internal lateinit var binding: FragmentCalcReducePrinBinding
    private var loadingPopup: PopupWindow? = null
    private var simulateJob: Job? = null
    /**
     * Kept in step with the visibility of the two withdrawal entries by updateSwitchBehaviour;
     * calcReducePrin branches on this flag while validateEntry branches on visibility, so both
     * must agree.
     */
    private var currentSelectedYear: Boolean = true // true = by year, false = by annual
    /**
     * Starts empty so optString lookups before onCreateView loads the file return empty labels
     * instead of failing.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Filled by setupTextFromJson from two resource labels.
     */
    private var assumptionGroupList: List<String>? = null

    /**
     * One header object is reused for every simulate call; onSimulateClick overwrites its
     * correlation and control fields each time before the request is sent.
     */
    private val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    companion object {
        private const val SCREEN_NAME = "calc_reduce_prin"
        private const val PROCESS_ID = "PPMO015"
        private const val FORM_ID = "PPMO015-04"
        /**
         * Built by concatenation, giving "PPMO015-04-calc_reduce_prin", and used as the log tag
         * for timing and errors.
         */
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"
        /**
         * Concatenates to "PPMO015-04-01" and is written into the header as the control id on each
         * simulate.
         */
        private const val BTN_SIMULATE_CONTROL_ID = "${FORM_ID}-01"
        private const val BTN_SIMULATE_CONTROL_ACTION = "btn_simulate"
    }

    /**
     * Carries one simulate outcome between the background call and the main-thread handling; the
     * defaults (false, empty status) make a result that was never filled in count as a failure in
     * postCalcReducePrin.
     */
    internal class CalcReducePrinResultModel {
        var bSuccess: Boolean = false
        var statusCode: String = ""
        var result: String = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentCalcReducePrinBinding.inflate(inflater, container, false)
        val rootLayout = binding.root

        // Returning false leaves the touch unconsumed, so child views still receive it after the
        // keyboard is hidden.
        rootLayout.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity)?.hideKeyboard(v)
            false
        }

        // Must run before setupTextFromJson and updateSwitchBehaviour, which read labels and
        // messages from this object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.CALC_REDUCE_PRIN_RESOURCE.filename
        )
        setupTextFromJson()
        setupTextInputLayout()
        setupOnTextChange()

        hideResult() // default hidden result
        // A checked switch means withdrawal by annual amount, so the year flag is its negation; it
        // is derived before updateSwitchBehaviour so the right entry is shown on first display.
        currentSelectedYear = !binding.withdrawalBySwitch.isChecked
        updateSwitchBehaviour()
        // Any mode change invalidates a shown result, because the result's meaning (an amount or a
        // number of years) depends on the mode.
        binding.withdrawalBySwitch.setOnCheckedChangeListener { _, withdrawalByAnnual ->
            currentSelectedYear = !withdrawalByAnnual
            updateSwitchBehaviour()
            hideResult() // hide result when perform switch-check behavior

        }
        setupAssumptionGroup()

        return rootLayout
    }

    /**
     * The simulate coroutine runs in its own scope, not tied to the fragment lifecycle, so it is
     * cancelled here to stop it from touching the binding or showing a popup after the view is
     * gone.
     */
    override fun onDestroyView() {
        simulateJob?.cancel()
        simulateJob = null
        loadingPopup?.dismiss()
        super.onDestroyView()
    }

    /**
     * Clears the five entries, returns the switch to the year mode and hides every error layout
     * and the result.
     */
    fun onResetClick() {
        listOf(
            binding.edtRetirementFund,
            binding.edtExpectedRor,
            binding.edtInflationRate,
            binding.edtYearInRetirement,
            binding.edtAnnualWithdrawal
        ).forEach { it.text = null }
        // Unchecking fires the change listener only when the switch was checked, and that path
        // updates the mode. When it was already unchecked, nothing fires, so the hideResult call
        // at the end still covers that case.
        binding.withdrawalBySwitch.isChecked = false
        if (binding.retirementFundErrorLayout.visibility == View.VISIBLE) {
            binding.retirementFundErrorLayout.visibility = View.GONE
        }

        if (binding.expectedRorErrorLayout.visibility == View.VISIBLE) {
            binding.expectedRorErrorLayout.visibility = View.GONE
        }

        if (binding.inflationRateErrorLayout.visibility == View.VISIBLE) {
            binding.inflationRateErrorLayout.visibility = View.GONE
        }

        if (binding.withdrawalByErrorLayout.visibility == View.VISIBLE) {
            binding.withdrawalByErrorLayout.visibility = View.GONE
        }
        hideResult()
    }

    /**
     * Does nothing beyond showing error messages when validation fails; no request is sent and no
     * popup appears.
     */
    fun onSimulateClick() {

        // call entry validation
        var bValidateTab = validateEntry()

        if (bValidateTab) {
            // update header
            val sessionId = SessionHelperUtils.getUUID()
            header.x_correlation_id = sessionId
            header.x_control_id = BTN_SIMULATE_CONTROL_ID
            header.x_control_action = BTN_SIMULATE_CONTROL_ACTION
            // Holds the background result so the later main-thread step can read what the async
            // task produced.
            val result = AtomicReference<CalcReducePrinResultModel?>(CalcReducePrinResultModel())

            // Stored in simulateJob so onDestroyView can cancel it; popup creation is switched to
            // Main because it touches views.
            simulateJob = CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    // show loading popup
                    loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(
                        layoutInflater, requireView()
                    )
                }
                val startTime = System.currentTimeMillis()

                // The async block is a separate object built with this fragment; awaiting it
                // suspends this IO coroutine until the task's result model is ready.
                val deferredTask = async(
                    block = CalcReducePrinFragmentOnSimulateClickCalcReducePrinElapsedCalcReducePrinTaskClosure1x1x1(
                        this@CalcReducePrinFragment
                    )
                )

                result.set(deferredTask.await())
                val endTime = System.currentTimeMillis()

                // Integer division truncates, so 2500 ms is logged as 2 s.
                Log.d(
                    SCREEN_TAG, "Calc Reduce Prin Execution takes ${(endTime - startTime) / 1000} s"
                )
                // The final step runs on Main with a block built from this fragment and the result
                // reference.
                withContext(
                    Dispatchers.Main,
                    CalcReducePrinFragmentOnSimulateClickClosure1x2(this@CalcReducePrinFragment, result)
                )
            }
        }

    }

    /**
     * Decides what the result means from which withdrawal entry is visible. In annual mode the
     * server result is a duration, so "15" becomes "15 " plus the LabelYears text. In year mode it
     * is an amount, shown as LabelRm, a space and the value.
     */
    private fun showResult(result: String) {
        loadingPopup?.dismiss()

        binding.txtCalculated.visibility = View.VISIBLE
        binding.calcReducePrinResultCard.visibility = View.VISIBLE

        var formattedResult: String
        // hide year on yearly calculation
        if (binding.edtAnnualWithdrawal.visibility == View.VISIBLE) {
            formattedResult = result
            binding.txtResultTitle.text = resourceJson.optString("LabelWithdrawalByAnnualMsg1")
            binding.txtResultYear.visibility = View.VISIBLE
            formattedResult += " " + resourceJson.optString("LabelYears")
        } else {
            formattedResult = resourceJson.optString("LabelRm") + " " + result
            binding.txtResultTitle.text = resourceJson.optString("LabelWithdrawalByYearMsg")
            binding.txtResultYear.visibility = View.GONE // hide the label
        }

        binding.txtResultValue.text = formattedResult
    }

    /**
     * Leaves the entries and errors untouched; only the guide label and result card are hidden.
     */
    internal fun hideResult() {
        binding.txtCalculated.visibility = View.GONE
        binding.calcReducePrinResultCard.visibility = View.GONE
    }

    /**
     * Builds the request from the entries on the calling thread and sends it through
     * GetReducePrin. bSuccess becomes true only for the success HTTP code, but the status code and
     * error title are copied from the API either way.
     */
    internal fun calcReducePrin(): CalcReducePrinResultModel {
        val result = CalcReducePrinResultModel()
        var bCompleted: Boolean
        var request = CalcReducePrinItemModel()

        request.rateOfReturn = binding.edtExpectedRor.text.toString().toDouble()
        request.inflationRate = binding.edtInflationRate.text.toString().toDouble()
        // Thousands separators are stripped before parsing, so "1,200,000.50" becomes 1200000.5
        // before the BigDecimal is built.
        request.fundAmount =
            BigDecimal(binding.edtRetirementFund.text.toString().replace(Regex(","), "").toDouble())
        // Only one of period and withdrawalAmount is set; the other is sent as null so the request
        // carries exactly one withdrawal basis.
        if (currentSelectedYear) {
            // Calc by year
            request.period = binding.edtYearInRetirement.text.toString().toInt()
            request.withdrawalAmount = null
        } else {
            // calc by annual
            request.withdrawalAmount = BigDecimal(binding.edtAnnualWithdrawal.text.toString().replace(Regex(","), "").toDouble())
            request.period = null
        }


        try {
            val api = GetReducePrin(requireContext())
            val httpResponseCode = api.calcReducePrin(WebApiCall(), header, request)
            bCompleted = (httpResponseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            if (bCompleted) {
                result.bSuccess = true
                result.result = api.result
            }
            result.errMsgTitle = api.errMsgTitle
            result.statusCode = api.statusCode

        } catch (e: java.lang.Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            result.bSuccess = false
            result.errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            result.errMsgTitle!!.msg = "ERROR: " + e.message.toString()
        }
        return result
    }

    /**
     * Success needs both a completed HTTP call and status "0"; any other combination dismisses the
     * loading popup and passes the status, an error message type and the error title to
     * MainActivity.PostExecHandling.
     */
    internal fun postCalcReducePrin(result: CalcReducePrinResultModel) {
        if (result.bSuccess && result.statusCode == "0") {
            showResult(result.result)
        } else {
            loadingPopup?.dismiss()
            (requireActivity() as MainActivity)?.PostExecHandling(
                result.statusCode, getString(R.string.msgtype_error), result.errMsgTitle
            )

        }
    }

    private fun setupOnTextChange() {
        val entryViews = listOf(
            binding.edtRetirementFund,
            binding.edtExpectedRor,
            binding.edtInflationRate,
            binding.edtYearInRetirement,
            binding.edtAnnualWithdrawal
        )

        // Each listener is built with the whole entry list and the entry's own index, so it can
        // refer to the entries around it.
        entryViews.forEachIndexed { index, entry ->
            entry.addTextChangedListener(
                CalcReducePrinFragmentSetupOnTextChangeInlinedDoOnTextChangedClosure(
                    entryViews, index, this@CalcReducePrinFragment
                )
            )
        }
        // Applied only to the years entry, which is parsed as a whole number in calcReducePrin.
        ExtensionUtils.removeLeadingZero(binding.edtYearInRetirement)
    }

    /**
     * Checks every visible field before returning so several error layouts can show at once. Both
     * withdrawal modes share withdrawalByErrorLayout, and the annual checks return false straight
     * away; they are the last checks, so no earlier message is skipped.
     */
    private fun validateEntry(): Boolean {
        var valid = true

        if (ValidationUtils.isFieldEmpty(binding.edtRetirementFund.text.toString())) {
            binding.retirementFundErrMsg.text = resourceJson.optString("MessageRequiredRetirementFund")
            binding.retirementFundErrorLayout.visibility = View.VISIBLE
            valid = false
        } else if (binding.edtRetirementFund.text.toString().replace(Regex(","),"").toDouble() <= 0.0) {
            // Handle edge case where retirement fund is 0
            binding.retirementFundErrMsg.text = resourceJson.optString("MessageRequiredRetirementFund")
            binding.retirementFundErrorLayout.visibility = View.VISIBLE
            valid = false
        }

        if (ValidationUtils.isFieldEmpty(binding.edtExpectedRor.text.toString())) {
            binding.expectedRorErrMsg.text = resourceJson.optString("MessageRequiredExpectedReturn")
            binding.expectedRorErrorLayout.visibility = View.VISIBLE
            valid = false
        }

        if (ValidationUtils.isFieldEmpty(binding.edtInflationRate.text.toString())) {
            binding.inflationRateErrMsg.text = resourceJson.optString("MessageRequiredInflationRate")
            binding.inflationRateErrorLayout.visibility = View.VISIBLE
            valid = false
        }

        // Visibility decides which withdrawal entry is checked, so the hidden one is never
        // validated.
        if (binding.edtYearInRetirement.visibility == View.VISIBLE) {
            val years = binding.edtYearInRetirement.text.toString()
            if (ValidationUtils.isFieldEmpty(years) || (years.toIntOrNull() ?: 0) <= 0) {
                // Zero, a negative or a part year count is rejected as well as an empty field,
                // because only whole years of withdrawal can be simulated.
                binding.withdrawalByErrMsg.text = resourceJson.optString("MessageRequiredYearsInRetirement")
                binding.withdrawalByErrorLayout.visibility = View.VISIBLE
                valid = false
            }
        }

        if (binding.edtAnnualWithdrawal.visibility == View.VISIBLE) {
            if (ValidationUtils.isFieldEmpty(binding.edtAnnualWithdrawal.text.toString())) {
                binding.withdrawalByErrMsg.text = resourceJson.optString("MessageRequiredAmountWithdrawn")
                binding.withdrawalByErrorLayout.visibility = View.VISIBLE
                return false
            }

            // Handle edge case where annual withdrawal is 0
            if (binding.edtAnnualWithdrawal.text.toString().replace(Regex(","),"").toDouble() <= 0.0) {
                binding.withdrawalByErrMsg.text = resourceJson.optString("MessageRequiredAmountWithdrawn")
                binding.withdrawalByErrorLayout.visibility = View.VISIBLE
                return false
            }
        }

        return valid
    }

    /**
     * Shows one withdrawal entry and hides the other. It greys out the label of the unused mode
     * and swaps the description and entry labels to match.
     */
    private fun updateSwitchBehaviour() {
        // clear withdrawal-by error
        if (binding.withdrawalByErrorLayout.visibility == View.VISIBLE) {
            binding.withdrawalByErrorLayout.visibility = View.GONE
        }

        if (currentSelectedYear) {
            binding.txtWithdrawalByYear.setTextColor(
                resources.getColor(
                    R.color.black, null
                )
            )
            binding.txtWithdrawalByAnnual.setTextColor(
                resources.getColor(
                    R.color.color_lightGrey, null
                )
            )
            binding.edtYearInRetirement.visibility = View.VISIBLE
            binding.edtAnnualWithdrawal.visibility = View.GONE

            // clear out annual withdrawal entry
            binding.edtAnnualWithdrawal.text = null

            if (binding.edtYearInRetirement.error != null) {
                binding.edtYearInRetirement.error = null
            }
            binding.txtWithdrawalByDesc.text = resourceJson.optString("LabelYearMsg")
            binding.txtWithdrawalByEntry.text = resourceJson.optString("LabelYearsInRetirement")

        } else {
            binding.txtWithdrawalByYear.setTextColor(
                resources.getColor(
                    R.color.color_lightGrey, null
                )
            )
            binding.txtWithdrawalByAnnual.setTextColor(
                resources.getColor(
                    R.color.black, null
                )
            )
            binding.edtYearInRetirement.visibility = View.GONE

            // clear out year in retirement entry
            binding.edtYearInRetirement.text = null

            binding.edtAnnualWithdrawal.visibility = View.VISIBLE;

            if (binding.edtAnnualWithdrawal.error != null) {
                binding.edtAnnualWithdrawal.error = null
            }

            binding.txtWithdrawalByDesc.text = resourceJson.optString("LabelAnnualAmountMsg")
            binding.txtWithdrawalByEntry.text = resourceJson.optString("LabelAmountWithdrawn")
        }
    }

    /**
     * Each entry gets a decimal limiter and then formatting. The money entries use the same
     * lengths (12 while focused, 14 otherwise), and the two rate entries use 6 for both.
     */
    private fun setupTextInputLayout() {
        // Initialize Retirement Fund EditText
        with(DecimalLimiter) { binding.edtRetirementFund.addDecimalLimiter() }
        ExtensionUtils.formatEntry(binding.edtRetirementFund, true, onFocusLength = 12, unFocusLength = 14)

        // Initialize Expected Return EditText
        with(DecimalLimiter) { binding.edtExpectedRor.addDecimalLimiter() }
        ExtensionUtils.formatEntry(binding.edtExpectedRor, false, true, 6, 6)

        // Initialize Inflation Rate EditText
        with(DecimalLimiter) { binding.edtInflationRate.addDecimalLimiter() }
        ExtensionUtils.formatEntry(binding.edtInflationRate, false, true, 6, 6)

        // Initialize Year in Retirement EditTexts
        with(DecimalLimiter) { binding.edtYearInRetirement.addDecimalLimiter() }
        ExtensionUtils.formatEntry(binding.edtYearInRetirement, false)

        // Initialize Annual Withdrawal EditTexts
        with(DecimalLimiter) { binding.edtAnnualWithdrawal.addDecimalLimiter() }
        ExtensionUtils.formatEntry(binding.edtAnnualWithdrawal, true, onFocusLength = 12, unFocusLength = 14)

    }

    /**
     * Numbers each line from one, so the first becomes "1. Withdrawal starts at the beginning of
     * the year."
     */
    private fun setupAssumptionGroup() {
        listOf(
            "Withdrawal starts at the beginning of the year.",
            "Withdrawal amount of calculation is based on inflation-adjusted Rate of Return."
        ).forEachIndexed { index, item ->
            // declare a string for numbering
            var itemText: String = "${index + 1}. $item"
            val textView = TextView(requireContext())
            textView.setPadding(0, 4, 0, 4)
            textView.text = itemText
            // getDimension already returns pixels, so the size is set in pixel units to avoid
            // scaling it twice.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.TextNormalFont)
            )
            textView.setTextColor(
                resources.getColor(R.color.black, null)
            )
            binding.assumptionItemLayout.addView(textView)
        }
    }

    /**
     * optString returns an empty string for a missing key, so an absent label shows blank text
     * instead of throwing.
     */
    private fun setupTextFromJson() {
        assumptionGroupList = listOf(
            resourceJson.optString("LabelAssumptionMsg1"),
            resourceJson.optString("LabelAssumptionMsg2"),
        )

        binding.txtReducePrinMainLabel.text = resourceJson.optString("LabelMain")

        binding.txtRetirementFund.text = resourceJson.optString("LabelRetirementFund")
        binding.txtExpectedRor.text = resourceJson.optString("LabelExpectedRateReturn")
        binding.txtInflationRate.text = resourceJson.optString("LabelInflationRate")

        binding.txtWithdrawalBy.text = resourceJson.optString("LabelWithdrawalBy")
        binding.txtWithdrawalByYear.text = resourceJson.optString("LabelYear")
        binding.txtWithdrawalByAnnual.text = resourceJson.optString("LabelAnnualAmount")
        binding.txtCalculated.text = resourceJson.optString("LabelGuideMsg")

        binding.txtAssumptionTitle.text = resourceJson.optString("LabelAssumption")
        // The result-year label text is set once here; showResult only toggles its visibility.
        binding.txtResultYear.text = resourceJson.optString("LabelWithdrawalByAnnualMsg2")

        binding.txtDisclaimerLabel.text = resourceJson.optString("LabelDisclaimer")
    }

}
