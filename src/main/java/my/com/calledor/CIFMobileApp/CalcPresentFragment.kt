/*
 * Runs a present-value calculator screen. On creation it inflates the layout, fills labels from a
 * JSON resource file, sets input formatting and change listeners, and hides the result card. On
 * simulate, it validates the input and stamps the shared header with a fresh correlation id and
 * the control ids. It then starts an IO coroutine that shows a loading popup, awaits an async
 * task, logs the elapsed seconds and passes the shared AtomicReference to a block run on the main
 * dispatcher. calcPresentValue builds the request and packs the service outcome into
 * CalcPresentValueResultModel, and postCalcPresentValue either shows it or hands the error to
 * MainActivity.
 */
package my.com.calledor.CIFMobileApp

import android.annotation.SuppressLint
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
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.CalcPresentValueModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter.addDecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.formatEntry
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.removeLeadingZero
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValidationUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.CalcWebAPI.GetPresentValue
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcPresentBinding
import org.json.JSONObject

class CalcPresentFragment : Fragment() {
    /**
     * One header is reused across simulations: process and form ids stay fixed, while the
     * correlation and control fields are overwritten on each simulate.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Null until the first simulate, so the ?.dismiss() calls do nothing before then; it is
     * dismissed either in showResult or in the error branch of postCalcPresentValue.
     */
    private var loadingPopup: PopupWindow? = null
    /**
     * Empty until onCreateView loads the resource file; optString gives an empty label for a
     * missing key instead of throwing.
     */
    private var resourceJson = JSONObject()

    /**
     * Set in onCreateView; any member that reads binding before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentCalcPresentBinding

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalcPresentBinding.inflate(inflater, container, false)

        // Returning false leaves the touch unconsumed, so the keyboard hides without blocking the
        // normal handling of the event.
        binding.root.setOnTouchListener { view, motionEvent ->
            (requireActivity() as MainActivity).hideKeyboard(view)
            false
        }

        // Must run before setupTextFromJson and setupAssumptionGroup, which both read
        // resourceJson.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CALC_PRESENT_RESOURCE.filename)
        setupTextFromJson()
        setupTextInputLayout()
        setupOnTextChange()
        hideResult()

        setupAssumptionGroup()

        return binding.root
    }

    /**
     * Clears all three inputs, hides any visible error layouts and the result card, returning the
     * screen to its initial state.
     */
    fun onResetClick() {
        listOf(
            binding.edtTargetAmount,
            binding.edtEstimatedRor,
            binding.edtTargetPeriod
        ).forEach {
            it.text = null
        }

        if (binding.targetAmountErrorLayout.visibility == View.VISIBLE) {
            binding.targetAmountErrorLayout.visibility = View.GONE
        }

        if (binding.estimatedRorErrorLayout.visibility == View.VISIBLE) {
            binding.estimatedRorErrorLayout.visibility = View.GONE
        }

        hideResult()
    }

