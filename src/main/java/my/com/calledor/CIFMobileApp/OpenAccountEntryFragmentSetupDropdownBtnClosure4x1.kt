/*
 * Handles an authority to operate choice. The label shows the chosen text, only items with a
 * matching value stay selected, and the value and description go to the preference store, where
 * the transaction check reads them.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class OpenAccountEntryFragmentSetupDropdownBtnClosure4x1(private val owner: OpenAccountEntryFragment): (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(chosenList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        with(owner) {
            chosenList.forEach { item ->
                binding.txtAuth.setText(item.textToShow)
                authModeDDList.forEach {
                    it.isSelected = it.itemValue == item.itemValue
                }
                ddaPreference.SetAuthToOperate(item.itemValue.toString())
                ddaPreference.SetAuthToOperateDesc(item.textToShow)
            }
        }
    }
}
