/*
 * Handles a unit holder staff choice. For each chosen item it shows the text, marks as selected
 * only the items with the same value, and stores the pink type value and description. It then
 * restores the normal border, replacing any error border set by validateEntry.
 */
package my.com.calledor.CIFMobileApp

import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class OpenAccountEntryFragmentSetupDropdownBtnClosure3x1(private val owner: OpenAccountEntryFragment): (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(chosenList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        with(owner) {
            chosenList.forEach { item ->
                binding.txtUnitHolderStaff.setText(item.textToShow)
                unitHolderStaffDDList.forEach {
                    it.isSelected = it.itemValue == item.itemValue
                }
                ddaPreference.SetPinkType(item.itemValue.toString())
                ddaPreference.SetPinkTypeDesc(item.textToShow)
            }

            binding.ddUnitHolderStaff.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.edit_text_border,
                null
            )
        }
    }
}
