/*
 * Handles a pick from the PBB agent dropdown. It shows the text, marks matches in agentPBBDDList,
 * stores selectedAgentcode, hides the risk and execution sections, clears the agent text, and
 * calls assignAgentInfo. Unlike the agent handler, it leaves agentDDList selections and the
 * execution radio buttons unchanged.
 */
package my.com.calledor.CIFMobileApp

import android.widget.LinearLayout
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

internal class OpenAccountSAFragmentSetupDropdownBtnClosure2x1(private val fragment: OpenAccountSAFragment) : (List<DropdownBottomSheetItem>) -> Unit {
    override fun invoke(selectedItems: List<DropdownBottomSheetItem>) {
        for (element in selectedItems) {
            fragment.binding.txtPbbAgent.text = element.textToShow
            fragment.agentPBBDDList.forEach { it.isSelected = (it.itemValue == element.itemValue) }
            fragment.selectedAgentcode = element.itemValue as String
        }

        fragment.binding.layoutSARisk.visibility = LinearLayout.GONE
        fragment.binding.layoutExecution.visibility = LinearLayout.GONE

        fragment.binding.txtAgent.text = ""

        // For an empty list, the previous selectedAgentcode is reused.
        fragment.selectedAgentcode?.let { fragment.assignAgentInfo(it) }
    }
}
