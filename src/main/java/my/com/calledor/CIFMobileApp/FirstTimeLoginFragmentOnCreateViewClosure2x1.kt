/*
 * Applies a choice from the PAC/OTP dropdown bottom sheet. It puts the chosen text in the dropdown
 * field and syncs the selected flags in the fragment's item list. It then stores the first chosen
 * value and switches the view between PAC and OTP entry.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class FirstTimeLoginFragmentOnCreateViewClosure2x1(private val fragment: FirstTimeLoginFragment) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // Each pass overwrites the field text and every flag, so with several items only the last
        // item's text and selection remain.
        it.forEach { bottomSheetItems ->
            fragment.binding.pacOtp.otpPacDropdown.spinnerText.setText(bottomSheetItems.textToShow)
            fragment.dropdownItemsList.forEach { items ->
                items.isSelected = bottomSheetItems.itemValue == items.itemValue
            }
        }
        if (it.isNotEmpty()) {
            // The stored value comes from the first item, while the text shown comes from the
            // last.
            val selectedValue = it[0].itemValue.toString()
            fragment.selectedPacOtp = selectedValue
            // Anything other than a PAC entry switches the view to OTP
            val switchToOtp =
                selectedValue.contains("PAC", ignoreCase = true).not()
            fragment.switchPacOtp(switchToOtp)
        }
    }
}
