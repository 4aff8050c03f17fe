/*
 * Applies a bank choice from a dropdown: each item overwrites the shown name and selectedBankCode,
 * so the last item wins, then both are saved to ddaPreference.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class TopUpPaymentFragmentSetupDropdownBankListClosure1x1(
    private val fragment: TopUpPaymentFragment
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {

    override fun invoke(items: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        for (item in items) {
            fragment.binding.cardBank.txtBankName.setText(item.textToShow)
            // The cast throws if itemValue is not a String.
            fragment.selectedBankCode = item.itemValue as String
        }

        fragment.ddaPreference.SetBankCode(fragment.selectedBankCode)
        fragment.ddaPreference.SetBankName(fragment.binding.cardBank.txtBankName.text.toString())
    }
}
