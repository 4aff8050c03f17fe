/*
 * Handles the items picked in the PAC/OTP dropdown. It shows the picked text and marks the
 * matching list entry as selected, then switches mode based on the first item's value.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class SecureSignRegFragmentOnCreateViewClosure2x1(
    private val fragment: SecureSignRegFragment,
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // With several items, each pass overwrites the spinner text and the selection flags, so
        // the last item wins. An empty list changes nothing.
        it.forEach { item ->
            fragment.binding.pacOtp.otpPacDropdown.spinnerText.setText(item.textToShow)
            fragment.dropdownItemsList.forEach { item1 ->
                item1.isSelected = item.itemValue == item1.itemValue
            }
        }

        if (it.isNotEmpty()) {
            fragment.selectedPacOtp = it[0].itemValue.toString()
            // For example, "pac" contains PAC when case is ignored, so switchPacOtp(false) is
            // called. Any other value passes true.
            fragment.switchPacOtp(!fragment.selectedPacOtp.contains("PAC", true))
        }
    }
}
