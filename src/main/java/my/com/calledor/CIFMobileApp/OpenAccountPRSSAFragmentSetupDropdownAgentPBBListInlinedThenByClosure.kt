/*
 * Wraps a primary PBB agent comparator and breaks its ties by comparing itemValue as strings, so
 * 10 sorts before 9.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

class OpenAccountPRSSAFragmentSetupDropdownAgentPBBListInlinedThenByClosure(private val primary: Comparator<DropdownBottomSheetItem>) : Comparator<DropdownBottomSheetItem> {
    override fun compare(a: DropdownBottomSheetItem, b: DropdownBottomSheetItem): Int {
        val result = primary.compare(a, b)
        return if (result != 0) result else compareValues("${a.itemValue}", "${b.itemValue}")
    }
}
