package my.com.calledor.CIFMobileApp

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowDropDownBinding

import org.json.JSONObject

class UserProfileFragment : Fragment() {
    lateinit var binding: FragmentUserProfileBinding
    private var resourceJson = JSONObject()
    private var timer: CountDownTimer? = null

    private fun showErrorDialog(msg: String) {
        // The returned dialog is never shown here, and its dismiss listener is left unset, so
        // dismissing an error keeps the user on this screen.
        val (bottomSheetDialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
            requireContext(),
            layoutInflater,
        )
        // optString returns an empty string when the key is absent, so a missing resource gives a
        // blank title instead of an exception.
        dialogBinding.title.text = resourceJson.optString("CommonErrorTitle")
        dialogBinding.close.visibility = View.VISIBLE
        dialogBinding.text.text = msg
        dialogBinding.btnok.text =
            (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonOk")
        dialogBinding.btnok.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }

    private fun showUpdateSuccess() {
        val (bottomSheetDialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
            requireContext(),
            layoutInflater,
        )
        // The title is made INVISIBLE rather than GONE, so it still takes up its space and the
        // dialog layout stays the same height.
        dialogBinding.title.visibility = View.INVISIBLE
        dialogBinding.close.visibility = View.VISIBLE
        dialogBinding.image.setImageResource(R.drawable.goalset_delete_successful)
        dialogBinding.text.text = resourceJson.optString("MessageSuccessful")
        dialogBinding.btnok.text =
            (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonOk")
        dialogBinding.btnok.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        // Closing the success dialog by any route, the OK button or the close icon, cancels the
        // timer and leaves the screen, so the user cannot stay on the updated form.
        bottomSheetDialog.setOnDismissListener {
            timer?.cancel()
            getNav().navigateUp()
        }
    }

    private fun createCountryDropdown(
        dropDownBinding: ShadowDropDownBinding,
        stateDropdown: ShadowDropDownBinding,
        countryList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>,
    ) {
        (requireActivity() as MainActivity).hideKeyboard(binding.root)
        // The dropdown hint text doubles as the bottom sheet title. The closure is given the state
        // dropdown so that picking a country can update it.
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

    private fun setupBackBtn() {
        // This cast throws if the activity has no ImageView with this id.
        val backBtn = requireActivity().findViewById<View>(R.id.imgBackBtn) as ImageView
        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                // The timer is cancelled before navigating up so its callbacks do not fire against
                // a fragment that has already left the screen.
                timer?.cancel()
                getNav().navigateUp()
            }
        }
    }

    /**
     * The safe casts let this run without throwing when the fragment is not attached to a
     * MainActivity, unlike the requireActivity calls below, which throw.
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
}
