package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.CountryItem
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.StateItem
import my.com.calledor.CIFMobileApp.Entity.UserProfileItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetCountryStateList
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetUserProfile
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding
import org.json.JSONObject

class UserProfileFragment  : Fragment(R.layout.fragment_user_profile) {
    private lateinit var binding: FragmentUserProfileBinding
    private val header = HeaderModel()
    /**
     * Starts empty, so setupTextFromJson before it is loaded blanks every label.
     */
    private var resourceJson = JSONObject()

    /**
     * Replaced as a whole by postGetUserProfile once a successful profile result arrives.
     */
    private var userProfile = UserProfileItemModel()

    /**
     * Every label and hint comes from resourceJson; optString returns an empty string for a
     * missing key, so an absent key leaves a blank label and does not throw. Must run after
     * binding is initialised.
     */
    private fun setupTextFromJson() {
        binding.run {
            mailingAddressLabel.text = resourceJson.optString("LabelMailingAddress")
            resAddressLabel.text = resourceJson.optString("LabelResidentialAddress")
            phoneEmailLabel.text = resourceJson.optString("LabelTelephoneEmail")
            mailingAddress.hint.text = resourceJson.optString("LabelMailingAddress1")
            mailingAddress.entry.hint = resourceJson.optString("LabelMailingAddress1")
            mailingAddress1.hint.text = resourceJson.optString("LabelMailingAddress2")
            mailingAddress1.entry.hint = resourceJson.optString("LabelMailingAddress2")
            mailingAddress2.hint.text = resourceJson.optString("LabelMailingAddress3")
            mailingAddress2.entry.hint = resourceJson.optString("LabelMailingAddress3")
            mailingPostCode.hint.text = resourceJson.optString("LabelPostCode")
            mailingPostCode.entry.hint = resourceJson.optString("LabelPostCode")
            mailingTownCity.hint.text = resourceJson.optString("LabelTownCity")
            mailingTownCity.entry.hint = resourceJson.optString("LabelTownCity")
            // The dropdown text starts with the label itself, which shows as a placeholder until a
            // value is chosen.
            mailingCountryDropdown.dropdownHint.text = resourceJson.optString("LabelCountry")
            mailingCountryDropdown.dropdownText.text = resourceJson.optString("LabelCountry")
            mailingStateDropdown.dropdownHint.text = resourceJson.optString("LabelState")
            mailingStateDropdown.dropdownText.text = resourceJson.optString("LabelState")
            mailingStateEntry.hint.text = resourceJson.optString("LabelState")
            mailingStateEntry.entry.hint = resourceJson.optString("LabelState")
            sameAsMailLabel.text = resourceJson.optString("LabelSameAsMailing")
            resAddress.hint.text = resourceJson.optString("LabelResidentialAddress1")
            resAddress.entry.hint = resourceJson.optString("LabelResidentialAddress1")
            resAddress1.hint.text = resourceJson.optString("LabelResidentialAddress2")
            resAddress1.entry.hint = resourceJson.optString("LabelResidentialAddress2")
            resAddress2.hint.text = resourceJson.optString("LabelResidentialAddress3")
            resAddress2.entry.hint = resourceJson.optString("LabelResidentialAddress3")
            resPostCode.hint.text = resourceJson.optString("LabelPostCode")
            resPostCode.entry.hint = resourceJson.optString("LabelPostCode")
            resTownCity.hint.text = resourceJson.optString("LabelTownCity")
            resTownCity.entry.hint = resourceJson.optString("LabelTownCity")
            resCountryDropdown.dropdownHint.text = resourceJson.optString("LabelCountry")
            resCountryDropdown.dropdownText.text = resourceJson.optString("LabelCountry")
            resStateDropdown.dropdownHint.text = resourceJson.optString("LabelState")
            resStateDropdown.dropdownText.text = resourceJson.optString("LabelState")
            resStateEntry.hint.text = resourceJson.optString("LabelState")
            resStateEntry.entry.hint = resourceJson.optString("LabelState")
            officeTel.hint.text = resourceJson.optString("LabelTelNoOffice")
            officeTel.entry.hint = resourceJson.optString("LabelTelNoOffice")
            homeTel.hint.text = resourceJson.optString("LabelTelNoHome")
            homeTel.entry.hint = resourceJson.optString("LabelTelNoHome")
            updateMobileMsg.text = resourceJson.optString("MessageUpdateMobileNo")
            email.hint.text = resourceJson.optString("LabelEmail")
            email.entry.hint = resourceJson.optString("LabelEmail")
            pacLayout.pacLabel.text = resourceJson.optString("LabelEnterPac")
            pacLayout.txtPacMsg.text = resourceJson.optString("MessageRequestPac")
            pacLayout.requestPacLabel.text = resourceJson.optString("ButtonRequestPac")
            footerButtons.textfootertab1.text = resourceJson.optString("ButtonCancel")
            footerButtons.textfootertab2.text = resourceJson.optString("ButtonSave")

        }
    }

