/*
 * Primary sort key for the joint holder list. compareValues puts false before true, and only the
 * value "NONE" yields false. So "NONE" against "A1" compares negative, and two entries that are
 * not "NONE" compare equal, leaving the order to the next key.
 */
package my.com.calledor.CIFMobileApp

import kotlin.comparisons.compareValues
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

// Orders entries whose value is "NONE" before all others.
class OpenAccountEntryFragmentSetupJointHolderDropdownListInlinedCompareByClosure: Comparator<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
    override fun compare(
        o1: PopupDialogCreatorUtils.DropdownBottomSheetItem,
        o2: PopupDialogCreatorUtils.DropdownBottomSheetItem
    ): Int = compareValues(o1.itemValue.toString() != "NONE", o2.itemValue.toString() != "NONE")
}
