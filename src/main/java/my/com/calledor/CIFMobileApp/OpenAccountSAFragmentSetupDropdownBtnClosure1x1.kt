/*
 * Handles a pick from the agent dropdown. It shows the chosen text, marks only the matching items
 * in agentDDList as selected, and stores the code in selectedAgentcode. It then hides the risk and
 * execution sections, clears the PBB agent text and its selections, calls assignAgentInfo, and
 * unchecks both execution radio buttons and resets their borders.
 */
package my.com.calledor.CIFMobileApp

import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

internal class OpenAccountSAFragmentSetupDropdownBtnClosure1x1(private val fragment: OpenAccountSAFragment) : (List<DropdownBottomSheetItem>) -> Unit {
    override fun invoke(selectedItems: List<DropdownBottomSheetItem>) {
        // If several items arrive, the last one decides the text, the selection and
        // selectedAgentcode.
        for (element in selectedItems) {
            fragment.binding.txtAgent.text = element.textToShow
            fragment.agentDDList.forEach { it.isSelected = (it.itemValue == element.itemValue) }
            // The cast throws ClassCastException if itemValue is not a String.
            fragment.selectedAgentcode = element.itemValue as String
        }

        fragment.binding.layoutSARisk.visibility = LinearLayout.GONE
        fragment.binding.layoutExecution.visibility = LinearLayout.GONE

        fragment.binding.txtPbbAgent.text = ""

        // For an empty list, selectedAgentcode keeps its earlier value, so assignAgentInfo runs
        // again with that old code.
        fragment.selectedAgentcode?.let { fragment.assignAgentInfo(it) }

        if (selectedItems.isNotEmpty()) {
            fragment.agentPBBDDList.forEach { it.isSelected = false }
        }

        fragment.binding.rdExecutionY.isChecked = false
        fragment.binding.rdExecutionN.isChecked = false
        fragment.binding.layoutrdExecutionY.background = ResourcesCompat.getDrawable(fragment.resources, R.drawable.border_rect, null)
        fragment.binding.layoutrdExecutionN.background = ResourcesCompat.getDrawable(fragment.resources, R.drawable.border_rect, null)
    }
}
