/*
 * Watches one field from a list of edit texts on the present value screen. When that field has
 * focus, any text change hides the shown result. Editing the target amount or estimated rate of
 * return field also hides that field's error layout if it is visible.
 */
package my.com.calledor.CIFMobileApp

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class CalcPresentFragmentSetupOnTextChangeInlinedDoOnTextChangedClosure(private val edtTextList: List<EditText>, private val index: Int, private val fragment: CalcPresentFragment) : TextWatcher {


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only changes made while this field has focus hide the result, so text set from code
            // while the field is unfocused leaves the result shown.
            if(edtTextList[index].isFocused) {
                fragment.hideResult()
            }
        // The field is compared with the binding's views, and index must lie within edtTextList or
        // this throws.
        if(edtTextList[index]==fragment.binding.edtTargetAmount) {
            if(fragment.binding.targetAmountErrorLayout.visibility==View.VISIBLE)
                fragment.binding.targetAmountErrorLayout.visibility=View.GONE

        } else if(edtTextList[index]==fragment.binding.edtEstimatedRor) {
            if (fragment.binding.estimatedRorErrorLayout.visibility == View.VISIBLE)
                fragment.binding.estimatedRorErrorLayout.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
