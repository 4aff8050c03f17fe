/*
 * Shows the user's mailing address, residential address and contact details, lets the user edit
 * them, and saves them once a PAC has been entered. onCreateView wires the views. It then loads
 * the profile and the validation rules in parallel on an IO coroutine. When the profile loads,
 * populateData fills the form and starts loading the country and state lists, which
 * postGetCountryTask turns into dropdown lists. Request PAC and Save both run validate first and
 * then call a web API on IO. Each call returns a small result model: its post method stops the
 * loading indicator and either updates the screen or passes the error to
 * MainActivity.PostExecHandling. The shared header is rewritten before every call, and
 * currentSerialNo plus the countdown timer carry the PAC request through to the save.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.dynatrace.android.internal.api.InstrumentorApi
import java.util.concurrent.atomic.AtomicReference
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.CountryItem
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.StateItem
import my.com.calledor.CIFMobileApp.Entity.UserProfileItemModel
import my.com.calledor.CIFMobileApp.Entity.UserProfileUpdateModel
import my.com.calledor.CIFMobileApp.Entity.ValidationRegexItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.performSetup
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.reset
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.resetError
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.validate
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValidationUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.RequestPacWebAPI.PacRequest
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetCountryStateList
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetUserProfile
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetValidationRegex
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.UpdateUserProfile
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowDropDownBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowEditTextBinding
import org.json.JSONObject

/**
 * The fragment holds all form state in its own fields. binding is only usable after onCreateView
 * has run, and most fields stay empty until the background loads finish. Several members are
 * internal so that the closure classes launched on coroutines can read results and call the post
 * methods.
 */
class UserProfileFragment : Fragment() {

    private var loadingPopup: PopupWindow? = null
    /**
     * Holds the one running PAC countdown. startTimer cancels any previous instance before it
     * creates a new one. Cancel, back, successful save and onDestroyView all stop it, so no tick
     * keeps running after the screen is left.
     */
    private var timer: CountDownTimer? = null
    /**
     * Assigned in onCreateView before any setup method runs. Every setup method, validate and
     * attemptUpdateProfileTask read views through it, so calling them earlier would throw for an
     * uninitialised lateinit.
     */
    internal lateinit var binding: FragmentUserProfileBinding
    /**
     * Starts empty, so setupTextFromJson before it is loaded blanks every label. Supplies the error
     * texts by key through optString, which returns an empty string for a missing key rather than
     * throwing.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Starts as an empty model and is replaced only in postGetUserProfile when the load succeeds.
     * postGetCountryTask compares its country codes against the list items, so the profile has to
     * be loaded before the country list to mark the current selection.
     */
    internal var userProfile = UserProfileItemModel()

    /**
     * Maps the text shown in a country dropdown back to its code (same for both mailing and
     * resident). The postcode checks depend on this to detect "MY".
     */
    private var baseCountryList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var baseMailStateList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var baseResStateList: List<DropdownBottomSheetItem> = mutableListOf()

    /**
     * Filled in postGetCountryTask with clone() of each baseCountryList item. This lets the
     * mailing and residential dropdowns carry their own isSelected and selectedIndex flags. Each
     * list is handed to createCountryDropdown by its click handler.
     */
    internal val mailingCountryDropdownList: ArrayList<DropdownBottomSheetItem> = arrayListOf()
    internal val resCountryDropdownList: ArrayList<DropdownBottomSheetItem> = arrayListOf()
    /**
     * When this list is empty, the mailing state is typed into mailingStateEntry instead of picked
     * from mailingStateDropdown. That switches which state check in validate runs.
     */
    internal val mailingStateDropdownList: MutableList<DropdownBottomSheetItem> = mutableListOf()
    /**
     * Works like mailingStateDropdownList for the residential address. When it is empty, validate
     * checks resStateEntry and attemptUpdateProfileTask sends the typed state instead of the
     * dropdown text.
     */
    internal val resStateDropdownList: MutableList<DropdownBottomSheetItem> = mutableListOf()

    /**
     * Set in setupOnTextChange to the nine mandatory text fields. It is read by setupErrLayout to
     * fill their required-field message, and by the PAC onLast callback to decide whether Save may
     * be enabled.
     */
    private var errorLayoutList: List<ShadowEditTextBinding> = mutableListOf()
    /**
     * Holds the four country and state dropdowns. Only setupErrLayout reads it, to give each one
     * the required-field message.
     */
    private var errorDropdownLayoutList: List<ShadowDropDownBinding> = mutableListOf()

    /**
     * Set from the serial number returned by a successful PAC request in postRequestPacTask.
     * attemptUpdateProfileTask sends it in the update body next to the typed PAC, so a save before
     * any PAC request sends the initial value.
     */
    private var currentSerialNo: String = String()

    // Variables related to Validation
    internal var validationRegex: ValidationRegexItem = ValidationRegexItem()

