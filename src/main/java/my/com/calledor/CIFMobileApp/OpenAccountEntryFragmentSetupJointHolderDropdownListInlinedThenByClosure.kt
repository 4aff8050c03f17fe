/*
 * Wraps a comparator and breaks its ties by textToShow in natural, case-sensitive String order.
 * Used with the "NONE"-first comparator, it gives setupJointHolderDropdownList "NONE" first and
 * the rest sorted by display text.
 */
package my.com.calledor.CIFMobileApp

import kotlin.comparisons.compareValues
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class OpenAccountEntryFragmentSetupJointHolderDropdownListInlinedThenByClosure(private val comparator: Comparator<PopupDialogCreatorUtils.DropdownBottomSheetItem>):
    Comparator<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
    override fun compare(
        o1: PopupDialogCreatorUtils.DropdownBottomSheetItem,
        o2: PopupDialogCreatorUtils.DropdownBottomSheetItem
    ): Int = when (val order = comparator.compare(o1, o2)) {
        0 -> compareValues(o1.textToShow, o2.textToShow)
        else -> order
    }
}
