/*
 * Shows the terms step of the registration flow. onCreateView loads a JSON resource of labels,
 * wires the buttons, back arrow and toolbar, draws the step bar and loads an HTML agreement into a
 * WebView. The next button (tabfooter2) starts disabled and is enabled only while the accept
 * checkbox is ticked, and tapping the label text toggles that checkbox. Restoring view state
 * clears the checkbox, so the user has to accept again each time.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentPrsRegTncBinding

import org.json.JSONObject

class PRSRegTncFragment : Fragment() {
    private lateinit var binding: FragmentPrsRegTncBinding
    /**
     * Holds this screen's labels and title and is replaced in onCreateView before any setup method
     * reads it.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Resolved on first use, which happens only inside click listeners, after the view is created.
     */
    private val nav: NavController by lazy { findNavController() }
    private var skipStep: Boolean = false

    companion object {
        private const val PROCESS_ID = "PPMO029"
        private const val FORM_ID = "PPMO029-01"
        private const val SCREEN_NAME = "prs_registration_tnc"
        /**
         * Concatenation gives "PPMO029-01-prs_registration_tnc".
         */
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        /**
         * Gives "PPMO029-01-01".
         */
        private const val BTN_NEXT_CONTROL_ID = "$PROCESS_ID-01-01"
        private const val BTN_NEXT_CONTROL_ACTION = "btn_next"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentPrsRegTncBinding.inflate(inflater, container, false)
        // Must run before setupTextFromJson and setupNavSettings, which read their labels and the
        // toolbar title from this object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.PRS_REGISTRATION_TNC.filename
        )
        setupTextFromJson()
        setupBackBtn()
        setupBtn()
        setupNavSettings()
        ExtensionUtils.updateImage(binding.steps, R.drawable.prs_reg_step_1)
        LinearLayoutInflaterUtils(inflater, binding.steps.stepContainer).populateStepBar(
            4,
            1,
            requireContext()
        )
        setupAgreement()
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The change listener is already attached at this point, so unticking here also disables
        // the next button.
        if (binding.tncAcceptCheck.isChecked) {
            binding.tncAcceptCheck.isChecked = false
        }
    }

    private fun setupAgreement() {
        val url =
            "file:///" + ReadFileUtils.getHtmlFile(requireContext(), AppConstants.FileNameEnum.PRS_REGISTRATION_AGRMT.filename)
        // getDimension returns a Float in pixels, and it is truncated to Int here for the WebView
        // setting.
        val textSize = resources.getDimension(R.dimen.TextNormalFont).toInt()
        with(ExtensionUtils) {
            binding.tncContainer.loadHtmlWithSetting(true, true, textSize, url)
        }
        binding.tncContainer.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The WebView's content height is only known once the page has loaded, so the
                // enclosing scroll view is laid out again at that point.
                binding.contentScrollview.requestLayout()
            }
        }
    }

    private fun setupBtn() {
        with(binding.actionButtons) {
            tabfooter1.setOnClickListener { nav.navigate(R.id.homeFragment) }
            tabfooter2.setOnClickListener { nav.navigate(R.id.prsRegEssentialFragment) }
            // Stays disabled until the checkbox listener below enables it.
            tabfooter2.isEnabled = false

        }
        // Toggling the box also fires its change listener, so tapping the label updates the next
        // button too.
        binding.txtTncAccept.setOnClickListener { binding.tncAcceptCheck.isChecked = !binding.tncAcceptCheck.isChecked }
        binding.tncAcceptCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            with(binding.actionButtons) {
                tabfooter2.isEnabled = isChecked
            }
        }

    }

    private fun setupBackBtn() {
        // The back arrow belongs to the activity's layout, so it is made visible here and sends
        // the user home, as the cancel button does.
        val imgBackBtn =
            requireActivity().findViewById<ImageView>(R.id.imgBackBtn).apply { this.visibility = View.VISIBLE }
        NavUtils.setBackBtn(imgBackBtn) { view ->
            view.setOnClickListener { nav.navigate(R.id.homeFragment)
            }
        }
    }

    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        val toolBarTitle = resourceJson.optString("MainTitle")
        NavUtils.setToolbarTitle(toolbar, toolBarTitle)
        NavUtils.disableEnableDrawer(requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout), true)
        NavUtils.hideShowTbIconLayout(requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons), true)
    }

    private fun setupTextFromJson() {
        // Every label comes from resourceJson, and optString gives blank text instead of throwing
        // when a key is missing.
        binding.steps.stepLabel.text = resourceJson.optString("LabelStep")
        binding.txtTncAccept.text = resourceJson.optString("LabelAgreementConfirm")
        binding.actionButtons.textfootertab2.text  = resourceJson.optString("ButtonNext")
        binding.actionButtons.textfootertab1.text  = resourceJson.optString("ButtonCancel")
    }

}
