package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setupShowHideCard
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding

class TopUpPRSEntryFragment : Fragment() {

    val header = HeaderModel()


    lateinit var list: ArrayList<String>
    private lateinit var binding : FragmentTopUpPrsEntryBinding
    private var isNavNextPage = false
    private lateinit var ddaPreference : IDDAPreference
    private lateinit var prsAccountList: ArrayList<ACAccountList>

    private var validTransaction = false

    private var filterCount = 0
    private var filterUtcCount = 0
    private var filterAccCount = 0
    private var filterShariahCount = 0
    private var filterFundCatCount = 0
    private var filterFundNameCount = 0

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Resetting this flag whenever the view state is restored lets navigation forward happen
        // again after returning to this screen.
        isNavNextPage = false
        super.onViewStateRestored(savedInstanceState)
    }

    private fun createFilterBadge() {

        // The badge shows the sum of all five filter counts, e.g. two agents and one fund category
        // give 3.
        filterCount = filterUtcCount + filterAccCount + filterFundCatCount + filterShariahCount + filterFundNameCount

        binding.lblSelectAcc.visibility = View.GONE
        binding.lblSelectAcc.visibility = View.VISIBLE

        // Attach the badge once the filter icon has been laid out
        val vto = binding.imgSchemeFilter.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                val badge = BadgeDrawable.create(requireContext())
                badge.number = filterCount
                BadgeUtils.attachBadgeDrawable(
                    badge,
                    binding.imgSchemeFilter as View,
                    binding.btnSchemeFilter
                )

                badge.badgeGravity = BadgeDrawable.TOP_END

                badge.setBackgroundColor(resources.getColor(R.color.colorRed, null))
                badge.badgeTextColor = resources.getColor(R.color.white, null)

                // A zero total hides the badge, though it stays attached.
                badge.setVisible(filterCount != 0)

                // The listener removes itself after its first run, so each call to
                // createFilterBadge attaches exactly one badge.
                binding.imgSchemeFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)

            }
        })

    }

    private fun createFilterUtcList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {


        val jsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_PRS_FILTER.filename)

        val listItem: ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()

        val arrSFilterByUTC = jsonObj.getJSONObject("FilterByAgent").getJSONArray("Items")

        for (i in 0 until arrSFilterByUTC.length()) {
            val item = arrSFilterByUTC.getJSONObject(i)
            // Each JSON item holds a single key/value pair. The key becomes the filter value and
            // the value the label; any extra keys are ignored.
            val itemKey = item.keys().next()
            val itemVal = item.getString(itemKey)

            listItem.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().also {
                it.textToShow = itemVal
                it.itemValue = itemKey
                it.isSelected = true
                it.isDefaultSelected = true
                })
        }

        /** set dynamic (from acc list) **/
        val listItem2: ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()

        // distinctBy keeps the first account seen for each agent code, so that account's agentName
        // is the one shown for the whole group.
        val distinctList =  prsAccountList.distinctBy { it.agentCode }

        // Agent names come from the loaded account list, sorted and de-duplicated by agent code,
        // and go after the fixed JSON items. Only the fixed items start selected, so a fresh
        // dialog shows every agent ticked.
        distinctList.sortedWith(TopUpPRSEntryFragmentCreateFilterUtcListInlinedSortedByClosure()).forEach {
            listItem2.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().also { item ->
                item.textToShow = it.agentName
                item.itemValue = it.agentCode
                item.isSelected = false
                item.isDefaultSelected = false

            })
        }

        return listItem.plus(listItem2)
    }

    private fun createFilterAccList() : List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {


        val jsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_UT_FILTER.filename)

        val listItem: ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()

        val arrSFilterByAccountStatus = jsonObj.getJSONObject("FilterByAccount").getJSONArray("Items")

        for (i in 0 until arrSFilterByAccountStatus.length()) {
            val item = arrSFilterByAccountStatus.getJSONObject(i)
            val itemKey = item.keys().next()
            val itemVal = item.getString(itemKey)

            listItem.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().also {
                it.textToShow = itemVal
                it.itemValue = itemKey
                // Without a preselected account, only the first status entry in the file starts
                // selected.
                it.isSelected = i == 0
                it.isDefaultSelected = i == 0
            })
        }

        if(accToTopUp.isNotEmpty()){
            listItem.forEach {
                it.isSelected = false
                it.isDefaultSelected = false
            }

            // When an account is already chosen for top-up, the default flips from the first
            // status option to "All". If the file has no "All" item, nothing stays selected.
            listItem.find { it.itemValue == "All" }?.also {
                it.isSelected = true
                it.isDefaultSelected = true
            }
        }

        return listItem
    }

    private fun setupBtn() {

        binding.imgSchemeFilter.setOnClickListener { openFilterDialog() }

        binding.simpleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!isChecked) {
                // Switching the toggle off leaves PRS top-up and goes to the general top-up entry
                // screen.
                nav.navigate(R.id.topupentryFragment)
            }
        }


        binding.cardFullFundScheme.setupShowHideCard()

        binding.chkConfirm.setOnCheckedChangeListener { buttonView, isChecked ->
            validateButton()
        }

        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_topup)
        binding.footer.tabfooter2.isEnabled = false



        binding.footer.tabfooter2.setOnClickListener {

            // The footer button is disabled before validation so a double tap cannot submit twice.
            // validateEntry turns it back on only when validation fails.
            binding.footer.tabfooter2.isClickable = false
            validTransaction = false

            if (validateEntry()) {

                header.x_control_id = "PPMO009-01-03"
                header.x_control_action = "btn_next"
                header.x_correlation_id = SessionHelperUtils.getUUID()

                binding.txtInvestAmt.clearFocus()
                // Grouping commas are stripped before parsing, because BigDecimal rejects them.
                // "1,234.5" is stored as "1234.50".
                val inputAmount = binding.txtInvestAmt.text.toString().replace(",", "")
                // The "##0.00" pattern always gives two decimals and keeps at least one integer
                // digit, so 0.5 becomes "0.50".
                val df = DecimalFormat("##0.00")
                ddaPreference.SetSIAmount(df.format(BigDecimal(inputAmount)))

                GetExecutionSAList()
            }
        }

        binding.footer.tabfooter1.setOnClickListener {
            nav.navigate(R.id.homeFragment)
        }

    }

    private fun validateEntry(): Boolean {
        var flag = true

        // Amount and bank account are checked only when a fund account is chosen. Without a fund
        // account the entry fails straight away, with no field marked.
        if(binding.txtFundAcc.text.isNotEmpty()) {
            if (binding.txtInvestAmt.text!!.isEmpty()) {
                // The single-space error string marks the amount field in error state while the
                // shared message appears in lblError.
                binding.lblInvestAmt.error = " "
                flag = false
            }

            if(binding.txtBankAcc.text.isEmpty()) {
                binding.ddBankAcc.background = ResourcesCompat.getDrawable(resources, R.drawable.edit_text_error_border, null)
                flag = false
            }
        }
        else {
            flag = false
        }

        if (!flag) {
            binding.footer.tabfooter2.isClickable = true
            binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(),"20089")
            binding.lblError.visibility = View.VISIBLE
            // Unticking the confirmation box after a failed check makes the user confirm again
            // once the entries are corrected.
            binding.chkConfirm.isChecked = false
        }
        else {
            binding.lblError.visibility = View.GONE
        }

        return flag
    }



}
