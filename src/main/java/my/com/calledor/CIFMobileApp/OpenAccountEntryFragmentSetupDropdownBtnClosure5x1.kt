/*
 * Handles a bank account choice. It shows the chosen text, remembers the account number and marks
 * the match. It then finds the full bankList record, stores its code, name, account and id, and
 * clears the error border.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.core.content.res.ResourcesCompat
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class OpenAccountEntryFragmentSetupDropdownBtnClosure5x1(private val owner: OpenAccountEntryFragment): (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(chosenList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        with(owner) {
            chosenList.forEach { item ->
                binding.txtBankAcc.setText(item.textToShow)
                selectedBankAcc = item.itemValue as String
                bankDDList.forEach {
                    // Matched by display text, so entries sharing an account number under
                    // different banks keep separate selections.
                    it.isSelected = it.textToShow == item.textToShow
                }
            }

            if (binding.txtBankAcc.text.isNotEmpty()) {
                val bankDesc: String =
                    binding.txtBankAcc.text.toString().replace(selectedBankAcc!!, "")

                binding.ddBankAccTitle.visibility = View.VISIBLE

                // !! requires that text to match a bankList entry exactly; a mismatch throws.
                val selectedBank = bankList.firstOrNull {
                    it.BankAcctNo == selectedBankAcc &&
                            it.BankDesc == bankDesc.trim().toString()
                }!!

                ddaPreference.SetBankCode(selectedBank.BankCode)
                ddaPreference.SetDisplayBankName(selectedBank.BankDesc)
                ddaPreference.SetBankAcc(selectedBank.BankAcctNo)
                ddaPreference.SetBankId(selectedBank.BankID)

                binding.ddBankAcc.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.edit_text_border,
                    null
                )
            }
        }
    }
}
