/*
 * Applies the choice from the dropdown bottom sheet. It updates the chip text and the selected
 * flags, then records the first item and reloads the list.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class StmtTranFragmentOnCreateViewClosure1x1(
    private val fragment: StmtTranFragment
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {

    override fun invoke(items: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // When there are several items, each pass overwrites the last, so the chip and the flags
        // end up matching only the final item.
        items.forEach { bottomSheetItem ->
            fragment.binding.chipDropdown.chipText.text = bottomSheetItem.textToShow
            fragment.dropdownItemsList.forEach { dItem ->
                dItem.isSelected = bottomSheetItem.itemValue == dItem.itemValue
            }
        }
        // An empty list leaves the saved selection alone and does not call setupStmtList.
        if (items.isNotEmpty()) {
            fragment.lastSelectedDropdown = items[0].textToShow.toString()
            // itemValue must read as an integer, or toInt throws NumberFormatException.
            fragment.lastSelectedMth = items[0].itemValue.toString().toInt()

            fragment.setupStmtList()
        }
    }
}
