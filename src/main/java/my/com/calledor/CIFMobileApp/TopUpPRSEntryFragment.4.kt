package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.fragment.app.Fragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.comparisons.compareBy
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import org.json.JSONObject

class TopUpPRSEntryFragment : Fragment() {

    lateinit var ddaPreference: IDDAPreference
    var selectedFundAcc: String? = null
    var userAge = 0
    var prsAccountAllList = ArrayList<ACAccountList>()
    val bankList = ArrayList<BankList>()
    var jsonResource = JSONObject()
    var ddBankList = listOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    lateinit var binding : FragmentTopUpPrsEntryBinding
    val header = HeaderModel()
    private var banklistempty : Boolean = false
    lateinit var list : ArrayList<String>
    private fun setupNoPRSFundAccDropdownList() {
        binding.ddFundAcc.setOnClickListener {
            // With no accounts the sheet opens empty; any callback just restores the no-result
            // label.
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderAcc"),
                emptyList(),
                layoutInflater,
                false, false
            ) { _ ->
                binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
            }
        }
    }

    private fun setupFundAccDropdownList(listToUse : List<ACAccountList>) {

        val ddFundAccList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        if ((listToUse.size) < 1){
            binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
        }
        else {
            // Both sort keys are accountNo, so the second key never changes the order; items
            // appear in ascending account number.
            for (acct in listToUse.sortedWith(compareBy({ it.accountNo }, { it.accountNo }))) {
                val item = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                item.textToShow = acct.accountNo + "  " + acct.fundInfo?.schemeDesc
                item.itemValue = acct.accountNo

                // selectedFundAcc must be non-null here or this throws; an empty string means no
                // account is preselected, so nothing is marked and the label keeps its current
                // text.
                if (selectedFundAcc!!.isNotEmpty() && acct.accountNo == selectedFundAcc) {
                    item.isSelected = true
                    binding.txtFundAcc.text = item.textToShow

                }
                ddFundAccList.add(item)
            }
            if (selectedFundAcc!!.isNotEmpty()) {
                // Looks up the preselected account in the full list, not in listToUse, so an
                // account filtered out of the dropdown can still be applied; if it is absent from
                // both, the label shows the no-result text.
                var listToUse = prsAccountAllList.find { it.accountNo.equals(selectedFundAcc) }
                if (listToUse == null){
                    binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
                }
                else {
                    binding.ddFundAccTitle.visibility = View.VISIBLE
                    binding.txtFundAcc.text = listToUse.accountNo + " " + listToUse.fundInfo?.schemeDesc
                    checkDefaultOption(listToUse)
                }
            }
        }
        // The header fields are set on each tap, so every dropdown opening gets a fresh
        // correlation id.
        binding.ddFundAcc.setOnClickListener {
            header.X_control_id = "PPMO009-01-02"
            header.X_control_action = "dropdown_acc"
            header.X_correlation_id = SessionHelperUtils.getUUID()
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderAcc"),
                ddFundAccList,
                layoutInflater,
                false, false
            ) { selectedItem ->
                ddFundAccList.forEach { it.isSelected = it.itemValue == selectedItem.itemValue }
                selectedFundAcc = selectedItem.itemValue
                binding.txtFundAcc.text = selectedItem.textToShow
            }
        }
    }

    /**
     * Only accounts flagged "Y" for the default option are age-checked; every other account is
     * applied directly.
     */
    fun checkDefaultOption(selectedList: ACAccountList) {
        if (selectedList.defaultOption == "Y") {
            // The age window is inclusive at the minimum and exclusive at the maximum: with min 18
            // and max 55, ages 18 to 54 pass and 55 is refused. Both bounds must be non-null or
            // this throws.
            if (selectedList.minAgeDefault!! <= userAge && selectedList.maxAgeDefault!! > userAge) {
                setupSelectedAcc(selectedList)
            }
            else {
                binding.layoutFundSchemeInfo.visibility = View.GONE
                binding.lblmsgdefaultoption.visibility = View.VISIBLE
                binding.lblmsgdefaultoption.text = jsonResource.optString("LabelNotAllowed").toString()
            }
        } else {
            setupSelectedAcc(selectedList)
        }
    }
    private fun setupSelectedAcc(ddaPRSAccDetails: ACAccountList) {
        //Save Details First
        var formattedPriceDate = ""
        // Empty, missing and the literal text "null" all store an empty pricing date instead of
        // reaching the parser.
        if(ddaPRSAccDetails?.fundInfo?.pricingDate.isNullOrEmpty()){
            formattedPriceDate = ""
        }
        else{
            if(ddaPRSAccDetails?.fundInfo?.pricingDate != "null") {
                // Expects an ISO date-time with a time part, e.g. "2020-03-05T00:00:00" becomes
                // "05/03/2020"; a bare date or another layout throws here.
                val dateTime = LocalDateTime.parse(
                    ddaPRSAccDetails?.fundInfo?.pricingDate.toString(),
                    DateTimeFormatter.ISO_DATE_TIME
                )
                val formatter: DateTimeFormatter =
                    DateTimeFormatter.ofPattern("dd/MM/yyyy")
                formattedPriceDate = dateTime.format(formatter)?.toString() ?: ""
            }else{
                formattedPriceDate = ""
            }
        }
        // All details are saved before checkPink, GetDDAInfo and setupAccountDetails run, so those
        // steps can read the newly selected account from ddaPreference.
        ddaPreference.SetSubAcct(ddaPRSAccDetails.accountNo)
        ddaPreference.SetSchemeCode(ddaPRSAccDetails.schemeCode)
        ddaPreference.SetSchemeDesc(ddaPRSAccDetails?.fundInfo?.schemeDesc)
        ddaPreference.SetSchemeMNEMONIC(ddaPRSAccDetails?.fundInfo?.schemeMnemonic)
        ddaPreference.SetAgentCode(ddaPRSAccDetails?.agentCode)
        ddaPreference.SetAgentName(ddaPRSAccDetails?.agentName)
        ddaPreference.SetAgentCat(ddaPRSAccDetails?.agentCategory)
        ddaPreference.SetInvestType(ddaPRSAccDetails?.investType)
        // toString on a null value gives the text "null", so these preferences hold "null" rather
        // than an empty value when the field is missing.
        ddaPreference.SetNAVValue(ddaPRSAccDetails?.fundInfo?.bidPrice.toString())
        ddaPreference.SetMGQP(ddaPRSAccDetails?.mgqp.toString())
        ddaPreference.SetTotalBalUnit(ddaPRSAccDetails?.availableUnits.toString())
        ddaPreference.SetTotalUnit(ddaPRSAccDetails?.units.toString())
        ddaPreference.SetAvailableUnitA(ddaPRSAccDetails?.availableUnitsA.toString())
        ddaPreference.SetAvailableUnitB(ddaPRSAccDetails?.availableUnitsB.toString())
        ddaPreference.SetAvailableUnitVest(ddaPRSAccDetails?.availableUnitsVes.toString())
        ddaPreference.SetDefaultOption(ddaPRSAccDetails?.defaultOption)
        ddaPreference.SetDefaultOptionDesc(ddaPRSAccDetails.defaultOptionDesc)
        ddaPreference.SetPricingDate(formattedPriceDate)
        ddaPreference.SetPinkStatus(ddaPRSAccDetails?.pinkStatus)
        ddaPreference.setFundHolderOtherIdType(ddaPRSAccDetails?.pbeOtherIdType)
        checkPink()
        GetDDAInfo()
        setupAccountDetails()
    }
    fun setupBankAccDropdownList() {
        // An empty bank list shows the error but still wires the dropdown, which then opens with
        // no items.
        if (bankList.isEmpty()) {
            banklistempty = true
            binding.lblError.text = jsonResource.optString("LabelBankNotFound").toString()
            binding.lblError.visibility = View.VISIBLE
        }
        val ddBankAccList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        // The item list is built only once; later calls reuse it even if bankList has changed
        // since.
        if (ddBankList.isEmpty()) {
            for (bank in bankList) {
                val item = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                item.textToShow = bank.bankDesc + "  " + bank.bankAcctNo
                item.itemValue = bank.bankAcctNo
                ddBankAccList.add(item)
            }
            ddBankList = ddBankAccList.toList()
        }
        binding.ddBankAcc.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderBankAcc").toString(),
                ddBankList,
                layoutInflater,
                false, false
            ) { selectedItem ->
                ddBankList.forEach { it.isSelected = it.itemValue == selectedItem.itemValue }
            }
        }
    }

}