    // map the country to PopupDialogCreatorUtils.DropdownBottomSheetItem
    private fun createBaseCountryDropdownList(countryList: List<CountryItem>): List<DropdownBottomSheetItem> =
        mutableListOf<DropdownBottomSheetItem>().apply {
            for (i in countryList.indices) {
                DropdownBottomSheetItem().also { sheetItem ->
                    sheetItem.textToShow = countryList[i].countryName
                    sheetItem.itemValue = countryList[i].countryCode
                    sheetItem.isSelected = false
                    // Only the first entry (index 0) is flagged as the default selection; an empty
                    // country list yields an empty dropdown with no default.
                    sheetItem.isDefaultSelected = i.compareTo(0) == 0
                }.let { sheetItem ->
                    this.add(sheetItem)
                }
            }
        }.toList()

    // Create dropdown list for State
    private fun createBaseStateDropdownList(stateList: List<StateItem>): List<DropdownBottomSheetItem> =
        mutableListOf<DropdownBottomSheetItem>().apply {
            for (i in stateList.indices) {
                DropdownBottomSheetItem().also { sheetItem ->
                    sheetItem.textToShow = stateList[i].stateDesc
                    // Both the shown text and the value are the state description, so a selected
                    // state is identified by its name and not by a code.
                    sheetItem.itemValue = stateList[i].stateDesc
                    sheetItem.isSelected = false
                    // As with countries, only index 0 is the default; nothing is marked selected
                    // until the user picks one.
                    sheetItem.isDefaultSelected = i.compareTo(0) == 0
                }.let { sheetItem ->
                    this.add(sheetItem)
                }
            }
        }.toList()

    /**
     * Performs a blocking web call, so it must run off the main thread; the result is handed to
     * postGetUserProfile. Every failure, including exceptions, is returned in the model rather
     * than thrown.
     */
    fun getUserProfileTask(): GetUserProfileResultModel {
        val rs = GetUserProfileResultModel()
        try {
            val userProfile = GetUserProfile(requireContext())
            val userProfileResult = userProfile.getUserProfile(WebApiCall(), header)
            if (userProfileResult == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                rs.bSuccess = true
                rs.result = userProfile.userProfileItem
            }
            // Copied even when the HTTP code is not success, so the caller can still show the
            // server's status and message.
            rs.statusCode = userProfile.statusCode
            rs.errMsgTitle = userProfile.errMsgTitle
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("PPMO017-01-user_profile", e)
            // The exception path leaves result null and replaces errMsgTitle with the exception
            // text, prefixed "ERROR: ".
            rs.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: ${e.message}"
            rs.errMsgTitle = errMsgTitle
        }
        return rs
    }

    fun postGetUserProfile(result: GetUserProfileResultModel) {
        // Success needs both the transport flag and a body status of "0"; a call can return the
        // HTTP success code yet carry a non-zero statusCode, which is routed to the error handler
        // instead of populating the form.
        if (result.bSuccess && result.statusCode == "0") {
            // Safe only because bSuccess is set together with result in getUserProfileTask; if
            // that pairing is broken this throws a NullPointerException.
            userProfile = result.result!!
            populateData()
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    /**
     * Same contract as getUserProfileTask: blocking, and errors are reported through the returned
     * model. The list is only set when the HTTP code matches the success code.
     */
    fun getCountryTask() : GetCountryResultModel {
        val rs = GetCountryResultModel()
        try {
            val getCountryState = GetCountryStateList(requireContext())
            val getCountryResult = getCountryState.getCountry(WebApiCall(), header)
            if (getCountryResult == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                rs.bSuccess = true
                val countryList = getCountryState.countryList
                rs.result = countryList
            }
            rs.errMsgTitle = getCountryState.errMsgTitle
            rs.statusCode = getCountryState.statusCode
        }
        catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("PPMO017-01-user_profile", e)
            rs.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: ${e.message}"
            rs.errMsgTitle = errMsgTitle
        }
        return rs
    }

}
