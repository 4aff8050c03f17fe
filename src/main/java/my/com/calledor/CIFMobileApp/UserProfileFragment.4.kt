package my.com.calledor.CIFMobileApp

import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowDropDownBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowEditTextBinding
import org.json.JSONObject

class UserProfileFragment : Fragment() {
    internal lateinit var binding: FragmentUserProfileBinding

    private var resourceJson: JSONObject = JSONObject()
    private var errorLayoutList: List<ShadowEditTextBinding> = ArrayList()
    private var errorDropdownLayoutList: List<ShadowDropDownBinding> = ArrayList()

    // Residential address header: the section stays open while "same as mailing" is checked
    private fun onResAddressHeaderClick(view: View) {
        // The visibility of sameAsMailLayout is what tells the header whether it is open or
        // closed.
        if (binding.sameAsMailLayout.isVisible) {
            binding.resAddressImgAccordian.setImageResource(R.drawable.account_details_accordian1)
            binding.sameAsMailLayout.visibility = View.GONE
            // When "same as mailing" is checked the section's visibility is left as is, so
            // collapsing the header does not hide it.
            if (!binding.sameAsMailChk.isChecked) {
                binding.resAddressSection.visibility = View.GONE
            }
        } else {
            binding.resAddressImgAccordian.setImageResource(R.drawable.account_details_accordian2)
            binding.sameAsMailLayout.visibility = View.VISIBLE
            // The section is shown again only for an unchecked box, mirroring the collapse branch
            // above.
            if (!binding.sameAsMailChk.isChecked) {
                binding.resAddressSection.visibility = View.VISIBLE
            }
        }

        // Close keyboard
        val activity = requireActivity() as MainActivity
        activity.hideKeyboard(binding.root)
    }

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

    private fun setupOnTextChange() {
        val mailingAddressFieldsGroup = listOf(binding.mailingAddress, binding.mailingAddress1, binding.mailingAddress2, binding.mailingPostCode, binding.mailingTownCity, binding.mailingStateEntry)
        val resAddressFieldsGroup = listOf(binding.resAddress, binding.resAddress1, binding.resAddress2, binding.resPostCode, binding.resTownCity, binding.resStateEntry)
        val contactInfoFields = listOf(binding.officeTel, binding.homeTel, binding.email)

        // Order is mailing, residential, then contact fields; each field gets one text listener
        // per call, so calling this twice adds duplicate listeners.
        val fieldGroup = mailingAddressFieldsGroup + resAddressFieldsGroup + contactInfoFields

        // Fields that has to be mandatory
        this.errorLayoutList = listOf(
            binding.mailingAddress, binding.mailingPostCode, binding.mailingTownCity, binding.mailingStateEntry,
            binding.resAddress, binding.resPostCode, binding.resTownCity, binding.resStateEntry,
            binding.email)

        // Dropdowns are kept apart from the edit texts because they use a different binding type.
        this.errorDropdownLayoutList = listOf(
            binding.mailingCountryDropdown, binding.mailingStateDropdown,
            binding.resCountryDropdown, binding.resStateDropdown
        )

        for (field in fieldGroup) {
            if (field != binding.email) {
                // Appending keeps any filters already on the entry; the email field is left out so
                // its text is not forced to upper case.
                field.entry.filters += InputFilter.AllCaps()
            }
            field.entry.addTextChangedListener(UserProfileFragmentSetupOnTextChangeLambdaInlinedDoOnTextChangedClosure12x1(field, this))
        }
    }

    private fun setupErrLayout() {
        // This relies on setupOnTextChange having filled errorLayoutList; before that the list is
        // empty and nothing is set.
        for (field in this.errorLayoutList) {
            // The message is stored in the tag as well as the text, so each field keeps a copy of
            // its required-field text; optString gives an empty string if the key is absent.
            field.errMsg.tag = resourceJson.optString("MessageFieldRequired")
            field.errMsg.text = resourceJson.optString("MessageFieldRequired")
        }

        for (field in this.errorDropdownLayoutList) {
            // Dropdowns only get the text and no tag, unlike the text fields above.
            field.errMsg.text = resourceJson.optString("MessageFieldRequired")
        }
    }

    private fun setupInputType() {
        // Mailing
        binding.mailingAddress.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        binding.mailingAddress1.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        binding.mailingAddress2.entry.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        // A number-only keyboard means a post code cannot hold letters or spaces.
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
        // This sets only a variation flag with no TYPE_CLASS_TEXT bit, so the class part of the
        // value is zero.
        binding.email.entry.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }
}
