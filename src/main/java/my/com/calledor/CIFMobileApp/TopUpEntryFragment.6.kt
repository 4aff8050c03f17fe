package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.fragment.app.Fragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding
import org.json.JSONObject

class TopUpEntryFragment : Fragment() {

    internal lateinit var binding: FragmentTopUpEntryBinding
    internal lateinit var ddaPreference: IDDAPreference

    internal var selectedList: AIAccountList? = null
    internal lateinit var paiAccountList: ArrayList<AIAccountList>
    internal var selectedFundAcc: String? = ""

    private var schCategoryCode : String?=""
    internal lateinit var jsonResource : JSONObject
    internal val header = HeaderModel()

    private fun setupFundAccDropdownList(listToUse: List<AIAccountList>, isFromSearchView: Boolean){
        val mDropdownBottomSheetList = ArrayList<DropdownBottomSheetItem>()
        val listCount = listToUse.count()
        // An empty list hides the title and shows the no-result label, but the click listener is
        // still attached with an empty dropdown.
        if (listCount < 1){
            binding.ddFundAccTitle.visibility = View.GONE
            binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
        }else{

            // sorted by sub account, then by scheme description
            val listToUseSorted = listToUse.sortedWith(compareBy(TopUpEntryFragmentSetupFundAccDropdownListSortedListToUseClosure, TopUpEntryFragmentSetupFundAccDropdownListSortedListToUseClosure2))
            listToUseSorted.forEachIndexed { index, accItem ->

                val d = DropdownBottomSheetItem()
                d.textToShow = "${accItem.subAcct}  ${accItem.fundInfo?.schemeDesc}"
                d.itemValue = accItem.subAcct

                // Both checks assert non-null, so selectedFundAcc must stay a string, possibly
                // empty, and never be set to null.
                if(selectedFundAcc!!.isNotEmpty()){

                    // Marks the matching row as selected so the bottom sheet opens with the
                    // current account highlighted.
                    if(accItem.subAcct==selectedFundAcc) {
                        binding.txtFundAcc.text = d.textToShow
                        d.isSelected = true
                    }
                }

                mDropdownBottomSheetList.add(d)
            }

            if(selectedFundAcc!!.isNotEmpty()){
                ddaPreference.SetSubAcct(selectedFundAcc)

                // Looks up the full account list rather than the list shown, so a selection
                // outside a search result is still found.
                selectedList = paiAccountList.find { it.subAcct.equals(selectedFundAcc) }

                if (selectedList != null){
                    binding.ddFundAccTitle.visibility = View.VISIBLE
                    binding.txtFundAcc.text = "${selectedList!!.subAcct}  ${selectedList!!.fundInfo?.schemeDesc}"

                    // Account details are fetched only for a real selection, not while the list is
                    // being narrowed by search.
                    if(!isFromSearchView){
                        GetUTAccountDetails()
                    }
                }else{
                    binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
                }


            }
        }

        binding.ddFundAcc.setOnClickListener {
            // Header ids are refreshed on each tap so every dropdown open carries its own
            // correlation id.
            header.x_control_id = "PPMO008-01-02"
            header.x_control_action = "dropdown_acc"
            header.x_correlation_id = SessionHelperUtils.getUUID()
            val title = jsonResource.optString("PlaceholderAcc")
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(), title, mDropdownBottomSheetList, layoutInflater, false, false, TopUpEntryFragmentSetupFundAccDropdownListClosure3x1(this))
        }
    }

    internal fun setupSelectedAccItem(ddaAccount : AIAccountList){
        var pricingDate =""
        // The "null" string check guards against a pricing date that arrives as the literal text
        // "null"; only an ISO date-time is parsed, and a value in any other form throws from
        // LocalDateTime.parse.
        if(!ddaAccount.fundInfo?.pricingDate.isNullOrEmpty() && ddaAccount.fundInfo?.pricingDate!="null"){

            // Reformats an ISO date-time such as 2024-03-05T00:00:00 to 05/03/2024; when no date
            // is present the stored pricing date stays empty.
            pricingDate = LocalDateTime.parse(
                ddaAccount.fundInfo?.pricingDate.toString(),
                DateTimeFormatter.ISO_DATE_TIME
            )
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        }

        ddaPreference.SetSubAcct(ddaAccount.subAcct)
        ddaPreference.SetSchemeCode(ddaAccount.schemeCode)
        ddaPreference.SetSchemeDesc(ddaAccount.fundInfo?.schemeDesc)
        ddaPreference.SetFundholderId(ddaAccount.fundHolderID)
        ddaPreference.SetFhrRefNo(ddaAccount.fhrRefNo)
        ddaPreference.SetJntHldrName(ddaAccount.jntName)
        ddaPreference.SetJntHldrNricNew(ddaAccount.jntNricNew)
        ddaPreference.SetJntHldrNricOld(ddaAccount.jntNricOld)
        ddaPreference.setJntHolderOtherIdType(ddaAccount.jntPbeOtherIdType)
        ddaPreference.SetAgentCode(ddaAccount.agentCode)
        ddaPreference.SetInvestType(ddaAccount.investType)
        ddaPreference.SetDisplayInvestType(ddaAccount.displayInvestType)
        ddaPreference.SetPinkStatus(ddaAccount.pinkStatus)
        ddaPreference.SetPinkType(ddaAccount.pinkType)
        ddaPreference.SetReInvestOption(ddaAccount.reinvestOpt)
        ddaPreference.SetReinvestOptDesc(ddaAccount.reinvestOptDesc)
        ddaPreference.SetWholeSalesYN(ddaAccount.fundInfo?.wholesalesFund)
        ddaPreference.SetAgentCat(ddaAccount.agentCat)
        ddaPreference.SetFundCategory(ddaAccount.fundInfo?.schcategoryCode)
        ddaPreference.SetFundOtherCategory(ddaAccount.fundInfo?.otherCategory)
        ddaPreference.SetSchemeMNEMONIC(ddaAccount.fundInfo?.schemeMnemonic)
        // Overwrites the agent code set a few lines above, so the servicing agent is the value
        // left in the preference.
        ddaPreference.SetAgentCode(ddaAccount.agentServicing)
        ddaPreference.SetAgentName(ddaAccount.agentServicingName)
        ddaPreference.SetNAVValue(ddaAccount.fundInfo?.bidPrice.toString())
        ddaPreference.SetTotalUnit(ddaAccount.totalUnits.toString())
        ddaPreference.SetTotalBalUnit(ddaAccount.totalBalUnits.toString())
        ddaPreference.SetHoldingType(ddaAccount.holdingType)
        ddaPreference.SetAuthToOperate(ddaAccount.authToOperateCode)
        ddaPreference.SetAuthToOperateDesc(ddaAccount.authToOperateDesc)
        ddaPreference.SetPricingDate(pricingDate)
        ddaPreference.SetMGQP(ddaAccount.mgqp.toString())

        // Throws if the account has no fund info or no category code, after the preferences above
        // have already been written.
        schCategoryCode = ddaAccount.fundInfo?.schcategoryCode!!
        // An "N" flag shows only the short scheme layout and ends loading here; any other value
        // loads full details and leaves loading to the calls below.
        if (ddaPreference.GetDisplayAccDetails() == "N"){
            loadingVM.stopLoading()
            binding.layoutFundSchemeInfo.visibility = View.VISIBLE
            binding.layoutFullFundScheme.visibility = View.GONE
        }else{
            setupAccountDetails()
            GetDDAInfo()
            binding.layoutFullFundScheme.visibility = View.VISIBLE
            with(ExtensionUtils) {
                binding.cardFullFundScheme.showHideDetails()
            }
        }
    }
}
