/*
 * Adds a tie-breaker to the given comparator: only when thenBy returns 0 are items ordered by
 * itemValue's string form.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

public class OpenAccountSAFragmentSetupDropdownAgentListInlinedThenByClosure(private val thenBy: Comparator<DropdownBottomSheetItem>) : Comparator<DropdownBottomSheetItem> {
    override fun compare(a: DropdownBottomSheetItem, b: DropdownBottomSheetItem): Int {
        val result = thenBy.compare(a, b)
        return if (result == 0)
            // The comparison is on strings, not numbers, so itemValue 10 sorts before 9 ("1" <
            // "9").
            compareValues(a.itemValue.toString(), b.itemValue.toString())
        else result
    }
}
