/*
 * A fragment that shows the signed-in user's mailing address, residential address and contact
 * details, read from a `UserProfileViewModel` shared with the host activity. `onCreateView`
 * inflates the binding, sets the activity title, wires the section headers and starts observing
 * the view model. Each profile it receives is stored in `userProfile`, and `populateData` then
 * copies it into the views. `populateData` also starts a coroutine on the IO dispatcher, handing
 * it the fragment and three empty holders, to load the country and state lists. `setupToolbar`
 * sets up the toolbar icons and switches the edit panel between expanded and collapsed.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.com.calledor.CIFMobileApp.Entity.UserProfileItemModel
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding

class UserProfileFragment : Fragment() {

    /**
     * Assigned in `onCreateView`, so any method that touches it must run after the view has been
     * created.
     */
    private lateinit var binding: FragmentUserProfileBinding
    /**
     * Starts as an empty model and is replaced each time the view model publishes a profile;
     * `populateData` reads only this field.
     */
    private var userProfile = UserProfileItemModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflates without a parent container, using an inflater built from the fragment's context
        // rather than the one passed in.
        binding = FragmentUserProfileBinding.inflate(LayoutInflater.from(context))
        ((activity as MainActivity?)!!).setUserProfileTitle()

        // Scoping the view model to the activity means every fragment in that activity shares one
        // instance, and it survives this fragment being recreated.
        val userProfileModel = activity?.let {
            ViewModelProviders.of(it)[UserProfileViewModel::class.java]
        }

        // Observing with the view's lifecycle stops updates once the view is destroyed; each
        // emission overwrites the stored profile and fills every field again.
        userProfileModel?.userProfile?.observe(viewLifecycleOwner) { UserProfile->

            this.userProfile = UserProfile
            populateData()
        }

        setupHeaderClick()

        return binding.root
    }

    private fun populateData(){
        binding.mailingAddress.entry.setTextIfNotNull(userProfile.mailAdd1)
        binding.mailingAddress1.entry.setTextIfNotNull(userProfile.mailAdd2)
        binding.mailingAddress2.entry.setTextIfNotNull(userProfile.mailAdd3)
        binding.mailingPostCode.entry.setTextIfNotNull(userProfile.mailPostCode)
        binding.mailingTownCity.entry.setTextIfNotNull(userProfile.mailCityDesc)

        // The country is shown as its description, in black with the hint visible so the label
        // stays above the value.
        binding.mailingCountryDropdown.dropdownText.setTextColor(resources.getColor(R.color.black, null))
        binding.mailingCountryDropdown.dropdownHint.visibility = View.VISIBLE
        binding.mailingCountryDropdown.dropdownText.text = userProfile.mailCountryDesc

        // Only country code "MY" keeps the state dropdown. Any other code, for example "SG", hides
        // the dropdown, shows a free-text state field and switches the postcode field to
        // capitalised text input.
        if(userProfile.mailCountryCode == "MY") {
            // The check compares against the literal text "null", as `setTextIfNotNull` does. A
            // missing state arriving that way leaves the dropdown disabled and grey with the
            // disabled icon.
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
            binding.mailingStateDropdown.root.visibility = View.GONE
            binding.mailingStateEntry.root.visibility = View.VISIBLE
            // `setText` is called directly here, so a state of "null" is shown as that text in the
            // entry field.
            binding.mailingStateEntry.entry.setText(userProfile.mailState)
            binding.mailingPostCode.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }

        // When the addresses are the same, the residential block below is skipped and its views
        // keep whatever they already held.
        binding.sameAsMailChk.isChecked = userProfile.sameAsMail

        if(!userProfile.sameAsMail) {
            binding.resAddress.entry.setTextIfNotNull(userProfile.resAdd1)
            binding.resAddress1.entry.setTextIfNotNull(userProfile.resAdd2)
            binding.resAddress2.entry.setTextIfNotNull(userProfile.resAdd3)
            binding.resPostCode.entry.setTextIfNotNull(userProfile.resPostCode)
            binding.resTownCity.entry.setTextIfNotNull(userProfile.resCityDesc)

            binding.resCountryDropdown.dropdownText.setTextColor(resources.getColor(R.color.black, null))
            binding.resCountryDropdown.dropdownHint.visibility = View.VISIBLE
            binding.resCountryDropdown.dropdownText.text = userProfile.resCountryDesc

            // Follows the same country and state rules as the mailing block, applied to the
            // residential fields.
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

        // The holders start with empty result models and let the background block store the
        // country and state results it loads.
        val getCountryResult = AtomicReference<GetCountryResultModel?>(GetCountryResultModel())

        val getStateResult = AtomicReference<GetStateResultModel?>(GetStateResultModel())

        // Starts as null; it is passed to the background block along with the other holders.
        val countryList = AtomicReference<Any?>()
        // Loads the country and state lists in the background
        CoroutineScope(Dispatchers.IO).launch(
            block = UserProfileFragmentPopulateDataClosure(getCountryResult, this, getStateResult, countryList)
        )
    }

    /**
     * Skips only the four-character string "null". A real Kotlin null is not equal to it, so it
     * reaches `setText`, which clears the field.
     */
    private fun EditText.setTextIfNotNull(text: String?) {
        if(text != "null") {
            this.setText(text)
        }
    }

    /**
     * Each header works as an accordion for its own section. A visible section collapses and gets
     * the `accordian1` icon, and a hidden section expands with `accordian2`. The keyboard is then
     * hidden.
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

        binding.resAddressHeader.setOnClickListener {
            if (binding.resAddressSection.visibility == View.VISIBLE) {
                binding.resAddressImgAccordian.setImageResource(R.drawable.account_details_accordian1)
                binding.resAddressSection.visibility = View.GONE
            } else {
                binding.resAddressImgAccordian.setImageResource(R.drawable.account_details_accordian2)
                binding.resAddressSection.visibility = View.VISIBLE
            }

            (requireActivity() as MainActivity).hideKeyboard(binding.root)
        }

        binding.phoneEmailHeader.setOnClickListener {
            if (binding.phoneEmailSection.visibility == View.VISIBLE) {
                binding.phoneEmailImgAccordian.setImageResource(R.drawable.account_details_accordian1)
                binding.phoneEmailSection.visibility = View.GONE
            } else {
                binding.phoneEmailImgAccordian.setImageResource(R.drawable.account_details_accordian2)
                binding.phoneEmailSection.visibility = View.VISIBLE
            }

            (requireActivity() as MainActivity).hideKeyboard(binding.root)
        }
    }

    /**
     * Shows only the edit icon in the activity toolbar, sets the title texts and wires the edit
     * icon and submit button to the `collapseExpandableEditLL` panel.
     */
    private fun setupToolbar() {



        // The icons are looked up in the activity's view tree, not in this fragment's binding,
        // because the toolbar belongs to the activity.
        val deleteIcon = (requireActivity() as MainActivity).findViewById<ImageView>(R.id.toolbarDeleteIcon)
        val shareIcon = (requireActivity() as MainActivity).findViewById<ImageView>(R.id.toolbarShareIcon)
        val viewTransactionIcon = (requireActivity() as MainActivity).findViewById<ImageView>(R.id.toolbarViewTransactionIcon)
        val editIcon = (requireActivity() as MainActivity).findViewById<ImageView>(R.id.toolbarEditIcon)
        val function = (requireActivity() as MainActivity).findViewById<TextView>(R.id.toolbarTitleLeft)
        val functionName = (requireActivity() as MainActivity).findViewById<TextView>(R.id.toolbarTitleRight)

        deleteIcon.visibility = View.GONE
        shareIcon.visibility = View.GONE
        viewTransactionIcon.visibility = View.GONE

        editIcon.visibility = View.VISIBLE

        function.text = "Profile"
        functionName.text = "User"

        // A View holds one click listener, so the listener set further down replaces this one.
        editIcon.setOnClickListener {
            if (binding.collapseExpandableEditLL.isExpanded)
                binding.collapseExpandableEditLL.isExpanded = false
            else
                binding.collapseExpandableEditLL.isExpanded = true

            editIcon.setImageResource(R.drawable.ic_cancel)
        }

        // Submitting collapses the panel and puts back the edit icon.
        binding.submitBtn.setOnClickListener {
            binding.collapseExpandableEditLL.isExpanded = false

            editIcon.setImageResource(R.drawable.ic_edit_black)
        }

        // This is the listener that stays on the edit icon. It toggles the panel, and in both
        // branches it sets the icon to `ic_edit_black`.
        editIcon.setOnClickListener {
            if (binding.collapseExpandableEditLL.isExpanded) {
                binding.collapseExpandableEditLL.isExpanded = false
                editIcon.setImageResource(R.drawable.ic_edit_black)
            } else {
                binding.collapseExpandableEditLL.isExpanded = true
                editIcon.setImageResource(R.drawable.ic_edit_black)
            }
        }
    }
}
