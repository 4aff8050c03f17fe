/*
 * Applies a bottom-sheet selection to a state dropdown: it flags the matching entries of the
 * fragment's state list as selected and records their positions, then writes the joined labels of
 * the chosen items into the dropdown text in black and shows its hint.
 */
package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import android.view.View
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.databinding.ShadowDropDownBinding

internal class UserProfileFragmentCreateStateDropdownClosure(
    private val dropDownBinding: ShadowDropDownBinding,
    private val fragment: UserProfileFragment,
    private val stateList: List<DropdownBottomSheetItem>
) : Function1<List<DropdownBottomSheetItem>, Unit> {
    override operator fun invoke(list: List<DropdownBottomSheetItem>) {
        val selectedStateName = ArrayList<String>()
        // An empty selection returns before any flag or label changes, so the dropdown keeps its
        // previous text.
        if (list.isEmpty()) return
        for (selectedStateItem in list) {
            // A null textToShow throws here.
            selectedStateName.add(selectedStateItem.textToShow!!)
            // Mark the matching state as selected and remember its position; clear the others
            for (index in stateList.withIndex()) {
                val stateItem = index.value
                // Matching is by itemValue, not by the shown label.
                stateItem.isSelected = selectedStateItem.itemValue == stateItem.itemValue
                if (selectedStateItem.itemValue == stateItem.itemValue) {
                    stateItem.selectedIndex = index.index
                } else {
                    stateItem.selectedIndex = null
                }
            }
        }
        // Chosen labels A and B give "A, B"; a single label is shown alone.
        val textFromListToShow = TextUtils.join(", ", selectedStateName);
        dropDownBinding.dropdownText.setTextColor(fragment.resources.getColor(R.color.black, null));
        dropDownBinding.dropdownHint.visibility = View.VISIBLE;
        dropDownBinding.dropdownText.text = textFromListToShow;
    }
}
