/*
 * Shows the agreement step of a registration flow, with seven checkboxes that must all be ticked
 * before Next is enabled. onCreateView loads a JSON resource of labels, gathers the checkboxes
 * into one list, and then wires the text, back button, footer buttons and activity chrome from
 * that shared state. Each checkbox change re-checks the whole list to set the Next button's state.
 * Restoring view state unticks every box, so the user must confirm again each time the view comes
 * back.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.addLeadingNumbering
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.updateImage
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentPrsRegEssentialBinding
import org.json.JSONObject

class PRSRegEssentialFragment : Fragment() {
    private lateinit var binding: FragmentPrsRegEssentialBinding
    private var skipStep = false
    /**
     * Holds the same seven checkboxes that validateChecked scans and that setupBtn and
     * clearCheckboxes iterate over.
     */
    private var checkBoxList: List<CheckBox> = mutableListOf()
    /**
     * Starts empty so that optString reads return empty text until onCreateView loads the real
     * resource.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Resolved lazily, on first use inside a click handler, after the fragment is attached.
     */
    private val nav by lazy { findNavController() }

    companion object {
        private const val FORM_ID = "PPMO029-02"
        private const val SCREEN_NAME = "prs_registration_essential"
        /**
         * Built at compile time from the other constants, for example
         * "PPMO029-02-prs_registration_essential".
         */
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        private const val PROCESS_ID = "PPMO029"
        private const val BTN_NEXT_CONTROL_ACTION = "btn_next"
        private const val BTN_NEXT_CONTROL_ID = "$FORM_ID-01"

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrsRegEssentialBinding.inflate(inflater, container, false)
        // Must be loaded before setupTextFromJson and setupNavSettings run, since both read labels
        // from this object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.PRS_REGISTRATION_ESSENTIAL.filename)
        // Must be filled before setupBtn, which attaches its listeners to each box in this list.
        checkBoxList = listOf(
            binding.salesChargeAgrmtCheck,
            binding.riskAgrmtCheck,
            binding.promoteAgrmtCheck,
            binding.paymentFeesAgrmtCheck,
            binding.disclosureAgrmtCheck,
            binding.performanceAgrmtCheck,
            binding.confirmAgrmtCheck
        )
        setupTextFromJson()
        setupBackBtn()
        setupBtn()
        setupNavSettings()
        chkTextClicked()
        binding.steps.updateImage(R.drawable.cash_total_unit)
        LinearLayoutInflaterUtils(inflater, binding.steps.stepContainer).populateStepBar(
            4,
            2, requireContext()
        )
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onCreateView. Any restored ticks are cleared, and each uncheck fires the
        // listener that disables Next.
        clearCheckboxes()
    }
    private fun clearCheckboxes() {
        checkBoxList.forEach { checkbox ->
            if (checkbox.isChecked) {
                checkbox.isChecked = false
            }
        }
    }
    private fun chkTextClicked(){
        // Tapping a label flips its box, which triggers the same change listener as tapping the
        // box itself.
        binding.txtSalesChargeAgrmt.setOnClickListener {
            binding.salesChargeAgrmtCheck.isChecked = !binding.salesChargeAgrmtCheck.isChecked
        }
        binding.txtRiskAgrmt.setOnClickListener {
            binding.riskAgrmtCheck.isChecked = !binding.riskAgrmtCheck.isChecked
        }
        binding.txtPromoteAgrmt.setOnClickListener {
            binding.promoteAgrmtCheck.isChecked = !binding.promoteAgrmtCheck.isChecked
        }
        binding.txtPaymentFeesAgrmt.setOnClickListener {
            binding.paymentFeesAgrmtCheck.isChecked = !binding.paymentFeesAgrmtCheck.isChecked
        }
        binding.txtDisclosureAgrmt.setOnClickListener {
            binding.disclosureAgrmtCheck.isChecked = !binding.disclosureAgrmtCheck.isChecked
        }
        binding.txtPerformanceAgrmt.setOnClickListener {
            binding.performanceAgrmtCheck.isChecked = !binding.performanceAgrmtCheck.isChecked
        }
        binding.txtConfirmAgrmt.setOnClickListener {
            binding.confirmAgrmtCheck.isChecked = !binding.confirmAgrmtCheck.isChecked
        }
    }
    /**
     * Returns false at the first unticked box. With an empty list it would return true.
     */
    private fun validateChecked(): Boolean {
        for (i in checkBoxList.indices) {
            val isChecked = checkBoxList[i].isChecked
            if (!isChecked) return false
        }
        return true
    }
    private fun setupBtn() {
        val parBtnNext = binding.actionButtons.tabfooter2
        binding.actionButtons.tabfooter1.setOnClickListener {
            nav.navigate(R.id.homeFragment)
        }
        checkBoxList.forEach { checkbox ->
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                parBtnNext.isEnabled = isChecked && validateChecked()
            }
        }
        // Next starts disabled, since no change event has fired yet.
        parBtnNext.isEnabled = false
        parBtnNext.setOnClickListener {
            nav.navigate(R.id.prsRegAcceptanceFragment)
        }
    }
    private fun setupBackBtn() {
        fun reverify() {
            nav.navigateUp()
        }
        val imgBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        imgBackBtn.apply {
            visibility = View.VISIBLE
            NavUtils.setBackBtn(this){
                it.setOnClickListener { _ ->
                    ExtensionUtils.setBackStackData(this@PRSRegEssentialFragment, "IsExitPRSReg",false)
                    reverify()
                }
            }
        }
    }
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)
        requireActivity().findViewById<Toolbar>(R.id.customToolbar).apply {
            // optString gives an empty string when "MainTitle" is missing, so the title is then
            // blank.
            NavUtils.setToolbarTitle(this,resourceJson.optString("MainTitle").toString())
        }
        requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout).apply {
            NavUtils.disableEnableDrawer(this,true)
        }
        requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons).apply {
            NavUtils.hideShowTbIconLayout(this,true)
        }
    }
    private fun setupTextFromJson() {
        binding.steps.stepLabel.text = resourceJson.optString("LabelStep")
        // The six numbered agreements get leading numbering. The final confirmation label below is
        // set as plain text.
        binding.txtSalesChargeAgrmt.addLeadingNumbering( resourceJson.optString("LabelAgreementSalesCharge"))
        binding.txtRiskAgrmt.addLeadingNumbering( resourceJson.optString("LabelAgreementRisk"))
        binding.txtPromoteAgrmt.addLeadingNumbering( resourceJson.optString("LabelAgreementPromote"))
        binding.txtPaymentFeesAgrmt.addLeadingNumbering( resourceJson.optString("LabelAgreementPaymentFees"))
        binding.txtDisclosureAgrmt.addLeadingNumbering( resourceJson.optString("LabelAgreementDisclosure"))
        binding.txtPerformanceAgrmt.addLeadingNumbering( resourceJson.optString("LabelAgreementPerformance"))
        binding.txtConfirmAgrmt.text = resourceJson.optString("LabelAgreementConfirm")

        // Footer tab 2 is the Next button and tab 1 is Cancel, matching the handlers in setupBtn.
        binding.actionButtons.textfootertab2.text = resourceJson.optString("ButtonNext")
        binding.actionButtons.textfootertab1.text = resourceJson.optString("ButtonCancel")
    }
}
