/*
 * Applies a fund account picked from the dropdown. It shows and stores the label and sub-account
 * and saves the sub-account to preferences. It then finds the matching account and sends it either
 * to the wholesale popup or to the account-details request.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

//creates an invoke operator function on the object. Calling r(a) then calls r.invoke(a)
class TopUpEntryFragmentSetupFundAccDropdownListClosure3x1(
    private val fragment: TopUpEntryFragment
) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // When several items are passed, the last one decides the stored values.
        it.forEach { selctedItem ->
            fragment.binding.txtFundAcc.setText(selctedItem.textToShow)
            fragment.selectedtxtFundAcc = selctedItem.textToShow
            fragment.selectedFundAcc = selctedItem.itemValue as String
        }

        if (fragment.binding.txtFundAcc.text.isNotEmpty()) {
            fragment.ddaPreference.SetSubAcct(fragment.selectedFundAcc)
            fragment.selectedList = fragment.paiAccountList.find { it.subAcct.equals(fragment.selectedFundAcc) }
            if (fragment.selectedList != null) {
                fragment.binding.ddFundAccTitle.visibility = View.VISIBLE
                // Only the exact string "Y" takes the wholesale path; a missing fundInfo goes to
                // GetUTAccountDetails.
                if (fragment.selectedList!!.fundInfo?.wholesalesFund == "Y") {
                    fragment.startWholesalePopup(fragment.selectedList!!)
                } else {
                    fragment.GetUTAccountDetails()
                }
            }
        }
    }
}
