/*
 * Applies a picked promo code. It shows its label, stores its value and flags the matching
 * dropdown entry. It then clears the charge code, maximum amount and discount base, and refills
 * them from the promo record with that name.
 */
package my.com.calledor.CIFMobileApp

import java.math.BigDecimal
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class TopUpEntryFragmentSetupPromoDropdownListClosure1x1(
    private val fragment: TopUpEntryFragment
) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        it.forEach { selctedItem ->
            fragment.binding.txtPromoCode.setText(selctedItem.textToShow)
            // itemValue must be a String, or the cast throws.
            fragment.selectedPromoCode = selctedItem.itemValue as String
            // Entries are matched by value with ==, so only the picked code's entries stay flagged
            // and all others are cleared.
            fragment.ddPromoList.forEach { object_item ->
                object_item.isSelected = object_item.itemValue == selctedItem.itemValue
            }
            if (fragment.binding.txtPromoCode.text.isNotEmpty()) {
                // Resetting first means a code with no matching record keeps nothing from an
                // earlier pick.
                fragment.bdayChargeCode = ""
                fragment.maxAmount = BigDecimal("0.00")
                fragment.ddaPreference.SetDiscountBase("")
                val selectedPC =
                    fragment.promoCodeList.find { it.name.equals(fragment.selectedPromoCode) }
                if (selectedPC != null) {
                    fragment.ddaPreference.SetDiscountBase(selectedPC.name)
                    fragment.ddaPreference.SetDiscountDisplay(fragment.binding.txtPromoCode.text.toString())
                    fragment.bdayChargeCode = selectedPC.chargeCode
                    fragment.maxAmount = BigDecimal(selectedPC.maxAmount)
                }
            }
        }
    }
}
