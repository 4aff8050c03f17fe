package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding

/** This Lambda function implementation used for function pointer passing */
internal class DDAEntryFragmentOpenFilterDialogClosure5x1(
    private val filterDialogBinding: FilterDialogBinding,
    private val tempFilterModel: AtomicReference<FilterModel?>
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    /**
     * An empty list leaves the spinner text and every account's selected flag unchanged.
     */
    override fun invoke(accountList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        val textList = ArrayList<String>()
        if(accountList.any()) {
            for(selectedAccount in accountList) {
                // Each selected item must carry non-null text, and the filter model must already
                // be set, or this throws.
                textList.add(selectedAccount.textToShow!!)

                // The flags are rewritten once for each selected item, and each pass marks every
                // account that matches any item in the list.
                for(account in tempFilterModel.get()!!.filterAccList) {
                    account.isSelected = accountList.any { it.itemValue === account.itemValue }
                }
            }
            // Two picks show as, for example, "A, B", in selection order.
            filterDialogBinding.filterAccountsDropdown.spinnerText.setText(TextUtils.join(", ", textList))
        }
    }

}
