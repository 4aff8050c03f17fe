package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import java.math.BigDecimal
import java.text.DecimalFormat
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding
import org.json.JSONObject

class TopUpEntryFragment : Fragment() {
    internal lateinit var binding : FragmentTopUpEntryBinding

    internal lateinit var ddaPreference : IDDAPreference

    private var maintitle : String? = null

    private var validTransaction = false

    private var wholesaleNextButton: LinearLayout? = null

    internal var selectedPromoCode : String? = null

    internal var maxAmount: BigDecimal = BigDecimal.ZERO
    private var wholesaleJson = JSONObject()
    internal val header = HeaderModel()

    // Next button click: clears the discount when no promo code is chosen, then validates the entry
    private fun onNextBtnClick(view: View) {
        // With "NONE" the stored charge code and discount fields are blanked, so values left over
        // from an earlier selection are not carried forward.
        if (selectedPromoCode == "NONE") {
            ddaPreference.SetChargeCode("")
            ddaPreference.SetDiscountBase("")
            ddaPreference.SetDiscountDisplay("")
        }
        // Blocks repeated taps while validation and loading run; each failing branch must set it
        // clickable again.
        binding.footer.tabfooter2.isClickable = false
        validTransaction = false
        if (validateEntry()) {
            // Header fields identify this screen and action; a fresh correlation id is generated
            // on every Next press.
            header.setX_control_id("PPMO008-01-03")
            header.setX_control_action("btn_next")
            header.setX_correlation_id(SessionHelperUtils.getUUID())

            activity?.runOnUiThread {
                loadingVM.startLoading()
            }

            val investAmt = binding.txtInvestAmt.text.toString().replace(",", "")
            val format = DecimalFormat("##0.00")
            // Commas are stripped so a grouped entry such as "1,500.5" parses; the pattern then
            // stores it with exactly two decimals, giving "1500.50".
            ddaPreference.SetSIAmount(format.format(BigDecimal(investAmt)))
            if (selectedPromoCode != "NONE") {
                // Birthday campaign amount must not exceed the campaign maximum
                if (selectedPromoCode == "MGBDAY" && maxAmount > BigDecimal(0.0) && BigDecimal(investAmt) > maxAmount) {
                    // Re-enables the footer that was made unclickable at the start of this
                    // handler, since the flow stops here and the user must be able to retry.
                    binding.footer.tabfooter2.isClickable = true
                    loadingVM.stopLoading()
                    val maxAmountText = ValueFormatterUtils.formatMillion(maxAmount.toDouble())
                    val errMsg = ReadFileUtils.getResourceFileJsonObj(
                        requireContext(),
                        AppConstants.FileNameEnum.STATUS_RESOURCE.getFilename()
                    ).optString("20079").replace("{0}", maxAmountText)
                    val errorMsgObject = ErrorMsgUtils.ErrMsgTitleObject()
                    errorMsgObject.setMsg(errMsg)
                    // Throws if the hosting activity is not a MainActivity, or if the fragment is
                    // detached when this runs.
                    val act = activity as MainActivity?
                    act!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        errorMsgObject
                    )
                } else {
                    fnValidateBirthdayCampaign()
                }
            } else {
                isTransactionValidPAI()
            }
        }
    }

    // Returns to the home page
    private fun onHomeBtnClick(view: View) {
        nav.navigate(R.id.homeFragment)
    }

    /**
     * Returns true only when fund account, investment amount and bank account are all non-empty.
     * If the fund account is empty, the other two fields are not checked and get no error marking.
     */
    private fun validateEntry(): Boolean {
        var isvalid = false

        // Validate 1st field: Fund Account
        var length = binding.txtFundAcc.getText().length
        if (length > 0) {
            isvalid = true
            // Validate 2nd field: Investment Amount
            length = binding.txtInvestAmt.getText()!!.length
            if (length == 0) {
                // A single space sets the error state on the label without showing any error text.
                binding.lblInvestAmt.setError(" ")
                isvalid = false
            }
            // Validate 3rd field: Bank Account
            length = binding.txtBankAcc.getText().length
            if (length == 0) {
                binding.ddBankAcc.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.edit_text_error_border, null))
                isvalid = false
            }
        }
        if (!isvalid) {
            binding.footer.tabfooter2.isClickable = true
            binding.lblError.setText(ErrorMsgUtils.getErrMessage(requireContext(), "20089"))
            binding.lblError.setVisibility(View.VISIBLE)
            // Any failed validation unticks the confirmation box, so the user must confirm again
            // after correcting the entry.
            binding.chkConfirm.setChecked(false)
        } else {
            binding.lblError.setVisibility(View.GONE)
        }
        return isvalid
    }

    internal fun startWholesalePopup(item: AIAccountList) {
        val (dialog, binding) = PopupDialogCreatorUtils.createWholeSalePopup(requireContext(), layoutInflater)
        // Kept so enableDisableNext can reach this popup's Next button from outside the local
        // binding.
        this.wholesaleNextButton = binding.bottomBtnLayout.tabfooter2 // To enable / disable button
        // Next stays disabled until all three declaration boxes are ticked.
        binding.bottomBtnLayout.tabfooter2.isEnabled = false

        binding.toolbarTitle.text = item.getFundInfo()?.getSchemeShortDesc()
        binding.labelSophisGuide1.text = wholesaleJson.optString("LabelSophisTitleGuide1")
        binding.labelSophisGuide2.text = wholesaleJson.optString("LabelSophisTitleGuide2")
        binding.labelSophisTitle.text = wholesaleJson.optString("LabelSophisTitle")
        binding.sophisDeclare.text = wholesaleJson.optString("CheckBoxDeclare")
        binding.sophisDefinitionTitle.text = wholesaleJson.optString("LabelSophisDefinitionTitle")
        binding.sophisFurtherTitle.text = wholesaleJson.optString("LabelCheckBoxTitle")
        binding.experienceChkLabel.text = wholesaleJson.optString("CheckBoxExperience")
        binding.tolerateChkLabel.text = wholesaleJson.optString("CheckBoxTolerate")
        binding.labelEndSophis.text = wholesaleJson.optString("LabelEndSophis")

        val dataUrl = "file:///" + ReadFileUtils.getHtmlFile(
            requireContext(),
            AppConstants.FileNameEnum.OPEN_ACC_SOPHIS_DEF.getFilename())
        val webFontSize = resources.getDimension(R.dimen.TextSmallFont).toInt()
        with(ExtensionUtils) {
            binding.sophisDefinition.loadHtmlWithSetting(true, true, webFontSize, dataUrl)
        }
        // Replaces any client set by loadHtmlWithSetting, so the loading is configured first and
        // then the popup's own client is attached.
        binding.sophisDefinition.webViewClient = TopUpEntryFragmentStartWholesalePopupClosure(binding)

        binding.bottomBtnLayout.textfootertab1.text = wholesaleJson.optString("ButtonCancel")
        binding.bottomBtnLayout.textfootertab2.text = wholesaleJson.optString("ButtonNext")

        val thisFragment = this

        // Evaluated on every checkbox change; unticking any box disables Next again.
        fun checkEnableNext() {
            if (binding.sophisDeclareChk.isChecked && binding.experienceChk.isChecked && binding.tolerateChk.isChecked) {
                thisFragment.enableDisableNext(true)
            } else {
                thisFragment.enableDisableNext(false)
            }
        }

        binding.sophisDeclareChk.setOnCheckedChangeListener { _, _ -> // _ = buttonView, isChecked
            checkEnableNext()
        }
        binding.experienceChk.setOnCheckedChangeListener { _, _ ->
            checkEnableNext()
        }
        binding.tolerateChk.setOnCheckedChangeListener { _, _ ->
            checkEnableNext()
        }

        binding.imgBackBtn.setOnClickListener { // Exit PopUp
            dialog.dismiss()
        }

        binding.bottomBtnLayout.tabfooter1.setOnClickListener { // Cancel button
            // Cancelling clears the chosen fund account, so the wholesale fund is not kept unless
            // Next is pressed.
            thisFragment.binding.txtFundAcc.setText("")
            dialog.dismiss()
        }

        binding.bottomBtnLayout.tabfooter2.setOnClickListener { // Next button
            // The account is applied only after the declarations are accepted; the popup closes
            // afterwards.
            setupSelectedAccItem(item)
            dialog.dismiss() // Dismiss
        }
    }

    private fun enableDisableNext(enableNext : Boolean) {
        // Does nothing until a wholesale popup has been opened and set the button.
        wholesaleNextButton?.let {
            it.isEnabled = enableNext
            if (enableNext) {
                it.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.happy_blue, null))
            } else {
                it.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.colorGray, null))
            }
        }
    }

    /**
     * Instance method that builds a separate fragment carrying "index" in its arguments; the
     * receiving fragment is not changed.
     */
    fun newInstance(index : Int) : TopUpEntryFragment {
        val frag = TopUpEntryFragment()
        val args = Bundle()
        args.putInt("index", index)
        frag.arguments = args
        return frag
    }

    private fun setupBackBtn() {
        val imgBackBtn : ImageView = requireActivity().findViewById(R.id.imgBackBtn)
        imgBackBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(imgBackBtn) {
            it.setOnClickListener {
                nav.navigate(R.id.homeFragment)
            }
        }
    }

    private fun setupNavSettings() {
        val activity = activity as MainActivity?
        activity?.showHideBottomNav(true)
        val toolbar = requireActivity().findViewById(R.id.customToolbar) as Toolbar
        // Throws if maintitle has not been set before the navigation settings are applied.
        NavUtils.setToolbarTitle(toolbar, maintitle!!)
        val drawerLayout = requireActivity().findViewById(R.id.drawer_layout) as DrawerLayout
        NavUtils.disableEnableDrawer(drawerLayout, true)
        val tbIcons = requireActivity().findViewById(R.id.tb_main_icons) as LinearLayout
        NavUtils.hideShowTbIconLayout(tbIcons, true)
    }
}
