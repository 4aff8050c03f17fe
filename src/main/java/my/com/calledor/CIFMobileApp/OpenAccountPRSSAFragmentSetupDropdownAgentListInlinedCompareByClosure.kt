/*
 * Orders agent dropdown items by textToShow through compareValues, so a null value, where one is
 * allowed, sorts first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

class OpenAccountPRSSAFragmentSetupDropdownAgentListInlinedCompareByClosure : Comparator<DropdownBottomSheetItem> {
    override fun compare(a: DropdownBottomSheetItem, b: DropdownBottomSheetItem): Int = compareValues(a.textToShow, b.textToShow)
}
