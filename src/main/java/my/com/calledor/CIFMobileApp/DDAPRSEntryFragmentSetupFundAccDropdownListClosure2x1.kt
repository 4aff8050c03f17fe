package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

/**
 * Takes the account picked in the dropdown: marks it in the dropdown list, shows it, and loads its
 * details when its default option allows it.
 */
internal class DDAPRSEntryFragmentSetupFundAccDropdownListClosure2x1(
    private val fragment: DDAPRSEntryFragment,
    private val fundAccDropdownList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(picked: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // Only the last picked item is used. An empty pick returns before anything changes.
        val item = picked.lastOrNull() ?: return
        // Flags are set by equals on itemValue, so only entries matching the pick stay selected.
        fundAccDropdownList.forEach { it.isSelected = it.itemValue == item.itemValue }
        fragment.binding.txtFundAcc.text = item.textToShow
        fragment.selectedtxtFundAcc = item.textToShow
        // itemValue must be a String or this cast throws.
        fragment.selectedFundAcc = item.itemValue as String
        fragment.binding.ddFundAccTitle.visibility = View.VISIBLE
        fragment.binding.lblmsgdefaultoption.visibility = View.GONE
        fragment.binding.layoutFundSchemeInfo.visibility = View.VISIBLE
        // When no account in the full list has this number, the label and layout still show but
        // checkDefaultOption is not called.
        val selectedList = fragment.ddaPRSAccountAllList.find { it.accountNo == fragment.selectedFundAcc }
        if (selectedList != null) {
            fragment.checkDefaultOption(selectedList)
        }
    }
}
