/*
 * Shows a calculator screen that takes a retirement fund amount, an expected rate of return and an
 * inflation rate, checks them, and sends them to the GetPreservation web API. The result appears
 * in a card, or errors go to MainActivity. onCreateView loads the JSON resource file first,
 * because the labels, the validation messages and the assumption list all read from resourceJson.
 * A simulate click runs on an IO coroutine. It shows a loading popup on the main thread, waits for
 * the result model from an async block, and finishes on the main dispatcher. Either showResult or
 * postCalcPrinIntact's error branch dismisses the popup, and onDestroyView cancels the job.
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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.CalcPrinIntactItemModel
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
import my.com.calledor.CIFMobileApp.WebAPI.CalcWebAPI.GetPreservation
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcPrinIntactBinding
import org.json.JSONObject

class CalcPrinIntactFragment : Fragment() {
    /**
     * Built once in init with the process and form ids. Each simulate click then overwrites the
     * correlation, control id and control action fields before the request.
     */
    private val header: HeaderModel

    lateinit var binding: FragmentCalcPrinIntactBinding
    private var loadingPopup: PopupWindow? = null
    /**
     * Each click creates its own CoroutineScope, so this field is the only handle onDestroyView
     * has to cancel the running simulation.
     */
    private var simulateJob: Job? = null
    companion object {
        private const val SCREEN_NAME = "calc_prin_intact"
        private const val PROCESS_ID = "PPMO015"
        private const val FORM_ID = "PPMO015-05"
        private const val BTN_SIMULATE_CONTROL_ID = "PPMO015-05-01"
        private const val BTN_SIMULATE_CONTROL_ACTION = "btn_simulate"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
    }

    /**
     * This is lateinit and only setupTextFromJson assigns it, so setupAssumptionGroup must run
     * after that method or the access throws.
     */
    private lateinit var assumptionGroupList: List<String>
    /**
     * Replaced in onCreateView. optString returns an empty string for missing keys, so absent
     * labels show as blank rather than failing.
     */
    var resourceJson = JSONObject()

    init {
        header = HeaderModel()
        header.setX_process_id(PROCESS_ID)
        header.setX_form_id(FORM_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalcPrinIntactBinding.inflate(inflater, container, false)
        // Returning false leaves the touch event unconsumed, so child views still receive it after
        // the keyboard is hidden.
        binding.root.setOnTouchListener { view, motionEvent ->
            (requireActivity() as MainActivity).hideKeyboard(view)
            false
        }

        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CALC_PRIN_INTACT_RESOURCE.filename)

        // The order matters: text comes from resourceJson, which must already be loaded, and
        // setupTextFromJson fills assumptionGroupList, which setupAssumptionGroup reads.
        setupTextFromJson()
        setupTextInputLayout()

        setupOnTextChange()
        hideResult()

        setupAssumptionGroup()

        return binding.root
    }

    override fun onDestroyView() {
        simulateJob?.cancel()
        simulateJob = null
        loadingPopup?.dismiss()
        super.onDestroyView()
    }

    /**
     * Carries one simulation outcome between threads. bSuccess is set only on an HTTP success
     * code. statusCode stays empty when an exception is caught.
     */
    internal class CalcPrinIntactResultModel {
        var bSuccess: Boolean = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var statusCode: String = ""
        var result: String = ""
    }

    /**
     * Clears all three inputs and their error rows, then hides any earlier result card.
     */
    fun onResetClick() {
        binding.edtRetirementFund.setText(null)
        binding.edtExpectedRor.setText(null)
        binding.edtInflationRate.setText(null)

        if (binding.retirementFundErrorLayout.isVisible) {
            binding.retirementFundErrorLayout.visibility = View.GONE
        }
        if (binding.expectedRorErrorLayout.isVisible) {
            binding.expectedRorErrorLayout.visibility = View.GONE
        }
        if (binding.inflationRateErrorLayout.isVisible) {
            binding.inflationRateErrorLayout.visibility = View.GONE
        }
        hideResult()
    }


    fun onSimulateClick() {
        // Nothing is sent unless every field passes. validateEntry has already shown the messages
        // for failed fields.
        if (validateEntry()) {
            // A new UUID per click gives each request its own correlation id.
            val crtUuId = SessionHelperUtils.getUUID()
            header.setX_correlation_id(crtUuId)
            header.setX_control_id(BTN_SIMULATE_CONTROL_ID)
            header.setX_control_action(BTN_SIMULATE_CONTROL_ACTION)

            // The reference is written on the IO coroutine and read again in the main-dispatcher
            // step, so the model is passed through this shared holder.
            val result = AtomicReference<CalcPrinIntactResultModel?>(CalcPrinIntactResultModel())


            simulateJob = CoroutineScope(Dispatchers.IO).launch {
                // The popup touches views, so it must be created on the main thread before the
                // background work starts.
                withContext(Dispatchers.Main) {

                    //Show Loading Popup
                    loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, requireView())
                }

                val startTime = System.currentTimeMillis()
                val task: Deferred<CalcPrinIntactResultModel> = async(
                    block = CalcPrinIntactFragmentOnSimulateClickCalcPrinIntactElapsedCalcPrinIntactTaskClosure1x1x1(this@CalcPrinIntactFragment)
                )
                result.set(task.await())

                val endTime = System.currentTimeMillis()
                // Integer division of milliseconds, so a 1999 ms call logs as 1 s.
                Log.d(SCREEN_TAG, "Calc Prin Intact Execution takes ${(endTime - startTime) / 1000} s")

                // Change back to Main thread
                withContext(
                    Dispatchers.Main,
                    CalcPrinIntactFragmentOnSimulateClickClosure1x2(this@CalcPrinIntactFragment, result)
                )
            }
        }
    }

    /**
     * Reads the EditText values and makes a blocking API call. Number parsing happens before the
     * try block, so only failures from GetPreservation are turned into an error result here.
     */
    internal fun calcPrinIntact(): CalcPrinIntactResultModel {
        val calcContent = CalcPrinIntactResultModel()
        val reqContent = CalcPrinIntactItemModel()

        reqContent.rateOfReturn = binding.edtExpectedRor.text.toString().toDouble()
        reqContent.inflationRate = binding.edtInflationRate.text.toString().toDouble()
        // Commas added by the formatter are stripped before parsing, for example "1,200,000.50"
        // becomes 1200000.5, and the amount is wrapped as a BigDecimal from that double.
        reqContent.fundAmount = BigDecimal(Regex(",").replace(binding.edtRetirementFund.text.toString(), "").toDouble())

        try {
            val calc = GetPreservation(requireContext())
            val httpStatusCode = calc.calcGetPreservation(WebApiCall(), header, reqContent)

            // Only an HTTP success code marks the result successful and copies the calculated
            // value. The error title and status code are copied in every case.
            if (httpStatusCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                calcContent.bSuccess = true
                calcContent.result = calc.result
            }

            calcContent.errMsgTitle = calc.errMsgTitle
            calcContent.statusCode = calc.statusCode

        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)

            calcContent.bSuccess = false

            val errObj: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
            errObj.setMsg("ERROR: ${ex.message}")

            calcContent.errMsgTitle = errObj
        }

        return calcContent
    }

    internal fun postCalcPrinIntact(result: CalcPrinIntactResultModel) {
        // Both checks must pass: an HTTP success with a body status other than "0" still takes the
        // error path. That path dismisses the popup itself, since showResult is not reached.
        if (result.bSuccess && result.statusCode == "0") {
            showResult(result.result)
        } else {
            loadingPopup?.dismiss()

            (requireActivity() as MainActivity).PostExecHandling(result.statusCode, getString(R.string.msgtype_error), result.errMsgTitle)
        }
    }

    internal fun hideResult() {
        binding.txtCalculated.visibility = View.GONE
        binding.calcPrinIntactResultCard.visibility = View.GONE
    }

    /**
     * The value is shown as the API returned it, after the currency label. With LabelRm "RM" and a
     * result "12,345.00", the text is "RM 12,345.00".
     */
    private fun showResult(result: String) {
        loadingPopup?.dismiss()

        binding.txtCalculated.visibility = View.VISIBLE
        binding.calcPrinIntactResultCard.visibility = View.VISIBLE


        val value = "${resourceJson.optString("LabelRm")} $result"
        binding.txtResultValue.text = value
    }

    private fun setupOnTextChange() {
        val et = listOf(
            binding.edtRetirementFund,
            binding.edtExpectedRor,
            binding.edtInflationRate
        )

        // Each field gets its own listener built with the full field list, its index and this
        // fragment.
        for (i in et.indices) {
            et[i].addTextChangedListener(
                CalcPrinIntactFragmentSetupOnTextChangeInlinedDoOnTextChangedClosure(et, i, this)
            )
        }

    }

    /**
     * Checks every field instead of stopping at the first failure, so all relevant error rows
     * become visible at once. This method only shows errors and never hides them.
     */
    private fun validateEntry(): Boolean {
        var isAllValid = true
        if (ValidationUtils.isFieldEmpty(binding.edtRetirementFund.text.toString())) {
            binding.retirementFundErrMsg.text = resourceJson.optString("MessageRequiredRetirementFund")
            binding.retirementFundErrorLayout.visibility = View.VISIBLE

            isAllValid = false
        } else {
            // After commas are removed, an amount of zero or less, such as "0.00", gets the same
            // message as an empty field.
            if (Regex(",").replace(binding.edtRetirementFund.text.toString(), "").toDouble() <= 0) {
                binding.retirementFundErrMsg.text = resourceJson.optString("MessageRequiredRetirementFund")
                binding.retirementFundErrorLayout.visibility = View.VISIBLE

                isAllValid = false
            }
        }

        if (ValidationUtils.isFieldEmpty(binding.edtExpectedRor.text.toString())) {
            binding.expectedRorErrMsg.text = resourceJson.optString("MessageRequiredExpectedReturn")
            binding.expectedRorErrorLayout.visibility = View.VISIBLE

            isAllValid = false
        }

        if (ValidationUtils.isFieldEmpty(binding.edtInflationRate.text.toString())) {
            binding.inflationRateErrMsg.text = resourceJson.optString("MessageRequiredInflationRate")
            binding.inflationRateErrorLayout.visibility = View.VISIBLE

            isAllValid = false
        }

        // Runs only when both rates are present. The rate of return must be strictly greater than
        // inflation: 4 against 4 fails, and the message goes on the inflation row.
        if (!ValidationUtils.isFieldEmpty(binding.edtExpectedRor.text.toString()) && !ValidationUtils.isFieldEmpty(binding.edtInflationRate.text.toString())) {
            if (Regex(",").replace(binding.edtExpectedRor.text.toString(), "").toDouble() <= Regex(",").replace(binding.edtInflationRate.text.toString(), "").toDouble()) {
                binding.inflationRateErrMsg.text = resourceJson.optString("MessageRequiredExpectedNInflation")
                binding.inflationRateErrorLayout.visibility = View.VISIBLE

                isAllValid = false
            }
        }

        return isAllValid
    }

    private fun setupTextInputLayout() {
        // The fund field uses lengths 12 when focused and 14 when not, while both rate fields use
        // 6 and 6. The same decimal limiter is applied to all three.
        with(DecimalLimiter) { binding.edtRetirementFund.addDecimalLimiter() }
        with(ExtensionUtils) { binding.edtRetirementFund.formatEntry(true, onFocusLength = 12, unFocusLength = 14) }

        with(DecimalLimiter) { binding.edtExpectedRor.addDecimalLimiter() }
        with(ExtensionUtils) { binding.edtExpectedRor.formatEntry(false, true, 6, 6) }

        with(DecimalLimiter) { binding.edtInflationRate.addDecimalLimiter() }
        with(ExtensionUtils) { binding.edtInflationRate.formatEntry(false, true, 6, 6) }
    }

    private fun setupAssumptionGroup() {
        // Adds one TextView per assumption line. The padding is in raw pixels, and getDimension
        // already returns pixels, which is why the size unit is COMPLEX_UNIT_PX.
        for (i in assumptionGroupList.indices) {
            val txt = TextView(requireContext())
            txt.setPadding(0, 4, 0, 4)
            txt.text = assumptionGroupList[i]
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.TextNormalFont))
            txt.setTextColor(resources.getColor(R.color.black, null))

            binding.assumptionItemLayout.addView(txt)
        }
    }


    private fun setupTextFromJson() {
        // Two assumption messages are kept here so setupAssumptionGroup can build their views.
        // Every other label is set directly on the binding.
        assumptionGroupList = listOf(
            resourceJson.optString("LabelAssumptionMsg1"),
            resourceJson.optString("LabelAssumptionMsg2")
        )

        binding.txtPrinIntactMainLabel.text = resourceJson.optString("LabelMain")

        binding.txtRetirementFund.text = resourceJson.optString("LabelRetirementFund")
        binding.txtExpectedRor.text = resourceJson.optString("LabelExpectedRateReturn")
        binding.txtInflationRate.text = resourceJson.optString("LabelInflationRate")

        binding.txtCalculated.text = resourceJson.optString("LabelGuideMsg")

        binding.txtResultTitle.text = resourceJson.optString("LabelAnnualWithdrawalMsg1")
        binding.txtResultSubTitle.text = resourceJson.optString("LabelAnnualWithdrawalMsg2")
        binding.txtAssumptionTitle.text = resourceJson.optString("LabelAssumption")
        binding.txtDisclamierLabel.text = resourceJson.optString("LabelDisclaimer")
    }
}
