package my.com.calledor.CIFMobileApp

import android.os.CountDownTimer
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.reset
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.resetError
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding

class UserProfileFragment : Fragment() {

    internal lateinit var binding: FragmentUserProfileBinding
    private var timer: CountDownTimer? = null
    internal val mailingCountryDropdownList = arrayListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    internal val resCountryDropdownList = arrayListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    internal val mailingStateDropdownList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    internal val resStateDropdownList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    internal val header = HeaderModel()

    private fun onMailingCountryDropdownClick(view: View) {
        // Clears a shown error only when visible, before the country list opens.
        if (binding.mailingCountryDropdown.errorLayout.isVisible) {
            binding.mailingCountryDropdown.resetError(requireContext())
        }
        // The state dropdown is passed with the country dropdown, so picking a country can affect
        // the matching state field.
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
     * Runs only when validate() returns true; otherwise nothing is reset, no timer is cancelled
     * and no request is sent.
     */
    private fun onRequestPacClick(view: View) {
        if (validate()) {
            binding.pacLayout.reset()
            // Any running countdown from an earlier request is stopped before a new request
            // starts, so two timers never tick against the same PAC layout.
            timer?.cancel()
            header.apply {
                // Each request gets a fresh correlation id, while the shared header object keeps
                // its control id and action fields until the next assignment.
                x_correlation_id = SessionHelperUtils.getUUID()
                x_control_id = "PPMO017-01-03"
                x_control_action = "btn_request_pac"
            }
            // The result holder starts with an empty model rather than null, so it is non-null
            // from the start.
            val result = AtomicReference<RequestPacResultModel?>(RequestPacResultModel())
            // The request runs on the IO dispatcher in its own scope, not tied to the fragment
            // lifecycle, so it can finish after the view is gone.
            CoroutineScope(Dispatchers.IO).launch(
                block = UserProfileFragmentOnCreateViewClosure7x1(this, result)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here so a pending countdown does not touch a destroyed view's binding.
        timer?.cancel()
    }

}