    fun onSimulateClick() {
        if (validateEntry()) {
            // A blank period becomes "1" before the request is built, because calcPresentValue
            // parses it with toInt, which throws on empty text.
            if (binding.edtTargetPeriod.length() < 1) {
                binding.edtTargetPeriod.setText("1")
            }

            val correlationId = SessionHelperUtils.getUUID()
            header.x_correlation_id = correlationId
            header.x_control_id = BTN_SIMULATE_CONTROL_ID
            header.x_control_action = BTN_SIMULATE_CONTROL_ACTION

            // Carries the result from the IO coroutine to the main-thread block; its initial model
            // has bSuccess false until it is replaced by the awaited value.
            val calcPresentValueResult = AtomicReference<CalcPresentValueResultModel?>(CalcPresentValueResultModel())
            CoroutineScope(Dispatchers.IO).launch {
                // Display loading popup
                activity?.runOnUiThread {
                    // The popup is created on the UI thread; if the fragment is detached, activity
                    // is null and no popup is shown.
                    loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, requireView())
                }
                val startTime = System.currentTimeMillis()
                val deferred = async(
                    block = CalcPresentFragmentOnSimulateClickCalcPresentElapsedCalcPresentValueTaskClosure1x1x1(this@CalcPresentFragment)
                )

                calcPresentValueResult.set(deferred.await())
                val endTime = System.currentTimeMillis()
                val elapsedTime = endTime - startTime
                // Integer division truncates, so 2500 ms is logged as 2 s.
                val elapsedTimeInSeconds = elapsedTime / 1000
                Log.d(SCREEN_TAG, "Calc Future Value Execution takes $elapsedTimeInSeconds s")

                // Switches to the main dispatcher so the block can touch views.
                withContext(
                    Dispatchers.Main,
                    CalcPresentFragmentOnSimulateClickClosure1x2(this@CalcPresentFragment, calcPresentValueResult)
                )
            }
        }
    }

    /**
     * Any exception from parsing the fields or calling the service is caught, logged and turned
     * into a failed result whose message begins with ERROR, so the caller always receives a model.
     */
    internal fun calcPresentValue() : CalcPresentValueResultModel {
        val result = CalcPresentValueResultModel()
        try {
            val request = CalcPresentValueModel().apply {
                targetFutureAmount = if (binding.edtTargetAmount.text.isNotEmpty())
                    // Commas are stripped before parsing, so "12,500.50" becomes 12500.5; an empty
                    // field becomes zero, and the BigDecimal carries the exact binary value of the
                    // double.
                    BigDecimal(binding.edtTargetAmount.text.toString().replace(",".toRegex(), "").toDouble()) else BigDecimal(0.0)
                // There is no empty check here, because validateEntry has already required this
                // field.
                rateOfReturn = binding.edtEstimatedRor.text.toString().toDouble()
                period = binding.edtTargetPeriod.text.toString().toInt()
            }

            val service = GetPresentValue(requireContext())
            // Only the success code sets bSuccess and result; status code and error title are
            // copied whatever the outcome.
            if (service.calcPresentValue(WebApiCall(), header, request) ==
                AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {

                result.bSuccess = true
                result.result = service.result
            }

            result.errMsgTitle = service.errMsgTitle
            result.statusCode = service.statusCode

        } catch (e : Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)

            result.bSuccess = false
            result.errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().also {
                it.msg = "ERROR: ${e.message}"
            }
        }

        return result
    }

    internal fun postCalcPresentValue(result: CalcPresentValueResultModel) {
        // Both the success flag and a status code of "0" are needed to show the result; any other
        // case dismisses the popup here, because showResult is not reached.
        if (result.bSuccess && result.statusCode == "0") {
            showResult(result.result!!)
        } else {
            loadingPopup?.dismiss()
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    internal fun hideResult() {
        binding.txtCalculated.visibility = View.GONE
        binding.calcPresentResultCard.visibility = View.GONE
    }

    /**
     * Dismisses the loading popup, reveals the result views and prefixes both amounts with the
     * LabelRm text.
     */
    private fun showResult(result: GetPresentValue.PresentValueResult) {
        loadingPopup?.dismiss()
        binding.txtCalculated.visibility = View.VISIBLE
        binding.calcPresentResultCard.visibility = View.VISIBLE

        binding.txtResultLumpSumValue.text = "${resourceJson.optString("LabelRm")} ${result.lumpSumInvAmount}"
        binding.txtResultRegMonthlyInvValue.text = "${resourceJson.optString("LabelRm")} ${result.regMonthlyInv}"
    }

    private fun setupOnTextChange() {
        val textFields = listOf(binding.edtTargetAmount, binding.edtEstimatedRor, binding.edtTargetPeriod)
        // Each listener receives the whole field list, its own index and this fragment.
        for ((index, field) in textFields.withIndex()) {
            field.addTextChangedListener(CalcPresentFragmentSetupOnTextChangeInlinedDoOnTextChangedClosure(textFields, index, this))
        }

        // Applies the leading-zero handling to the period field only.
        binding.edtTargetPeriod.removeLeadingZero()
    }

    /**
     * Returns false if the amount is empty or not positive, or if the rate is empty. The period is
     * not checked here, since onSimulateClick fills a blank period later.
     */
    private fun validateEntry() : Boolean {
        var isValid = true

        // An empty amount and a non-positive amount show the same message; for example, "0.00"
        // parses to 0.0 and fails the <= 0 check.
        if (ValidationUtils.isFieldEmpty(binding.edtTargetAmount.text.toString())) {
            binding.targetAmountErrMsg.text =
                resourceJson.optString("MessageRequiredTargetAmountFuture")
            binding.targetAmountErrorLayout.visibility = View.VISIBLE
            isValid = false
        } else if (binding.edtTargetAmount.text.toString().replace(",".toRegex(), "").toDouble() <= 0) {
            binding.targetAmountErrMsg.text =
                resourceJson.optString("MessageRequiredTargetAmountFuture")
            binding.targetAmountErrorLayout.visibility = View.VISIBLE
            isValid = false
        }

        if (ValidationUtils.isFieldEmpty(binding.edtEstimatedRor.text.toString())) {
            binding.estimatedRorErrMsg.text = resourceJson.optString("MessageRequiredEstimatedReturn")
            binding.estimatedRorErrorLayout.visibility = View.VISIBLE
            isValid = false
        }

        return isValid
    }

    private fun setupTextInputLayout() {
        binding.edtTargetAmount.addDecimalLimiter()
        // The amount field uses different length limits when focused (12) and unfocused (14).
        binding.edtTargetAmount.formatEntry(true, onFocusLength = 12, unFocusLength = 14)

        binding.edtEstimatedRor.addDecimalLimiter()
        // Unlike the amount field, the rate field uses the same limit of 6 whether focused or not.
        binding.edtEstimatedRor.formatEntry(false, true, 6, 6)

        binding.edtTargetPeriod.addDecimalLimiter()
        binding.edtTargetPeriod.formatEntry(false)
    }

    private fun setupAssumptionGroup() {
        // Every entry in this list becomes a TextView in the assumption layout; there is currently
        // one message.
        val assumptionList = listOf(
            resourceJson.optString("LabelAssumptionMsg1")
        )

        assumptionList.forEach {
            val tv = TextView(requireContext()).apply {
                setPadding(0, 4, 0, 4)
                text = it
                // COMPLEX_UNIT_PX is used because getDimension already returns a pixel value.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CalcPresentFragment.resources.getDimension(R.dimen.TextNormalFont))
                setTextColor(this@CalcPresentFragment.resources.getColor(R.color.black, null))
            }
            binding.assumptionItemLayout.addView(tv)
        }
    }

    private fun setupTextFromJson() {
        with (binding) {
            txtPresentMainLabel.text = resourceJson.optString("LabelMain")
            txtTargetAmount.text = resourceJson.optString("LabelTargetAmountFuture")
            txtEstimatedRor.text = resourceJson.optString("LabelEstimatedRateReturn")
            txtTargetPeriod.text = resourceJson.optString("LabelTargetPeriodInvestment")
            txtCalculated.text = resourceJson.optString("LabelGuideMsg")
            txtResultLumpSumTitle.text = resourceJson.optString("LabelLumpSum")
            resultOr.text = resourceJson.optString("LabelOr")
            txtResultRegMonthlyInvTitle.text = resourceJson.optString("LabelRegularMonthly")
            txtAssumptionTitle.text = resourceJson.optString("LabelAssumption")
            txtDisclaimerLabel.text = resourceJson.optString("LabelDisclaimer")
        }
    }

    /**
     * The defaults describe a failed call with an empty status and no result or error title.
     */
    internal class CalcPresentValueResultModel {
        var bSuccess = false
        var result : GetPresentValue.PresentValueResult? = null
        var statusCode: String = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
    }

    companion object {
        private const val PROCESS_ID = "PPMO015"
        private const val FORM_ID = "PPMO015-03"
        private const val SCREEN_NAME = "calc_present"
        /**
         * Evaluates to "PPMO015-03-calc_present" and is used as the log tag.
         */
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"

        private const val BTN_SIMULATE_CONTROL_ACTION = "btn_simulate"
        /**
         * Evaluates to "PPMO015-03-01", the control id stamped on the header for the simulate
         * button.
         */
        private const val BTN_SIMULATE_CONTROL_ID = "${FORM_ID}-01"
    }
}
