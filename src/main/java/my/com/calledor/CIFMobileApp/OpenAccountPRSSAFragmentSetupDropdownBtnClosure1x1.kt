/*
 * Applies each picked agent by showing its text, marking only the matching agentDDList entry as
 * selected and storing its itemValue in selectedAgentcode. With several items, the last one wins.
 * It then hides the SA-risk and execution sections, clears the PBB agent field and runs
 * assignAgentInfo for the stored code. Finally it unchecks both execution radios and restores
 * their default borders.
 */
package my.com.calledor.CIFMobileApp

import android.view.View.GONE
import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

/** Applies the agent picked from the dropdown and resets the fields that depend on it. */
internal class OpenAccountPRSSAFragmentSetupDropdownBtnClosure1x1(private val fragment: OpenAccountPRSSAFragment) : (List<DropdownBottomSheetItem>) -> Unit {
    override fun invoke(dropdownItems: List<DropdownBottomSheetItem>) {
        dropdownItems.forEach { selectedItem ->
            fragment.binding.txtAgent.setText(selectedItem.textToShow)
            fragment.agentDDList.forEach {  // clear previous selection
                it.isSelected = (it.itemValue == selectedItem.itemValue)
            }
            // Throws ClassCastException if itemValue is not a String.
            fragment.selectedAgentcode = selectedItem.itemValue as String
        }

        fragment.binding.layoutSARisk.visibility = GONE
        fragment.binding.layoutExecution.visibility = GONE
        fragment.binding.txtPbbAgent.setText("")
        // With an empty list, selectedAgentcode keeps its earlier value, so assignAgentInfo runs
        // again for the previous agent.
        fragment.selectedAgentcode?.let { fragment.assignAgentInfo(it) }
        if (dropdownItems.isNotEmpty()) {
            fragment.agentPBBDDList.forEach { it.isSelected = false }
        }
        fragment.binding.rdExecutionY.isChecked = false
        fragment.binding.rdExecutionN.isChecked = false
        fragment.binding.layoutrdExecutionY.setBackground(ResourcesCompat.getDrawable(fragment.resources, R.drawable.border_rect, null))
        fragment.binding.layoutrdExecutionN.setBackground(ResourcesCompat.getDrawable(fragment.resources, R.drawable.border_rect, null))
    }
}
