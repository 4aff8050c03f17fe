package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import java.util.concurrent.atomic.AtomicReference
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.UserProfileItemModel
import my.com.calledor.CIFMobileApp.Entity.ValidationRegexItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetListener
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetValidationRegex
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowDropDownBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowEditTextBinding
import org.json.JSONObject

/**
 * This screen shows and edits the user's mailing and residential addresses and handles PAC
 * requests. The profile and validation rules are loaded off the main thread when the view is
 * created.
 */
class UserProfileFragment : Fragment() {

    private var loadingPopup: PopupWindow? = null
    private var timer: CountDownTimer? = null
    internal lateinit var binding: FragmentUserProfileBinding
    private var resourceJson: JSONObject = JSONObject()
    internal var userProfile = UserProfileItemModel()

    private var baseCountryList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var baseMailStateList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var baseResStateList: List<DropdownBottomSheetItem> = mutableListOf()

    /**
     * The shown country and state lists are kept apart from the base lists, so each address's
     * choices can be filled without changing the full set.
     */
    internal val mailingCountryDropdownList: ArrayList<DropdownBottomSheetItem> = arrayListOf()
    internal val resCountryDropdownList: ArrayList<DropdownBottomSheetItem> = arrayListOf()
    internal val mailingStateDropdownList: MutableList<DropdownBottomSheetItem> = mutableListOf()
    internal val resStateDropdownList: MutableList<DropdownBottomSheetItem> = mutableListOf()


    private var errorLayoutList: List<ShadowEditTextBinding> = mutableListOf()
    private var errorDropdownLayoutList: List<ShadowDropDownBinding> = mutableListOf()

    private var currentSerialNo: String = String()

    // Variables related to Validation
    internal var validationRegex: ValidationRegexItem = ValidationRegexItem()

    /**
     * The lookup is lazy, so it runs on first use, when the fragment is attached to a navigation
     * host.
     */
    private val nav: NavController by lazy { findNavController() }
    internal val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * One header instance is shared by every request from this screen. The process and form ids
     * are fixed, and the per-request fields are overwritten before each call.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserProfileBinding.inflate(inflater, container, false)

