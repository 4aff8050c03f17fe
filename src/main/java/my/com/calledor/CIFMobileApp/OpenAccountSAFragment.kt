/*
 * Runs the account-opening step where the user says whether a servicing agent looks after the
 * account. It fills the fund cards and labels from ddaPreference and a JSON text resource, and
 * starts a background init request. It then lets the user pick an agent from a dropdown, or
 * applies the management agent when they answer No. Resolving an agent stores its name, code,
 * category and SA number in ddaPreference. It then compares the agent's risk category with the
 * fund risk: either ask the server which controls to show (PrepareScreen, then setupScreen) or
 * enable Next at once. The shared header is restamped with a control id, action and fresh
 * correlation id on page load, the servicing radios, the UT dropdown and Next.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.AgentList
import my.com.calledor.CIFMobileApp.Entity.FundDetailsModel
import my.com.calledor.CIFMobileApp.Entity.FundInfoModel
import my.com.calledor.CIFMobileApp.Entity.FundPriceModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PrepareScreenOutput
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountSaBinding
import org.json.JSONObject


private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class OpenAccountSAFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null
    private var maintitle: String? = null

    /**
     * Set in onCreateView; any handler or closure that touches it must run after the view is
     * inflated, or the lateinit access throws.
     */
    internal lateinit var binding: FragmentOpenAccountSaBinding
    /**
     * Resolved on first use, which must happen while the fragment sits inside a NavHost or
     * findNavController throws.
     */
    internal val nav by lazy {
        findNavController()
    }

    private val fundInfo = FundInfoModel()
    private val fundDetail = FundDetailsModel()
    private val fundPrice = FundPriceModel()

    /**
     * Read by setupScreen and the radioYes handler; until reassigned it is a default-constructed
     * PrepareScreenOutput.
     */
    internal var screenOutput = PrepareScreenOutput()
    /**
     * The list that assignAgentInfo and assignAgentInfoFirst search by servicing code. It is reset
     * to empty in onCreateView, so it must be filled before either is called, or their !! lookups
     * throw.
     */
    internal var agentList: ArrayList<AgentList> = ArrayList()
    /**
     * The agent last resolved by assignAgentInfo or assignAgentInfoFirst; PrepareScreen reads its
     * agentType and riskCategory to build the request.
     */
    private var selectedAgentList = AgentList()
    /**
     * Source lists for the UT and PBB dropdowns. setupDropdownAgentList and
     * setupDropdownAgentPBBList turn them into agentDDList and agentPBBDDList, and the radioYes
     * handler treats both being empty as no servicing agent available.
     */
    internal var agentdropdownList: ArrayList<AgentList> = ArrayList()
    internal var agentpbbdropdownList: ArrayList<AgentList> = ArrayList()  //pbb
    /**
     * Text resource loaded in onCreateView. Every label, plus lookup keys such as
     * AgentManagementCode and the server's executionYesLabel, is read from it with optString, so a
     * missing key raises no exception.
     */
    internal var jsonResource = JSONObject()
    lateinit var searchView: SearchView

    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference

    internal var displayServiceYesNoYN = ""
    internal var displayHigherRiskYN = ""
    internal var displayExecutionOnlyYN = ""
    internal var displayExecutionNoYN = ""
    /**
     * Set to Y by assignAgentInfoFirst. It lives on the fragment instance, not the view, so when
     * the view is recreated on returning from the back stack, onCreateView navigates straight up
     * instead of rebuilding the screen.
     */
    private var skipSA = ""
    internal var selectedAgentcode: String? = null
    private var loadingPopup: PopupWindow? = null

    /**
     * Items actually shown in the two bottom-sheet dropdowns, rebuilt from the source lists by the
     * setupDropdown methods.
     */
    internal var agentDDList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()
    internal var agentPBBDDList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()

    /**
     * One header object is shared by every request from this screen. Handlers overwrite its
     * control id, action and correlation id in place, so a request carries whatever the most
     * recent action set.
     */
    internal val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID

    }

    /**
     * Scoped to the host activity, so the loading state outlives this fragment's view;
     * onDestroyView stops it.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentResultListener("requestKey") { _, _ -> }

        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

        // Both preference wrappers use the activity's base context. The token must be copied here,
        // before onCreateView starts any request that sends header.
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)

        // Copied once per fragment instance; a token changed later is not seen by this header.
        header.x_token = appPreference.GetToken().toString()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentOpenAccountSaBinding.inflate(inflater, container, false)

        // Next is made clickable again on each view creation, because its own click handler turns
        // clickability off.
        binding.footer.tabfooter2.isClickable = true

        // Clears any agent risk level left from an earlier pass; it is set again only when a
        // resolved agent's risk category is below the fund risk.
        ddaPreference.setAgentRiskLvl(0)

        // On a first creation skipSA is still empty, so the full setup runs.
        if (skipSA == "Y") {
            nav.navigateUp()
        } else {

            // Tags the page-load request that OpenAccSAInit starts below.
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            // Has to load before setupTextFromJson and setupNavSettings, which read labels and the
            // title from it.
            jsonResource = ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.OPEN_ACC_SELF_SA_UT.filename
            )

            // Sets maintitle, so it must precede setupNavSettings, which asserts maintitle is
            // non-null.
            setupTextFromJson()

            setupNavSettings()

            setupBackBtn()

            setupBtn()

            setupAccountDetails()

            // Fresh lists drop agents left from an earlier view, so the init request starts from
            // empty lists.
            agentList = ArrayList()
            agentdropdownList = ArrayList()
            agentpbbdropdownList = ArrayList()

            // Starts with neither servicing answer chosen, so the user has to pick Yes or No.
            binding.radioGroup.clearCheck()

            binding.radioYes.isChecked = false
            binding.radioNo.isChecked = false

            // Launches on an IO coroutine and returns at once. setupDropdownBtn is wired right
            // after, and each dropdown shows whatever its list holds at the moment it is tapped.
            OpenAccSAInit()

            setupDropdownBtn()
        }
        return binding.root
    }

    /**
     * Only the shared loading indicator is stopped here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()
    }

    /**
     * The radios' checked states come back from saved state. The servicing answer is cleared again
     * so the user chooses anew. A restored execution choice is kept, and its card highlight, which
     * is not part of saved state, is redrawn.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        binding.radioGroup.clearCheck()
        binding.radioYes.isChecked = false
        binding.radioNo.isChecked = false

        if (binding.rdExecutionY.isChecked) {
            binding.layoutrdExecutionY.background =
                ResourcesCompat.getDrawable(resources, R.drawable.card_rounded_border, null)
        } else if (binding.rdExecutionN.isChecked) {
            binding.layoutrdExecutionN.background =
                ResourcesCompat.getDrawable(resources, R.drawable.card_rounded_border, null)
        }

    }

    private fun populateSelectedDropdown() {
        if (binding.radioYes.isChecked) {
            binding.layoutddAgent.visibility = View.VISIBLE
        }

        if (agentdropdownList.size == 0) {
            binding.lnAgent.visibility = View.GONE
        } else {
            binding.lnAgent.visibility = View.VISIBLE
        }

        if (agentpbbdropdownList.size == 0) {
            binding.lnPbbAgent.visibility = View.GONE
        } else {
            binding.lnPbbAgent.visibility = View.VISIBLE
        }

        agentDDList.firstOrNull { it.isSelected }?.let {
            binding.txtAgent.setText(it.textToShow)
        }

        agentPBBDDList.firstOrNull { it.isSelected }?.let {
            binding.txtPbbAgent.setText(it.textToShow)
        }
    }

    /**
     * Runs the page-load closure in a new IO scope; the closure is given this fragment and the
     * WebApiCall.
     */
    private fun OpenAccSAInit() {
        val webApi = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = OpenAccountSAFragmentOpenAccSAInitClosure(webApi, this))
    }

    /**
     * Called by the Next handler when execution Yes is ticked; like OpenAccSAInit it runs its
     * closure in a new IO scope.
     */
    fun GetExecutionSAList() {
        val webApi = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = OpenAccountSAFragmentGetExecutionSAListClosure(webApi, this))
    }

    /**
     * One item per agent, shown as agentName and carrying agentServicing as its value, with null
     * fields becoming empty. For example, agentName null and agentServicing A1 gives text "" and
     * value A1. The items are then ordered by the comparator from the two closures.
     */
    internal fun setupDropdownAgentList() {
        agentDDList = agentdropdownList.map { agent ->
            PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                textToShow = agent.agentName ?: ""
                itemValue = agent.agentServicing ?: ""
            }
        }.sortedWith(
            OpenAccountSAFragmentSetupDropdownAgentListInlinedThenByClosure(
                OpenAccountSAFragmentSetupDropdownAgentListInlinedCompareByClosure()
            )
        ).toList()
    }

    /**
     * Same mapping as setupDropdownAgentList, applied to the PBB list and stored in
     * agentPBBDDList.
     */
    internal fun setupDropdownAgentPBBList() {
        agentPBBDDList = agentpbbdropdownList.map { agent ->
            header.x_control_id = DROPDOWN_UTA_CONTROL_ID
            header.x_control_action = DROPDOWN_UTA_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                textToShow = agent.agentName ?: ""
                itemValue = agent.agentServicing ?: ""
            }
        }.sortedWith(
            OpenAccountSAFragmentSetupDropdownAgentPBBListInlinedThenByClosure(
                OpenAccountSAFragmentSetupDropdownAgentPBBListInlinedCompareByClosure()
            )
        ).toList()
    }

    /**
     * Each tap opens a bottom sheet over the current agentDDList or agentPBBDDList, titled by the
     * matching placeholder text. The choice is handled by a closure that receives this fragment.
     */
    private fun setupDropdownBtn() {
        binding.ddAgent.setOnClickListener {
            header.x_control_id = DROPDOWN_UTC_CONTROL_ID
            header.x_control_action = DROPDOWN_UTC_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(), jsonResource.optString("PlaceholderUtConsultant"),
                agentDDList,
                layoutInflater, false,
                false,
                OpenAccountSAFragmentSetupDropdownBtnClosure1x1(this@OpenAccountSAFragment)
            )
        }

        binding.ddPbbAgent.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(), jsonResource.optString("PlaceholderUtaConsultant"),
                agentPBBDDList,
                layoutInflater, false,
                false,
                OpenAccountSAFragmentSetupDropdownBtnClosure2x1(this@OpenAccountSAFragment)
            )
        }
    }

    /**
     * Preconditions: agentcode must equal the agentServicing of some entry in agentList. When that
     * entry is named NONE, agentList must also hold a NONE entry whose pbFundYN matches the stored
     * PBFundYN exactly, case-sensitive. Otherwise !! throws.
     */
    internal fun assignAgentInfo(agentcode: String): AgentList {
        selectedAgentList = agentList.firstOrNull {
            it.agentServicing == agentcode
        } !!

        // A NONE match is swapped for the NONE entry of the current PB-fund flag. So with NONE
        // entries flagged Y and N, the stored flag picks which one is used.
        if (selectedAgentList.agentName == "NONE") {
            selectedAgentList = AgentList()

            selectedAgentList = agentList.firstOrNull {
                it.agentName == "NONE"
                        && it.pbFundYN.equals(ddaPreference.GetPBFundYN(), ignoreCase = false)
            }!!

            // Both branches write the same four fields, taken from whichever agent was resolved.
            ddaPreference.SetAgentName(selectedAgentList.agentName)
            ddaPreference.SetAgentCode(selectedAgentList.agentServicing)
            ddaPreference.SetAgentCat(selectedAgentList.agentCategory)
            ddaPreference.SetSANo(selectedAgentList.saNo)
        } else {
            ddaPreference.SetAgentName(selectedAgentList.agentName)
            ddaPreference.SetAgentCode(selectedAgentList.agentServicing)
            ddaPreference.SetAgentCat(selectedAgentList.agentCategory)
            ddaPreference.SetSANo(selectedAgentList.saNo)
        }

        binding.txtfundcode.text = ddaPreference.GetSchemeDesc()

        val lblRisk = jsonResource.optString("LabelRisk")

        binding.txtrisk.text = lblRisk + ddaPreference.GetRiskLevel()


        if (binding.radioYes.isChecked) {
            val lblWithStandConsultantTitle = jsonResource.optString("LabelWithStandConsultantTitle")

            // {1} becomes the agent name stored just above, and the SA number is appended. For
            // example, a label "With {1} SA " with name AGENT and saNo 12 shows "With AGENT SA
            // 12".
            val lblWithStandConsultantTitleReplace = lblWithStandConsultantTitle.replace("{1}", ddaPreference.GetAgentName().toString())

            binding.txtsa.text = lblWithStandConsultantTitleReplace + selectedAgentList.saNo.toString()
        } else {
            val lblWithStandTitle = jsonResource.optString("LabelWithStandTitle")

            binding.txtsa.text = lblWithStandTitle + selectedAgentList.saNo.toString()
        }


        // The risk text is picked by suffixing the category to the key; category 3 reads
        // LabelWithStandRisk3.
        binding.txtstandrisk.text = jsonResource.optString("LabelWithStandRisk"+selectedAgentList.riskCategory)


        // PFE agents always ask the server. For other agents, a missing category (null, empty or
        // the text null) shows the SA warning and leaves Next as it is. A category below the fund
        // risk, e.g. 2 against 4, stores 2 and asks the server. An equal or higher one, e.g. 4
        // against 4, enables Next at once. Both values must parse as integers or parseInt throws.
        if (selectedAgentList.agentType == "PFE") {

            PrepareScreen()

        } else {

            if ( selectedAgentList.riskCategory.isNullOrEmpty() || selectedAgentList.riskCategory == "null") {
                binding.lblSAWarning.visibility = View.VISIBLE
            } else if (Integer.parseInt(selectedAgentList.riskCategory) < Integer.parseInt(ddaPreference.GetRiskLevel())) {
                ddaPreference.setAgentRiskLvl(Integer.parseInt(selectedAgentList.riskCategory))
                PrepareScreen()
            } else {
                checkEnableButton()
            }
        }

        // The returned agent is the same object now held in selectedAgentList.
        return selectedAgentList
    }

    /**
     * Resolves and displays exactly as assignAgentInfo does. The only difference is when the
     * agent's risk is at or above the fund risk: then the screen marks itself skipped and moves
     * straight to the entry screen with SkipSA set to Y, rather than waiting for Next.
     */
    internal fun assignAgentInfoFirst(agentcode: String): AgentList {
        selectedAgentList = agentList.firstOrNull {
            it.agentServicing == agentcode
        } !!

        if (selectedAgentList.agentName == "NONE") {
            selectedAgentList = AgentList()

            selectedAgentList = agentList.firstOrNull {
                it.agentName == "NONE"
                        && it.pbFundYN.equals(ddaPreference.GetPBFundYN(), ignoreCase = false)
            }!!

            ddaPreference.SetAgentName(selectedAgentList.agentName)
            ddaPreference.SetAgentCode(selectedAgentList.agentServicing)
            ddaPreference.SetAgentCat(selectedAgentList.agentCategory)
            ddaPreference.SetSANo(selectedAgentList.saNo)
        } else {
            ddaPreference.SetAgentName(selectedAgentList.agentName)
            ddaPreference.SetAgentCode(selectedAgentList.agentServicing)
            ddaPreference.SetAgentCat(selectedAgentList.agentCategory)
            ddaPreference.SetSANo(selectedAgentList.saNo)
        }

        binding.txtfundcode.text = ddaPreference.GetSchemeDesc()

        val lblRisk = jsonResource.optString("LabelRisk")

        binding.txtrisk.text = lblRisk + ddaPreference.GetRiskLevel()


        if (binding.radioYes.isChecked) {
            val lblWithStandConsultantTitle = jsonResource.optString("LabelWithStandConsultantTitle")

            val lblWithStandConsultantTitleReplace = lblWithStandConsultantTitle.replace("{1}", ddaPreference.GetAgentName().toString())

            binding.txtsa.text = lblWithStandConsultantTitleReplace + selectedAgentList.saNo.toString()
        } else {
            val lblWithStandTitle = jsonResource.optString("LabelWithStandTitle")

            binding.txtsa.text = lblWithStandTitle + selectedAgentList.saNo.toString()
        }


        binding.txtstandrisk.text = jsonResource.optString("LabelWithStandRisk"+selectedAgentList.riskCategory)


        if (selectedAgentList.agentType == "PFE") {

            PrepareScreen()

        } else {

            if ( selectedAgentList.riskCategory.isNullOrEmpty() || selectedAgentList.riskCategory == "null") {
                binding.lblSAWarning.visibility = View.VISIBLE
            } else if (Integer.parseInt(selectedAgentList.riskCategory) < Integer.parseInt(ddaPreference.GetRiskLevel())) {
                ddaPreference.setAgentRiskLvl(Integer.parseInt(selectedAgentList.riskCategory))
                PrepareScreen()
            } else {
                // Recorded before navigating, so coming back to this fragment makes onCreateView
                // navigate up past it.
                skipSA = "Y"
                checkEnableButton()
                nav.navigate(R.id.openaccentryFragment, bundleOf("SkipSA" to "Y"))
            }
        }

        return selectedAgentList
    }

    /**
     * Runs wholly in a new IO coroutine. The loading indicator starts on the UI thread, and the
     * URL is built from the agent's type and category and the stored fund risk, e.g.
     * Agent/PrepareScreen?agentType=PFE&riskCategory=2&FundRisk=4&UtOrPRS=UT. The request and
     * webApi are then handed to a closure on the main thread.
     */
    private fun PrepareScreen() {
        val webApi = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                val request = webApi.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "Agent/PrepareScreen?agentType=" + selectedAgentList.agentType +
                            "&riskCategory=" + selectedAgentList.riskCategory +
                            "&FundRisk=" + ddaPreference.GetRiskLevel() +
                            "&UtOrPRS=UT",
                    context,
                    header,
                    false
                )

                withContext(Dispatchers.Main, OpenAccountSAFragmentPrepareScreenClosure1x2(this@OpenAccountSAFragment, request, webApi))

            } catch (e: Exception) {
                // Reached for any exception in the IO block, including one thrown by the
                // main-thread closure, since withContext rethrows it. It stops loading and reports
                // "Exception: " plus the message through PostExecHandling with an empty status
                // code.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()

                    val errObject =
                        ErrorMsgUtils.ErrMsgTitleObject()

                    errObject.msg = "Exception: " + e.message

                    val actv = activity as MainActivity
                    actv.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        errObject
                    )
                }
            }

        }
    }

    /**
     * Next is disabled when enableNextButton is N. When it is Y and execution-only is shown, Next
     * is enabled only once an execution option is ticked. Any other value leaves Next as it was.
     * Each display flag that is null or empty leaves its section's visibility unchanged.
     */
    internal fun setupScreen() {

        if (screenOutput.enableNextButton == "N") {
            binding.footer.tabfooter2.isEnabled = false
        } else if (screenOutput.enableNextButton == "Y" && screenOutput.displayExecutionOnlyYN  == "Y") {
            binding.footer.tabfooter2.isEnabled = binding.rdExecutionY.isChecked || binding.rdExecutionN.isChecked
        }

        if (!screenOutput.displayServiceYesNoYN.isNullOrEmpty()) {
            if (screenOutput.displayServiceYesNoYN == "Y") {
                binding.layoutrdagent.visibility = View.VISIBLE
            } else {
                binding.layoutrdagent.visibility = View.GONE
            }
        }

        if (!screenOutput.displayHigherRiskYN.isNullOrEmpty()) {
            if (screenOutput.displayHigherRiskYN == "Y") {
                binding.layoutSARisk.visibility = View.VISIBLE
            } else  {
                binding.layoutSARisk.visibility = View.GONE
            }
        }

        if (!screenOutput.displayExecutionOnlyYN.isNullOrEmpty()) {
            if (screenOutput.displayExecutionOnlyYN == "Y") {

                // executionYesLabel from the server is a key into jsonResource, not the label text
                // itself.
                binding.rdExecutionY.text = jsonResource.optString(screenOutput.executionYesLabel)

                binding.layoutExecution.visibility = View.VISIBLE

                binding.footer.tabfooter2.isEnabled = binding.rdExecutionY.isChecked || binding.rdExecutionN.isChecked

                // The No execution option shows only when the server allows it and the user
                // answered Yes to servicing. If the server sends no flag, the option is hidden
                // only when the servicing question itself is hidden (N).
                if (!screenOutput.displayExecutionNoYN.isNullOrEmpty()) {
                    if (screenOutput.displayExecutionNoYN == "Y" && binding.radioYes.isChecked) {
                        binding.layoutrdExecutionN.visibility = View.VISIBLE
                    } else  {
                        binding.layoutrdExecutionN.visibility = View.GONE
                    }

                } else {
                    if (screenOutput.displayServiceYesNoYN == "N") {
                        binding.layoutrdExecutionN.visibility = View.GONE
                    }
                }

            } else {
                binding.layoutExecution.visibility = View.GONE
            }
        }

    }

    /**
     * Fills both fund cards from ddaPreference; the collapsed card gets only the scheme name.
     */
    private fun setupAccountDetails() {
        binding.cardFundScheme.fundName.text = ddaPreference.GetSchemeDesc()

        binding.cardFullFundScheme.fundName.text = ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.txtcategoryfund.text = ddaPreference.GetFundCategoryDesc()
        binding.cardFullFundScheme.txtFinancialYearEnd.text = ddaPreference.GetFinancialYearEnd()

        val lang = appPreference.GetResourceFileLanguage()

        // The distribution policy follows the resource language; EN and any language other than MS
        // or ZH use the English text.
        val ddaDistPolicy = when (lang) {
            AppConstants.LanguageCompare.LANG_EN.language -> {
                ddaPreference.GetDistPolicyEn()
            }
            AppConstants.LanguageCompare.LANG_MS.language -> {
                ddaPreference.GetDistPolicyBm()
            }
            AppConstants.LanguageCompare.LANG_ZH.language -> {
                ddaPreference.GetDistPolicyCn()
            }
            else -> {
                ddaPreference.GetDistPolicyEn()
            }
        }

        binding.cardFullFundScheme.txtDistPolicy.text = ddaDistPolicy

        val lblFundSizeMillion = jsonResource.optString("LabelFundSizeMillion")

        // {1} becomes the stored fund size; a label "{1} million" with 120.5 shows "120.5
        // million".
        binding.cardFullFundScheme.txtNAV.text = lblFundSizeMillion.replace("{1}", ddaPreference.GetFundSizeMillion().toString())

        var lblAsAt = jsonResource.optString("LabelAsAt")

        binding.cardFullFundScheme.txtAsAtDate.text = lblAsAt + " " + ddaPreference.GetAsAtDate()

        binding.cardFullFundScheme.txtlaunchdate.text = ddaPreference.GetLaunchDate()

        val lblFundInfoUpTo = jsonResource.optString("LabelFundInfoUpTo")

        binding.cardFullFundScheme.txtSalesCharge.text = lblFundInfoUpTo + " " + ddaPreference.GetSalesCharge() + "%"

        // A null or empty geographic allocation shows as a dash.
        val region = if (!ddaPreference.GetGeoAllocDesc().isNullOrEmpty()) {
            ddaPreference.GetGeoAllocDesc()
        } else {
            "-"
        }

        binding.cardFullFundScheme.txtRegion.text = region

        binding.cardFullFundScheme.txtSinceInception.text = ddaPreference.GetSinceInception()

        // Only risk levels 1 to 5 set an icon; any other value leaves the layout's own image.
        if (ddaPreference.GetRiskLevel() == "1") {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk1)
        } else if (ddaPreference.GetRiskLevel() == "2") {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk2)
        } else if (ddaPreference.GetRiskLevel() == "3") {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk3)
        } else if (ddaPreference.GetRiskLevel() == "4") {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk4)
        } else if (ddaPreference.GetRiskLevel() == "5") {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk5)
        }

        // Non-Shariah funds show a dash icon. Visibility is not touched in that branch, so it
        // keeps whatever the layout set.
        if (ddaPreference.GetShariah() == "Y") {
            binding.cardFullFundScheme.imgshariah.visibility = View.VISIBLE
            binding.cardFullFundScheme.imgshariah.setImageResource(R.drawable.icon_shariah)
        } else {
            binding.cardFullFundScheme.imgshariah.setImageResource(R.drawable.icon_dash)
        }

    }

    /**
     * Clears the agent texts and the execution answer, and hides the warning, SA risk and
     * execution sections. It also restores the default warning text, which the radioYes handler
     * may have replaced with the no-servicing message.
     */
    private fun resetSreen() {
        binding.txtAgent.setText("")
        binding.txtPbbAgent.setText("")

        binding.rdExecutionY.isChecked = false
        binding.rdExecutionN.isChecked = false

        binding.layoutrdExecutionY.background =
            ResourcesCompat.getDrawable(resources, R.drawable.border_rect, null)

        binding.layoutrdExecutionN.background =
            ResourcesCompat.getDrawable(resources, R.drawable.border_rect, null)

        binding.lblSAWarning.visibility = View.GONE
        binding.layoutSARisk.visibility = View.GONE

        binding.layoutExecution.visibility = View.GONE

        binding.lblSAWarning.text = jsonResource.optString("LabelWarningSA")
    }

    /**
     * Enables Next unconditionally; a later setupScreen call may disable it again.
     */
    private fun checkEnableButton() {
        binding.footer.tabfooter2.isEnabled = true
    }

    private fun setupBtn() {

        // The short and full fund cards toggle, so exactly one of the two layouts is visible after
        // either tap.
        binding.cardFundScheme.btnShowFullPanel.setOnClickListener {
            binding.layoutFundScheme.visibility = View.GONE
            binding.layoutFullFundScheme.visibility = View.VISIBLE
        }

        binding.cardFullFundScheme.btnHideFullPanel.setOnClickListener {
            binding.layoutFundScheme.visibility = View.VISIBLE
            binding.layoutFullFundScheme.visibility = View.GONE
        }


        // Answering Yes keeps the two servicing radios exclusive by hand, resets the screen and
        // offers the No execution option. The agent dropdown is shown unless
        // isExistEmptySANoForServicingAgentYN is Y and both agent lists are empty; in that case
        // the no-servicing warning appears instead.
        binding.radioYes.setOnClickListener {
            header.x_control_id = CHKBOX_AGENT_CONTROL_ID
            header.x_control_action = CHKBOX_AGENT_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            binding.radioNo.isChecked = false
            resetSreen()

            binding.layoutrdExecutionN.visibility = View.VISIBLE

            binding.lblSelectServicing.text = Html.fromHtml(jsonResource.optString("LabelSelectServicingY"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)

            if (screenOutput.isExistEmptySANoForServicingAgentYN == "Y" && agentdropdownList.isEmpty() && agentpbbdropdownList.isEmpty()) {
                binding.lblSAWarning.text = jsonResource.optString("LabelNoServicing")
                binding.lblSAWarning.visibility = View.VISIBLE
            } else {
                binding.layoutddAgent.visibility = View.VISIBLE
            }

        }

        // Answering No hides the agent dropdown and the No execution option. It then resolves the
        // management agent named by AgentManagementCode through assignAgentInfo, which may call
        // PrepareScreen or enable Next.
        binding.radioNo.setOnClickListener {
            header.x_control_id = CHKBOX_AGENT_CONTROL_ID
            header.x_control_action = CHKBOX_AGENT_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            binding.radioYes.isChecked = false
            binding.layoutddAgent.visibility = View.GONE

            resetSreen()

            binding.layoutrdExecutionN.visibility = View.GONE

            binding.lblSelectServicing.text = Html.fromHtml(jsonResource.optString("LabelSelectServicingN"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)

            // This local shadows the field selectedAgentcode, which is left unchanged.
            val selectedAgentcode = jsonResource.optString("AgentManagementCode")

            selectedAgentList = assignAgentInfo(selectedAgentcode!!)

        }

        // The execution radios are kept exclusive by hand and the chosen card gets the rounded
        // highlight; either choice enables Next.
        binding.rdExecutionY.setOnClickListener {
            binding.rdExecutionN.isChecked = false

            checkEnableButton()

            binding.layoutrdExecutionY.background =
                ResourcesCompat.getDrawable(resources, R.drawable.card_rounded_border, null)
            binding.layoutrdExecutionN.background =
                ResourcesCompat.getDrawable(resources, R.drawable.border_rect, null)
        }

        binding.rdExecutionN.setOnClickListener {
            binding.rdExecutionY.isChecked = false

            checkEnableButton()

            binding.layoutrdExecutionN.background =
                ResourcesCompat.getDrawable(resources, R.drawable.card_rounded_border, null)
            binding.layoutrdExecutionY.background =
                ResourcesCompat.getDrawable(resources, R.drawable.border_rect, null)
        }

        // Clickability is turned off first so further taps are ignored while navigation or the
        // request runs; within this class only onCreateView turns it back on.
        binding.footer.tabfooter2.setOnClickListener {

            binding.footer.tabfooter2.isClickable = false

            header.x_control_id = BUTTON_NEXT_CONTROL_ID
            header.x_control_action = BUTTON_NEXT_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            // Execution No goes back. Execution Yes fetches the execution SA list first. When
            // neither is ticked, Next goes straight to the entry screen.
            if (binding.rdExecutionN.isChecked) {
                nav.navigateUp()
            } else {
                if (binding.rdExecutionY.isChecked) {
                    GetExecutionSAList()
                } else {
                    nav.navigate(R.id.openaccentryFragment)
                }
            }
        }

        // Cancel, like the back button, clears the agent risk level before leaving, so the next
        // pass starts from 0.
        binding.footer.tabfooter1.setOnClickListener {
            ddaPreference.setAgentRiskLvl(0)
            nav.navigateUp()
        }

    }

    /**
     * The back button belongs to the activity; it is made visible and given a handler that clears
     * the agent risk level and navigates up.
     */
    private fun setupBackBtn() {
        val ig = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        ig.visibility = View.VISIBLE

        NavUtils.setBackBtn(ig) {
            it.setOnClickListener {
                ddaPreference.setAgentRiskLvl(0)
                nav.navigateUp()
            }
        }
    }

    /**
     * Sets the activity's bottom nav, toolbar title, drawer and toolbar icons. The title comes
     * from maintitle, so setupTextFromJson must run first.
     */
    private fun setupNavSettings() {
        val actv = activity as MainActivity?

        if (actv != null) {
            actv.showHideBottomNav(true)
        }

        val actvToolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(actvToolbar, maintitle!!)

        val actvDrwer = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(actvDrwer, true)

        val actvTbIcon = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(actvTbIcon, true)
    }

    /**
     * Reads every static label from jsonResource. The servicing prompt starts with the No text,
     * which the radio handlers swap.
     */
    private fun setupTextFromJson() {
        maintitle = jsonResource.optString("MainTitle")
        binding.lblLabelStep.text = jsonResource.optString("LabelStep")

        binding.cardFundScheme.lblfundinfoTitle.text = jsonResource.optString("LabelFundInfoTitle")

        binding.cardFullFundScheme.lblfundinfoTitle.text = jsonResource.optString("LabelFundInfoTitle")
        binding.cardFullFundScheme.lblcategoryfund.text = jsonResource.optString("LabelFundInfoCategory")
        binding.cardFullFundScheme.lblshariah.text = jsonResource.optString("LabelFundInfoShariah")
        binding.cardFullFundScheme.lblFinancialYearEnd.text = jsonResource.optString("LabelFundInfoFinancial")
        binding.cardFullFundScheme.lblDistPolicy.text = jsonResource.optString("LabelFundInfoDistribution")
        binding.cardFullFundScheme.lblNAV.text = jsonResource.optString("LabelFundInfoFundSize")
        binding.cardFullFundScheme.lbllaunchdate.text = jsonResource.optString("LabelFundInfoLaunch")
        binding.cardFullFundScheme.lblRiskLevel.text = jsonResource.optString("LabelFundInfoRisk")
        binding.cardFullFundScheme.lblSalesCharge.text = jsonResource.optString("LabelFundInfoSales")
        binding.cardFullFundScheme.lblRegion.text = jsonResource.optString("LabelFundInfoGeo")
        binding.cardFullFundScheme.lblSinceInception.text = jsonResource.optString("LabelFundInfoSinceInception")

        binding.lblSelectServicing.text = Html.fromHtml(jsonResource.optString("LabelSelectServicingN"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)

        binding.lblSelectAgent.text = jsonResource.optString("LabelUtConsultant")
        binding.lblPBBSelectAgent.text = jsonResource.optString("LabelUtaConsultant")
        binding.txtAgent.hint = jsonResource.optString("PlaceholderUtConsultant")
        binding.txtPbbAgent.hint = jsonResource.optString("PlaceholderUtaConsultant")

        binding.lblconfirm.text = jsonResource.optString("CheckBoxExecutionTitle")
        binding.rdExecutionY.text = jsonResource.optString("CheckBoxExecutionY")
        binding.rdExecutionN.text = jsonResource.optString("CheckBoxExecutionN")

        binding.lblNoAgent.text = jsonResource.optString("LabelNoAvailableServicing")
        binding.lblSAWarning.text = jsonResource.optString("LabelWarningSA")

        binding.footer.textfootertab1.text = jsonResource.optString("ButtonCancel")
        binding.footer.textfootertab2.text = jsonResource.optString("ButtonNext")
    }

    /**
     * Ids written into the header to tag the process, the form and each control action on this
     * screen.
     */
    companion object {

        private const val PROCESS_ID = "PPMO006"
        private const val FORM_ID = "PPMO006-02"
        private const val SCREEN_TAG = "PPMO006-02-open_acc_self_sa_ut"
        private const val SCREEN_NAME = "open_acc_self_sa_ut"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO006-02-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val CHKBOX_AGENT_CONTROL_ID = "PPMO006-02-02"
        private const val CHKBOX_AGENT_CONTROL_ACTION = "checkbox_servicing"
        private const val DROPDOWN_UTC_CONTROL_ID = "PPMO006-02-03"
        private const val DROPDOWN_UTC_CONTROL_ACTION = "dropdown_utc"
        private const val DROPDOWN_UTA_CONTROL_ID = "PPMO006-02-04"
        private const val DROPDOWN_UTA_CONTROL_ACTION = "dropdown_uta"
        private const val BUTTON_NEXT_CONTROL_ID = "PPMO006-02-05"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"
    }
}
