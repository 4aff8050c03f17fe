package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.View
import android.widget.SearchView
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.PAIAccountList
import my.com.calledor.CIFMobileApp.Entity.PromoCodeList
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding
import org.json.JSONObject

class TopUpEntryFragment : Fragment() {
    internal lateinit var binding: FragmentTopUpEntryBinding
    private var backFromPRS = false

    lateinit var list: ArrayList<String>
    val DDAInfoList: ArrayList<DDAInfoList> = arrayListOf()
    val promoCodeList: ArrayList<PromoCodeList> = arrayListOf()
    var bankList: ArrayList<BankList> = arrayListOf()
    var jsonResource: JSONObject = JSONObject()


    internal var lastSearchQuery: String? = null
    private var lastFilterModel: FilterModel? = null
    private lateinit var filteredList: List<AIAccountList>

    /** Create an AccountDropdown list */
    private fun createAccDropdownItems(listToUse: List<PAIAccountList>): List<DropdownBottomSheetItem> {
        val listOfItems: MutableList<DropdownBottomSheetItem> = mutableListOf()

        listToUse.forEach {
            val ddItem = DropdownBottomSheetItem()
            // Two spaces separate the sub-account from the scheme description; itemValue holds
            // only the sub-account.
            ddItem.textToShow = it.suB_ACCT + "  " + it.schemE_DESC
            ddItem.itemValue = it.suB_ACCT

            listOfItems.add(ddItem)
        }
        return listOfItems
    }

    var ddPromoList: List<DropdownBottomSheetItem> = ArrayList()
    var ddBankList: List<DropdownBottomSheetItem> = ArrayList()


    fun setupPromoDropdownList() {
        loadingVM.stopLoading()

        // Built only once; later promo list changes are not shown unless ddPromoList is emptied
        // first.
        if (ddPromoList.isEmpty()) {
            ddPromoList = createPromoDropdownItems()
        }

        // Promo code selection dropdown
        binding.ddPromoCode.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderPromo"),
                ddPromoList,
                layoutInflater,
                false,
                false,
                TopUpEntryFragmentSetupPromoDropdownListClosure1x1(this)
            )
        }

    }

    /** Create an PromoDropdown list */
    private fun createPromoDropdownItems(): List<DropdownBottomSheetItem> {
        val listOfItems: MutableList<DropdownBottomSheetItem> = mutableListOf()

        promoCodeList.forEach {
            val ddItem = DropdownBottomSheetItem()
            ddItem.textToShow = it.dropdownDesc
            ddItem.itemValue = it.name

            listOfItems.add(ddItem)
        }

        /////////// Creating a 'NONE' item /////////////
        val ddItemNone = DropdownBottomSheetItem()
        ddItemNone.textToShow = "Select"
        ddItemNone.itemValue = "NONE"
        listOfItems.add(ddItemNone)

        return listOfItems
    }

    private var banklistempty = false

    fun setupBankAccDropdownList() {
        // An empty bank list shows the not-found label but still sets up the dropdown, which then
        // has no items.
        if (bankList.isEmpty()) {
            banklistempty = true
            binding.lblError.text = jsonResource.optString("LabelBankNotFound")
            binding.lblError.visibility = View.VISIBLE
        }

        // Built only once, as with the promo dropdown.
        if (ddBankList.isEmpty()) {
            ddBankList = createBankAccDropdownItems()
        }

        // Bank account selection dropdown
        binding.ddBankAcc.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderBankAcc"),
                ddBankList,
                layoutInflater,
                false,
                false,
                TopUpEntryFragmentSetupBankAccDropdownListClosure1x1(this)
            )
        }
    }

    /** Create an Bank Dropdown list */
    private fun createBankAccDropdownItems(): List<DropdownBottomSheetItem> {
        val listOfItems: MutableList<DropdownBottomSheetItem> = mutableListOf()

        bankList.forEach {
            val ddItem = DropdownBottomSheetItem()
            // The visible text joins description and account number, while the account number
            // alone is the selected value.
            ddItem.textToShow = it.bankDesc + "  " + it.bankAcctNo
            ddItem.itemValue = it.bankAcctNo

            listOfItems.add(ddItem)
        }
        return listOfItems
    }

    fun setupListView() {
        binding.cardFullFundScheme.listDdainfo.visibility = View.VISIBLE
        binding.cardFullFundScheme.noDdaEnrolled.visibility = View.GONE

        val inflater = layoutInflater
        //  View: Add DDAInfoView with list of DDA Accounts
        val obj = LinearLayoutInflaterUtils(
            inflater,
            binding.cardFullFundScheme.listDdainfo
        )
        // A copy of DDAInfoList is passed, so later changes to the field do not reach the
        // populated view.
        obj.populateDDAInfo(DDAInfoList.toList(), jsonResource)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Runs only after returning from the PRS screen: the filter and switch are reset and the
        // saved query is put back without submitting it, which still rebuilds the list through
        // onQueryTextChange.
        if (backFromPRS) {

            createFilterBadge()
            lastFilterModel = null
            binding.simpleSwitch.isChecked = false
            // Cleared before setQuery so this block runs once per return from PRS.
            backFromPRS = false
            binding.topUpSearchview.setQuery(lastSearchQuery, false)
        }

        super.onViewStateRestored(savedInstanceState)
    }

    private fun setupSearchView() {
        binding.topUpSearchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning true while the fragment is hidden swallows query changes (such as
                // those made while restoring state) so the fund dropdown is not rebuilt
                // off-screen.
                if (!isVisible) return true

                // The query listener can fire before any fund list has been loaded; filteredList
                // is lateinit, so reading it then would throw, and the change is left unhandled
                // instead.
                if (!this@TopUpEntryFragment::filteredList.isInitialized) return false
                val baseList = filteredList

                val filtered = baseList.filter {
                    // Accounts without fund info never match a search, even an empty one.
                    val fi = it.fundInfo ?: return@filter false
                    listOf(
                        fi.schcategoryCode,
                        fi.fundAbbrDesc,
                        fi.schemeDesc,
                        fi.schemeShortDesc
                    ).any { field -> field?.contains(newText, ignoreCase = true) == true }
                }

                setupFundAccDropdownList(filtered, true)
                return false
            }
        })
    }


    private fun resetscreen() {
        binding.layoutFundSchemeInfo.visibility = View.GONE
        binding.txtFundAcc.setText("")
        binding.txtPromoCode.setText("")
        binding.txtInvestAmt.setText("")
        binding.chkConfirm.isChecked = false
    }

    private fun setupBtn() {
        binding.imgSchemeFilter.setOnClickListener {
            openFilterDialog()
        }

        binding.simpleSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !backFromPRS) {
                backFromPRS = true
                lastFilterModel = null
                // Set to empty rather than null so the restored query clears the search box on
                // return.
                lastSearchQuery = ""

                nav.navigate(R.id.topupprsentryFragment)
            }
        }

        ExtensionUtils.setupShowHideCard(binding.cardFullFundScheme) // To set up Full Fund Scheme toggle button

        binding.chkConfirm.setOnCheckedChangeListener { _, _ -> validateButton() }


        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_topup)
        // Tab 2 is this screen, so it is disabled and its listener does nothing.
        binding.footer.tabfooter2.isEnabled = false //Disable this menu
        binding.footer.tabfooter2.setOnClickListener {
        }

        binding.footer.tabfooter1.setOnClickListener {
        }
    }

}
