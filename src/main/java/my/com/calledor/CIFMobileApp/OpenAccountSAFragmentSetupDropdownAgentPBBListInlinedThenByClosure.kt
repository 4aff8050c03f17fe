/*
 * Wraps the given comparator for the PBB list, breaking its ties (result 0) by itemValue's string
 * form.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

public class OpenAccountSAFragmentSetupDropdownAgentPBBListInlinedThenByClosure(private val thenBy: Comparator<DropdownBottomSheetItem>) : Comparator<DropdownBottomSheetItem> {
    override fun compare(a: DropdownBottomSheetItem, b: DropdownBottomSheetItem): Int {
        val result = thenBy.compare(a, b)
        return if (result == 0)
            // Strings compare character by character, so itemValue 10 sorts before 9 ("1" < "9").
            compareValues(a.itemValue.toString(), b.itemValue.toString())
        else result
    }
}
