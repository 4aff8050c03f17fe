/*
 * Applies a dropdown selection to the fragment. For each chosen item it sets the chip text and
 * marks only the matching dropdown entries as selected, so the last item wins. For example, with
 * choices 2021 and then 2022, the chip shows 2022's text and the list is filtered by 2022.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class AccountDetailsDistFragmentOnCreateViewClosure1x1(private val fragment: AccountDetailsDistFragment):
    Function1<List<PopupDialogCreatorUtils.DropdownBottomSheetItem>, Unit> {
    public override operator fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        for(d in it){
            var fetchedData = d
            val chip = fragment.binding.chipText
            chip.setText(fetchedData.textToShow)
            for(i in fragment.dropdownItemsList){
                i.isSelected = (fetchedData.itemValue == i.itemValue)
            }
        }
        // An empty selection changes nothing. The last itemValue's string form must parse as an
        // Int, or toInt throws.
        if(it.size > 0){
            fragment.filterListToRV(it.last().itemValue.toString().toInt())
            fragment.lastSelectedDropdown = it.last().textToShow.toString()
            fragment.lastSelectedYear = it.last().itemValue.toString().toInt()
        }
    }


}
