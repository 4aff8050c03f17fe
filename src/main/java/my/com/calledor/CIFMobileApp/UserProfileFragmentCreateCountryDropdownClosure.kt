/*
 * Handles a country picked in a profile dropdown. It marks the chosen item in the country list,
 * shows its text, then sets up the state controls and the postcode input type for either the
 * mailing or the residential address. For any country other than "MY" it clears the matching state
 * list and switches to a free-text state entry. For "MY" it sets request headers and loads states
 * on an IO coroutine, then applies them on the main thread only while the fragment is still added
 * and has a binding. Mailing versus residential is chosen by comparing countryList with the
 * fragment's lists using equals.
 */
package my.com.calledor.CIFMobileApp

import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.databinding.ShadowDropDownBinding

/**
 * Callback object passed where a selection handler is expected. It holds the country dropdown
 * binding it updates, the list it selects from, and the state dropdown binding to fill.
 */
internal class UserProfileFragmentCreateCountryDropdownClosure(
    val dropDownBinding: ShadowDropDownBinding,
    val fragment: UserProfileFragment,
    val countryList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>,
    val stateDropdown: ShadowDropDownBinding
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    /**
     * An empty selection changes nothing. With several selections, every pass over countryList
     * resets isSelected, so only the last selection stays marked and countryCode holds its value.
     * For selections [A, B], A ends with isSelected false and selectedIndex null, and B ends with
     * isSelected true.
     */
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        var selectedText = arrayListOf<String>()
        if (it.isNotEmpty()){
            var countryCode = ""
            it.forEach{ selectedObj ->
                selectedText.add(selectedObj.textToShow!!) //because only want to display selected text
                countryList.forEachIndexed{index, dropdownBottomSheetItem ->
                    dropdownBottomSheetItem.isSelected = (selectedObj.itemValue == dropdownBottomSheetItem.itemValue)
                    if(selectedObj.itemValue == dropdownBottomSheetItem.itemValue){
                        dropdownBottomSheetItem.selectedIndex = index
                        countryCode = "${selectedObj.itemValue}"
                    }else{
                        dropdownBottomSheetItem.selectedIndex = null
                    }
                }
            }
            // The shown text joins every selection, so "A, B" for two picks, even though only the
            // last one drives the state lookup.
            val selectedValue = TextUtils.join(", ", selectedText)
            dropDownBinding.dropdownText.setTextColor(fragment.resources.getColor(R.color.black, null))

            dropDownBinding.dropdownHint.visibility = View.VISIBLE
            dropDownBinding.dropdownText.text = selectedValue

            // If countryList matches neither fragment list, only the country text is updated
            // before returning.
            if (countryCode != "MY"){
                //For that country that do not have a state dropdown
                if(countryList == fragment.mailingCountryDropdownList){
                    fragment.mailingStateDropdownList.clear()
                    fragment.binding?.mailingStateDropdown!!.root.visibility = View.GONE
                    fragment.binding?.mailingStateEntry!!.root.visibility = View.VISIBLE
                    fragment.binding?.mailingPostCode!!.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }else if (countryList == fragment.resCountryDropdownList){
                    fragment.resStateDropdownList.clear()
                    fragment.binding?.resStateDropdown!!.root.visibility = View.GONE
                    fragment.binding?.resStateEntry!!.root.visibility = View.VISIBLE
                    fragment.binding?.resPostCode!!.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
                // Returning here skips the state fetch entirely for non-"MY" countries.
                return
            }else{
                // If neither list matches, no postcode type is set, but the fetch still runs and
                // its result goes to the residential fields below.
                if(countryList == fragment.mailingCountryDropdownList){
                    fragment.binding?.mailingPostCode!!.entry.inputType = InputType.TYPE_CLASS_NUMBER
                }else if (countryList == fragment.resCountryDropdownList){
                    fragment.binding?.resPostCode!!.entry.inputType = InputType.TYPE_CLASS_NUMBER
                }
            }

            // Placeholder that is replaced by the awaited result before it is read.
            var getStateResult = UserProfileFragment.GetStateResultModel()

            // Headers are written to the fragment's shared header object before getStateTask runs.
            CoroutineScope(Dispatchers.IO).launch {
                //call for list of state
                fragment.header.x_correlation_id = SessionHelperUtils.getUUID()
                fragment.header.x_control_id = "PPMO017-01-02"
                fragment.header.x_control_action = "dropdown_state"

                // The loading indicator is started on the UI thread; if the activity is null, no
                // indicator is started.
                fragment.activity?.runOnUiThread{
                    fragment.loadingVM.startLoading()
                }
                val startGetStateTime = System.currentTimeMillis()
                // The call is awaited on the next line, so it runs in sequence with no overlap.
                val asyncGetState = async { fragment.getStateTask(countryCode) }

                getStateResult = asyncGetState.await()
                val endGetStateTime = System.currentTimeMillis()
                // Integer division truncates, so 1500 ms is logged as 1 s.
                Log.d("PPMO017-01-user_profile", "Get State List Execution takes ${(endGetStateTime-startGetStateTime)/1000} s")

                withContext(Dispatchers.Main){
                    // Stops the loading indicator and leaves without touching views once the
                    // fragment is detached or its binding is cleared.
                    if (!fragment.isAdded || fragment.binding == null) {
                        fragment.loadingVM.stopLoading()
                        return@withContext
                    }
                    val stateList = fragment.postGetStateTask(getStateResult)
                    if(countryList == fragment.mailingCountryDropdownList) {
                        fragment.mailingStateDropdownList.clear()
                        fragment.mailingStateDropdownList.addAll(stateList)
                        if (stateList.isEmpty()) {
                            stateDropdown!!.root.visibility = View.GONE
                            fragment.binding?.mailingStateEntry!!.root.visibility = View.VISIBLE
                        } else {
                            stateDropdown!!.root.visibility = View.VISIBLE
                            fragment.binding?.mailingStateEntry!!.root.visibility = View.GONE
                            // The first state is preselected and shown, so the dropdown never
                            // appears blank when states exist.
                            stateList[0].isSelected = true
                            fragment.binding?.mailingStateDropdown!!.dropdownText.text = stateList[0].textToShow
                        }
                    }else{
                        fragment.resStateDropdownList.clear()
                        fragment.resStateDropdownList.addAll(stateList)
                        if (stateList.isEmpty()) {
                            stateDropdown!!.root.visibility = View.GONE
                            fragment.binding?.resStateEntry!!.root.visibility = View.VISIBLE
                        } else {
                            stateDropdown!!.root.visibility = View.VISIBLE
                            fragment.binding?.resStateEntry!!.root.visibility = View.GONE
                            stateList[0].isSelected = true
                            fragment.binding?.resStateDropdown!!.dropdownText.text = stateList[0].textToShow
                        }
                    }


                    stateDropdown!!.dropdownText.setTextColor(
                        ResourcesCompat.getColor(
                            fragment.resources,
                            R.color.black,
                            null
                        )
                    )
                    // The hint label is shown only when the state dropdown has text to sit above.
                    val isHintTitleShown = stateDropdown!!.dropdownText.text
                    if (isHintTitleShown.isNotEmpty()){
                        stateDropdown!!.dropdownHint.visibility = View.VISIBLE
                    }else{
                        stateDropdown!!.dropdownHint.visibility = View.GONE
                    }

                    // An empty state list leaves the dropdown disabled, gray, and with the
                    // disabled icon. A non-empty list restores the enabled look and makes sure the
                    // dropdown is visible.
                    if (stateList.isEmpty()){
                        stateDropdown!!.dropdown.isEnabled = false
                        stateDropdown!!.dropdown.setCardBackgroundColor(fragment.resources.getColor(R.color.colorLightGray, null))
                        stateDropdown!!.dropdownIcon.setImageResource(R.drawable.openacc_disable_dropdown)
                    }else{
                        stateDropdown!!.dropdown.isEnabled = true
                        stateDropdown!!.dropdown.setCardBackgroundColor(fragment.resources.getColor(R.color.white, null))
                        stateDropdown!!.dropdownIcon.setImageResource(R.drawable.openacc_dropdown)
                        stateDropdown!!.root.visibility = View.VISIBLE
                    }
                }

            }

        }

    }

}
