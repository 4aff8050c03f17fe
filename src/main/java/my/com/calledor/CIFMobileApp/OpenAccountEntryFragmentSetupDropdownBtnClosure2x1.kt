/*
 * Joint-holder dropdown callback: for each selected item it records the value, marks the matching
 * jointHolderDDList entry, shows the matching title and saves the value to ddaPreference. It then
 * either resets the payment-authorization fields for "NONE" or sets the request header and calls
 * GetFundholderRegCif.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils

internal class OpenAccountEntryFragmentSetupDropdownBtnClosure2x1(private val owner: OpenAccountEntryFragment) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {

    override fun invoke(selectedJH: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        for (item in selectedJH) {
            // itemValue must be a String here, or the cast throws ClassCastException.
            owner.selectedJointHolder = item.itemValue as String
            val selectedItem = owner.jointholderDropdownList.firstOrNull { it.value == owner.selectedJointHolder }
            owner.jointHolderDDList.forEach { it.isSelected = (it.itemValue == item.itemValue) }
            // The !! throws NullPointerException when no jointholderDropdownList entry has this
            // value.
            owner.binding.txtJointHolderName.setText(selectedItem!!.title)

            owner.ddaPreference.SetFhrRefNo(selectedItem.value)
            owner.ddaPreference.SetFundholderId(selectedItem.value)

            if (selectedItem.value == "NONE") {
                owner.binding.ddAuth.setEnabled(false)

                // Reset payment authorization NIRC / other ID to NONE.
                owner.binding.txtNewNRICJ.setText("NONE")
                owner.binding.txtOtherIDJ.setText("NONE")

                owner.GetDataPayAuthModeDDL()
            } else {
                // Set Header Parameter to get fundholder cif information
                owner.header.setX_control_id("PPMO006-03-02")
                owner.header.setX_control_action("dropdown_jh")
                // A new correlation id is taken on every selection other than "NONE".
                owner.header.setX_correlation_id(SessionHelperUtils.getUUID())
                owner.binding.ddAuth.setEnabled(true)

                owner.GetFundholderRegCif("yes")
            }
        }
    }
}
