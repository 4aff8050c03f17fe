/*
 * Builds a future-value calculator screen: labels, assumption text and frequency options come from
 * a resource JSON, and the form collects an initial investment, a regular investment, a rate of
 * return and a period. onSimulateClick validates the form and fills in default values. It then
 * sets per-request ids on a shared header and starts an IO coroutine that shows a loading popup,
 * awaits a background task and hands the result to a Main-context block. calcFutureValue turns the
 * fields into a CalcFutureValueModel and calls GetFutureValue. postCalcFutureValue then shows the
 * figures or passes the error to MainActivity. resourceJson, selectedFreqValue, dropdownItemList
 * and loadingPopup are shared state across these steps.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.CalcFutureValueModel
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
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.CalcWebAPI.GetFutureValue
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcFutureBinding
import org.json.JSONObject
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference

class CalcFutureFragment : Fragment() {
    companion object {
        /**
         * Log tag for both the timing message in onSimulateClick and the exceptions logged by
         * calcFutureValue.
         */
        private const val SCREEN_TAG = "PPMO015-02-calc_future"
        private const val PROCESS_ID = "PPMO015"
        private const val FORM_ID = "PPMO015-02"
        private const val SCREEN_NAME = "calc_future"
        private const val BTN_SIMULATE_CONTROL_ID = "PPMO015-02-01"
        private const val BTN_SIMULATE_CONTROL_ACTION = "btn_simulate"
    }

    /**
     * One header is reused for every simulation. The process and form ids are fixed here, while
     * the correlation id, control id and control action are overwritten on each valid simulate
     * click.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Holds the itemValue of the current frequency. It is set to the first item's value each time
     * the list is rebuilt and to the picked item's value in the dropdown callback. calcFutureValue
     * casts it to Int.
     */
    private var selectedFreqValue: Any? = null
    /**
     * The same list instance is handed to the bottom sheet, so it is cleared and refilled in place
     * and its isSelected flags are updated in place.
     */
    private val dropdownItemList = arrayListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

    private lateinit var binding: FragmentCalcFutureBinding
    private var loadingPopup: PopupWindow? = null
    /**
     * Kept so onDestroyView can cancel a simulation that is still running; the coroutine scope
     * itself is not tied to the fragment's lifecycle.
     */
    private var simulateJob: Job? = null
    /**
     * Stays an empty object until onCreateView loads the file; optString on it then yields "" for
     * every label.
     */
    private var resourceJson = JSONObject()

    /**
     * bSuccess becomes true only when the service returned the success response code. statusCode
     * stays "" when an exception is caught. postCalcFutureValue needs both bSuccess and statusCode
     * "0" to show results.
     */
    internal class CalcFutureValueResultModel {
        var bSuccess: Boolean = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var result: GetFutureValue.FutureValueResult? = null
        var statusCode: String = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalcFutureBinding.inflate(inflater, container, false)

        // Returning false leaves the touch unconsumed, so hiding the keyboard does not stop the
        // root view's normal touch handling.
        binding.root.setOnTouchListener { view, event ->
            (requireActivity() as MainActivity).hideKeyboard(view)
            false
        }

        // Must run before setupTextFromJson, setupAssumptionGroup and resetDropdownList, because
        // each of them reads resourceJson.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CALC_FUTURE_RESOURCE.filename)
        setupTextFromJson()

        // listeners
        setupTextInputLayout()
        setupOnTextChange()

        hideResult()
        setupAssumptionGroup()

        // The regular-investment field starts empty, so the frequency dropdown starts disabled.
        // That field's text watcher enables it only once the amount parses to a value above zero.
        binding.freqRegInvDropdown.isEnabled=false
        // Also stores the first item's value in selectedFreqValue, so a frequency exists before
        // the user opens the dropdown.
        resetDropdownList()

        binding.freqRegInvDropdown.setOnClickListener {
            createDropdown()
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling stops the coroutine before its Main-context blocks can reach a destroyed
        // view. Dismissing the popup keeps its window from outliving the view.
        simulateJob?.cancel()
        simulateJob = null
        loadingPopup?.dismiss()
        super.onDestroyView()
    }

    /**
     * Clearing the fields fires their text watchers with count 0. That hides the result and, for
     * the regular amount, disables the dropdown, but it does not hide error layouts because those
     * watchers clear errors only when characters are inserted. That is why the errors are hidden
     * explicitly below.
     */
    fun onResetClick() {
        arrayOf(
            binding.edtInitialInvestment,
            binding.edtRegularInvestment,
            binding.edtEstimatedRor,
            binding.edtPeriod
        ).forEach {
            it.text = null
        }

        if (binding.initialInvErrorLayout.visibility == View.VISIBLE)
            binding.initialInvErrorLayout.visibility = View.GONE
        if (binding.regularInvErrorLayout.visibility == View.VISIBLE)
            binding.regularInvErrorLayout.visibility = View.GONE
        if (binding.estimatedRorErrorLayout.visibility == View.VISIBLE)
            binding.estimatedRorErrorLayout.visibility = View.GONE

        // Restores the first frequency as the default selection and resets the label to the item
        // whose value is 1.
        resetDropdownList()

        hideResult()
    }

    fun onSimulateClick() {
        // When validation fails, the error layouts are already shown and nothing is sent.
        if (validateEntry()) {
            // Validation guarantees at least one positive amount. The empty one is shown as a
            // formatted zero, which matches the BigDecimal(0.0) calcFutureValue uses for an empty
            // field.
            if (binding.edtInitialInvestment.text.isEmpty())
                binding.edtInitialInvestment.setText(ValueFormatterUtils.formatMillion(0.0))
            if (binding.edtRegularInvestment.text.isEmpty())
                binding.edtRegularInvestment.setText(ValueFormatterUtils.formatMillion(0.0))

            // An empty period becomes "1" so the toInt() in calcFutureValue has a number to parse.
            if (binding.edtPeriod.length() < 1)
                binding.edtPeriod.setText("1")

            // A new UUID per click gives each request its own correlation id on the shared header.
            val correlationID = SessionHelperUtils.getUUID()
            header.x_correlation_id = correlationID
            header.x_control_id = BTN_SIMULATE_CONTROL_ID
            header.x_control_action = BTN_SIMULATE_CONTROL_ACTION

            // The result is written on an IO thread and read inside the Main-context block, so it
            // is held in an AtomicReference shared by both.
            val result = AtomicReference<CalcFutureValueResultModel?>(CalcFutureValueResultModel())

            simulateJob = CoroutineScope(Dispatchers.IO).launch {
                // The popup has to be created on the UI thread. If the view has been destroyed,
                // the job is cancelled and no popup is shown.
                withContext(Dispatchers.Main) {
                    loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, requireView())
                }

                // capture execution timing
                val startTime = System.currentTimeMillis()

                // perform execution with async task/await
                val job = async(block = CalcFutureFragmentOnSimulateClickCalcFutureElapsedCalcFutureValueTaskClosure1x1x1(this@CalcFutureFragment))
                result.set(job.await())

                val endTime = System.currentTimeMillis()
                // Integer division truncates to whole seconds: 1999 ms logs "1 s", and anything
                // under 1000 ms logs "0 s".
                val duration = (endTime - startTime) / 1000

                val timeLogMsg = "Calc Future Value Execution takes $duration s"
                Log.d(SCREEN_TAG, timeLogMsg)

                withContext(Dispatchers.Main, CalcFutureFragmentOnSimulateClickClosure1x2(this@CalcFutureFragment, result))
            }
        }
    }

    /**
     * Reads the bound EditTexts, builds the request model and runs the service call through
     * getFutureValue.calcFutureValue. The returned response code decides bSuccess.
     */
    internal fun calcFutureValue(): CalcFutureValueResultModel {
        val calcFutureValueResult = CalcFutureValueResultModel()

        val calcFutureValueModel = CalcFutureValueModel()

        // Any exception here, including a parse failure or a failed service call, is turned into
        // bSuccess = false with an "ERROR: <message>" title, so the caller never has to catch
        // anything and always receives a result model.
        try {
            calcFutureValueModel.initialInvestment =
                if (binding.edtInitialInvestment.text.isNotEmpty())
                    // Grouping commas are removed before parsing, so "12,500.50" becomes 12500.5.
                    // BigDecimal(double) keeps the exact binary value of that double rather than
                    // the decimal text.
                    BigDecimal(binding.edtInitialInvestment.text.toString().replace(",", "").toDouble())
                else
                    BigDecimal(0.0)

            calcFutureValueModel.regularInvestment =
                if (binding.edtRegularInvestment.text.isNotEmpty())
                    BigDecimal(binding.edtRegularInvestment.text.toString().replace(",", "").toDouble())
                else
                    BigDecimal(0.0)

            // This cast throws if selectedFreqValue is null or not an Int. It is set whenever the
            // dropdown list is rebuilt, but only if the resource JSON has at least one "Items"
            // entry; with no items it stays null and the cast fails into the catch below.
            calcFutureValueModel.freq = selectedFreqValue as Int
            // The rate is non-empty because validateEntry checked it, and the period is non-empty
            // because onSimulateClick defaulted it to "1". Text that still fails to parse ends in
            // the catch block.
            calcFutureValueModel.rateOfReturn = binding.edtEstimatedRor.text.toString().toDouble()
            calcFutureValueModel.period = binding.edtPeriod.text.toString().toInt()

            val getFutureValue = GetFutureValue(requireContext())

            val response =
                getFutureValue.calcFutureValue(WebApiCall(), header, calcFutureValueModel)
            // The result payload is copied only on the success code. The error title and status
            // code are copied either way so postCalcFutureValue has them on the error path.
            if (response == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                calcFutureValueResult.bSuccess = true
                calcFutureValueResult.result = getFutureValue.result
            }

            calcFutureValueResult.errMsgTitle = getFutureValue.errMsgTitle
            calcFutureValueResult.statusCode = getFutureValue.statusCode

        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            calcFutureValueResult.bSuccess = false
            calcFutureValueResult.errMsgTitle =
                ErrorMsgUtils.ErrMsgTitleObject().apply { msg = "ERROR: ${ex.message}" }
        }

        return calcFutureValueResult
    }

    internal fun postCalcFutureValue(result: CalcFutureValueResultModel) {
        // A response with statusCode other than "0", or a caught exception (statusCode ""), goes
        // to the else branch. There the popup is dismissed and the code, the error message type
        // and the title are handed to MainActivity.PostExecHandling.
        if (result.bSuccess && result.statusCode == "0") {
            val result = result.result!!
            showResult(result)
        } else {
            loadingPopup?.dismiss()
            val mActivity = requireActivity() as MainActivity
            mActivity.PostExecHandling(
                result.statusCode,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    /**
     * The selected value becomes the first item (through createSpinnerDropdownItemList), but the
     * label shows the item whose itemValue is 1. If no item has value 1, the label keeps its
     * previous text.
     */
    private fun resetDropdownList() {
        dropdownItemList.clear()

        dropdownItemList.addAll(createSpinnerDropdownItemList())

        dropdownItemList.forEach {
            if (it.itemValue == 1) {
                binding.spinnerText.setText(it.textToShow)
            }
        }
    }

    /**
     * The popup title falls back to "" when DropdownFrequency is missing. An empty selection in
     * the callback leaves the label, the flags and selectedFreqValue unchanged.
     */
    private fun createDropdown() {
        val dropdownFreqObj = resourceJson.optJSONObject("DropdownFrequency")

        val popupTitle = dropdownFreqObj?.optString("Title") ?: ""
        PopupDialogCreatorUtils.createDropDownBottomSheet(
            requireContext(),
            popupTitle, dropdownItemList,
            layoutInflater, searchable = false, isMultiSelect = false
        ) {
            val selectedItemText = arrayListOf<String>()
            if (it.isNotEmpty()) {
                it.forEach { selectedItem ->
                    selectedItemText.add(selectedItem.textToShow!!)
                    // Each list item's isSelected is set from whether its value matches the picked
                    // one, so exactly the matching items end up selected when the sheet is next
                    // opened.
                    dropdownItemList.forEach { item ->
                        item.isSelected = selectedItem.itemValue == item.itemValue
                    }
                    selectedFreqValue = selectedItem.itemValue
                }

                // Single-select mode yields one text, so the label is just that text; several
                // selections would be joined as "A, B".
                val listSelectedItemText = TextUtils.join(", ", selectedItemText)
                binding.spinnerText.setText(listSelectedItemText)
            }
        }
    }

    private fun hideResult() {
        binding.txtCalculated.visibility = View.GONE
        binding.calcFutureResultCard.visibility = View.GONE
    }

    private fun showResult(result: GetFutureValue.FutureValueResult) {
        // Dismisses the loading popup here because this is the success path of
        // postCalcFutureValue. The error path dismisses it separately.
        loadingPopup?.dismiss()
        binding.txtCalculated.visibility = View.VISIBLE
        binding.calcFutureResultCard.visibility = View.VISIBLE
        // Each figure is prefixed with the LabelRm text and a space. With LabelRm "X" and
        // estimatedFv "1,000.00", the label shows "X 1,000.00".
        binding.txtResultTopValue.text = resourceJson.optString("LabelRm") + " " + result.estimatedFv
        binding.txtResultBtmLeftValue.text = resourceJson.optString("LabelRm") + " " + result.totalInv
        binding.txtResultBtmRightValue.text = resourceJson.optString("LabelRm") + " " + result.totalReturn
    }

    private fun setupOnTextChange() {
        binding.edtInitialInvestment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The result is hidden only for edits made while this field has focus. Text set
                // while it is unfocused keeps the result visible.
                if (binding.edtInitialInvestment.isFocused) {
                    hideResult()

                }
                // count > 0 means characters were inserted. Both error layouts are cleared because
                // they share the "initial or regular" message.
                if (count > 0)
                {
                    if (binding.regularInvErrorLayout.visibility == View.VISIBLE)
                        binding.regularInvErrorLayout.visibility = View.GONE
                    if (binding.initialInvErrorLayout.visibility == View.VISIBLE)
                        binding.initialInvErrorLayout.visibility = View.GONE
                }
            }
        })

        binding.edtRegularInvestment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // "1,200" parses to 1200.0 and enables the dropdown. "0" parses but is not above
                // zero, so it disables the dropdown and resets it. "" or other unparsable text
                // gives null and also disables and resets it.
                val myText = text!!.toString().replace(",", "").toDoubleOrNull()
                if (myText != null) {
                    if (text?.isEmpty()!! || text.toString().replace(",", "").toDouble() <= 0) {
                        binding.freqRegInvDropdown.isEnabled=false
                        binding.freqRegInvDropdown.setCardBackgroundColor(resources.getColor(R.color.colorLightGray, null))
                        binding.iconDropdown.setImageResource(R.drawable.openacc_disable_dropdown)
                        binding.spinnerText.setTextColor(resources.getColor(R.color.colorGray, null))
                        // Every time the dropdown is disabled, its frequency is restored to the
                        // default item.
                        resetDropdownList()
                    } else {
                        binding.freqRegInvDropdown.isEnabled=true
                        binding.freqRegInvDropdown.setCardBackgroundColor(resources.getColor(R.color.white, null))
                        binding.iconDropdown.setImageResource(R.drawable.openacc_dropdown)
                        binding.spinnerText.setTextColor(resources.getColor(R.color.black, null))
                    }
                } else {
                    binding.freqRegInvDropdown.isEnabled=false
                    binding.freqRegInvDropdown.setCardBackgroundColor(resources.getColor(R.color.colorLightGray, null))
                    binding.iconDropdown.setImageResource(R.drawable.openacc_disable_dropdown)
                    binding.spinnerText.setTextColor(resources.getColor(R.color.colorGray, null))
                    resetDropdownList()
                }

                // Typing into either amount field clears both amount errors, since validateEntry
                // raises them together.
                if (count > 0)
                {
                    if (binding.regularInvErrorLayout.visibility == View.VISIBLE)
                        binding.regularInvErrorLayout.visibility = View.GONE
                    if (binding.initialInvErrorLayout.visibility == View.VISIBLE)
                        binding.initialInvErrorLayout.visibility = View.GONE
                }

                if (binding.edtRegularInvestment.isFocused) {
                    hideResult()
                }
            }

        })

        // Rate and period hide the result on any change, focused or not. Only the rate has an
        // error layout to clear when characters are inserted.
        arrayOf(binding.edtEstimatedRor, binding.edtPeriod).forEach {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    hideResult()

                    when (it) {
                        binding.edtEstimatedRor -> {
                            if (count > 0)
                            {
                                if (binding.estimatedRorErrorLayout.visibility == View.VISIBLE)
                                    binding.estimatedRorErrorLayout.visibility = View.GONE
                            }
                        }
                    }
                }
            })
        }
        binding.edtPeriod.removeLeadingZero()
    }

    /**
     * Sets error layouts to visible but never hides them; text watchers and onResetClick do that.
     * The period is not checked here because onSimulateClick defaults it.
     */
    private fun validateEntry(): Boolean {
        var bAllValid = true
        val initialInv = binding.edtInitialInvestment.text.toString()
        val regularInv = binding.edtRegularInvestment.text.toString()

        val areBothEmpty =
            ValidationUtils.isFieldEmpty(initialInv) && ValidationUtils.isFieldEmpty(regularInv)
        val isInitialEmpty = ValidationUtils.isFieldEmpty(initialInv)
        val isRegularEmpty = ValidationUtils.isFieldEmpty(regularInv)

        // Traced cases: both empty gives false. Initial "0" with regular "500" gives true. Both
        // "0" gives false. Initial "100" with regular empty gives true. Commas are removed before
        // parsing.
        val areBothHavingValue = when {
            areBothEmpty -> false                                                         //both empty
            isInitialEmpty && !isRegularEmpty -> !(regularInv.replace(",", "").toDouble() <= 0) //just regular field having value
            !isInitialEmpty && isRegularEmpty -> !(initialInv.replace(",", "").toDouble() <= 0) //just initial field having value
            isInitialEmpty || isRegularEmpty -> true                                      //one of field not empty
            else -> {                                                                     //both not empty
                val initialValue = initialInv.replace(",", "").toDouble()
                val regularValue = regularInv.replace(",", "").toDouble()
                !(initialValue <= 0) || !(regularValue <= 0)
            }
        }

        if (!areBothHavingValue) {
            bAllValid = false
            // A failed amount check shows the same message under both amount fields.
            binding.initialInvErrMsg.text = resourceJson.optString("MessageRequiredInitialOrRegular")
            binding.regularInvErrMsg.text = resourceJson.optString("MessageRequiredInitialOrRegular")
            binding.initialInvErrorLayout.visibility = View.VISIBLE
            binding.regularInvErrorLayout.visibility = View.VISIBLE
        }

        //Estimated Rate of Return
        if (ValidationUtils.isFieldEmpty(binding.edtEstimatedRor.text.toString())) {
            bAllValid = false
            binding.estimatedRorErrMsg.text = resourceJson.optString("MessageRequiredEstimatedReturn")
            binding.estimatedRorErrorLayout.visibility = View.VISIBLE
        }

        return bAllValid
    }

    private fun setupTextInputLayout() {
        // Both amount fields get the same settings, 12 for the focused length and 14 for the
        // unfocused one. The rate uses 6 for both, and the period uses the defaults.
        binding.edtInitialInvestment.addDecimalLimiter()
        binding.edtInitialInvestment.formatEntry(true, onFocusLength = 12, unFocusLength = 14)

        binding.edtRegularInvestment.addDecimalLimiter()
        binding.edtRegularInvestment.formatEntry(true, onFocusLength = 12, unFocusLength = 14)

        binding.edtEstimatedRor.addDecimalLimiter()
        binding.edtEstimatedRor.formatEntry(false, formatInputDecimal = true, onFocusLength = 6, unFocusLength = 6)

        binding.edtPeriod.addDecimalLimiter()
        binding.edtPeriod.formatEntry(false)
    }

    /**
     * Each string in the array becomes one TextView added to the assumption layout; currently
     * there is a single message.
     */
    private fun setupAssumptionGroup() {
        arrayOf(
            resourceJson.optString("LabelAssumptionMsg1")
        ).forEach {
            val textView = TextView(requireContext())
            textView.setPadding(0, 4, 0, 4)
            textView.text = it
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.TextNormalFont)
            )
            textView.setTextColor(resources.getColor(R.color.black, null))
            binding.assumptionItemLayout.addView(textView)
        }
    }

    /**
     * Only index 0 is marked default and selected and stores its value in selectedFreqValue. With
     * no items, the list is empty and selectedFreqValue keeps its previous value.
     */
    private fun createSpinnerDropdownItemList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val getSpinnerList = createSpinnerItemsList()
        val tempList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        for (i in getSpinnerList.indices) {
            val item = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            item.textToShow = getSpinnerList[i].itemText
            item.itemValue = getSpinnerList[i].itemValue!!
            item.isDefaultSelected = (i == 0)
            item.isSelected = (i == 0)

            if (i == 0) selectedFreqValue = getSpinnerList[i].itemValue
            tempList.add(item)
        }

        return tempList
    }

    private class SpinnerItem {
        var itemValue: Int? = 0
        var itemText: String = ""
    }

    /**
     * Each Items entry is an object whose first key is the numeric value and whose string is the
     * label. For example, {"3": "Label"} gives itemValue 3 and itemText "Label". A missing
     * DropdownFrequency or Items gives an empty list.
     */
    private fun createSpinnerItemsList(): List<SpinnerItem> {
        val dropdownFreqObj = resourceJson.optJSONObject("DropdownFrequency")

        val jsonArr = dropdownFreqObj?.optJSONArray("Items")
        val list = mutableListOf<SpinnerItem>()

        if (jsonArr != null) {
            for(i in 0 until jsonArr.length()) {
                val itemObj = jsonArr.getJSONObject(i)

                // An entry with no keys throws from next(), and a non-numeric key throws from
                // toInt() below.
                val key = itemObj.keys().next()
                val value = itemObj.getString(key)

                val tempData = SpinnerItem().apply {
                    itemText = value
                    itemValue = key.toInt()
                }

                list.add(tempData)
            }
        }

        return list.toList()
    }

    /**
     * Each label comes from resourceJson by key; a missing key leaves that label empty.
     */
    private fun setupTextFromJson() {
        binding.txtFutureMainLabel.text = resourceJson.optString("LabelMain")
        binding.txtInitialInvestment.text = resourceJson.optString("LabelInitialInvestment")
        binding.txtRegularInvestment.text = resourceJson.optString("LabelRegularInvestment")
        binding.txtFreqRegInv.text = resourceJson.optString("LabelFrequencyRegular")
        binding.txtEstimatedRor.text = resourceJson.optString("LabelEstimatedRateReturn")
        binding.txtPeriod.text = resourceJson.optString("LabelOverPeriod")
        binding.txtCalculated.text = resourceJson.optString("LabelGuideMsg")
        binding.txtResultTopTitle.text = resourceJson.optString("LabelEstimatedFuture")
        binding.txtResultBtmLeftTitle.text = resourceJson.optString("LabelTotalInvestment")
        binding.txtResultBtmRightTitle.text = resourceJson.optString("LabelTotalReturn")
        binding.txtAssumptionTitle.text = resourceJson.optString("LabelAssumption")
        binding.txtDisclaimerLabel.text = resourceJson.optString("LabelDisclaimer")
    }
}
