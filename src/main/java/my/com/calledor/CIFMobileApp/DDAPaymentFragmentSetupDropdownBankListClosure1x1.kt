/*
 * Handles a selection from the bank bottom-sheet dropdown. It copies the chosen item's label and
 * value into the fragment and marks only the matching entries in fpxDropdownList as selected. It
 * then saves the code and name to ddaPreference. When the bank field is not empty, it restores the
 * normal border and hides the error label.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class DDAPaymentFragmentSetupDropdownBankListClosure1x1(private val fragment: DDAPaymentFragment) :
        (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // the item has been selected

        for(selectedItem in it) {
            fragment.binding.txtFPXBank.setText(selectedItem.textToShow)
            // itemValue must be a String, or the cast throws. If several items are passed, each
            // pass overwrites the text and code, so the last item wins.
            fragment.selectedBankCode = selectedItem.itemValue as String

            //Update bank list
            for (item in fragment.fpxDropdownList) {
                if (item.itemValue == selectedItem.itemValue)
                    item.isSelected = true
                else
                    item.isSelected = false
            }
        }

        fragment.ddaPreference.SetBankCode(fragment.selectedBankCode)
        fragment.ddaPreference.SetBankName(fragment.binding.txtFPXBank.getText().toString())
        if(fragment.binding.txtFPXBank.getText().length > 0) {
            fragment.binding.ddFPXBank.background =
                    ResourcesCompat.getDrawable(fragment.resources, R.drawable.edit_text_border, null)
            fragment.binding.lblError.visibility = View.GONE
        }
    }
}
