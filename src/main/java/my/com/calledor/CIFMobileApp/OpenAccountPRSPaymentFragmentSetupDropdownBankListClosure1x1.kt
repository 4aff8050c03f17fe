/*
 * Handles a bank pick from the FPX bottom sheet by showing the chosen bank's text in the
 * fragment's name field and saving that bank's code and name to the DDA preference.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class OpenAccountPRSPaymentFragmentSetupDropdownBankListClosure1x1(
    private val fragment: OpenAccountPRSPaymentFragment
): (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(items: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // When several items arrive, the last one wins. itemValue must be a String or the cast
        // throws.
        for (item in items) {
            fragment.binding.cardBank.txtBankName.setText(item.textToShow)
            fragment.selectedBankCode = item.itemValue as String
        }

        // An empty list keeps the previous selectedBankCode and saves whatever text the field
        // already holds.
        fragment.ddaPreference.SetBankCode(fragment.selectedBankCode)
        fragment.ddaPreference.SetBankName(fragment.binding.cardBank.txtBankName.text.toString())
    }
}
