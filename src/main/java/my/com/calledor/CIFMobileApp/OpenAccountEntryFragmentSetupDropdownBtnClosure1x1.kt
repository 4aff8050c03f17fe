/*
 * Dropdown callback that, for each selected item, shows its text in txtInvestType, marks only the
 * matching distDDList entry as selected, and saves its value and text to ddaPreference.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class OpenAccountEntryFragmentSetupDropdownBtnClosure1x1(private val owner: OpenAccountEntryFragment) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {

    override fun invoke(selectedItems: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // Each pass overwrites the last, so the final item wins.
        for (item in selectedItems) {
            owner.binding.txtInvestType.setText(item.textToShow)
            owner.distDDList.forEach { it.isSelected = (it.itemValue == item.itemValue) }

            owner.ddaPreference.SetReInvestOption(item.itemValue.toString())
            owner.ddaPreference.SetReinvestOptDesc(item.textToShow.toString())
        }
    }
}