    /**
     * Lazy, so findNavController is resolved on first use, which is at cancel, back or after a
     * successful save rather than at construction, when the fragment has no view yet.
     */
    private val nav: NavController by lazy { findNavController() }
    /**
     * Shared with the activity, so the loading state started here can be stopped by whichever post
     * method finishes. Each of postGetCountryTask, postGetStateTask, postRequestPacTask and
     * postAttemptUpdateProfile calls stopLoading.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * One header object is reused for every web call on this screen. Process and form ids are
     * fixed here. x_correlation_id, x_control_id and x_control_action are overwritten just before
     * each call, so a call reads whatever values were last written.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Builds the screen in a fixed order, then starts the first load. The calls must stay in this
     * order: resourceJson has to be read before any method that reads its texts, and the listeners
     * have to exist before the code below changes checkbox and dropdown state.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserProfileBinding.inflate(inflater, container, false)

        // Returns false so the touch is not consumed. A tap on the background hides the keyboard
        // and the event still reaches the normal scroll handling.
        binding.root.setOnTouchListener { v, event ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        // Loaded before setupTextFromJson and setupErrLayout, which both read labels and messages
        // from it with optString. Without this step every label and error text would be blank.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.USER_PROFILE_RESOURCE.filename)

        binding.pacLayout.verificationLabel.visibility = View.GONE
        binding.pacLayout.otpPacDropdown.root.visibility = View.GONE

        // Combines the title code and name stored in LoginInfoPreference, separated by one space,
        // for the header line above the form.
        binding.txtUserName.text =
            "${LoginInfoPreference(requireContext()).getTitleCode()} ${LoginInfoPreference(requireContext()).getName()}"

        setupTextFromJson()
        setupBackBtn()
        setupNavSettings()
        setupInputType()
        // Must run before setupErrLayout, because it is what fills errorLayoutList and
        // errorDropdownLayoutList. If the order were swapped, setupErrLayout would loop over the
        // empty initial lists and no field would get its required-field message.
        setupOnTextChange()
        setupErrLayout()
        setupHeaderClick()
        // Installs the checked-change listener before onCreateView sets sameAsMailChk to true
        // below. That way, if the assignment changes the state, the listener runs and hides the
        // residential section.
        setupSameAsMail()
        setupPacEntry()
        setupFooterButtons()

        // Method references with the View parameter pass these handlers to setOnClickListener.
        // Each handler clears a visible error on its dropdown before opening the bottom sheet.
        binding.mailingCountryDropdown.dropdown.setOnClickListener(::onMailingCountryDropdownClick)
        binding.resCountryDropdown.dropdown.setOnClickListener(::onResCountryDropdownClick)
        binding.mailingStateDropdown.dropdown.setOnClickListener(::onMailingStateDropdownClick)
        binding.resStateDropdown.dropdown.setOnClickListener(::onResStateDropdownClick)

        // Disable the state dropdown while its country hint is not shown
        if (binding.mailingCountryDropdown.dropdownHint.visibility != View.VISIBLE) {
            // A state list depends on its country. This greys out the card, swaps in the disabled
            // icon and text colour, and blocks clicks. populateData turns the mailing state
            // dropdown back on once the profile country is "MY" and a state is known.
            binding.mailingStateDropdown.dropdown.isEnabled = false
            binding.mailingStateDropdown.dropdown.setCardBackgroundColor(resources.getColor(R.color.colorLightGray, null))
            binding.mailingStateDropdown.dropdownIcon.setImageResource(R.drawable.openacc_disable_dropdown)
            binding.mailingStateDropdown.dropdownText.setTextColor(resources.getColor(R.color.colorGray, null))
        }
        if (binding.resCountryDropdown.dropdownHint.visibility != View.VISIBLE) {
            binding.resStateDropdown.dropdown.isEnabled = false
            binding.resStateDropdown.dropdown.setCardBackgroundColor(resources.getColor(R.color.colorLightGray, null))
            binding.resStateDropdown.dropdownIcon.setImageResource(R.drawable.openacc_disable_dropdown)
            binding.resStateDropdown.dropdownText.setTextColor(resources.getColor(R.color.colorGray, null))
        }

        // Starts with the residential address treated as the same as mailing. populateData later
        // sets the real value from the profile, and the listener from setupSameAsMail shows or
        // hides the residential section to match.
        binding.sameAsMailChk.isChecked = true

        // The image, not the checkbox, takes the tap. onSameAsMailClick flips isChecked, and that
        // change drives the listener that swaps the image and section visibility.
        binding.sameAsMailChkImg.setOnClickListener(::onSameAsMailClick)

        binding.pacLayout.txtSerialNo.visibility = View.GONE

        binding.pacLayout.pacExpiryLayout.visibility = View.GONE

        binding.pacLayout.requestPacButton.setOnClickListener(::onRequestPacClick)

        // Starts with an empty model. The IO coroutine replaces it with the awaited profile
        // result, and the Main-thread block passed to withContext receives the same reference. The
        // AtomicReference gives both sides one shared holder.
        val getUserProfileResultModel = AtomicReference<GetUserProfileResultModel?>(GetUserProfileResultModel())

        // The page load runs on an IO dispatcher so the network calls stay off the main thread.
        // Every view update goes back to the main thread, either through runOnUiThread or through
        // withContext(Dispatchers.Main).
        CoroutineScope(Dispatchers.IO).launch {
            // A fresh correlation id is made for the page load. The control id and action set next
            // mark both parallel calls as the page load, because both read the same header.
            header.x_correlation_id = SessionHelperUtils.getUUID()

            // show loading layout
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            // startLoading has to run on the UI thread, which the IO coroutine is not.
            // runOnUiThread posts it there, and the safe call skips it if the fragment has no
            // activity.
            activity?.runOnUiThread { loadingVM.startLoading() }

            // Created once here and passed both to the validation-regex task and to the
            // Main-thread block, so both work on the same API object.
            val validationRegexAPI = GetValidationRegex(requireContext())

            // load the profile and the validation rules in parallel
            val getUserProfileElapsed = measureTimeMillis {
                // The two async blocks start at once inside the launched scope, so the profile and
                // the regex calls overlap. measureTimeMillis covers both awaits, so the time
                // measured is that of the slower call.
                val getUserProfileTask = async(
                    block = UserProfileFragmentOnCreateViewGetUserProfileElapsedGetUserProfileTaskClosure8x1x1(this@UserProfileFragment)
                )
                val getValidationRegexTask = async(
                    block = UserProfileFragmentOnCreateViewGetUserProfileElapsedGetValidationRegexTaskClosure8x1x1(validationRegexAPI, this@UserProfileFragment)
                )
                // Only the profile result is stored. The regex task is still awaited so that both
                // calls have finished before the Main-thread block runs.
                getUserProfileResultModel.set(getUserProfileTask.await())
                getValidationRegexTask.await()
            }
            // Whole-second integer division: an elapsed time of 1800 ms logs as 1 s, and anything
            // under 1000 ms logs as 0 s.
            Log.d(SCREEN_TAG, "Get User Profile Execution takes ${getUserProfileElapsed / 1000} s")

            // Switches to the main thread and runs the given block with the fragment, the regex
            // API object and the stored profile result. The coroutine finishes when that block
            // returns.
            withContext(
                Dispatchers.Main,
                UserProfileFragmentOnCreateViewClosure8x2(this@UserProfileFragment, validationRegexAPI, getUserProfileResultModel)
            )

        }

        // Returns at once while the coroutine above is still loading. Until the results arrive,
        // the form shows the placeholder labels set by setupTextFromJson.
        return binding.root
    }

    /**
     * Clears a visible error on the country dropdown before opening it, so the error from a failed
     * validate disappears as soon as the user starts to choose. The state dropdown is passed along
     * so the country choice can act on it.
     */
    private fun onMailingCountryDropdownClick(view: View) {
        if (binding.mailingCountryDropdown.errorLayout.isVisible) {
            binding.mailingCountryDropdown.resetError(requireContext())
        }
        createCountryDropdown(
            binding.mailingCountryDropdown,
            binding.mailingStateDropdown,
            mailingCountryDropdownList
        )
    }

    private fun onResCountryDropdownClick(view: View) {
        if (binding.resCountryDropdown.errorLayout.isVisible) {
            binding.resCountryDropdown.resetError(requireContext())
        }
        createCountryDropdown(
            binding.resCountryDropdown,
            binding.resStateDropdown,
            resCountryDropdownList
        )
    }

    /**
     * Opens the mailing state sheet over mailingStateDropdownList. Clicks only arrive here while
     * the card is enabled, which onCreateView and populateData control.
     */
    private fun onMailingStateDropdownClick(view: View) {
        if (binding.mailingStateDropdown.errorLayout.isVisible) {
            binding.mailingStateDropdown.resetError(requireContext())
        }
        createStateDropdown(binding.mailingStateDropdown, mailingStateDropdownList)
    }

    private fun onResStateDropdownClick(view: View) {
        if (binding.resStateDropdown.errorLayout.isVisible) {
            binding.resStateDropdown.resetError(requireContext())
        }
        createStateDropdown(binding.resStateDropdown, resStateDropdownList)
    }

    // Toggles the "same as mailing address" checkbox
    private fun onSameAsMailClick(view: View) {
        binding.sameAsMailChk.isChecked = !binding.sameAsMailChk.isChecked
    }

    /**
     * Request PAC is allowed only after the form passes validate. It resets the PAC entry, stops
     * any running countdown, and tags the header with the PAC request control id and action before
     * launching the request on IO. The launched block fills the result reference.
     */
    private fun onRequestPacClick(view: View) {
        if (validate()) {
            binding.pacLayout.reset()
            timer?.cancel()
            header.apply {
                x_correlation_id = SessionHelperUtils.getUUID()
                x_control_id = "PPMO017-01-03"
                x_control_action = "btn_request_pac"
            }
            val result = AtomicReference<RequestPacResultModel?>(RequestPacResultModel())
            CoroutineScope(Dispatchers.IO).launch(
                block = UserProfileFragmentOnCreateViewClosure7x1(this, result)
            )
        }
    }

