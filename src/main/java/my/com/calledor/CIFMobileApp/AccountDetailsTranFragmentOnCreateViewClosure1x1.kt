/*
 * Handles a pick from the period dropdown. It shows the chosen text on the chip and marks the
 * matching entry in the fragment's dropdown list as selected. When something was picked, it stores
 * the period, stamps new correlation and control header values, and reloads transactions with the
 * selected-period flag set.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils

class AccountDetailsTranFragmentOnCreateViewClosure1x1(
    private val fragment: AccountDetailsTranFragment
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(dropdownItems: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // Each item overwrites the chip text and the selection flags, so with several items the
        // last one wins here, while the period below comes from the first.
        for (aItem in dropdownItems){
            fragment.binding.chipText.setText(aItem.textToShow)
            for(aDropdownItem in fragment.dropdownItemsList) {
                aDropdownItem.isSelected = (aItem.itemValue == aDropdownItem.itemValue)
            }
        }

        val mDropdownItems =  dropdownItems
        if(mDropdownItems.isNotEmpty()){
            // itemValue must read as an integer, for example "3" gives 3; any other text makes
            // toInt throw NumberFormatException.
            fragment.tranPeriodToSearch = mDropdownItems[0].itemValue.toString().toInt()

            val xCorrelationId = SessionHelperUtils.getUUID()
            fragment.header.x_correlation_id = xCorrelationId
            fragment.header.x_control_id = "PPMO005-06-02"
            fragment.header.x_control_action = "dropdown_year"

            // Passing true makes the task search with tranPeriodToSearch, so that value has to be
            // set before this call.
            fragment.getTranList(fragment.currentAcctNo, fragment.schemeString, true)

            fragment.lastSelectedDropdown = mDropdownItems[0].textToShow.toString()
        }
    }
}
