/*
 * Applies a bank account picked from the bottom-sheet dropdown to the fragment. It shows the
 * label, stores the account number and flags the matching list entry. It then finds the bank
 * record and saves its code, name, number and id into the preference store.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class TopUpEntryFragmentSetupBankAccDropdownListClosure1x1(
    private val fragment: TopUpEntryFragment
) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        it.forEach { selectedItem ->
            fragment.binding.txtBankAcc.setText(selectedItem.textToShow)
            fragment.selectedBankAcc = selectedItem.itemValue as String
            selectedItem.isSelected = true
            fragment.ddBankList.forEach { object_item ->
                object_item.isSelected = object_item.textToShow == selectedItem.textToShow
            }
        }
        if (fragment.binding.txtBankAcc.text.isNotEmpty()) {
            // The bank name is rebuilt by removing the account number from the shown label. For
            // example, label "XBank 123" with account "123" gives "XBank ", which is trimmed
            // before it is matched against BankDesc.
            val bankname =
                fragment.binding.txtBankAcc.text.toString()
                    .replace(fragment.selectedBankAcc!!, "")
            fragment.binding.ddBankAccTitle.visibility = View.VISIBLE
            val selectedBank = fragment.bankList.find {
                it.BankAcctNo.equals(fragment.selectedBankAcc) && it.BankDesc.equals(
                    bankname.trim().toString()
                )
            }
            // If no record matches both number and name, the preferences keep their earlier
            // values, but the title and border are still updated.
            if (selectedBank != null) {
                fragment.ddaPreference.SetBankCode(selectedBank.BankCode)
                fragment.ddaPreference.SetDisplayBankName(selectedBank.BankDesc)
                fragment.ddaPreference.SetBankAcc(selectedBank.BankAcctNo)
                fragment.ddaPreference.SetBankId(selectedBank.BankID)
            }
            fragment.binding.ddBankAcc.background = ResourcesCompat.getDrawable(
                fragment.resources,
                R.drawable.edit_text_border,
                null
            )
        }
    }
}