    /**
     * Stops the countdown when the view is destroyed, so a running timer does not keep ticking
     * against a view that is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
    }

    /**
     * Copies the loaded profile into the form. For each address, the country code decides the
     * state control: "MY" uses the state dropdown, and any other code hides it and shows a
     * free-text state entry, with the postcode switched to text input. It then starts the
     * background load of country and state lists.
     */
    private fun populateData(){
        binding.mailingAddress.entry.setTextIfNotNull(userProfile.mailAdd1)
        binding.mailingAddress1.entry.setTextIfNotNull(userProfile.mailAdd2)
        binding.mailingAddress2.entry.setTextIfNotNull(userProfile.mailAdd3)
        binding.mailingPostCode.entry.setTextIfNotNull(userProfile.mailPostCode)
        binding.mailingTownCity.entry.setTextIfNotNull(userProfile.mailCityDesc)

        binding.mailingCountryDropdown.dropdownText.setTextColor(resources.getColor(R.color.black, null))
        binding.mailingCountryDropdown.dropdownHint.visibility = View.VISIBLE
        binding.mailingCountryDropdown.dropdownText.text = userProfile.mailCountryDesc

        // For a Malaysian mailing country, the state dropdown is enabled and filled only when
        // mailState is not the text "null". If it is "null", the card stays disabled with the
        // disabled icon.
        if(userProfile.mailCountryCode == "MY") {
            if (userProfile.mailState == "null") {
                binding.mailingStateDropdown.dropdown.isEnabled = false
                binding.mailingStateDropdown.dropdown.setCardBackgroundColor(
                    resources.getColor(
                        R.color.colorLightGray, null
                    )
                )
                binding.mailingStateDropdown.dropdownIcon.setImageResource(R.drawable.openacc_disable_dropdown)
            } else{
                binding.mailingStateDropdown.dropdown.isEnabled = true
                binding.mailingStateDropdown.dropdown.setCardBackgroundColor(
                    resources.getColor(
                        R.color.white, null
                    )
                )
                binding.mailingStateDropdown.dropdownIcon.setImageResource(R.drawable.openacc_dropdown)
                binding.mailingStateDropdown.dropdownText.setTextColor(
                    resources.getColor(
                        R.color.black, null
                    )
                )
                binding.mailingStateDropdown.dropdownHint.visibility = View.VISIBLE
                binding.mailingStateDropdown.dropdownText.text = userProfile.mailState
            }
        }
        else{
            // Outside "MY", the state is typed. Because the state text is written with setText
            // rather than setTextIfNotNull, a stored "null" would appear in the entry as the text
            // "null".
            binding.mailingStateDropdown.root.visibility = View.GONE
            binding.mailingStateEntry.root.visibility = View.VISIBLE
            binding.mailingStateEntry.entry.setText(userProfile.mailState)
            // Overrides the numeric input type from setupInputType, so postcodes from other
            // countries can hold letters. TYPE_TEXT_FLAG_CAP_WORDS capitalises the first letter of
            // each word.
            binding.mailingPostCode.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }

        // Setting the checkbox from the profile runs the same-as-mail listener whenever the value
        // changes, which shows or hides the residential section.
        binding.sameAsMailChk.isChecked = userProfile.sameAsMail

        // Residential fields are filled only when the profile says they differ from mailing.
        // Otherwise they stay empty and hidden.
        if(!userProfile.sameAsMail) {
            binding.resAddress.entry.setTextIfNotNull(userProfile.resAdd1)
            binding.resAddress1.entry.setTextIfNotNull(userProfile.resAdd2)
            binding.resAddress2.entry.setTextIfNotNull(userProfile.resAdd3)
            binding.resPostCode.entry.setTextIfNotNull(userProfile.resPostCode)
            binding.resTownCity.entry.setTextIfNotNull(userProfile.resCityDesc)

            binding.resCountryDropdown.dropdownText.setTextColor(resources.getColor(R.color.black, null))
            binding.resCountryDropdown.dropdownHint.visibility = View.VISIBLE
            binding.resCountryDropdown.dropdownText.text = userProfile.resCountryDesc

            // Follows the same "MY" rule as the mailing block above, applied to the residential
            // dropdown, state entry and postcode.
            if (userProfile.resCountryCode == "MY") {
                if (userProfile.resState == "null") {
                    binding.resStateDropdown.dropdown.isEnabled = false
                    binding.resStateDropdown.dropdown.setCardBackgroundColor(
                        resources.getColor(
                            R.color.colorLightGray,
                            null
                        )
                    )
                    binding.resStateDropdown.dropdownIcon.setImageResource(R.drawable.openacc_disable_dropdown)
                } else {
                    binding.resStateDropdown.dropdown.isEnabled = true
                    binding.resStateDropdown.dropdown.setCardBackgroundColor(
                        resources.getColor(
                            R.color.white,
                            null
                        )
                    )
                    binding.resStateDropdown.dropdownIcon.setImageResource(R.drawable.openacc_dropdown)
                    binding.resStateDropdown.dropdownText.setTextColor(
                        resources.getColor(
                            R.color.black,
                            null
                        )
                    )
                    binding.resStateDropdown.dropdownHint.visibility = View.VISIBLE
                    binding.resStateDropdown.dropdownText.text = userProfile.resState
                }
            } else {
                binding.resStateDropdown.root.visibility = View.GONE
                binding.resStateEntry.root.visibility = View.VISIBLE
                binding.resStateEntry.entry.setText(userProfile.resState)
                binding.resPostCode.entry.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            }
        }

        binding.officeTel.entry.setTextIfNotNull(userProfile.telephoneOff)
        binding.homeTel.entry.setTextIfNotNull(userProfile.telephoneRes)
        binding.email.entry.setTextIfNotNull(userProfile.emailAdd)

        // Empty result holders for the background block. It receives the fragment and these
        // references, so results written on IO can be read by later Main-thread work in that
        // block.
        val getCountryResult = AtomicReference<GetCountryResultModel?>(GetCountryResultModel())

        val getStateResult = AtomicReference<GetStateResultModel?>(GetStateResultModel())

        val countryList = AtomicReference<GetStateResultModel?>()
        // Loads the country and state lists in the background
        CoroutineScope(Dispatchers.IO).launch(
            block = UserProfileFragmentPopulateDataClosure(getCountryResult, this, getStateResult, countryList)
        )
    }

    /**
     * Skips only the literal four-letter string "null". A Kotlin null is not equal to "null", so
     * it still reaches setText.
     */
    private fun EditText.setTextIfNotNull(text: String?) {
        if(text != "null") {
            this.setText(text)
        }
    }

    /**
     * Each header works as an accordion. A click toggles its section's visibility, swaps the arrow
     * image and hides the keyboard.
     */
    private fun setupHeaderClick(){
        binding.mailingAddressHeader.setOnClickListener {
            if (binding.mailingAddressSection.visibility == View.VISIBLE) {
                binding.mailingAddressImgAccordian.setImageResource(R.drawable.account_details_accordian1)
                binding.mailingAddressSection.visibility = View.GONE
            } else {
                binding.mailingAddressImgAccordian.setImageResource(R.drawable.account_details_accordian2)
                binding.mailingAddressSection.visibility = View.VISIBLE
            }

            (requireActivity() as MainActivity).hideKeyboard(binding.root)
        }

        // The residential and contact headers use separate handlers because the residential one
        // has to respect the same-as-mail checkbox.
        binding.resAddressHeader.setOnClickListener(::onResAddressHeaderClick)

        binding.phoneEmailHeader.setOnClickListener(::onPhoneEmailHeaderClick)
    }

    // Residential address header: the section stays open while "same as mailing" is checked
    private fun onResAddressHeaderClick(view: View) {
        // The visibility of sameAsMailLayout stands for whether the residential header is open.
        // resAddressSection is opened or closed with it only while the checkbox is unchecked, so
        // with "same as mailing" checked the address fields stay hidden even when the header is
        // open.
        if (binding.sameAsMailLayout.isVisible) {
            binding.resAddressImgAccordian.setImageResource(R.drawable.account_details_accordian1)
            binding.sameAsMailLayout.visibility = View.GONE
            if (!binding.sameAsMailChk.isChecked) {
                binding.resAddressSection.visibility = View.GONE
            }
        } else {
            binding.resAddressImgAccordian.setImageResource(R.drawable.account_details_accordian2)
            binding.sameAsMailLayout.visibility = View.VISIBLE
            if (!binding.sameAsMailChk.isChecked) {
                binding.resAddressSection.visibility = View.VISIBLE
            }
        }

        // Close keyboard
        val activity = requireActivity() as MainActivity
        activity.hideKeyboard(binding.root)
    }

    /**
     * Toggles the contact section from its current visibility and swaps the arrow image to match.
     */
    private fun onPhoneEmailHeaderClick(view: View) {
        if (binding.phoneEmailSection.isVisible) {
            binding.phoneEmailImgAccordian.setImageResource(R.drawable.account_details_accordian1)
            binding.phoneEmailSection.visibility = View.GONE
        } else {
            binding.phoneEmailImgAccordian.setImageResource(R.drawable.account_details_accordian2)
            binding.phoneEmailSection.visibility = View.VISIBLE
        }

        // Close keyboard
        val activity = requireActivity() as MainActivity
        activity.hideKeyboard(binding.root)
    }

    /**
     * Gathers the fifteen text fields of the form: six mailing, six residential and three contact.
     * It attaches a change listener to each and adds an upper-case filter to every field except
     * email.
     */
    private fun setupOnTextChange() {
        val mailingAddressFieldsGroup = listOf(binding.mailingAddress, binding.mailingAddress1, binding.mailingAddress2, binding.mailingPostCode, binding.mailingTownCity, binding.mailingStateEntry)
        val resAddressFieldsGroup = listOf(binding.resAddress, binding.resAddress1, binding.resAddress2, binding.resPostCode, binding.resTownCity, binding.resStateEntry)
        val contactInfoFields = listOf(binding.officeTel, binding.homeTel, binding.email)

        // List concatenation keeps group order. Only the combined list is looped, so a field
        // missing from the three group lists gets neither the filter nor the listener.
        val fieldGroup = mailingAddressFieldsGroup + resAddressFieldsGroup + contactInfoFields

        // Fields that has to be mandatory
        this.errorLayoutList = listOf(
            binding.mailingAddress, binding.mailingPostCode, binding.mailingTownCity, binding.mailingStateEntry,
            binding.resAddress, binding.resPostCode, binding.resTownCity, binding.resStateEntry,
            binding.email)

        // Only the four dropdowns. setupErrLayout sets their message text but not their tag,
        // unlike the text fields.
        this.errorDropdownLayoutList = listOf(
            binding.mailingCountryDropdown, binding.mailingStateDropdown,
            binding.resCountryDropdown, binding.resStateDropdown
        )

        for (field in fieldGroup) {
            if (field != binding.email) {
                // Appends to the existing filters array rather than replacing it, so any length or
                // other filter from the layout stays in force. AllCaps upper-cases typed and
                // pasted text, for example "jalan" becomes "JALAN".
                field.entry.filters += InputFilter.AllCaps()
            }
            // One listener object is created per field, holding that field binding and the
            // fragment.
            field.entry.addTextChangedListener(UserProfileFragmentSetupOnTextChangeLambdaInlinedDoOnTextChangedClosure12x1(field, this))
        }
    }

