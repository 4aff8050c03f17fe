/*
 * Handles a pick in the bank-account bottom sheet for the entry fragment, reaching its binding,
 * lists and preference through with(owner).
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

// Shows the picked bank account and stores the matching bank in the DDA preference
class OpenAccountPRSEntryFragmentSetupDropdownBtnClosure1x1(private val owner: OpenAccountPRSEntryFragment) :
    Function1<List<PopupDialogCreatorUtils.DropdownBottomSheetItem>, Unit> {
    override fun invoke(selectedItem: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        with(owner) {
            if (selectedItem.isNotEmpty()) {
                // When several items are picked, the last one wins for both the shown text and
                // selectedBankAcc.
                selectedItem.forEach { item ->
                    binding!!.txtBankAcc.text = item.textToShow
                    selectedBankAcc = (item.itemValue as String)

                    // Flags the picked entry by its text, so populateSelectedDropdown can restore
                    // it after the view is rebuilt.
                    bankDDList.forEach { iterateItem ->
                        iterateItem.isSelected =
                            (iterateItem.textToShow == item.textToShow)
                    }
                }

            }

            if (binding!!.txtBankAcc.text.isNotEmpty()) {
                // the shown text is the bank description followed by the account number
                val description =
                    binding!!.txtBankAcc.text.toString()
                        .replace(selectedBankAcc!!, "")
                binding!!.ddBankAccTitle.visibility = View.VISIBLE
                // For example, text "XBANK  123" with account "123" leaves "XBANK" after trimming,
                // and that must equal a BankDesc whose BankAcctNo is "123". No match throws on !!.
                val bank = bankList.firstOrNull {
                    it.BankAcctNo.equals(selectedBankAcc) && it.BankDesc.equals(description.trim())
                }!!
                ddaPreference!!.SetBankCode(bank.BankCode)
                ddaPreference.SetDisplayBankName(bank.BankDesc)
                ddaPreference.SetBankAcc(bank.BankAcctNo)
                ddaPreference.SetBankId(bank.BankID)
                // Puts back the normal border that validateEntry replaced on failure.
                binding!!.ddBankAcc.background =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.edit_text_border,
                        null
                    )
            }
        }
    }
}
