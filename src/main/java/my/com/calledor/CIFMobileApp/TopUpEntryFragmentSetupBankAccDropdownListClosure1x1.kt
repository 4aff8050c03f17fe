package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class TopUpEntryFragmentSetupBankAccDropdownListClosure1x1(
    private val view: TopUpEntryFragment
) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    /**
     * Shows the picked bank account, records its number and stores the matching bank's details in
     * ddaPreference.
     */
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        it.forEach { selectedItem ->
            view.binding.txtBankAcc.setText(selectedItem.textToShow)
            view.selectedBankAcc = selectedItem.itemValue as String
            selectedItem.isSelected = true
            // Selection is matched by label, so only entries with the same textToShow end up
            // selected.
            view.ddBankList.forEach { object_item ->
                object_item.isSelected = object_item.textToShow == selectedItem.textToShow
            }
        }
        if (view.binding.txtBankAcc.text.isNotEmpty()) {
            // The bank name is recovered by stripping the account number out of the shown label.
            // For "Bank X 123" with account "123", the trimmed result is "Bank X".
            val bankname =
                view.binding.txtBankAcc.text.toString()
                    .replace(view.selectedBankAcc!!, "")
            view.binding.ddBankAccTitle.visibility = View.VISIBLE
            // Both the account number and the recovered name must match. If none does,
            // ddaPreference keeps its earlier bank values.
            val selectedBank = view.bankList.find {
                it.BankAcctNo.equals(view.selectedBankAcc) && it.BankDesc.equals(
                    bankname.trim().toString()
                )
            }
            if (selectedBank != null) {
                view.ddaPreference.SetBankCode(selectedBank.BankCode)
                view.ddaPreference.SetDisplayBankName(selectedBank.BankDesc)
                view.ddaPreference.SetBankAcc(selectedBank.BankAcctNo)
                view.ddaPreference.SetBankId(selectedBank.BankID)
            }
            view.binding.ddBankAcc.background = ResourcesCompat.getDrawable(
                view.resources,
                R.drawable.edit_text_border,
                null
            )
        }
    }
}
