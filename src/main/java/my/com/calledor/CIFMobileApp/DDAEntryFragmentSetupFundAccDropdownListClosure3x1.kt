/*
 * Applies a fund account chosen in a dropdown to the fragment: it fills the text field and the
 * selected fields, stores the sub-account, shows the title, then loads account details.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class DDAEntryFragmentSetupFundAccDropdownListClosure3x1(private val fragment: DDAEntryFragment) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {

    override fun invoke(fundAccountList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // Each item overwrites the one before, so only the last item's values remain; an empty
        // list changes nothing.
        for (account in fundAccountList) {
            fragment.binding.txtFundAcc.setText(account.textToShow)
            fragment.selectedtxtFundAcc = account.textToShow
            fragment.selectedFundAcc = account.itemValue as String
        }

        if (fundAccountList.any()) {
            if (fragment.binding.txtFundAcc.text.length > 0) {
                fragment.ddaPreference.SetSubAcct(fragment.selectedFundAcc)

                fragment.binding.ddFundAccTitle.visibility = View.VISIBLE
                // Details load only when an account's subAcct equals the chosen value.
                fragment.selectedList = fragment.aiAccountList.firstOrNull{it.subAcct.equals(fragment.selectedFundAcc)}

                if(fragment.selectedList != null) {
                    fragment.GetUTAccountDetails()
                }
            }
        }
    }

}
