package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.ValidationRegexItem
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ValidationUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding
import org.json.JSONObject

/**
 * Holds the address, email and phone checks for the profile form. Each check marks its own field
 * in error and opens the section that holds it, so every problem is visible at once rather than
 * only the first.
 */
class UserProfileFragment : Fragment() {

    lateinit var binding: FragmentUserProfileBinding

    /**
     * Supplies the error texts by key through optString, which returns an empty string for a
     * missing key rather than throwing.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Maps the text shown in a country dropdown back to its code. The postcode checks depend on
     * this to detect "MY".
     */
    private var baseCountryList: MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = mutableListOf()

    /**
     * Each pattern in here may be null or empty, and then the matching format check is skipped.
     * Only the blank checks still apply in that case.
     */
    var validationRegex: ValidationRegexItem = ValidationRegexItem()

    /**
     * When this list is empty, the mailing state is typed into mailingStateEntry instead of picked
     * from mailingStateDropdown. That switches which state check below runs.
     */
    val mailingStateDropdownList: MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> =
        mutableListOf()
    val resStateDropdownList: MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = mutableListOf()

    /*
    This method will validate each fields for the mailing and residential address
    It will show respective error messages if any error occurs
    It will call the show address section action to make sure the mailing address and residential address are visible
     */
    private fun validate(): Boolean {

        var isValidated = true

        // Only the first failing text field in check order gets focus. Later failures leave it
        // unchanged.
        var viewToReqFocus: EditText? = null

        // Regex.matches needs the whole text to match, not a substring. A pattern like "[A-Z ]+"
        // rejects "12 Main" even though part of it fits.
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
            // This is the first check, so it sets the focus target unconditionally. Every later
            // check sets it only when it is still null.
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
        // Address lines 1 and 2 are optional. They are checked against the pattern only when not
        // blank.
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
            // The country is found by comparing the shown dropdown text with textToShow. If
            // nothing matches, itemValue is null and toString gives "null", so the address pattern
            // is used instead of the postcode pattern.
            if (baseCountryList.firstOrNull { item ->
                    item.textToShow == binding.mailingCountryDropdown.dropdownText.text
                }?.itemValue.toString() == "MY") {
                // Postcodes for "MY" are held to postCodeRegex. For every other country, the same
                // field is checked with addressRegex but still reports MessageInvalidPostCode.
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

        // The typed state is required only when there is no state list and the entry field is
        // visible. With a non-empty list, the dropdown is checked further down instead.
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
            // This repeats the conditions above with non-blank text, so the pattern runs only on a
            // typed state that is actually present.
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

        // When the residential address is the same as the mailing one, every residential check is
        // skipped, including the residential dropdowns below.
        if (!binding.sameAsMailChk.isChecked) {
            if (binding.resAddress.entry.text.isNullOrBlank()) {
                ExtensionUtils.setError(
                    binding.resAddress, requireContext(),
                )
                if (viewToReqFocus == null) {
                    viewToReqFocus = binding.resAddress.entry
                }
                if (!binding.resAddressSection.isVisible) {
                    // The layout holding the same-as-mailing option is shown together with the
                    // residential section, so the user can reach both the fields and the checkbox.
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

            // The residential postcode follows the same country rule as the mailing one, using
            // resCountryDropdown to find the code.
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

            // As with the mailing state, the typed residential state is required only when
            // resStateDropdownList is empty and the entry is visible.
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

        // Email is always required, whatever the address checkbox says.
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
            // The invalid-email text is written into errMsg directly, and then setError is called
            // without a message. A blank email gets only the default error from setError.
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

        // Office and home numbers are optional. Each is checked against telRegex only when not
        // blank, and each has its own error key.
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

        // Focus is requested before the dropdown checks below, so a failing dropdown never takes
        // focus. It only shows its error and opens its section.
        viewToReqFocus?.requestFocus()

        /*
        following code will mark the error field if it is a dropdown field
        and also open its address section if it is not open
         */
        if (binding.mailingCountryDropdown.dropdownHint.isVisible) {
            // The mailing state dropdown is checked only when a state list exists. Its hint
            // follows the same rule as the country hint.
            if (!mailingStateDropdownList.isEmpty() && !binding.mailingStateDropdown.dropdownHint.isVisible) {
                ExtensionUtils.setError(binding.mailingStateDropdown, requireContext())
                if (!binding.mailingAddressSection.isVisible) {
                    binding.mailingAddressSection.visibility = View.VISIBLE
                }
                isValidated = false
            } else if (!binding.sameAsMailChk.isChecked) {
                if (binding.resCountryDropdown.dropdownHint.isVisible) {
                    if (!resStateDropdownList.isEmpty() && !binding.resStateDropdown.dropdownHint.isVisible) {
                        ExtensionUtils.setError(binding.resStateDropdown, requireContext())
                        if (!binding.resAddressSection.isVisible) {
                            // Unlike the text field checks, this opens the residential section
                            // without also showing sameAsMailLayout.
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
            // When the mailing country fails, the residential dropdowns are not checked at all in
            // this call.
            ExtensionUtils.setError(binding.mailingCountryDropdown, requireContext())
            if (!binding.mailingAddressSection.isVisible) {
                binding.mailingAddressSection.visibility = View.VISIBLE
            }
            isValidated = false
        }
        return isValidated
    }
}
