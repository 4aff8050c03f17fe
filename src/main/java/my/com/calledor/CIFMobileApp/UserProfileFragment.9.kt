package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.CountryItem
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.StateItem
import my.com.calledor.CIFMobileApp.Entity.UserProfileItemModel
import my.com.calledor.CIFMobileApp.Entity.UserProfileUpdateModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.RequestPacWebAPI.PacRequest
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetCountryStateList
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.UpdateUserProfile
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding

/**
 * Profile screen that loads countries and states, requests a PAC, and submits profile updates; the
 * *Task methods do the web call and the post* methods apply the result and stop the loading
 * indicator.
 */
class UserProfileFragment : Fragment() {
    lateinit var binding: FragmentUserProfileBinding
    var userProfile = UserProfileItemModel()

    private var baseCountryList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()        //same for both mailing & resident
    val mailingCountryDropdownList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    val resCountryDropdownList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

    val mailingStateDropdownList: MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()
    val resStateDropdownList: MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()

    private var currentSerialNo = ""

    lateinit var header: HeaderModel
    class GetCountryResultModel {
        //necessary fields almost always same
        var bSuccess = false
        var statusCode: String? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        // specific fields depends on each api
        var result: List<CountryItem>? = null
    }

    /**
     * The dropdown lists are appended to and never cleared here, so a second successful call adds
     * every country again.
     */
    internal fun postGetCountryTask(result: GetCountryResultModel) {
        loadingVM.stopLoading()
        // Success needs both the transport flag and a service status of "0"; anything else goes to
        // the activity's shared error handling.
        if (result.bSuccess && result.statusCode == "0") {         //if success
            baseCountryList = createBaseCountryDropdownList(result.result!!)
            // Each list gets clones of the base items, so the selected flag and index set below
            // belong to one list and do not leak into the other or into baseCountryList.
            mailingCountryDropdownList.addAll(baseCountryList.map { it.clone() })
            for ((i, dropdownItem) in mailingCountryDropdownList.withIndex()) {
                if (dropdownItem.itemValue == userProfile.mailCountryCode) {
                    dropdownItem.selected = true
                    dropdownItem.selectedIndex = i
                }
            }


            resCountryDropdownList.addAll(baseCountryList.map { it.clone() })
            for ((i, dropdownItem) in resCountryDropdownList.withIndex()) {
                // When residential is the same as mailing, no residential country is marked
                // selected, so the residential dropdown starts with no selection.
                if (userProfile.sameAsMail) break

                if (dropdownItem.itemValue == userProfile.resCountryCode) {
                    dropdownItem.selected = true
                    dropdownItem.selectedIndex = i
                }
            }
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }

    }

    class GetStateResultModel {
        //necessary fields almost always same
        var bSuccess = false
        var statusCode: String? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        // specific fields depends on each api
        var result: List<StateItem>? = null
    }


