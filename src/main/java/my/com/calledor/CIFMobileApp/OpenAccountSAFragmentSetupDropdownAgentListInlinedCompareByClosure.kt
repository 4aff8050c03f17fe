/*
 * Orders dropdown items by textToShow using compareValues, where a null value sorts before any
 * non-null value.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

public class OpenAccountSAFragmentSetupDropdownAgentListInlinedCompareByClosure : Comparator<DropdownBottomSheetItem> {
    override fun compare(a: DropdownBottomSheetItem, b: DropdownBottomSheetItem): Int = compareValues(a.textToShow, b.textToShow)
}
