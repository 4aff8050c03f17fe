/*
 * Applies a choice from the FPX bank dropdown. Each chosen item writes its label into txtFPXBank
 * and its value into selectedBankCode, and marks only the matching entries of fpxDropdownList as
 * selected. The resulting code and shown name are saved to ddaPreference, and a non-empty field
 * drops the error styling.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class DDAPRSPaymentFragmentSetupDropdownBankListClosure1x1(private val fragment: DDAPRSPaymentFragment):
        (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // If several items arrive, the last one wins; an empty list saves the previous values
        // again.
        it.forEach { item ->
            fragment.binding.txtFPXBank.setText(item.textToShow)
            fragment.selectedBankCode = item.itemValue as String

            fragment.fpxDropdownList.forEach { item1 ->
                item1.isSelected = (item1.itemValue == item.itemValue)
            }
        }

        fragment.ddaPreference.SetBankCode(fragment.selectedBankCode)
        fragment.ddaPreference.SetBankName(fragment.binding.txtFPXBank.text.toString())
        if (fragment.binding.txtFPXBank.text.isNotEmpty()) {
            fragment.binding.ddFPXBank.background = ResourcesCompat.getDrawable(fragment.resources,
                R.drawable.edit_text_border, null
            )
            fragment.binding.lblError.visibility = View.GONE
        }
    }
}
