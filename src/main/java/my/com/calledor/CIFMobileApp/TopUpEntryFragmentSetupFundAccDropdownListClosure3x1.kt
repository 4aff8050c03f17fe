package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

//creates an invoke operator function on the object. Calling r(a) then calls r.invoke(a)
class TopUpEntryFragmentSetupFundAccDropdownListClosure3x1(
    private val view: TopUpEntryFragment
) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    /**
     * With several items, the last one's label and value win.
     */
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        it.forEach { selctedItem ->
            view.binding.txtFundAcc.setText(selctedItem.textToShow)
            view.selectedtxtFundAcc = selctedItem.textToShow
            view.selectedFundAcc = selctedItem.itemValue as String
        }

        if (view.binding.txtFundAcc.text.isNotEmpty()) {
            // The sub-account is saved before the lookup, even when no listed account matches it.
            view.ddaPreference.SetSubAcct(view.selectedFundAcc)
            view.selectedList = view.paiAccountList.find { it.subAcct.equals(view.selectedFundAcc) }
            if (view.selectedList != null) {
                view.binding.ddFundAccTitle.visibility = View.VISIBLE
                // Only a fundInfo flag of exactly "Y" opens the wholesale popup. A null fundInfo
                // falls through to fetching the account details.
                if (view.selectedList!!.fundInfo?.wholesalesFund == "Y") {
                    view.startWholesalePopup(view.selectedList!!)
                } else {
                    view.GetUTAccountDetails()
                }
            }
        }
    }
}
