package my.com.calledor.CIFMobileApp

import java.math.BigDecimal
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class TopUpEntryFragmentSetupPromoDropdownListClosure1x1(
    private val view: TopUpEntryFragment
) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    /**
     * Records the picked promo code and applies its charge code and maximum amount.
     */
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        it.forEach { selctedItem ->
            view.binding.txtPromoCode.setText(selctedItem.textToShow)
            view.selectedPromoCode = selctedItem.itemValue as String
            view.ddPromoList.forEach { object_item ->
                object_item.isSelected = object_item.itemValue == selctedItem.itemValue
            }
            if (view.binding.txtPromoCode.text.isNotEmpty()) {
                // Clears earlier promo values first, so an unknown code leaves a maximum of 0.00
                // and an empty discount base and charge code.
                view.bdayChargeCode = ""
                view.maxAmount = BigDecimal("0.00")
                view.ddaPreference.SetDiscountBase("")
                val selectedPC =
                    view.promoCodeList.find { it.name.equals(view.selectedPromoCode) }
                if (selectedPC != null) {
                    view.ddaPreference.SetDiscountBase(selectedPC.name)
                    view.ddaPreference.SetDiscountDisplay(view.binding.txtPromoCode.text.toString())
                    view.bdayChargeCode = selectedPC.chargeCode
                    // Throws NumberFormatException if maxAmount is not a valid decimal string.
                    view.maxAmount = BigDecimal(selectedPC.maxAmount)
                }
            }
        }
    }
}
