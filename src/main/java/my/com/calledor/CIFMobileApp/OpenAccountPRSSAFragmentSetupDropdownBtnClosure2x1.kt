/*
 * Handles a pick from the agent dropdown sheet. Each chosen item's text goes into the agent field,
 * its matching entry in the fragment's agent list is marked selected, and its value becomes the
 * selected agent code. The handler then hides two layouts and clears another agent field. It also
 * clears the other list's selections and resets both execution radio buttons and their
 * backgrounds.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class OpenAccountPRSSAFragmentSetupDropdownBtnClosure2x1(private val fragment: OpenAccountPRSSAFragment) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(items: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        for (item in items) {
            fragment.binding.txtPbbAgent.setText(item.textToShow)
            for (data in fragment.agentPBBDDList) {
                data.isSelected =
                    data.itemValue == item.itemValue
            }

            // When several items arrive, the last one's value wins. A value that is not a String
            // throws ClassCastException.
            fragment.selectedAgentcode = item.itemValue as String
        }

        fragment.binding.layoutSARisk.visibility = View.GONE
        fragment.binding.layoutExecution.visibility = View.GONE
        fragment.binding.txtAgent.setText("")

        // An empty list leaves the earlier code in place, so that code is passed again. A null
        // code skips the call.
        fragment.selectedAgentcode?.let { fragment.assignAgentInfo(it) }

        if (!items.isEmpty()) {
            for (data in fragment.agentDDList) {
                data.isSelected = false
            }
        }

        fragment.binding.rdExecutionY.isChecked = false
        fragment.binding.rdExecutionN.isChecked = false
        fragment.binding.layoutrdExecutionY.background =
            ResourcesCompat.getDrawable(
                fragment.resources,
                R.drawable.border_rect,
                null
            )
        fragment.binding.layoutrdExecutionN.background =
            ResourcesCompat.getDrawable(
                fragment.resources,
                R.drawable.border_rect,
                null
            )
    }
}