        // Returning false leaves the touch unconsumed, so child views still receive it after the
        // keyboard is hidden.
        binding.root.setOnTouchListener { v, event ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        // The resource JSON is loaded before any listener is attached, because the listeners read
        // messages and tag data from it.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.USER_PROFILE_RESOURCE.filename)

        // The verification label and the OTP/PAC dropdown start hidden.
        binding.pacLayout.verificationLabel.visibility = View.GONE
        binding.pacLayout.otpPacDropdown.root.visibility = View.GONE

        binding.txtUserName.text =
            "${LoginInfoPreference(requireContext()).titleCode} ${LoginInfoPreference(requireContext()).name}"

        setupTextFromJson()
        setupBackBtn()
        setupNavSettings()
        setupInputType()
        setupOnTextChange()
        setupErrLayout()
        setupHeaderClick()
        setupSameAsMail()
        setupPacEntry()
        setupFooterButtons()

        binding.mailingCountryDropdown.dropdown.setOnClickListener {
            try {
                (requireActivity() as MainActivity).hideKeyboard(it)

                val closePopupListener = object : DropdownBottomSheetListener {

                    override fun onDropdownItemClicked(itemView: View, item: DropdownBottomSheetItem) {
                        // A missing id or description is stored as an empty string, not null.
                        val key: String = item?.id ?: ""
                        val description: String = item?.description ?: ""

                        // The dependent values are reset only when the key actually changes.
                        // Picking the same country again keeps the state that was already chosen.
                        if (key != userProfile.MailCountry?.key) {
                            resetValue("${ErrorEnum.MAILING_COUNTRY}")
                        }
                        userProfile.MailCountry = Pair(key, description)

                        showMailingCountry(key, true, true, true)

                        // The event name joins the screen tag, the control's id and the enum name
                        // with hyphens, as "<ScreenTag>-<id>-DROPDOWN_MAILING_COUNTRY".
                        val event = "${ScreenTag}-${ControlIdEnum.DROPDOWN_MAILING_COUNTRY.id}-${ControlIdEnum.DROPDOWN_MAILING_COUNTRY}"
                        LogManager.tagForDropdown(item, event, resourceJson)

                    }
                }

                PopupDialogCreatorUtils.dropdownBottomSheet(
                    this@UserProfileFragment, true, mailingCountryDropdownList,
                    closePopupListener
                )

            } catch (ex: Exception) {
                handleErrorMsgDialog(this::javaClass, "onCreate", ex)
            }

        }

        binding.resCountryDropdown.dropdown.setOnClickListener {
            try {
                (requireActivity() as MainActivity).hideKeyboard(it)

                val closePopupListener = object : DropdownBottomSheetListener {

                    override fun onDropdownItemClicked(itemView: View, item: DropdownBottomSheetItem) {
                        val key: String = item?.id ?: ""
                        val description: String = item?.description ?: ""

                        // A new residential country clears the fields tied to it before the new
                        // pair is stored.
                        if (key != userProfile.ResCountry?.key) {
                            resetValue("${ErrorEnum.RES_COUNTRY}")
                        }
                        userProfile.ResCountry = Pair(key, description)

                        // reset res state when res country changed
                        showResCountry(key, true, true, true)

                        val event = "${ScreenTag}-${ControlIdEnum.DROPDOWN_RES_COUNTRY.id}-${ControlIdEnum.DROPDOWN_RES_COUNTRY}"
                        LogManager.tagForDropdown(item, event, resourceJson)

                    }
                }

                PopupDialogCreatorUtils.dropdownBottomSheet(
                    this@UserProfileFragment, true, resCountryDropdownList,
                    closePopupListener
                )

            } catch (ex: Exception) {
                handleErrorMsgDialog(this::javaClass, "onCreate", ex)
            }
        }

        binding.mailingStateDropdown.dropdown.setOnClickListener {
            try {
                (requireActivity() as MainActivity).hideKeyboard(it)

                val closePopupListener = object : DropdownBottomSheetListener {

                    override fun onDropdownItemClicked(itemView: View, item: DropdownBottomSheetItem) {
                        val key: String = item?.id ?: ""
                        val description: String = item?.description ?: ""

                        // Reselecting the same state skips the reset.
                        if (key != userProfile.MailState?.key) {
                            resetValue("${ErrorEnum.MAILING_STATE}")
                        }
                        userProfile.MailState = Pair(key, description)

                        showMailingState(key, true, false, true)

                        val event = "${ScreenTag}-${ControlIdEnum.DROPDOWN_MAILING_STATE.id}-${ControlIdEnum.DROPDOWN_MAILING_STATE}"
                        LogManager.tagForDropdown(item, event, resourceJson)
                    }
                }

                PopupDialogCreatorUtils.dropdownBottomSheet(
                    this@UserProfileFragment, true,
                    mailingStateDropdownList, closePopupListener
                )

            } catch (ex: Exception) {
                handleErrorMsgDialog(this::javaClass, "onCreate", ex)
            }

        }

        binding.resStateDropdown.dropdown.setOnClickListener {
            try {
                (requireActivity() as MainActivity).hideKeyboard(it)

                val closePopupListener = object : DropdownBottomSheetListener {

                    override fun onDropdownItemClicked(itemView: View, item: DropdownBottomSheetItem) {
                        val key: String = item?.id ?: ""
                        val description: String = item?.description ?: ""

                        if (key != userProfile.ResState?.key) {
                            resetValue("${ErrorEnum.RES_STATE}")
                        }
                        userProfile.ResState = Pair(key, description)

                        showResState(key, true, false, true)

                        val event = "${ScreenTag}-${ControlIdEnum.DROPDOWN_RES_STATE.id}-${ControlIdEnum.DROPDOWN_RES_STATE}"
                        LogManager.tagForDropdown(item, event, resourceJson)

                    }
                }

                PopupDialogCreatorUtils.dropdownBottomSheet(
                    this@UserProfileFragment, true, resStateDropdownList,
                    closePopupListener
                )

            } catch (ex: Exception) {
                handleErrorMsgDialog(this::javaClass, "onCreate", ex)
            }
        }

        // Disable the state dropdown while its country hint is not shown
        if (binding.mailingCountryDropdown.dropdownHint.visibility != View.VISIBLE) {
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

        // The screen starts with "same as mailing" ticked. The first tap on the image therefore
        // unticks it.
        binding.sameAsMailChk.isChecked = true

        binding.sameAsMailChkImg.setOnClickListener {
            // get opposite value from current mailingMsg.chk val
            val currChk: Boolean = !binding.sameAsMailChk.isChecked

            binding.sameAsMailChk.isChecked = currChk

            // update srcDr based on val
            val residentialCountry = ControlIdEnum.ID_DROPDOWN_RES_COUNTRY
            val mailingCountry = ControlIdEnum.ID_DROPDOWN_MAILING_COUNTRY
            // After the toggle, checked means mailing takes the residential values, and unchecked
            // means residential takes the mailing country and state.
            val resDrId = if (currChk) mailingCountry else residentialCountry

            val resStateKey = ControlIdEnum.ID_DROPDOWN_RES_STATE
            val mailingStateKey = ControlIdEnum.ID_DROPDOWN_MAILING_STATE
            // Same selection as for the country, applied to the state pair.
            val resStateId = if (currChk) mailingStateKey else resStateKey
            when (resDrId) {
                residentialCountry -> {
                    // Null keys or descriptions become empty strings, so a missing mailing address
                    // copies over as an empty pair rather than null.
                    userProfile.ResCountry = Pair(userProfile.MailCountry?.key ?: "", userProfile.MailCountry?.description ?: "")
                    userProfile.ResState = Pair(userProfile.MailState?.key ?: "", userProfile.MailState?.description ?: "")
                    showResCountry(userProfile.ResCountry?.key ?: "")
                    showResState(userProfile.ResState?.key ?: "", true, true)
                }
                mailingCountry -> {
                    userProfile.MailCountry = Pair(userProfile.ResCountry?.key ?: "", userProfile.ResCountry?.description ?: "")
                    showMailingCountry(userProfile.MailCountry?.key ?: "")
                }
                else -> {
                    Toast.makeText(
                        requireContext(),
                        "Failed to get id of residential country",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            when (resStateId) {
                resStateKey -> {
                    userProfile.ResCountry = Pair(userProfile.MailCountry?.key ?: "", userProfile.MailCountry?.description ?: "")
                    userProfile.ResState = Pair(userProfile.MailState?.key ?: "", userProfile.MailState?.description ?: "")
                    showResCountry(userProfile.ResCountry?.key ?: "")
                    showResState(userProfile.ResState?.key ?: "", true)
                }
                mailingStateKey -> {
                    userProfile.MailState = Pair(userProfile.ResState?.key ?: "", userProfile.ResState?.description ?: "")

                    showMailingState(userProfile.MailState?.key ?: "")
                }
                else -> {
                    Toast.makeText(
                        requireContext(),
                        "Failed to get id of residential state",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            val eventName = "${ScreenTag}-${ControlIdEnum.SAME_AS_MAIL.id}-${ControlIdEnum.SAME_AS_MAIL}"
            // The logged value is the new checked state, as "true" or "false".
            LogManager.tagEvent(currChk.toString(), eventName, resourceJson)
        }

        // The serial number and PAC expiry stay hidden until a PAC has been requested.
        binding.pacLayout.txtSerialNo.visibility = View.GONE

        binding.pacLayout.pacExpiryLayout.visibility = View.GONE

        binding.pacLayout.requestPacButton.setOnClickListener{
            try {
                (requireActivity() as MainActivity).hideKeyboard(it)

                val eventName = "${ScreenTag}-${ControlIdEnum.REQUEST_PAC.id}-${ControlIdEnum.REQUEST_PAC}"
                val country = if(userProfile?.MailCountry?.key != null) userProfile?.MailCountry?.description else
                    if(userProfile?.ResCountry?.key != null) userProfile?.ResCountry?.description else ""
                // The tag is sent before any validation, so the request is logged even when
                // validation later fails. Mailing country takes priority over residential, and the
                // fallback is "".
                LogManager.tagRequestPac(country ?: "", eventName, resourceJson)

                // Neither country has been chosen. In this branch the mailing key is always null,
                // so the mailing-country hint is the one shown.
                if (userProfile?.MailCountry?.key == null && userProfile?.ResCountry?.key == null) {
                    // msg037 holds a "({field})" placeholder that is replaced with the field name.
                    val msg = resourceJson["msg037"].toString().replace("({field})", "Mailing Country")
                    handleAlertMsgDialog(this@UserProfileFragment, msg)
                    if (userProfile?.MailCountry?.key == null) binding.mailingCountryDropdown.dropdownHint.visibility = View.VISIBLE
                    else binding.resCountryDropdown.dropdownHint.visibility = View.VISIBLE
                }
                else if (userProfile?.MailCountry?.key == MALAYSIA_KEY || userProfile?.ResCountry?.key == MALAYSIA_KEY) {
                    if (isValidationValid()) {
                        utils!!.showDialog(
                            this@UserProfileFragment,
                            resourceJson["msg001"].toString(),
                            pacPopupListener
                        )
                    } else {
                        handleErrMessage(resourceJson.getString("msg018"))
                    }
                } else {
                    // For addresses with no Malaysian country, the PAC dialog is shown with msg038
                    // and no input validation is done.
                    utils!!.showDialog(
                        this@UserProfileFragment,
                        resourceJson["msg038"].toString(),
                        pacPopupListener
                    )
                }
            } catch (ex:Exception){
                handleErrorMsgDialog("UserProfileFragment", "request_pac", ex)
            }
        }

        // The IO coroutine writes the profile result and the main-thread block reads it, so it is
        // passed through an AtomicReference. It starts with an empty model rather than null.
        val getUserProfileResultModel = AtomicReference<GetUserProfileResultModel?>(GetUserProfileResultModel())

        // The network work runs on the IO dispatcher. The header fields below are set before
        // either request starts, so both requests carry the same correlation id and page-load
        // control values.
        CoroutineScope(Dispatchers.IO).launch {
            // Each page load gets a fresh correlation id, shared by the profile and
            // validation-regex calls.
            header.x_correlation_id = SessionHelperUtils.getUUID()

            // show loading layout
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            // The loading state is started through runOnUiThread because this coroutine is on an
            // IO thread. If the fragment is detached, activity is null and nothing is shown.
            activity?.runOnUiThread { loadingVM.startLoading() }

            val validationRegexAPI = GetValidationRegex(requireContext())

            // load the profile and the validation rules in parallel
            val getUserProfileElapsed = measureTimeMillis {
                // The profile and the validation rules are fetched concurrently. Each async block
                // gets the fragment so it can use its header and fields.
                val getUserProfileTask = async(
                    block = UserProfileFragmentOnCreateViewGetUserProfileElapsedGetUserProfileTaskClosure8x1x1(this@UserProfileFragment)
                )
                val getValidationRegexTask = async(
                    block = UserProfileFragmentOnCreateViewGetUserProfileElapsedGetValidationRegexTaskClosure8x1x1(validationRegexAPI, this@UserProfileFragment)
                )
                // Both awaits sit inside measureTimeMillis, so the logged time covers the slower
                // of the two parallel calls, not their sum.
                getUserProfileResultModel.set(getUserProfileTask.await())
                getValidationRegexTask.await()
            }
            // Integer division drops the remainder, so 1999 ms is logged as "1 s" and anything
            // under 1000 ms as "0 s".
            Log.d(SCREEN_TAG, "Get User Profile Execution takes ${getUserProfileElapsed / 1000} s")

            // Apply the loaded profile and validation rules on the main thread, and only after
            // both requests above have finished.
            withContext(
                Dispatchers.Main,
                UserProfileFragmentOnCreateViewClosure8x2(this@UserProfileFragment, validationRegexAPI, getUserProfileResultModel)
            )

        }

        return binding.root
    }


companion object{
    /**
     * The control ids and actions below follow the pattern "<FORM_ID>-<two-digit index>" paired
     * with a snake_case action name. For example, page load is "PPMO017-01-01" with "page_load".
     */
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