    internal fun getStateTask(countryCode: String): GetStateResultModel {
        val processResults = GetStateResultModel()

        try {
            val apiObject  = GetCountryStateList(requireContext())

            val responseCode = apiObject.getState(WebApiCall(), header, countryCode)
            // bSuccess only reports that the HTTP call succeeded; the service status code is still
            // checked afterwards in postGetStateTask.
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                processResults.bSuccess = true
                processResults.result = apiObject.stateList
            }

            // The error title and status are copied even when the call fails, so the post step can
            // show the server's message.
            processResults.errMsgTitle = apiObject.errMsgTitle
            processResults.statusCode = apiObject.statusCode
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("PPMO017-01-user_profile", e)
            processResults.bSuccess = false
            val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitleObject.msg = "ERROR: " + e.message
            processResults.errMsgTitle = errMsgTitleObject
        }
        return processResults
    }

    internal fun postGetStateTask(result: GetStateResultModel) : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>{
        loadingVM.stopLoading()
        return if (result.bSuccess && result.statusCode == "0") {         //if success
            createBaseStateDropdownList(result.result!!)
        } else { //if error
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
            // On error an empty list is returned, which callers treat the same as a country
            // without states.
            listOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        }
    }

    class RequestPacResultModel {
        //necessary fields almost always same
        var bSuccess = false
        var statusCode: String? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        // specific fields depends on each api
        var result: PacRequest.PacResult? = null
    }


    internal fun requestPacTask(): RequestPacResultModel {
        val processResults = RequestPacResultModel()

        try {
            val apiObject  = PacRequest(requireContext())

            val responseCode = apiObject.pacRequest(WebApiCall(), header)
            // As with the state call, the PAC result is taken only when the HTTP call succeeds.
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                processResults.bSuccess = true
                processResults.result = apiObject.pacResult
            }

            processResults.errMsgTitle = apiObject.errMsgTitle
            processResults.statusCode = apiObject.statusCode
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("PPMO017-01-user_profile", e)
            processResults.bSuccess = false
            val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitleObject.msg = "ERROR: " + e.message
            processResults.errMsgTitle = errMsgTitleObject
        }
        return processResults
    }

    internal fun postRequestPacTask(result: RequestPacResultModel) {
        loadingVM.stopLoading()
        if (result.bSuccess && result.statusCode == "0") {         //if success
            // The serial number is kept here because the update request must carry the serial the
            // PAC was issued for.
            currentSerialNo = result.result!!.serialNo.toString()
            (requireActivity() as MainActivity).requestPacDialog(result.result!!.serialNo!!)
            // Save is disabled while the PAC timer runs, which starts from the serial number and
            // counter given by the server.
            setupSaveButtonEnable(false)
            startTimer(result.result!!.serialNo!!, result.result!!.pacCounter!!)
            scrollToBottom()
        } else { //if error
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    class UpdateProfileResultModel {
        //necessary fields almost always same
        var bSuccess = false
        var statusCode: String? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        // specific fields depends on each api
        var updateSuccess = false
    }

    internal fun attemptUpdateProfileTask(): UpdateProfileResultModel {
        val processResults = UpdateProfileResultModel()
        val pac = ExtensionUtils.retrieveEntry(binding.pacLayout)
        // The country is matched by its displayed text, not by code; with no match the safe call
        // gives null and toString() turns it into the text "null" in the request.
        val mailingCountry =
            baseCountryList.find { it.textToShow == binding.mailingCountryDropdown.dropdownText.text }
        val resCountry =
            baseCountryList.find { it.textToShow == binding.resCountryDropdown.dropdownText.text }
        // An empty state list means the chosen country has no known states, so the state is read
        // from the free-text entry instead of the dropdown.
        val mailingState = if (mailingStateDropdownList.isEmpty()) {
            binding.mailingStateEntry.entry.text.toString()
        } else {
            binding.mailingStateDropdown.dropdownText.text.toString()
        }
        val residentialState = if (resStateDropdownList.isEmpty()) {
            binding.resStateEntry.entry.text.toString()
        } else {
            binding.resStateDropdown.dropdownText.text.toString()
        }

        val updateProfile = UserProfileItemModel().apply {
            partyId = userProfile.partyId
            // ifEmpty keeps blank optional fields as empty strings in the request body.
            emailAdd = binding.email.entry.text.toString().ifEmpty { "" }
            mailAdd1 = binding.mailingAddress.entry.text.toString()
            mailAdd2 = binding.mailingAddress1.entry.text.toString().ifEmpty { "" }
            mailAdd3 = binding.mailingAddress2.entry.text.toString().ifEmpty { "" }
            mailCityDesc = binding.mailingTownCity.entry.text.toString()
            mailCountryCode = mailingCountry?.itemValue.toString()
            mailCountryDesc = binding.mailingCountryDropdown.dropdownText.text.toString()
            mailPostCode = binding.mailingPostCode.entry.text.toString()
            mailState = mailingState

            resAdd1 = binding.resAddress.entry.text.toString()
            resAdd2 = binding.resAddress1.entry.text.toString().ifEmpty { "" }
            resAdd3 = binding.resAddress2.entry.text.toString().ifEmpty { "" }
            resCityDesc = binding.resTownCity.entry.text.toString()
            resCountryCode = resCountry?.itemValue.toString()
            resCountryDesc = binding.resCountryDropdown.dropdownText.text.toString()
            resPostCode = binding.resPostCode.entry.text.toString()
            resState = residentialState

            sameAsMail = binding.sameAsMailChk.isChecked
            telephoneOff = binding.officeTel.entry.text.toString().ifEmpty { "" }
            telephoneRes = binding.homeTel.entry.text.toString().ifEmpty { "" }

            //cater for blocking of inputs
            if(sameAsMail){
                resAdd1 = ""
                resAdd2 = ""
                resAdd3 = ""
                resCityDesc = ""
                resCountryCode = ""
                resCountryDesc = ""
                resPostCode = ""
                resState = ""
            }
        }

        val body = UserProfileUpdateModel().apply {
            profile = updateProfile
            pacNo= pac
            // The serial number comes from the last successful PAC request and stays empty until
            // one succeeds; the PAC typed by the user is sent with it.
            serialNo = currentSerialNo
        }

        try {
            val apiObject  = UpdateUserProfile(requireContext())

            val responseCode = apiObject.updateProfile(WebApiCall(), header, body)
            // updateSuccess is read only when the HTTP call succeeds and stays false otherwise.
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                processResults.bSuccess = true
                processResults.updateSuccess = apiObject.profileUpdateSuccess
            }
            processResults.statusCode = apiObject.statusCode

            processResults.errMsgTitle = apiObject.errMsgTitle
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("PPMO017-01-user_profile", e)
            processResults.bSuccess = false
            val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitleObject.msg = "ERROR: " + e.message
            processResults.errMsgTitle = errMsgTitleObject
        }
        return processResults
    }

    internal fun postAttemptUpdateProfile(result: UpdateProfileResultModel) {
        loadingVM.stopLoading()
        if (result.bSuccess && result.statusCode == "0") {         //if success
            showUpdateSuccess()
        } else { //if error
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    private fun clearPac() {

    }

    private fun validateEmptyPAC(): Boolean {
        return true
    }
}