    /**
     * Must run after setupOnTextChange has filled the lists. For text fields the required-field
     * message goes into both errMsg.tag and errMsg.text, so the default text stays on the tag even
     * after validate writes another message into the text, as it does for an invalid email.
     */
    private fun setupErrLayout() {
        for (field in this.errorLayoutList) {
            field.errMsg.tag = resourceJson.optString("MessageFieldRequired")
            field.errMsg.text = resourceJson.optString("MessageFieldRequired")
        }

        for (field in this.errorDropdownLayoutList) {
            field.errMsg.text = resourceJson.optString("MessageFieldRequired")
        }
    }

    /**
     * Sets keyboard and input behaviour per field. Address lines use character caps, and town and
     * state use word caps. Postcodes start numeric; populateData changes them to text for
     * countries other than "MY".
     */
    private fun setupInputType() {
        // Mailing
        binding.mailingAddress.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        binding.mailingAddress1.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        binding.mailingAddress2.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        binding.mailingPostCode.entry.inputType = InputType.TYPE_CLASS_NUMBER
        binding.mailingTownCity.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        binding.mailingStateEntry.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        // Res
        binding.resAddress.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        binding.resAddress1.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        binding.resAddress2.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        binding.resPostCode.entry.inputType = InputType.TYPE_CLASS_NUMBER
        binding.resTownCity.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        binding.resStateEntry.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        // Phone Email
        binding.officeTel.entry.inputType = InputType.TYPE_CLASS_PHONE
        binding.homeTel.entry.inputType = InputType.TYPE_CLASS_PHONE
        binding.email.entry.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    /**
     * With the box checked, the residential section is hidden and the errors on resAddress,
     * resPostCode and resTownCity are cleared, so they do not stay in place for fields that
     * validate then skips. Unchecking only shows the section again; earlier errors are not
     * restored.
     */
    private fun setupSameAsMail() {

        // The listener goes through InstrumentorApi.setOnCheckedChangedListener with the checkbox
        // and an anonymous OnCheckedChangeListener. The same listener handles taps, the initial
        // true in onCreateView and the profile value from populateData.
        InstrumentorApi.setOnCheckedChangedListener(
            binding.sameAsMailChk,
            object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (isChecked) {
                        binding.sameAsMailChkImg.setImageResource(R.drawable.notif_selected)
                        binding.resAddressSection.visibility = GONE
                        requireContext().let {
                            binding.resAddress.resetError(it)
                            binding.resPostCode.resetError(it)
                            binding.resTownCity.resetError(it)
                        }

                    } else {
                        binding.sameAsMailChkImg.setImageResource(R.drawable.notif_unselect)
                        binding.resAddressSection.visibility = VISIBLE
                    }
                }
            })
    }

    /**
     * binding.root is scrolled with fullScroll, so the root is a ScrollView. The scroll is posted
     * so it runs after the current layout pass, once the PAC serial and expiry rows that
     * startTimer just showed have been measured.
     */
    private fun scrollToBottom() {
        binding.root.post {
            binding.root.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    /**
     * Ties the Save button to the PAC entry through the callbacks given to performSetup.
     * Incomplete entry and backspace disable Save, and onCompleteMiddleChange enables it.
     */
    private fun setupPacEntry() {
        // onLast also checks the nine text fields in errorLayoutList. Save turns on only if none
        // shows its error layout, for example a visible postcode error keeps Save disabled after
        // the last PAC digit. Dropdown errors are not part of this check.
        binding.pacLayout.performSetup(
            onNotComplete = {
               setupSaveButtonEnable(false)
            },
            onLast = {
                (activity as MainActivity).hideKeyboard(it)
                // Save is allowed only while no field shows an error
                setupSaveButtonEnable(errorLayoutList.all { layout -> layout.errorLayout.visibility != View.VISIBLE })
            },
            onCompleteMiddleChange = {
                setupSaveButtonEnable(true)
            },
            onBackspace = {
                setupSaveButtonEnable(false)
            }
        )
    }

    /**
     * Footer tab 1 is Cancel and tab 2 is Save. Save starts disabled and is only enabled through
     * the PAC entry callbacks.
     */
    private fun setupFooterButtons() {

        binding.footerButtons.textfootertab1.setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.colorDarkGray, null
            )
        )
        binding.footerButtons.imgfootertab2.setImageResource(R.drawable.goalset_save)
        setupSaveButtonEnable(false)
        // Cancel stops the countdown before leaving, the same way the toolbar back button and the
        // success dialog do.
        binding.footerButtons.tabfooter1.setOnClickListener {
            timer?.cancel()
            nav.navigateUp()
        }

        // PAC entry is checked before the form. When the PAC is incomplete, only the dialog
        // appears and validate does not run, so field errors show only once the PAC passes. On
        // success the header is tagged for save and the update runs on IO.
        binding.footerButtons.tabfooter2.setOnClickListener {

            if (binding.pacLayout.validate()) {
                if (validate()) {
                    val uuid = SessionHelperUtils.getUUID()
                    header.x_correlation_id = uuid
                    header.x_control_id = "PPMO017-01-04"
                    header.x_control_action = "btn_save"
                    val responseModel = AtomicReference<UpdateProfileResultModel?>(UpdateProfileResultModel())
                    CoroutineScope(Dispatchers.IO).launch(
                        block = UserProfileFragmentSetupFooterButtonsClosure2x1(this@UserProfileFragment, responseModel)
                    )

                }
            } else{
                showErrorDialog("PAC must not have empty field")
            }
        }
    }

    /**
     * Only the Save tab's enabled flag is touched; its look is not changed here.
     */
    internal fun setupSaveButtonEnable(enableSave: Boolean) {
            binding.footerButtons.tabfooter2.isEnabled = enableSave
    }

    /**
     * Shows the serial number and expiry rows and disables the request controls while a PAC is
     * live. The countdown length is pacCounter seconds.
     */
    private fun startTimer(
        serialNo: String,
        pacCounter: Int
    ) {
        binding.pacLayout.pacExpiryLayout.visibility = VISIBLE
        binding.pacLayout.txtSerialNo.visibility = VISIBLE
        binding.pacLayout.requestPacButton.setEnabled(false)
        binding.pacLayout.requestPacLabel.setEnabled(false)
        binding.pacLayout.imgRequestPac.setEnabled(false)
        binding.pacLayout.txtSerialNo.text =
            resourceJson.optString("LabelSerialNo") + " " + serialNo

        val countDownInterval = 1000
        // Converts seconds to milliseconds: a pacCounter of 120 gives 120 × 1000 = 120000 ms. The
        // multiply is done in Int before toLong.
        val countdownTime = (pacCounter * countDownInterval).toLong()
        // Cancelling first makes sure at most one countdown runs, even if a PAC is requested
        // again.
        timer?.cancel()
        // The new timer is built from the total time and the fragment and started at once. Its
        // tick and finish behaviour is set by that class.
        timer = UserProfileFragmentStartTimerClosure(countdownTime, this@UserProfileFragment)
        timer?.start()
    }

    /*
    This method will validate each fields for the mailing and residential address
    It will show respective error messages if any error occurs
    It will call the show address section action to make sure the mailing address and residential address are visible
     */
    private fun validate(): Boolean {

        // Every check runs even after one fails, so all invalid fields get their error at once.
        // The result is false if any check fails.
        var isValidated = true

        // Keeps the first failing text field in check order: mailing, then residential, then
        // email, then phones. That field gets focus at the end. Later checks assign it only while
        // it is still null.
        var viewToReqFocus: EditText? = null

        // An empty or missing pattern disables that kind of check entirely rather than rejecting
        // input. Patterns are compiled on each call from validationRegex as the page load left it.
        val addressRegex = if (validationRegex.addressRegex.isNullOrEmpty()) {
            null
        } else {
            Regex(validationRegex.addressRegex.toString())
        }
        val postCodeRegex = if (validationRegex.postCodeRegex.isNullOrEmpty()) {
            null
        } else {
            Regex(validationRegex.postCodeRegex.toString())
        }
        val telRegex = if (validationRegex.phoneNoRegex.isNullOrEmpty()) {
            null
        } else {
            Regex(validationRegex.phoneNoRegex.toString())
        }

        if (binding.mailingAddress.entry.text.isNullOrBlank()) {
            ExtensionUtils.setError(binding.mailingAddress, requireContext())
            viewToReqFocus = binding.mailingAddress.entry
            if (!binding.mailingAddressSection.isVisible) {
                binding.mailingAddressSection.visibility = View.VISIBLE
            }
            isValidated = false
        } else {
            if (addressRegex != null) {
                if (!addressRegex.matches(binding.mailingAddress.entry.text)) {
                    ExtensionUtils.setError(
                        binding.mailingAddress, requireContext(),
                        resourceJson.optString("MessageInvalidCharacter")
                    )
                    viewToReqFocus = binding.mailingAddress.entry
                    if (!binding.mailingAddressSection.isVisible) {
                        binding.mailingAddressSection.visibility = View.VISIBLE
                    }
                    isValidated = false
                }
            }
        }
        for (element in arrayListOf(binding.mailingAddress1, binding.mailingAddress2)) {
            if (!element.entry.text.isNullOrBlank()) {
                if (addressRegex != null) {
                    if (!addressRegex.matches(element.entry.text)) {
                        ExtensionUtils.setError(
                            element, requireContext(),
                            resourceJson.optString("MessageInvalidCharacter")
                        )
                        if (viewToReqFocus == null) {
                            viewToReqFocus = element.entry
                        }
                        if (!binding.mailingAddressSection.isVisible) {
                            binding.mailingAddressSection.visibility = View.VISIBLE
                        }
                        isValidated = false
                    }
                }
            }
        }

        // The postcode pattern depends on the chosen country. The shown country text is looked up
        // in baseCountryList, and only an item value of "MY" selects postCodeRegex. Any other
        // country uses addressRegex, with the postcode error message in both cases.
        if (binding.mailingPostCode.entry.text.isNullOrBlank()) {
            ExtensionUtils.setError(
                binding.mailingPostCode, requireContext()
            )
            if (viewToReqFocus == null) {
                viewToReqFocus = binding.mailingPostCode.entry
            }
            if (!binding.mailingAddressSection.isVisible) {
                binding.mailingAddressSection.visibility = View.VISIBLE
            }
            isValidated = false
        } else {
            // If no item has that exact text, the safe call yields null, and null.toString() is
            // the string "null". That is not "MY", so the placeholder label or a country list that
            // has not loaded sends the check to addressRegex.
            if (baseCountryList.firstOrNull { item ->
                    item.textToShow == binding.mailingCountryDropdown.dropdownText.text
                }?.itemValue.toString() == "MY") {
                if (postCodeRegex != null) {
                    if (!postCodeRegex.matches(binding.mailingPostCode.entry.text)) {
                        ExtensionUtils.setError(
                            binding.mailingPostCode, requireContext(),
                            resourceJson.optString("MessageInvalidPostCode")
                        )
                        if (viewToReqFocus == null) {
                            viewToReqFocus = binding.mailingPostCode.entry
                        }
                        if (!binding.mailingAddressSection.isVisible) {
                            binding.mailingAddressSection.visibility = View.VISIBLE
                        }
                        isValidated = false
                    }
                }
            } else if (addressRegex != null) {
                if (!addressRegex.matches(binding.mailingPostCode.entry.text)) {
                    ExtensionUtils.setError(
                        binding.mailingPostCode, requireContext(),
                        resourceJson.optString("MessageInvalidPostCode")
                    )
                    if (viewToReqFocus == null) {
                        viewToReqFocus = binding.mailingPostCode.entry
                    }
                    if (!binding.mailingAddressSection.isVisible) {
                        binding.mailingAddressSection.visibility = View.VISIBLE
                    }
                    isValidated = false
                }
            }
        }

        if (binding.mailingTownCity.entry.text.isNullOrBlank()) {
            ExtensionUtils.setError(
                binding.mailingTownCity, requireContext()
            )
            if (viewToReqFocus == null) {
                viewToReqFocus = binding.mailingTownCity.entry
            }
            if (!binding.mailingAddressSection.isVisible) {
                binding.mailingAddressSection.visibility = View.VISIBLE
            }
            isValidated = false
        } else {
            if (addressRegex != null) {
                if (!addressRegex.matches(binding.mailingTownCity.entry.text)) {
                    ExtensionUtils.setError(
                        binding.mailingTownCity, requireContext(),
                        resourceJson.optString("MessageInvalidCharacter")
                    )
                    if (viewToReqFocus == null) {
                        viewToReqFocus = binding.mailingTownCity.entry
                    }
                    if (!binding.mailingAddressSection.isVisible) {
                        binding.mailingAddressSection.visibility = View.VISIBLE
                    }
                    isValidated = false
                }
            }
        }

        // The state entry is checked only when the mailing state list is empty and the entry is
        // visible. When a state list exists, the dropdown check near the end of the method covers
        // the state instead.
        if (mailingStateDropdownList.isEmpty() && (binding.mailingStateEntry.entry.text.isNullOrBlank() && binding.mailingStateEntry.root.isVisible)
        ) {
            ExtensionUtils.setError(
                binding.mailingStateEntry, requireContext()
            )
            if (viewToReqFocus == null) {
                viewToReqFocus = binding.mailingStateEntry.entry
            }
            if (!binding.mailingAddressSection.isVisible) {
                binding.mailingAddressSection.visibility = View.VISIBLE
            }
            isValidated = false
        } else {
            if (mailingStateDropdownList.isEmpty() && (!binding.mailingStateEntry.entry.text.isNullOrBlank() && binding.mailingStateEntry.root.isVisible)
            ) {
                if (addressRegex != null) {
                    if (!addressRegex.matches(binding.mailingStateEntry.entry.text)) {
                        ExtensionUtils.setError(
                            binding.mailingStateEntry, requireContext(),
                            resourceJson.optString("MessageInvalidCharacter")
                        )
                        if (viewToReqFocus == null) {
                            viewToReqFocus = binding.mailingStateEntry.entry
                        }
                        if (!binding.mailingAddressSection.isVisible) {
                            binding.mailingAddressSection.visibility = View.VISIBLE
                        }
                        isValidated = false
                    }
                }
            }
        }

        // Residential fields are checked only when "same as mailing" is unchecked, so hidden
        // residential fields never block saving. A failure also opens both sameAsMailLayout and
        // the section, which makes the error visible.
        if (!binding.sameAsMailChk.isChecked) {
            if (binding.resAddress.entry.text.isNullOrBlank()) {
                ExtensionUtils.setError(
                    binding.resAddress, requireContext(),
                )
                if (viewToReqFocus == null) {
                    viewToReqFocus = binding.resAddress.entry
                }
                if (!binding.resAddressSection.isVisible) {
                    binding.sameAsMailLayout.visibility = View.VISIBLE
                    binding.resAddressSection.visibility = View.VISIBLE
                }
                isValidated = false
            } else {
                if (addressRegex != null) {
                    if (!addressRegex.matches(binding.resAddress.entry.text)) {
                        ExtensionUtils.setError(
                            binding.resAddress, requireContext(),
                            resourceJson.optString("MessageInvalidCharacter")
                        )
                        if (viewToReqFocus == null) {
                            viewToReqFocus = binding.resAddress.entry
                        }
                        if (!binding.resAddressSection.isVisible) {
                            binding.sameAsMailLayout.visibility = View.VISIBLE
                            binding.resAddressSection.visibility = View.VISIBLE
                        }
                        isValidated = false
                    }
                }
            }
            for (element in arrayListOf(binding.resAddress1, binding.resAddress2)) {
                if (!element.entry.text.isNullOrBlank()) {
                    if (addressRegex != null) {
                        if (!addressRegex.matches(element.entry.text)) {
                            ExtensionUtils.setError(
                                element, requireContext(),
                                resourceJson.optString("MessageInvalidCharacter")
                            )
                            if (viewToReqFocus == null) {
                                viewToReqFocus = element.entry
                            }
                            if (!binding.resAddressSection.isVisible) {
                                binding.sameAsMailLayout.visibility = View.VISIBLE
                                binding.resAddressSection.visibility = View.VISIBLE
                            }
                            isValidated = false
                        }
                    }
                }
            }

            if (binding.resPostCode.entry.text.isNullOrBlank()) {
                ExtensionUtils.setError(
                    binding.resPostCode, requireContext()
                )
                if (viewToReqFocus == null) {
                    viewToReqFocus = binding.resPostCode.entry
                }
                if (!binding.resAddressSection.isVisible) {
                    binding.sameAsMailLayout.visibility = View.VISIBLE
                    binding.resAddressSection.visibility = View.VISIBLE
                }
                isValidated = false
            } else {
                // Uses the same country lookup as the mailing postcode, but with the residential
                // dropdown text. A typical case: country "MY" with postcode "5000" fails whenever
                // postCodeRegex requires a different form.
                if (baseCountryList.firstOrNull { item ->
                        item.textToShow == binding.resCountryDropdown.dropdownText.text
                    }?.itemValue.toString() == "MY") {
                    if (postCodeRegex != null) {
                        if (!postCodeRegex.matches(binding.resPostCode.entry.text)) {
                            ExtensionUtils.setError(
                                binding.resPostCode, requireContext(),
                                resourceJson.optString("MessageInvalidPostCode")
                            )
                            if (viewToReqFocus == null) {
                                viewToReqFocus = binding.resPostCode.entry
                            }
                            if (!binding.resAddressSection.isVisible) {
                                binding.sameAsMailLayout.visibility = View.VISIBLE
                                binding.resAddressSection.visibility = View.VISIBLE
                            }
                            isValidated = false
                        }
                    }
                } else if (addressRegex != null) {
                    if (!addressRegex.matches(binding.resPostCode.entry.text)) {
                        ExtensionUtils.setError(
                            binding.resPostCode, requireContext(),
                            resourceJson.optString("MessageInvalidPostCode")
                        )
                        if (viewToReqFocus == null) {
                            viewToReqFocus = binding.resPostCode.entry
                        }
                        if (!binding.resAddressSection.isVisible) {
                            binding.sameAsMailLayout.visibility = View.VISIBLE
                            binding.resAddressSection.visibility = View.VISIBLE
                        }
                        isValidated = false
                    }
                }
            }

            if (binding.resTownCity.entry.text.isNullOrBlank()) {
                ExtensionUtils.setError(
                    binding.resTownCity, requireContext()
                )
                if (viewToReqFocus == null) {
                    viewToReqFocus = binding.resTownCity.entry
                }
                if (!binding.resAddressSection.isVisible) {
                    binding.sameAsMailLayout.visibility = View.VISIBLE
                    binding.resAddressSection.visibility = View.VISIBLE
                }
                isValidated = false
            } else {
                if (addressRegex != null) {
                    if (!addressRegex.matches(binding.resTownCity.entry.text)) {
                        ExtensionUtils.setError(
                            binding.resTownCity, requireContext(),
                            resourceJson.optString("MessageInvalidCharacter")
                        )
                        if (viewToReqFocus == null) {
                            viewToReqFocus = binding.resTownCity.entry
                        }
                        if (!binding.resAddressSection.isVisible) {
                            binding.sameAsMailLayout.visibility = View.VISIBLE
                            binding.resAddressSection.visibility = View.VISIBLE
                        }
                        isValidated = false
                    }
                }
            }

            if (resStateDropdownList.isEmpty() && (binding.resStateEntry.entry.text.isNullOrBlank() && binding.resStateEntry.root.isVisible)
            ) {
                ExtensionUtils.setError(
                    binding.resStateEntry, requireContext()
                )
                if (viewToReqFocus == null) {
                    viewToReqFocus = binding.resStateEntry.entry
                }
                if (!binding.resAddressSection.isVisible) {
                    binding.sameAsMailLayout.visibility = View.VISIBLE
                    binding.resAddressSection.visibility = View.VISIBLE
                }
                isValidated = false
            } else {
                if (resStateDropdownList.isEmpty() && (!binding.resStateEntry.entry.text.isNullOrBlank() && binding.resStateEntry.root.isVisible)
                ) {
                    if (addressRegex != null) {
                        if (!addressRegex.matches(binding.resStateEntry.entry.text)) {
                            ExtensionUtils.setError(
                                binding.resStateEntry, requireContext(),
                                resourceJson.optString("MessageInvalidCharacter")
                            )
                            if (viewToReqFocus == null) {
                                viewToReqFocus = binding.resStateEntry.entry
                            }
                            if (!binding.resAddressSection.isVisible) {
                                binding.sameAsMailLayout.visibility = View.VISIBLE
                                binding.resAddressSection.visibility = View.VISIBLE
                            }
                            isValidated = false
                        }
                    }
                }
            }
        }

        // Email is mandatory. A blank value gives the required message, and a value rejected by
        // ValidationUtils.isEmailValid gets the invalid-email text written into errMsg before
        // setError is called.
        if (binding.email.entry.text.isNullOrBlank()) {
            ExtensionUtils.setError(binding.email, requireContext())
            if (viewToReqFocus == null) {
                viewToReqFocus = binding.email.entry
            }
            if (!binding.phoneEmailSection.isVisible) {
                binding.phoneEmailSection.visibility = View.VISIBLE
            }
            isValidated = false
        } else if (!ValidationUtils.isEmailValid(binding.email.entry.text.toString())) {
            binding.email.errMsg.text = resourceJson.optString("MessageInvalidEmail")
            ExtensionUtils.setError(binding.email, requireContext())
            if (viewToReqFocus == null) {
                viewToReqFocus = binding.email.entry
            }
            if (!binding.phoneEmailSection.isVisible) {
                binding.phoneEmailSection.visibility = View.VISIBLE
            }
            isValidated = false
        }

        // Both phone numbers are optional and share telRegex. Each has its own error message key,
        // office or home.
        if (!binding.officeTel.entry.text.isNullOrBlank()) {
            if (telRegex != null) {
                if (!telRegex.matches(binding.officeTel.entry.text)) {
                    ExtensionUtils.setError(
                        binding.officeTel, requireContext(),
                        resourceJson.optString("MessageInvalidTelNoOffice")
                    )
                    if (viewToReqFocus == null) {
                        viewToReqFocus = binding.officeTel.entry
                    }
                    if (!binding.phoneEmailSection.isVisible) {
                        binding.phoneEmailSection.visibility = View.VISIBLE
                    }
                    isValidated = false
                }
            }
        }
        if (!binding.homeTel.entry.text.isNullOrBlank()) {
            if (telRegex != null) {
                if (!telRegex.matches(binding.homeTel.entry.text)) {
                    ExtensionUtils.setError(
                        binding.homeTel, requireContext(),
                        resourceJson.optString("MessageInvalidTelNoHome")
                    )
                    if (viewToReqFocus == null) {
                        viewToReqFocus = binding.homeTel.entry
                    }
                    if (!binding.phoneEmailSection.isVisible) {
                        binding.phoneEmailSection.visibility = View.VISIBLE
                    }
                    isValidated = false
                }
            }
        }

        // Focus is requested before the dropdown checks below, so a dropdown error never takes
        // focus. It only marks the dropdown and opens its section.
        viewToReqFocus?.requestFocus()

        /*
        following code will mark the error field if it is a dropdown field
        and also open its address section if it is not open
         */
        if (binding.mailingCountryDropdown.dropdownHint.isVisible) {
            // A visible country hint means a country is chosen. With a state list present, the
            // state dropdown's hint must be visible too, otherwise the state dropdown is marked.
            // The residential dropdowns are checked in the else branch, so only when the mailing
            // state check passes.
            if (!mailingStateDropdownList.isEmpty() && !binding.mailingStateDropdown.dropdownHint.isVisible) {
                ExtensionUtils.setError(binding.mailingStateDropdown, requireContext())
                if (!binding.mailingAddressSection.isVisible) {
                    binding.mailingAddressSection.visibility = View.VISIBLE
                }
                isValidated = false
            } else if (!binding.sameAsMailChk.isChecked) {
                // When a residential state list exists and no state is shown as chosen, the
                // residential state dropdown gets an error. A missing residential country marks
                // the country dropdown instead.
                if (binding.resCountryDropdown.dropdownHint.isVisible) {
                    if (!resStateDropdownList.isEmpty() && !binding.resStateDropdown.dropdownHint.isVisible) {
                        ExtensionUtils.setError(binding.resStateDropdown, requireContext())
                        if (!binding.resAddressSection.isVisible) {
                            binding.resAddressSection.visibility = View.VISIBLE
                        }
                        isValidated = false
                    }
                } else {
                    ExtensionUtils.setError(binding.resCountryDropdown, requireContext())
                    if (!binding.resAddressSection.isVisible) {
                        binding.resAddressSection.visibility = View.VISIBLE
                    }
                    isValidated = false
                }
            }
        } else {
            // No mailing country chosen. Only the mailing country dropdown is marked, and no
            // residential dropdown check runs in this case.
            ExtensionUtils.setError(binding.mailingCountryDropdown, requireContext())
            if (!binding.mailingAddressSection.isVisible) {
                binding.mailingAddressSection.visibility = View.VISIBLE
            }
            isValidated = false
        }
        // false means at least one error was set. Callers then skip the PAC request or the save.
        return isValidated
    }

    /**
     * Shows a one-button sheet with the common error title from the screen resource and the OK
     * label from the activity's dialog texts. OK only dismisses it.
     */
    private fun showErrorDialog(msg: String) {
        val (bottomSheetDialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
            requireContext(),
            layoutInflater,
        )
        dialogBinding.title.text = resourceJson.optString("CommonErrorTitle")
        dialogBinding.close.visibility = View.VISIBLE
        dialogBinding.text.text = msg
        dialogBinding.btnok.text =
            (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonOk")
        dialogBinding.btnok.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * Shows a success sheet with no title. Dismissing it by any route, through OK, the close
     * control or otherwise, runs the dismiss listener, which stops the countdown and leaves the
     * screen.
     */
    private fun showUpdateSuccess() {
        val (bottomSheetDialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
            requireContext(),
            layoutInflater,
        )
        dialogBinding.title.visibility = View.INVISIBLE
        dialogBinding.close.visibility = View.VISIBLE
        dialogBinding.image.setImageResource(R.drawable.goalset_delete_successful)
        dialogBinding.text.text = resourceJson.optString("MessageSuccessful")
        dialogBinding.btnok.text =
            (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonOk")
        dialogBinding.btnok.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        // The exit is tied to dismissal rather than to the OK click, so every way of closing the
        // sheet returns to the previous screen.
        bottomSheetDialog.setOnDismissListener {
            timer?.cancel()
            nav.navigateUp()
        }
    }

    /**
     * Opens a bottom sheet listing countryList, titled with the dropdown's hint text. The
     * selection block receives the country and state dropdown bindings, the list and the fragment,
     * so picking a country can update the matching state dropdown.
     */
    private fun createCountryDropdown(
        dropDownBinding: ShadowDropDownBinding,
        stateDropdown: ShadowDropDownBinding,
        countryList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>,
    ) {
        (requireActivity() as MainActivity).hideKeyboard(binding.root)
        // The sheet is titled with dropdownHint's text, which setupTextFromJson set to the country
        // label.
        PopupDialogCreatorUtils.createDropDownBottomSheet(
            requireContext(),
            dropDownBinding.dropdownHint.text.toString(),
            countryList,
            layoutInflater,
            true,
            false,
            UserProfileFragmentCreateCountryDropdownClosure(dropDownBinding, this, countryList, stateDropdown),
        )
    }

    /**
     * Does the same as createCountryDropdown for a state list, with no dependent dropdown passed
     * to the selection block.
     */
    private fun createStateDropdown(
        dropDownBinding: ShadowDropDownBinding,
        stateList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>,
    ) {
        (requireActivity() as MainActivity).hideKeyboard(binding.root)
        PopupDialogCreatorUtils.createDropDownBottomSheet(
            requireContext(),
            dropDownBinding.dropdownHint.text.toString(),
            stateList,
            layoutInflater,
            true,
            false,
            UserProfileFragmentCreateStateDropdownClosure(dropDownBinding, this, stateList),
        )
    }

    private fun getToolbarTitle(): String {
        return ReadFileUtils.getTitleString(
            "LabelMain",
            requireContext(),
            AppConstants.FileNameEnum.USER_PROFILE_RESOURCE.filename,
        )
    }

    /**
     * The back button lives in the activity's toolbar, not in this fragment's layout. It is made
     * visible and given a handler that stops the countdown before navigating up.
     */
    private fun setupBackBtn() {
        val backBtn = requireActivity().findViewById<View>(R.id.imgBackBtn) as ImageView
        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                timer?.cancel()
                nav.navigateUp()
            }
        }
    }

    /**
     * Adjusts the shared activity chrome for this screen: an empty menu option, the bottom
     * navigation, the toolbar title from "LabelMain", the drawer and the toolbar icon row. The
     * title text comes from the same resource file as the other labels.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)
        NavUtils.setToolbarTitle(
            requireActivity().findViewById<View>(R.id.customToolbar) as Toolbar,
            getToolbarTitle(),
        )
        NavUtils.disableEnableDrawer(
            requireActivity().findViewById<View>(R.id.drawer_layout) as DrawerLayout,
            true,
        )
        NavUtils.hideShowTbIconLayout(
            requireActivity().findViewById<View>(R.id.tb_main_icons) as LinearLayout,
            true,
        )
    }

    /**
     * Fills every label, hint and button from resourceJson, so a missing key leaves that text
     * empty. The dropdowns get the label in both the hint and the displayed text.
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
            mailingCountryDropdown.dropdownHint.text = resourceJson.optString("LabelCountry")
            // The displayed text starts as the placeholder label, so the country lookups in
            // validate and attemptUpdateProfileTask find no matching item until the user picks a
            // country or populateData writes the profile's country name.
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
            // Each country becomes one sheet item. Its name is the shown text and its code is the
            // value, and a null in either becomes empty text. The validate and update lookups go
            // from the shown text back to this code.
            for (i in countryList.indices) {
                DropdownBottomSheetItem().also { sheetItem ->
                    sheetItem.textToShow = countryList[i].countryName ?: ""
                    sheetItem.itemValue = countryList[i].countryCode ?: ""
                    sheetItem.isSelected = false
                    // compareTo returns 0 only when i equals 0, so just the first item is the
                    // default. For [A, B, C] only A gets isDefaultSelected.
                    sheetItem.isDefaultSelected = i.compareTo(0) == 0
                }.let { sheetItem ->
                    this.add(sheetItem)
                }
            }
        }.toList()

    // Create dropdown list for State
    private fun createBaseStateDropdownList(stateList: List<StateItem>): List<DropdownBottomSheetItem> =
        mutableListOf<DropdownBottomSheetItem>().apply {
            // Builds state items the same way as countries, with only the first marked as default.
            for (i in stateList.indices) {
                DropdownBottomSheetItem().also { sheetItem ->
                    sheetItem.textToShow = stateList[i].stateDesc ?: ""
                    // The value is the description, not a code. The state text shown in the
                    // dropdown is therefore the same text that attemptUpdateProfileTask sends as
                    // the state.
                    sheetItem.itemValue = stateList[i].stateDesc ?: ""
                    sheetItem.isSelected = false
                    sheetItem.isDefaultSelected = i.compareTo(0) == 0
                }.let { sheetItem ->
                    this.add(sheetItem)
                }
            }
        }.toList()

    /**
     * Runs on the IO coroutine and always returns a model instead of throwing. bSuccess and the
     * profile item are set only when the HTTP response equals the success code. statusCode and the
     * error title are copied either way, so the post method checks both.
     */
    fun getUserProfileTask(): GetUserProfileResultModel {
        val rs = GetUserProfileResultModel()
        try {
            val userProfile = GetUserProfile(requireContext())
            val userProfileResult = userProfile.getUserProfile(WebApiCall(), header)
            // Transport success alone is not enough. postGetUserProfile also needs statusCode "0"
            // before it uses the result.
            if (userProfileResult == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                rs.bSuccess = true
                rs.result = userProfile.userProfileItem
            }
            rs.statusCode = userProfile.statusCode
            rs.errMsgTitle = userProfile.errMsgTitle
        } catch (e: Exception) {
            // Any exception is logged with the screen tag and turned into an error title. For
            // example, an exception with message "timeout" becomes "ERROR: timeout". statusCode
            // keeps its initial value in this path.
            ErrorMsgUtils.logErrMsg("PPMO017-01-user_profile", e)
            rs.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: ${e.message}"
            rs.errMsgTitle = errMsgTitle
        }
        return rs
    }

    /**
     * Runs on the main thread. On success it replaces userProfile and calls populateData, which
     * also starts the country and state load. Any other outcome goes to the activity's shared
     * error handling with the error message type.
     */
    fun postGetUserProfile(result: GetUserProfileResultModel) {
        // Both conditions are required: bSuccess from the HTTP response and statusCode "0" from
        // the body. The non-null result is assumed in this branch.
        if (result.bSuccess && result.statusCode == "0") {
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
     * Same pattern as getUserProfileTask: call, copy the status and error title, and turn any
     * exception into an "ERROR: " title.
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

    /**
     * Carries the country call's outcome between threads. result is filled only when bSuccess is
     * set to true.
     */
    class GetCountryResultModel {
        //necessary fields almost always same
        var bSuccess = false
        var statusCode: String? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        // specific fields depends on each api
        var result: List<CountryItem>? = null
    }

    /**
     * Builds the base list once, then gives each address its own copy. The mailing copy always
     * gets the profile's mailing country marked; the residential copy only when the addresses
     * differ. Loading is stopped first in both outcomes.
     */
    internal fun postGetCountryTask(result: GetCountryResultModel) {
        loadingVM.stopLoading()
        if (result.bSuccess && result.statusCode == "0") {         //if success
            baseCountryList = createBaseCountryDropdownList(result.result!!)
            // Every item whose value equals the profile code is marked. Example: mailCountryCode
            // "MY" at index 2 gives that clone isSelected true and selectedIndex 2.
            mailingCountryDropdownList.addAll(baseCountryList.map { it.clone() })
            for ((i, dropdownItem) in mailingCountryDropdownList.withIndex()) {
                if (dropdownItem.itemValue == userProfile.mailCountryCode) {
                    dropdownItem.isSelected = true
                    dropdownItem.selectedIndex = i
                }
            }

            resCountryDropdownList.addAll(baseCountryList.map { it.clone() })
            for ((i, dropdownItem) in resCountryDropdownList.withIndex()) {
                // When sameAsMail is true the loop exits on its first pass, so no residential
                // country is marked.
                if (userProfile.sameAsMail) break

                if (dropdownItem.itemValue == userProfile.resCountryCode) {
                    dropdownItem.isSelected = true
                    dropdownItem.selectedIndex = i
                }
            }
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode ?: String(),
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }

    }

    /**
     * Carries the state call's outcome. result holds the raw state items, which postGetStateTask
     * converts into dropdown items.
     */
    class GetStateResultModel {
        //necessary fields almost always same
        var bSuccess = false
        var statusCode: String? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        // specific fields depends on each api
        var result: List<StateItem>? = null
    }

    /**
     * Fetches the states of one country code with the shared header. Like the other tasks, it
     * reports every failure through the model instead of throwing.
     */
    internal fun getStateTask(countryCode: String): GetStateResultModel {
        val processResults = GetStateResultModel()

        try {
            val apiObject  = GetCountryStateList(requireContext())

            // The country code goes to the API as given; this method does no check for an empty
            // code.
            val responseCode = apiObject.getState(WebApiCall(), header, countryCode)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                processResults.bSuccess = true
                processResults.result = apiObject.stateList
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

    /**
     * Returns the dropdown items on success. On failure it reports the error and returns an empty
     * list, and an empty state list is what switches validate and the update to the typed state
     * entry.
     */
    internal fun postGetStateTask(result: GetStateResultModel) : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>{
        loadingVM.stopLoading()
        return if (result.bSuccess && result.statusCode == "0") {         //if success
            createBaseStateDropdownList(result.result!!)
        } else { //if error
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode ?: String(),
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
            // An empty list, not null, so callers can assign it straight to a state dropdown list.
            listOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        }
    }

    /**
     * Carries the PAC request outcome. On success result provides the serial number and the
     * counter that sets the countdown length.
     */
    class RequestPacResultModel {
        //necessary fields almost always same
        var bSuccess = false
        var statusCode: String? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        // specific fields depends on each api
        var result: PacRequest.PacResult? = null
    }

    /**
     * Sends the PAC request with the header fields that onRequestPacClick set just before
     * launching it.
     */
    internal fun requestPacTask(): RequestPacResultModel {
        val processResults = RequestPacResultModel()

        try {
            val apiObject  = PacRequest(requireContext())

            val responseCode = apiObject.pacRequest(WebApiCall(), header)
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

    /**
     * On success it stores the serial number for the later save, shows the serial in the
     * activity's dialog, disables Save until a new PAC is entered, starts the countdown and
     * scrolls to the PAC area. The success path requires result, serialNo and pacCounter to be
     * non-null.
     */
    internal fun postRequestPacTask(result: RequestPacResultModel) {
        loadingVM.stopLoading()
        if (result.bSuccess && result.statusCode == "0") {         //if success
            // toString keeps a copy for the update body. startTimer below uses the same value for
            // the on-screen label.
            currentSerialNo = result.result!!.serialNo.toString()
            (requireActivity() as MainActivity).requestPacDialog(result.result!!.serialNo!!)
            setupSaveButtonEnable(false)
            startTimer(result.result!!.serialNo!!, result.result!!.pacCounter!!)
            scrollToBottom()
        } else { //if error
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode ?: String(),
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    /**
     * Carries the save outcome. updateSuccess copies the API's own flag, but
     * postAttemptUpdateProfile decides success from bSuccess and statusCode only.
     */
    class UpdateProfileResultModel {
        //necessary fields almost always same
        var bSuccess = false
        var statusCode: String? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        // specific fields depends on each api
        var updateSuccess = false
    }

    /**
     * Builds the update from what is on screen, not from userProfile; only partyId is carried over
     * from the loaded profile. Country codes are found by matching the shown country text in
     * baseCountryList. States come from the entry or the dropdown depending on whether a state
     * list exists.
     */
    internal fun attemptUpdateProfileTask(): UpdateProfileResultModel {
        val processResults = UpdateProfileResultModel()
        // The PAC digits come from the PAC layout through ExtensionUtils.retrieveEntry and go into
        // the body together with currentSerialNo.
        val pac = ExtensionUtils.retrieveEntry(binding.pacLayout)
        // find returns null when no item has that text. Then itemValue through the safe call is
        // null, and toString gives the string "null" as the country code.
        val mailingCountry =
            baseCountryList.find { it.textToShow == binding.mailingCountryDropdown.dropdownText.text }
        val resCountry =
            baseCountryList.find { it.textToShow == binding.resCountryDropdown.dropdownText.text }
        // An empty state list means the state was typed, as for countries other than "MY";
        // otherwise the dropdown's displayed text is sent.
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

        // Copies every field from the views before the same-as-mail rule is applied, so the
        // residential values written first are replaced when the box is checked.
        val updateProfile = UserProfileItemModel().apply {
            partyId = userProfile.partyId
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
                // With "same as mailing" checked, all eight residential values, including country
                // code and state, are sent as empty strings whatever the hidden fields still hold.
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

        // Wraps the profile with the PAC and the serial number from the last successful PAC
        // request.
        val body = UserProfileUpdateModel().apply {
            profile = updateProfile
            pacNo= pac
            serialNo = currentSerialNo
        }

        try {
            val apiObject  = UpdateUserProfile(requireContext())

            // Uses the header as onClick of tabfooter2 left it, tagged with the save control id
            // and a fresh correlation id.
            val responseCode = apiObject.updateProfile(WebApiCall(), header, body)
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

    /**
     * A successful save shows the success sheet, whose dismissal leaves the screen. A failure goes
     * to the activity's error handling and the user stays on the form.
     */
    internal fun postAttemptUpdateProfile(result: UpdateProfileResultModel) {
        loadingVM.stopLoading()
        if (result.bSuccess && result.statusCode == "0") {         //if success
            showUpdateSuccess()
        } else { //if error
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode ?: String(),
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

    ///////////////////////////////////////////////////////////////////////////////
    class GetUserProfileResultModel
    {
        // Stays false unless the profile call returned the success code.
        var bSuccess: Boolean = false
        // Non-null String, unlike the other result models, so postGetUserProfile can pass it on
        // with !! safely. In the exception path it stays at its initial value.
        var statusCode: String = String()

        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        var result: UserProfileItemModel? = null
    }

/**
 * Screen identifiers for this form. SCREEN_TAG names the log line in onCreateView, and PROCESS_ID
 * and FORM_ID are fixed into header. The page-load control id and action tag the first load.
 */
companion object{
    private const val SCREEN_TAG = "PPMO017-01-user_profile"
    private const val SCREEN_NAME = "user_profile"
    private const val PROCESS_ID = "PPMO017"
    private const val FORM_ID = "PPMO017-01"

    private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    private const val DROPDOWN_STATE_CONTROL_ACTION = "dropdown_state"
    private const val BTN_REQUEST_PAC_CONTROL_ACTION = "btn_request_pac"
    private const val BTN_SAVE_CONTROL_ACTION = "btn_save"

    private const val PAGE_LOAD_CONTROL_ID = "PPMO017-01-01"
    private const val DROPDOWN_STATE_CONTROL_ID = "PPMO017-01-02"
    private const val BTN_REQUEST_PAC_CONTROL_ID = "PPMO017-01-03"
    private const val BTN_SAVE_CONTROL_ID = "PPMO017-01-04"

}
}
