/*
 * Handles a selection from the default-option dropdown. For each chosen item it updates the shown
 * text, marks the matching list entry selected and saves the choice to preferences. It then
 * rebuilds the fragment's default-option fund list and either reapplies the active filter or
 * resorts. Finally it shows or hides the no-result text.
 */
package my.com.calledor.CIFMobileApp

import android.view.View

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class OpenAccountPRSListingFragmentSetupDropdownDefaultOptionListClosure3x1 :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {

    private val fragment: OpenAccountPRSListingFragment

    constructor(fragment: OpenAccountPRSListingFragment) {
        this.fragment = fragment
    }

    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        run {
            it.forEach {
                    fragment!!.binding.txtDefaultOption.text = it.textToShow

                    fragment.ddDefaultOptList.forEach { item ->
                        item.isSelected = item.itemValue == it.itemValue
                    }

                    fragment!!.ddaPreference.SetDefaultOption(it.itemValue.toString())
                    fragment!!.ddaPreference.SetDefaultOptionDesc(it.textToShow.toString())

                    // The value "Y" keeps only funds whose age window covers the user's age. Any
                    // other value copies the whole ICFundList.
                    fragment!!.defaultoptList =
                        if (it.itemValue == "Y") {
                            val age = fragment!!.logininfoPreference.getAge()
                            // A null or empty stored age becomes 0. A non-numeric age throws
                            // NumberFormatException.
                            val ageInt = if (!age.isNullOrEmpty()) fragment!!.logininfoPreference.getAge()!!.toInt() else 0

                            fragment!!.ICFundList.filter {
                                // A maxAgeDefault of 0 means no upper bound. For example, age 40
                                // keeps min 18/max 0 and min 18/max 55, but drops max 40 because
                                // the upper bound is exclusive.
                                it.minAgeDefault!! <= ageInt && (it.maxAgeDefault == 0 || it.maxAgeDefault!! > ageInt)
                            }
                        } else {
                            fragment!!.ICFundList.toList()
                        }

                    fragment!!.filteredList = fragment!!.defaultoptList

                    fragment!!.isSwitchOption = true
                    // An active filter is reapplied to the new list; otherwise the default-option
                    // sort order is restored.
                    if (fragment!!.filterModel.isActive) {
                        fragment!!.filterList()
                    } else {
                        fragment!!.resetDefaultOptionSort()
                    }

                    if (fragment!!.filteredList.isNotEmpty()) {
                        fragment!!.binding.noResultText.visibility = View.GONE
                    } else {
                        fragment!!.binding.noResultText.visibility = View.VISIBLE
                    }
                }
        }
    }
}
