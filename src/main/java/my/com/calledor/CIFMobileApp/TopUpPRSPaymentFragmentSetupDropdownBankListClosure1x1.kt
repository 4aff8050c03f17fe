/*
 * Applies the bank picked in a dropdown: the fragment shows the bank's name and keeps its code,
 * and both are then saved to ddaPreference.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class TopUpPRSPaymentFragmentSetupDropdownBankListClosure1x1(private val fragment: TopUpPRSPaymentFragment) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // With several items, the last one wins. With an empty list, the earlier selection is
        // saved again unchanged.
        for (item in it) {
            fragment.binding.cardBank.txtBankName.text = item.textToShow
            fragment.selectedBankCode = item.itemValue as String
        }

        fragment.ddaPreference.SetBankCode(fragment.selectedBankCode)
        fragment.ddaPreference.SetBankName(fragment.binding.cardBank.txtBankName.text.toString())
    }
}
