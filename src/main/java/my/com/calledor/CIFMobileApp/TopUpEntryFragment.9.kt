package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding
import org.json.JSONObject

class TopUpEntryFragment : Fragment() {
    lateinit var binding: FragmentTopUpEntryBinding

    private var filterAccCount = 0
    private lateinit var filterModel: FilterModel
    lateinit var paiAccountList: ArrayList<AIAccountList>
    private lateinit var filteredList: List<AIAccountList>
    lateinit var jsonResource: JSONObject
    private var maintitle: String? = null

    private fun setupTextFromJson() {
        // Must run after binding is inflated, because every label below is written through
        // binding. optString returns an empty string for a missing key, so a key absent from the
        // resource file leaves its label blank instead of throwing.
        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(),
            AppConstants.FileNameEnum.TOP_UP_ENT_UT.filename)

        // Top Up Page
        maintitle = jsonResource.optString("MainTitle")
        binding.lblLabelStep.text = jsonResource.optString("LabelStep")

        // Select Account
        binding.lblSelectAcc.text = jsonResource.optString("LabelAccTitle")
        binding.ddFundAccTitle.text = jsonResource.optString("PlaceholderAcc")
        binding.txtFundAcc.hint = jsonResource.optString("PlaceholderAcc")

        // Account Information
        binding.cardFullFundScheme.lblLastPrice.text = jsonResource
            .optString("LabelAccInfoLastPrice")
        binding.cardFullFundScheme.lblavailableUnit.text = jsonResource
            .optString("LabelAccInfoAvailableUnit")
        binding.cardFullFundScheme.lblUTConsultant.text = jsonResource
            .optString("LabelAccInfoUtConsultant")
        binding.cardFullFundScheme.lblInvestmentDetails.text = jsonResource
            .optString("LabelAccInfoInvDetails")
        binding.cardFullFundScheme.lblTotalUnit.text = jsonResource
            .optString("LabelAccInfoTotalUnit")
        binding.cardFullFundScheme.lblMGQP.text = jsonResource
            .optString("LabelAccInfoMGQP")
        binding.cardFullFundScheme.noDdaEnrolled.text = jsonResource
            .optString("LabelAccInfoNoDDADesc")

        // Amount
        binding.lblEnterAmt.text = jsonResource.optString("LabelAmountTitle")
        binding.lblInvestAmt.hint = jsonResource.optString("PlaceholderAmount")
        binding.txtPromoCode.hint = jsonResource.optString("PlaceholderPromo")

        // Bank Account
        binding.ddBankAccTitle.text = jsonResource.optString("PlaceholderBankAcc")
        binding.lblBankAcc.text = jsonResource.optString("LabelBankAccTitle")
        binding.txtBankAcc.hint = jsonResource.optString("PlaceholderBankAcc")
        binding.lblBankAccWarning.text = jsonResource.optString("LabelBankWarning")

        // Agreement and Footer Buttons
        binding.chkConfirm.text = jsonResource.optString("LabelAgreement")
        binding.footer.textfootertab1.text = jsonResource.optString("ButtonCancel")
        binding.footer.textfootertab2.text = jsonResource.optString("ButtonTopUp")
    }

    private fun setupBirthdayImage() {
        with(ExtensionUtils) {
            // Falls back to R.drawable.birthday when the named image cannot be loaded.
            binding.imgBirthday.loadImageOrDrawableFromFilename(
                requireContext(),
                AppConstants.FileNameEnum.BIRTHDAY_IMAGE.filename,
                defaultResId = R.drawable.birthday
            )
        }
    }

    internal fun setupFilter() {
        //Link the Image to the filter dialog
        binding.imgSchemeFilter.setOnClickListener {
            openFilterDialog()
        }

        // Accounts with zero or negative balance units are dropped from the dropdown. The !!
        // throws a NullPointerException if any account has a null totalBalUnits, so paiAccountList
        // must be assigned and fully populated before this runs.
        filteredList = paiAccountList.filter { it.totalBalUnits!! > 0 }
        filterModel = FilterModel()
        // Counts calls to setupFilter. Nothing here resets it, so it grows by one each time the
        // filter is rebuilt.
        filterAccCount++
        setupFundAccDropdownList(filteredList)

        createFilterBadge()

        // The lists are cleared before refilling, so repeated setup replaces their entries instead
        // of appending duplicates. A new FilterModel is also created just above, which discards
        // any earlier filter choices.
        filterModel.utcList.apply {
            clear()
            addAll(createFilterUtcList())
        }

        filterModel.filterAccList.apply {
            clear()
            addAll(createFilterAccList())
        }
    }

}
