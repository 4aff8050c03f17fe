package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

/**
 * Callback of the empty account dropdown shown when there is no PRS account: nothing can be picked,
 * so the field keeps the no-result label.
 */
internal class DDAPRSEntryFragmentSetupNoPRSFundAccDropdownListClosure1x1(
    private val fragment: DDAPRSEntryFragment
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(items: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // A non-empty pick changes nothing. optString yields an empty string if LabelNoResult is
        // absent.
        if (items.isEmpty()) {
            fragment.binding.txtFundAcc.text = fragment.jsonResource.optString("LabelNoResult")
        }
    }
}
