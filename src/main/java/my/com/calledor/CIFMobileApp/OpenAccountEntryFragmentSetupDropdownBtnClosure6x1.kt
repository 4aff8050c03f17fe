/*
 * Handles a promo choice. It records the value as selectedPromoCode, marks the match and lets Next
 * proceed. It resets the charge code, max amount and discount base, then looks the code up in
 * promoCodeList. A match sets the discount base, display text, charge code and max amount. The
 * "Select" item valued "NONE" finds no match, so those values stay cleared.
 */
package my.com.calledor.CIFMobileApp

import java.math.BigDecimal
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class OpenAccountEntryFragmentSetupDropdownBtnClosure6x1(private val owner: OpenAccountEntryFragment): (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(chosenList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        with(owner) {
            chosenList.forEach { item ->
                binding.txtPromoCode.setText(item.textToShow)

                selectedPromoCode = item.itemValue as String
                promoCodeDDList.forEach {
                    it.isSelected = it.itemValue == item.itemValue
                }

                // Skipped when the chosen item has empty text, which leaves the earlier promo
                // values in place.
                if (binding.txtPromoCode.text.isNotEmpty()) {
                    canProceed = true
                    bdayChargeCode = ""
                    maxAmount = BigDecimal("0.00")

                    ddaPreference.SetDiscountBase("")

                    val selectedPromoCode_ = promoCodeList.firstOrNull {
                        it.name == selectedPromoCode
                    }

                    if (selectedPromoCode_ != null) {
                        val charge = selectedPromoCode_.chargeCode
                        val bName = selectedPromoCode_.name

                        ddaPreference.SetDiscountBase(bName)
                        ddaPreference.SetDiscountDisplay(binding.txtPromoCode.text.toString())

                        bdayChargeCode = charge
                        maxAmount = BigDecimal(selectedPromoCode_.maxAmount)
                    }
                }
            }
        }
    }
}
