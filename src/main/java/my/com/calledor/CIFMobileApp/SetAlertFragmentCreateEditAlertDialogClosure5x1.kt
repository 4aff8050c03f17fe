/*
 * Reacts to funds picked in the dropdown bottom sheet. It marks the pick in the fragment's
 * dropdown list and looks the fund up by code in the fragment's price list. It then fills the
 * dialog's price date and price/unit fields and copies the fund data into newAlertItem. Finally it
 * searches the fragment's existing alerts by fund name and, through the shared existingAlert and
 * isEdit references, switches the dialog between editing that alert and creating a new one.
 * Nothing is returned; newAlertItem and the two references carry the outcome back to whoever holds
 * them.
 */
package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.TargetPriceItemModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentSetAlertDialogBinding

/**
 * Handles the selection of a fund from the dropdown and updates all related UI components.
 */
internal class SetAlertFragmentCreateEditAlertDialogClosure5x1(
    private val dialogBinding: FragmentSetAlertDialogBinding,
    private val fragment: SetAlertFragment,
    private val newAlertItem: TargetPriceItemModel,
    private val existingAlert: AtomicReference<TargetPriceRVItemModel?>,
    private val isEdit: AtomicReference<Boolean?>
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {

    override fun invoke(selectedItems: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        val selectedFundNames = ArrayList<String>()

        // An empty selection leaves the fields, the title, the edit state and the dropdown text
        // exactly as they were.
        if (selectedItems.isNotEmpty()) {
            // Each pass resets isSelected across the whole dropdown list, so with several items
            // only the last one stays marked. The price fields, newAlertItem and the edit state
            // likewise end up from the last item that has a price entry.
            selectedItems.forEach { selectedItem ->
                val textToShow = selectedItem.textToShow!!
                // A null display text throws here through the non-null assertion above.
                selectedFundNames.add(textToShow)

                // Update selection state in dropdown list
                fragment.dropdownFundList.forEach { fundItem ->
                    fundItem.isSelected = (selectedItem.itemValue == fundItem.itemValue)
                    // indexOf returns the first element equal to fundItem and rescans the list for
                    // every entry.
                    val fundIndex = fragment.dropdownFundList.indexOf(fundItem)

                    if (fundItem.isSelected) {
                        fundItem.selectedIndex = fundIndex
                    } else {
                        fundItem.selectedIndex = null
                    }
                }

                // Find corresponding fund from target price list
                val matchingFundPriceItem = fragment.targetPriceFundList.firstOrNull {
                    // Codes are matched case-insensitively, and itemValue must be a String or the
                    // cast throws.
                    it.fundCode?.equals(selectedItem.itemValue as String, ignoreCase = true) == true
                }

                // With no price entry for the code, the dialog fields and newAlertItem keep
                // whatever they held, though the name is still added to the dropdown text.
                matchingFundPriceItem?.let { priceItem ->
                    // Update UI with fund price information
                    val dateString = DateUtils.getLocalDateFromStringWithFormat(
                        priceItem.fundDate.toString(),
                        "MM/dd/yyyy HH:mm:ss"
                    )

                    dialogBinding.apply {
                        // fundDate is parsed month-first with a time part and shown day-first
                        // without it.
                        edtPriceDate.setText(
                            DateUtils.toString(dateString, "dd/MM/yyyy")
                        )
                        priceDateHint.visibility = View.VISIBLE

                        edtPriceUnit.setText(
                            ValueFormatterUtils.specialFormat(priceItem.bidPrice, "0.0000")
                        )
                        priceUnitHint.visibility = View.VISIBLE
                    }

                    // Update new alert item with selected fund data
                    newAlertItem.apply {
                        fundName = priceItem.fundShortDesc
                        fundCode = priceItem.fundCode
                        navDate = priceItem.fundDate
                        // bidPrice is read back from the field, so it holds the four-decimal text
                        // set just above rather than the raw price.
                        bidPrice = dialogBinding.edtPriceUnit.text.toString()
                    }

                    // Check if alert already exists for this fund
                    existingAlert.set(fragment.targetPriceList.firstOrNull {
                        // The lookup compares fund names, not codes, and takes the first alert
                        // that matches.
                        it.targetPriceItem?.fundName == priceItem.fundShortDesc
                    })

                    if (existingAlert.get() != null) {
                        // Edit mode: Show existing target price
                        val existingAlertValue = existingAlert.get()
                        dialogBinding.edtTargetPrice.setText(
                            ValueFormatterUtils.specialFormat(
                                existingAlertValue?.targetPriceItem?.targetFundPrice,
                                "0.0000"
                            )
                        )
                        dialogBinding.title.text = fragment.resourceJson.getString("LabelEditTargetPrice")
                        newAlertItem.targetPriceId = existingAlertValue?.targetPriceItem?.targetPriceId
                        isEdit.set(true)
                    } else {
                        // New alert mode: Clear target price input
                        dialogBinding.edtTargetPrice.setText("")
                        // This branch does not clear targetPriceId, so an id copied by an earlier
                        // selection stays on newAlertItem.
                        dialogBinding.title.text = fragment.resourceJson.getString("LabelSelectFund")
                        isEdit.set(false)
                    }
                }
            }

            // Update dropdown display with selected fund names
            val displayFunds = TextUtils.join(", ", selectedFundNames)
            // Names are joined in selection order with a comma and space, including funds that had
            // no price entry.
            dialogBinding.fundDropdown.spinnerText.setText(displayFunds)
        }
    }
}
