/*
 * Watches one field from a list of edit texts on the principal-intact screen. When that field has
 * focus, any text change hides the shown result. Editing the retirement fund, expected rate of
 * return or inflation rate field also hides the matching error layout when it is visible.
 */
package my.com.calledor.CIFMobileApp

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class CalcPrinIntactFragmentSetupOnTextChangeInlinedDoOnTextChangedClosure(private val edtTextList: List<EditText>, private val index: Int, private val fragment: CalcPrinIntactFragment) : TextWatcher {


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(edtTextList[index].isFocused) {
            fragment.hideResult()
        }
        if(edtTextList[index]==fragment.binding.edtRetirementFund) {
            if(fragment.binding.retirementFundErrorLayout.visibility==View.VISIBLE)
            fragment.binding.retirementFundErrorLayout.visibility=View.GONE

        } else if(edtTextList[index]==fragment.binding.edtExpectedRor) {
            if(fragment.binding.expectedRorErrorLayout.visibility==View.VISIBLE)
            fragment.binding.expectedRorErrorLayout.visibility=View.GONE

            // Editing the expected rate clears the inflation error only if its message equals the
            // resource text under MessageRequiredExpectedNInflation. Any other inflation message
            // stays shown until the inflation rate field itself is edited.
            if(fragment.binding.inflationRateErrorLayout.visibility==View.VISIBLE)
                if(fragment.binding.inflationRateErrMsg.text==fragment.resourceJson.optString("MessageRequiredExpectedNInflation"))
                fragment.binding.inflationRateErrorLayout.visibility=View.GONE

        } else if(edtTextList[index]==fragment.binding.edtInflationRate) {
            if(fragment.binding.inflationRateErrorLayout.visibility==View.VISIBLE)
            fragment.binding.inflationRateErrorLayout.visibility=View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
