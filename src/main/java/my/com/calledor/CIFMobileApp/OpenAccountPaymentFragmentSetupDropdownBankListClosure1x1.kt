/*
 * Handles the bank dropdown selection by showing the item's text, keeping its value as
 * selectedBankCode, then saving both in ddaPreference.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class OpenAccountPaymentFragmentSetupDropdownBankListClosure1x1
    (val fragment: OpenAccountPaymentFragment)
    : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override operator fun invoke(selectedItems: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // user has selected the items from bottom list
        for( item in selectedItems){
            fragment.binding.cardBank.txtBankName.setText(item.textToShow)
            // itemValue must be a String, or this cast throws.
            fragment.selectedBankCode = item.itemValue as String
        }

        fragment.ddaPreference.SetBankCode(fragment.selectedBankCode)
        fragment.ddaPreference.SetBankName(fragment.binding.cardBank.txtBankName.text.toString())
    }
}
