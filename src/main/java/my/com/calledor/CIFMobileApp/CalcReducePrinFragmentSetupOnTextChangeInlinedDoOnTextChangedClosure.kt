/*
 * A TextWatcher bound to one entry of a list of fields that acts only while that field has focus.
 * Each change hides the fragment's shown result and sets the matching error layout to gone. The
 * before and after callbacks do nothing.
 */
package my.com.calledor.CIFMobileApp

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

// Hides the result and clears the error shown for the field being edited
class CalcReducePrinFragmentSetupOnTextChangeInlinedDoOnTextChangedClosure(private val edtTextList: List<*>, private val index: Int, private val fragment: CalcReducePrinFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Changes made while the field lacks focus leave the result and the error layouts as they
        // are.
        if ((edtTextList[index] as EditText).isFocused) {
            fragment.hideResult()
            // Each field is compared with the binding's views to pick the error layout it owns.
            if(edtTextList[index] == fragment.binding.edtRetirementFund) {
                if (fragment.binding.retirementFundErrorLayout.visibility == View.VISIBLE)
                    fragment.binding.retirementFundErrorLayout.visibility = View.GONE
            }
            if(edtTextList[index] == fragment.binding.edtExpectedRor) {
                if (fragment.binding.expectedRorErrorLayout.visibility == View.VISIBLE)
                    fragment.binding.expectedRorErrorLayout.visibility = View.GONE
            }
            if(edtTextList[index] == fragment.binding.edtInflationRate) {
                if (fragment.binding.inflationRateErrorLayout.visibility == View.VISIBLE)
                    fragment.binding.inflationRateErrorLayout.visibility = View.GONE
            }
            // The years-in-retirement and annual-withdrawal fields share one withdrawal error
            // layout, so editing either one clears it.
            if(edtTextList[index] == fragment.binding.edtYearInRetirement || edtTextList[index] == fragment.binding.edtAnnualWithdrawal) {
                if (fragment.binding.withdrawalByErrorLayout.visibility == View.VISIBLE)
                    fragment.binding.withdrawalByErrorLayout.visibility = View.GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
