/*
 * Shows a fund's details from stored preferences and asks whether the customer has an existing
 * servicing agent, then decides from the chosen agent's risk category whether more screen data
 * must be fetched or the Next button can be enabled. Labels come from a JSON resource loaded in
 * onCreateView, and one shared header object is restamped with a control id, action and new
 * correlation id before each user action and web call. Choosing an agent, from a dropdown or from
 * the management code in the JSON when the user answers no, writes the agent's fields into
 * ddaPreference. It then either calls PrepareScreen, an IO coroutine whose result goes to a
 * closure on the main thread, or enables Next. setupScreen turns the Y/N flags in screenOutput
 * into section visibility and Next button state.
 */
package my.com.calledor.CIFMobileApp

import android.annotation.SuppressLint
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
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsSaBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class OpenAccountPRSSAFragment : Fragment() {
    /**
     * Built in onCreate from the activity's base context; supplies the token, the web API base
     * path and the resource file language.
     */
    internal lateinit var appPreference: IAppPreference
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Lazy, so the NavController is looked up on first use after the fragment is attached, not at
     * construction.
     */
    internal val nav by lazy { findNavController() }
    internal lateinit var binding: FragmentOpenAccountPrsSaBinding
    private val fundInfo = FundInfoModel()
    private val fundDetail = FundDetailsModel()
    private val fundPrice = FundPriceModel()
    /**
     * Holds the Y/N flags that setupScreen and the radioYes handler read; internal so other code
     * in the module can replace it.
     */
    internal var screenOutput =  PrepareScreenOutput()
    /**
     * Full agent list that assignAgentInfo and assignAgentInfoFirst search by agentServicing;
     * replaced with an empty list each time the view is created.
     */
    internal var agentList = ArrayList<AgentList>()
    lateinit var searchView: SearchView

    /**
     * Starts as an empty AgentList and is replaced by the agent lookups; PrepareScreen reads its
     * agentType and riskCategory.
     */
    private var selectedAgentList : AgentList? = AgentList()
    /**
     * Raw entries for the two dropdowns; setupDropdownAgentList and setupDropdownAgentPBBList
     * convert them into agentDDList and agentPBBDDList.
     */
    internal var agentdropdownList = ArrayList<AgentList>()
    internal var agentpbbdropdownList = ArrayList<AgentList>()
    /**
     * Every label is read from this with optString, which gives an empty string for a missing key
     * instead of throwing.
     */
    internal var jsonResource = JSONObject()
    /**
     * Set to "Y" only in assignAgentInfoFirst, just before navigating forward; while this fragment
     * instance lives, the next onCreateView sees it and navigates straight back up.
     */
    private var skipSA = ""

    /**
     * Items carry an isSelected flag that populateSelectedDropdown reads and resetSreen clears.
     */
    internal var agentDDList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()
     internal var agentPBBDDList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()
    private var loadingPopup: PopupWindow? = null
    /**
     * Read from the arguments on first access; both an absent arguments bundle and a missing key
     * give an empty string.
     */
    private val fundCode : String by lazy { arguments?.getString("FundCode", "") ?: "" }
    private val distInstruction : String by lazy { arguments?.getString("DistInstruction", "") ?: "" }
    internal  lateinit var ddaPreference: IDDAPreference
    internal var  selectedAgentcode : String? = null
    /**
     * Set by setupTextFromJson and read with !! in setupNavSettings, so the text setup has to run
     * first.
     */
    private var maintitle : String? = null


    /**
     * Process and form ids are fixed here and the token is added in onCreate; control id, action
     * and correlation id are overwritten before each action, so any web call sends whatever action
     * last stamped the header.
     */
    internal val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Scoped to the activity, so the loading indicator is shared with it; onDestroyView stops it
     * so it does not stay on after this view is gone.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The response to results posted under "requestKey" is handled by the closure object
        // passed here.
        setFragmentResultListener("requestKey", OpenAccountPRSSAFragmentOnCreateClosure)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // Both preference stores must exist before the header token line below, which reads from
        // appPreference.
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        header.x_token  =  "${appPreference.GetToken()}"


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOpenAccountPrsSaBinding.inflate(inflater, container, false)
        // Clicking is turned back on each time the view is built, because the Next click handler
        // turns it off to block repeat taps.
        binding.footer.tabfooter2.setClickable(true)

        // The agent risk level starts at 0 for every new view; the cancel and back buttons reset
        // it to 0 as well.
        ddaPreference.setAgentRiskLvl(0)

        // A "Y" here means assignAgentInfoFirst already sent the user forward, so coming back to
        // this screen goes one more step back instead of rebuilding it.
        if(skipSA == "Y")
        {
            nav.navigateUp()
        }
        else
        {
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            // The JSON must be loaded before the setup calls below, since each of them reads
            // labels from it.
            jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.OPEN_ACC_SELF_SA_PRS.filename)
            // Must run before setupNavSettings, which needs the maintitle set here.
            setupTextFromJson()
            setupNavSettings()
            setupBackBtn()
            setupBtn()
            setupAccountDetails()
            // The three lists are emptied before OpenAccSAInit starts, so entries from an earlier
            // view cannot mix with new ones.
            agentList = ArrayList()
            agentdropdownList = ArrayList()
            agentpbbdropdownList = ArrayList()

            // Neither answer is preselected, so the user has to choose yes or no before any agent
            // is assigned.
            binding.radioGroup.clearCheck()
            binding.radioYes.isChecked = false
            binding.radioNo.isChecked = false

            // Starts background work and returns at once; setupDropdownBtn then wires listeners
            // that pass whatever agentDDList and agentPBBDDList hold at click time.
            OpenAccSAInit()
            this.setupDropdownBtn()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()
    }

    /**
     * The yes/no answer is cleared again after Android restores view state, while a restored
     * execution choice keeps its checked state and only needs its highlighted border put back,
     * since backgrounds are not restored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        binding.radioGroup.clearCheck()
        binding.radioYes.isChecked = false
        binding.radioNo.isChecked = false

        if(binding.rdExecutionY.isChecked)
        {
            binding.layoutrdExecutionY.background = ResourcesCompat.getDrawable(resources, R.drawable.card_rounded_border, null)

        }
        else
        {
            if(binding.rdExecutionN.isChecked)
            {
                binding.layoutrdExecutionN.background = ResourcesCompat.getDrawable(resources, R.drawable.card_rounded_border, null)
            }
        }
    }

    companion object {

        // Header variable Constants - just for literal
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        /**
         * Each control id and action pair is copied into the header just before the matching user
         * action.
         */
        private const val PAGE_LOAD_CONTROL_ID = "PPMO007-02-01"
        private const val CHKBOX_AGENT_CONTROL_ACTION = "checkbox_servicing"
        private const val CHKBOX_AGENT_CONTROL_ID = "PPMO007-02-02"
        private const val DROPDOWN_UTA_CONTROL_ACTION = "dropdown_uta"
        private const val DROPDOWN_UTA_CONTROL_ID = "PPMO007-02-04"
        private const val DROPDOWN_UTC_CONTROL_ACTION = "dropdown_utc"
        private const val DROPDOWN_UTC_CONTROL_ID = "PPMO007-02-03"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"
        private const val BUTTON_NEXT_CONTROL_ID = "PPMO007-02-05"

        /**
         * SCREEN_TAG joins form id and screen name with a dash, giving
         * "PPMO007-02-open_acc_self_sa_prs".
         */
        private const val PROCESS_ID = "PPMO007"
        private const val FORM_ID = "PPMO007-02"
        private const val SCREEN_NAME = "open_acc_self_sa_prs"
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"


    }

    /**
     * Shows the text of the first selected item in each dropdown list; when no item is selected,
     * that label keeps its current text.
     */
    private fun populateSelectedDropdown() {
        // Get the first selected item from agentDDList
        agentDDList.firstOrNull { it.isSelected }?.let { selectedItem ->
            binding.txtAgent.text = selectedItem.textToShow
        }

        // Get the first selected item from agentPBBDDList
        agentPBBDDList.firstOrNull { it.isSelected }?.let { selectedItem ->
            binding.txtPbbAgent.text = selectedItem.textToShow
        }
    }

    /**
     * Creates a fresh WebApiCall and runs the closure, which receives it and this fragment, on the
     * IO dispatcher.
     */
    private fun OpenAccSAInit(){
        val webApi = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = OpenAccountPRSSAFragmentOpenAccSAInitClosure(webApi, this))
    }


    /**
     * Shows the loading indicator, then sends a GET built from the agent and fund values, with
     * UtOrPRS fixed to PRS. For agentType "A", riskCategory "2", fund risk "4" and default option
     * "N", the query is agentType=A&riskCategory=2&FundRisk=4&UtOrPRS=PRS&defaultOption=N. The
     * result goes to a closure on the main thread.
     */
    private fun PrepareScreen(){
        val webApi = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // If the fragment is no longer attached to an activity, the loading indicator is
                // simply not started.
                activity?.let { it.runOnUiThread { loadingVM.startLoading() } }
                val controller = appPreference.GetPOCLWebApi()
                val agentType = selectedAgentList!!.agentType
                val riskCategory = selectedAgentList!!.riskCategory
                // A null selected agent or risk level throws here and ends up in the catch block
                // below.
                val risklevel = ddaPreference.GetRiskLevel()!!

                val operationResult = webApi.GetMethodRequest("${controller}Agent/PrepareScreen?agentType=${agentType}&riskCategory=${riskCategory}&FundRisk=${risklevel}&UtOrPRS=PRS&defaultOption=${ddaPreference.GetDefaultOption()}", context, header, false)
                withContext(Dispatchers.Main, OpenAccountPRSSAFragmentPrepareScreenClosure1x2(this@OpenAccountPRSSAFragment, operationResult, webApi))

            } catch (e: Exception) {
                // Any exception stops the loading indicator and sends its message to MainActivity
                // as an error, but only while an activity is still attached.
                activity?.let {
                    it.runOnUiThread {
                        loadingVM.stopLoading()

                        val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
                        errMsg.msg = "Exception: " + e.message
                        (activity as MainActivity?)!!.PostExecHandling("", getString(R.string.msgtype_error),errMsg)
                    }
                }
            }
        }
    }

     /**
      * Called by the Next button when the execution-yes option is checked; the request and its
      * handling run in the closure on the IO dispatcher.
      */
     fun GetExecutionSAList(){
        val webApi = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = OpenAccountPRSSAFragmentGetExecutionSAListClosure(webApi, this))
    }

    /**
     * Turns each raw agent into a dropdown item, with agentName as the text and agentServicing as
     * the value; nulls become empty strings. The result is sorted with the comparator closures and
     * replaces the old list, so earlier isSelected flags are lost.
     */
    internal fun setupDropdownAgentList() {
        agentDDList = agentdropdownList.map { item ->
            PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                textToShow = item.agentName ?: ""
                itemValue = item.agentServicing ?: ""
            }
        }.sortedWith(
            OpenAccountPRSSAFragmentSetupDropdownAgentListInlinedThenByClosure(
                OpenAccountPRSSAFragmentSetupDropdownAgentListInlinedCompareByClosure()
            )
        ).toList()
    }


    internal fun setupDropdownAgentPBBList() {
        agentPBBDDList = agentpbbdropdownList.map { item ->
            header.x_control_id = DROPDOWN_UTA_CONTROL_ID
            header.x_control_action = DROPDOWN_UTA_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()
            PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                textToShow = item.agentName ?: ""
                itemValue = item.agentServicing ?: ""
            }
        }.sortedWith(
            OpenAccountPRSSAFragmentSetupDropdownAgentPBBListInlinedThenByClosure(
                OpenAccountPRSSAFragmentSetupDropdownAgentPBBListInlinedCompareByClosure()
            )
        ).toList()
    }


    /**
     * Each dropdown click stamps the header for that dropdown and opens a bottom sheet titled with
     * the matching placeholder; the chosen item is handled by a closure that holds this fragment.
     */
    private fun setupDropdownBtn(){

        binding.ddAgent.setOnClickListener {

            header.x_control_id = DROPDOWN_UTC_CONTROL_ID
            header.x_control_action = DROPDOWN_UTC_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderUtConsultant"),
                agentDDList,
                layoutInflater,
                false,
                false,
                OpenAccountPRSSAFragmentSetupDropdownBtnClosure1x1(this)
            )

        }

        binding.ddPbbAgent.setOnClickListener {

            header.x_control_id = DROPDOWN_UTA_CONTROL_ID
            header.x_control_action = DROPDOWN_UTA_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderUtaConsultant"),
                agentPBBDDList,
                layoutInflater,
                false,
                false,
                OpenAccountPRSSAFragmentSetupDropdownBtnClosure2x1(this)
            )

        }



    }

    /**
     * Looks up the agent whose agentServicing matches the code, saves its name, code, category and
     * SA number to ddaPreference, and fills the fund, risk and SA labels. For a non-PFE agent with
     * no default option, riskCategory "2" against fund risk "4" stores agent risk 2 and calls
     * PrepareScreen, while "5" against "3" just enables Next.
     */
    internal fun assignAgentInfo(agentcode : String) : AgentList? {

        // When codes repeat, the first matching agent is used.
        selectedAgentList = agentList.firstOrNull{it.agentServicing == agentcode }!!

        if(selectedAgentList != null)
        {
            ddaPreference.SetAgentName(selectedAgentList!!.agentName)
            ddaPreference.SetAgentCode(selectedAgentList!!.agentServicing)
            ddaPreference.SetAgentCat(selectedAgentList!!.agentCategory)
            ddaPreference.SetSANo(selectedAgentList!!.saNo)

            binding.txtfundcode.text = ddaPreference.GetSchemeDesc()
            binding.txtrisk.text = jsonResource.optString("LabelRisk") + ddaPreference.GetRiskLevel()!!

            // With an existing agent chosen, the {1} placeholder in the title is replaced by the
            // stored agent name before the SA number is appended.
            if(binding.radioYes.isChecked)
            {
                var textfundsa = jsonResource.optString("LabelWithStandConsultantTitle")
                textfundsa =  textfundsa.replace("{1}",ddaPreference.GetAgentName().toString())
                binding.txtsa.text = textfundsa + selectedAgentList!!.saNo
            }
            else
            {
                var textfundsa = jsonResource.optString("LabelWithStandTitle")
                binding.txtsa.text = textfundsa + selectedAgentList!!.saNo
            }

            // The key is built from the category, so riskCategory "3" reads "LabelWithStandRisk3".
            binding.txtstandrisk.text = jsonResource.optString("LabelWithStandRisk"+ selectedAgentList!!.riskCategory)
            // PFE agents and the default option skip the risk level check
            if(selectedAgentList!!.agentType != "PFE")
            {
                if(ddaPreference.GetDefaultOption() != "Y") {
                    // An empty category and the literal text "null" both count as missing and only
                    // show the SA warning, without enabling Next.
                    if (!selectedAgentList!!.riskCategory.isNullOrEmpty() && selectedAgentList!!.riskCategory != "null") {
                        // Both values are compared as integers, so "10" ranks above "9" here,
                        // unlike in a string comparison.
                        if (selectedAgentList!!.riskCategory!!.toInt() < ddaPreference.GetRiskLevel()!!
                                .toInt()
                        ) {
                            ddaPreference.setAgentRiskLvl(selectedAgentList!!.riskCategory!!.toInt())
                            PrepareScreen()
                        } else {
                            checkEnableButton()
                        }
                    } else {
                        binding.lblSAWarning.visibility = View.VISIBLE
                    }
                }
                else
                {
                    PrepareScreen()
                }
            }
            else
            {
                PrepareScreen()
            }
        }

        return selectedAgentList
    }

    /**
     * Follows the same steps as assignAgentInfo except when the agent's risk category is not below
     * the fund's. In that case it marks skipSA, enables Next and goes straight to the entry screen
     * with SkipSA "Y", so coming back later leaves this screen at once.
     */
    internal fun assignAgentInfoFirst(agentcode : String) : AgentList? {

        selectedAgentList = agentList.firstOrNull{it.agentServicing == agentcode }!!

        if(selectedAgentList != null)
        {
            ddaPreference.SetAgentName(selectedAgentList!!.agentName)
            ddaPreference.SetAgentCode(selectedAgentList!!.agentServicing)
            ddaPreference.SetAgentCat(selectedAgentList!!.agentCategory)
            ddaPreference.SetSANo(selectedAgentList!!.saNo)

            binding.txtfundcode.text = ddaPreference.GetSchemeDesc()
            binding.txtrisk.text = jsonResource.optString("LabelRisk") + ddaPreference.GetRiskLevel()!!

            if(binding.radioYes.isChecked)
            {
                var textfundsa = jsonResource.optString("LabelWithStandConsultantTitle")
                textfundsa =  textfundsa.replace("{1}",ddaPreference.GetAgentName().toString())
                binding.txtsa.text = textfundsa + selectedAgentList!!.saNo
            }
            else
            {
                var textfundsa = jsonResource.optString("LabelWithStandTitle")
                binding.txtsa.text = textfundsa + selectedAgentList!!.saNo
            }

            binding.txtstandrisk.text = jsonResource.optString("LabelWithStandRisk"+ selectedAgentList!!.riskCategory)

            // PFE agents and the default option skip the risk level check
            if(selectedAgentList!!.agentType != "PFE") {
                if (ddaPreference.GetDefaultOption() != "Y") {
                    if (!selectedAgentList!!.riskCategory.isNullOrEmpty() && selectedAgentList!!.riskCategory != "null") {
                        if (selectedAgentList!!.riskCategory!!.toInt() < ddaPreference.GetRiskLevel()!!
                                .toInt()
                        ) {
                            ddaPreference.setAgentRiskLvl(selectedAgentList!!.riskCategory!!.toInt())
                            PrepareScreen()
                        } else {
                            // Must be set before navigating, because the next onCreateView checks
                            // it to decide whether to go back up.
                            skipSA = "Y"
                            checkEnableButton()
                            nav.navigate(R.id.openaccprsentryFragment, bundleOf("SkipSA" to "Y"))
                        }
                    } else {
                        binding.lblSAWarning.visibility = View.VISIBLE
                    }
                } else {
                    PrepareScreen()
                }
            }
            else
            {
                PrepareScreen()
            }
        }

        return selectedAgentList
    }
    /**
     * Applies the screenOutput flags. A flag that is null or empty leaves its section as it is.
     * Next is disabled on "N". On "Y" with execution-only shown, Next is enabled only once an
     * execution option is checked. Any other value leaves the button unchanged.
     */
    internal fun setupScreen()
    {
        // Enable Next Button
        if(screenOutput.enableNextButton == "N")
        {
            binding.footer.tabfooter2.isEnabled = false
        }
        else if (screenOutput.enableNextButton == "Y" && screenOutput.displayExecutionOnlyYN == "Y")
        {
            binding.footer.tabfooter2.isEnabled = binding.rdExecutionY.isChecked || binding.rdExecutionN.isChecked
        }

        // Display Is Existing Servicing Agent
        if(!screenOutput.displayServiceYesNoYN.isNullOrEmpty()) {
            if (screenOutput.displayServiceYesNoYN == "Y") {
                binding.layoutrdagent.visibility = View.VISIBLE
            } else {
                binding.layoutrdagent.visibility = View.GONE
            }
        }

        // Display Higher Risk
        if(!screenOutput.displayHigherRiskYN.isNullOrEmpty()) {
            if (screenOutput.displayHigherRiskYN == "Y") {
                binding.layoutSARisk.visibility = View.VISIBLE
            } else {
                binding.layoutSARisk.visibility = View.GONE
            }
        }

        // Display Execute Only
        if(!screenOutput.displayExecutionOnlyYN.isNullOrEmpty()) {
            if (screenOutput.displayExecutionOnlyYN == "Y") {

                // executionYesLabel is used as a key into the JSON resource, not shown as text
                // itself.
                binding.rdExecutionY.setText(jsonResource.optString(screenOutput.executionYesLabel))
                binding.layoutExecution.visibility = View.VISIBLE
                binding.footer.tabfooter2.setEnabled(binding.rdExecutionY.isChecked || binding.rdExecutionN.isChecked)

                if(!screenOutput.displayExecutionNoYN.isNullOrEmpty())
                {

                    // The execution-no option appears only when the flag is "Y" and the user has
                    // said yes to an existing agent.
                    if(screenOutput.displayExecutionNoYN == "Y")
                    {
                        if(binding.radioYes.isChecked)
                        {
                            binding.layoutrdExecutionN.visibility = View.VISIBLE
                        }
                        else
                        {
                            binding.layoutrdExecutionN.visibility = View.GONE
                        }
                    }
                    else
                        binding.layoutrdExecutionN.visibility = View.GONE
                }
                else
                {
                    // Without a NoYN flag, the no option is hidden only when the service question
                    // flag is "N"; otherwise the radio handlers' visibility stands.
                    if(screenOutput.displayServiceYesNoYN=="N")
                    {
                        binding.layoutrdExecutionN.visibility = View.GONE
                    }
                }
            } else {
                binding.layoutExecution.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the short and full fund cards from values stored in ddaPreference; the lint
     * suppression covers text built by concatenation.
     */
    @SuppressLint("SetTextI18n")
    private fun setupAccountDetails(){
        binding.cardFundScheme.fundName.setText(ddaPreference.GetSchemeDesc())
        binding.cardFullFundScheme.fundName.setText(ddaPreference.GetSchemeDesc())
        binding.cardFullFundScheme.txtcategoryfund.setText(ddaPreference.GetFundCategoryDesc())
        binding.cardFullFundScheme.txtFinancialYearEnd.setText(ddaPreference.GetFinancialYearEnd())
        var language = appPreference.GetResourceFileLanguage()

        // Any language other than the three listed falls back to the English distribution policy.
        var distPolicy = when (language)
        {
            AppConstants.LanguageCompare.LANG_EN.language -> { ddaPreference.GetDistPolicyEn()}
            AppConstants.LanguageCompare.LANG_MS.language -> { ddaPreference.GetDistPolicyBm()}
            AppConstants.LanguageCompare.LANG_ZH.language -> { ddaPreference.GetDistPolicyCn()}
            else -> { ddaPreference.GetDistPolicyEn()}
        }
        binding.cardFullFundScheme.txtDistPolicy.setText(distPolicy)

        var fundsize = jsonResource.optString("LabelFundSizeMillion")
        // The {1} placeholder takes the fund size as text, so label "L {1}" with size 120.5 shows
        // "L 120.5".
        fundsize = fundsize.replace("{1}",ddaPreference.GetFundSizeMillion().toString())

        binding.cardFullFundScheme.txtNAV.setText(fundsize)
        var asatdate = jsonResource.optString("LabelAsAt")
        binding.cardFullFundScheme.txtAsAtDate.setText(asatdate+" "+ddaPreference.GetAsAtDate())
        binding.cardFullFundScheme.txtlaunchdate.setText(ddaPreference.GetLaunchDate())
        var LabelFundInfoUpTo = jsonResource.optString("LabelFundInfoUpTo")
        // For label "L" and sales charge "5.0", this shows "L 5.0%".
        binding.cardFullFundScheme.txtSalesCharge.setText("${LabelFundInfoUpTo} ${ddaPreference.GetSalesCharge()}%")

        // A null or empty region shows "-".
        binding.cardFullFundScheme.txtRegion.setText(if(!ddaPreference.GetGeoAllocDesc().isNullOrEmpty()) ddaPreference.GetGeoAllocDesc() else "-")
        binding.cardFullFundScheme.txtSinceInception.setText(ddaPreference.GetSinceInception())


        // Risk levels "1" to "5" each pick their icon; any other value leaves the image from the
        // layout.
        if(ddaPreference.GetRiskLevel() == "1")
        {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk1)
        }
        else if(ddaPreference.GetRiskLevel() == "2")
        {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk2)
        }
        else if(ddaPreference.GetRiskLevel() == "3")
        {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk3)
        }
        else if(ddaPreference.GetRiskLevel()== "4")
        {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk4)
        }
        else if(ddaPreference.GetRiskLevel() == "5")
        {
            binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk5)
        }

        // A Shariah value other than "Y" shows the dash icon and leaves the view's visibility as
        // it was.
        if(ddaPreference.GetShariah() == "Y")
        {
            binding.cardFullFundScheme.imgshariah.visibility = View.VISIBLE
            binding.cardFullFundScheme.imgshariah.setImageResource(R.drawable.icon_shariah)
        }
        else
        {
            binding.cardFullFundScheme.imgshariah.setImageResource(R.drawable.icon_dash)
        }


    }

    /**
     * Returns the agent part of the screen to its starting state. It hides the dropdown, warning,
     * risk and execution sections, unchecks both execution options, clears both dropdown
     * selections and restores the default warning text, which radioYes may have replaced. It also
     * resets both execution borders.
     */
    private fun resetSreen()
    {
        binding.layoutddAgent.visibility = View.GONE

        binding.lblSAWarning.visibility = View.GONE
        binding.layoutSARisk.visibility = View.GONE
        binding.layoutExecution.visibility = View.GONE

        binding.rdExecutionY.isChecked = false
        binding.rdExecutionN.isChecked = false

        // Reset UTC dropdown
        binding.txtAgent.setText("")
        // Clearing the flags means populateSelectedDropdown finds no selected item until a new
        // choice is made.
        agentDDList.forEach { it.isSelected = false }

        // Reset PBB dropdown
        binding.txtPbbAgent.setText("")
        agentPBBDDList.forEach { it.isSelected = false }

        binding.lblSAWarning.setText(jsonResource.optString("LabelWarningSA"))
        binding.layoutrdExecutionY.background = ResourcesCompat.getDrawable(resources, R.drawable.border_rect, null)
        binding.layoutrdExecutionN.background = ResourcesCompat.getDrawable(resources, R.drawable.border_rect, null)
    }

    /**
     * Enables Next without checking any other condition.
     */
    private fun checkEnableButton()
    {
        binding.footer.tabfooter2.isEnabled = true
    }

    // --- Clicks ---
    private fun setupBtn() {

        // The two fund panels are toggled so that exactly one of them is visible.
        binding.cardFundScheme.btnShowFullPanel.setOnClickListener {
            binding.layoutFundScheme.visibility = View.GONE
            binding.layoutFullFundScheme.visibility = View.VISIBLE
        }

        binding.cardFullFundScheme.btnHideFullPanel.setOnClickListener {
            binding.layoutFundScheme.visibility = View.VISIBLE
            binding.layoutFullFundScheme.visibility = View.GONE
        }

        // Yes: the other radio is unchecked by hand, the screen is reset and the execution-no
        // option is shown. When screenOutput reports empty SA numbers and both dropdown lists are
        // empty, the no-servicing warning replaces the dropdown, and the handler returns without
        // showing it.
        binding.radioYes.setOnClickListener {

            header.x_control_id =  CHKBOX_AGENT_CONTROL_ID
            header.x_control_action =  CHKBOX_AGENT_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            binding.radioNo.isChecked = false
            resetSreen()
            binding.layoutrdExecutionN.visibility = View.VISIBLE
            binding.lblSelectServicing.setText( Html.fromHtml(jsonResource.optString("LabelSelectServicingY"),Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH))

            if(screenOutput.isExistEmptySANoForServicingAgentYN == "Y" && (agentdropdownList.isEmpty() && agentpbbdropdownList.isEmpty()))
            {
                binding.lblSAWarning.setText(jsonResource.optString("LabelNoServicing"))
                binding.lblSAWarning.visibility = View.VISIBLE
                return@setOnClickListener
            }
            else
            {
                binding.layoutddAgent.visibility = View.VISIBLE
            }
        }

        // No: the dropdown is hidden and the management agent code from the JSON is assigned
        // through assignAgentInfo, which runs the same risk checks as a dropdown choice.
        binding.radioNo.setOnClickListener {

            header.x_control_id =  CHKBOX_AGENT_CONTROL_ID
            header.x_control_action =  CHKBOX_AGENT_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()
            binding.radioYes.isChecked = false
            binding.layoutddAgent.visibility = View.GONE
            resetSreen()
            binding.layoutrdExecutionN.visibility = View.GONE
            binding.lblSelectServicing.setText(Html.fromHtml(jsonResource.optString("LabelSelectServicingN"),Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH))
            var agCode = jsonResource.optString("AgentManagementCode")

            selectedAgentList = assignAgentInfo(agCode)


        }

        // Picking either execution option unchecks the other, enables Next and moves the
        // highlighted border to the picked option.
        binding.rdExecutionY.setOnClickListener {
            binding.rdExecutionN.isChecked = false
            checkEnableButton()

            binding.layoutrdExecutionY.background = ResourcesCompat.getDrawable(resources, R.drawable.card_rounded_border, null)
            binding.layoutrdExecutionN.background = ResourcesCompat.getDrawable(resources, R.drawable.border_rect, null)
        }

        binding.rdExecutionN.setOnClickListener {
            binding.rdExecutionY.isChecked = false
            checkEnableButton()

            binding.layoutrdExecutionN.background = ResourcesCompat.getDrawable(resources, R.drawable.card_rounded_border, null)
            binding.layoutrdExecutionY.background = ResourcesCompat.getDrawable(resources, R.drawable.border_rect, null)

        }

        // Clicking is turned off at once to block double taps and is turned back on only when
        // onCreateView runs again. Execution-no goes back, execution-yes fetches the execution SA
        // list, and with neither checked the user goes to the entry screen without the SkipSA
        // argument.
        binding.footer.tabfooter2.setOnClickListener {
            binding.footer.tabfooter2.setClickable(false)
            header.x_control_id =  BUTTON_NEXT_CONTROL_ID
            header.x_control_action =  BUTTON_NEXT_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()
            if(binding.rdExecutionN.isChecked) {
                nav.navigateUp()
            }
            else {
                if (binding.rdExecutionY.isChecked)
                {
                    GetExecutionSAList()

                }
                else
                {
                    nav.navigate(R.id.openaccprsentryFragment)
                }

            }
        }

        // Cancel resets the agent risk level to 0 before leaving, just like the toolbar back
        // button.
        binding.footer.tabfooter1.setOnClickListener { _ ->
            ddaPreference.setAgentRiskLvl(0)
            nav.navigateUp()
        }
    }


    // --- Back Handler ---
    private fun setupBackBtn(){
        // The back button belongs to the activity's layout, so it is shown and given a handler
        // here for this screen.
        val backbtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backbtn.visibility = View.VISIBLE

        NavUtils.setBackBtn(backbtn) { btn ->
            btn.setOnClickListener{
                ddaPreference.setAgentRiskLvl(0)
                nav.navigateUp()
            }
        }
    }

    /**
     * Shows the bottom navigation, sets the toolbar title and calls the NavUtils helpers on the
     * activity's drawer and toolbar icon layout; the title needs maintitle, so setupTextFromJson
     * must run first.
     */
    private fun setupNavSettings(){
        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, maintitle!!)

        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)

        val tbIconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbIconLayout, true)
    }

    // --- Populate TextViews ---
    private fun setupTextFromJson() {
        // Saved in a field rather than shown here, because the toolbar title is set later in
        // setupNavSettings.
        maintitle = jsonResource.optString("MainTitle")
        binding.lblLabelStep.setText(jsonResource.optString("LabelStep"))
        binding.cardFundScheme.lblfundinfoTitle.setText(jsonResource.optString("LabelFundInfoTitle"))
        binding.cardFullFundScheme.lblfundinfoTitle.setText(jsonResource.optString("LabelFundInfoTitle"))

        binding.cardFullFundScheme.lblcategoryfund.setText(jsonResource.optString("LabelFundInfoCategory"))
        binding.cardFullFundScheme.lblshariah.setText(jsonResource.optString("LabelFundInfoShariah"))
        binding.cardFullFundScheme.lblFinancialYearEnd.setText(jsonResource.optString("LabelFundInfoFinancial"))
        binding.cardFullFundScheme.lblDistPolicy.setText(jsonResource.optString("LabelFundInfoDistribution"))
        binding.cardFullFundScheme.lblNAV.setText(jsonResource.optString("LabelFundInfoFundSize"))
        binding.cardFullFundScheme.lbllaunchdate.setText(jsonResource.optString("LabelFundInfoLaunch"))
        binding.cardFullFundScheme.lblRiskLevel.setText(jsonResource.optString("LabelFundInfoRisk"))
        binding.cardFullFundScheme.lblSalesCharge.setText(jsonResource.optString("LabelFundInfoSales"))
        binding.cardFullFundScheme.lblRegion.setText(jsonResource.optString("LabelFundInfoGeo"))
        binding.cardFullFundScheme.lblSinceInception.setText(jsonResource.optString("LabelFundInfoSinceInception"))

        // The "N" wording is the default; the yes and no radio handlers switch between the "Y" and
        // "N" HTML labels.
        binding.lblSelectServicing.setText(Html.fromHtml(jsonResource.optString("LabelSelectServicingN"),Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH))
        binding.lblSelectAgent.setText(jsonResource.optString("LabelUtConsultant"))
        binding.txtAgent.setHint(jsonResource.optString("PlaceholderUtConsultant"))
        binding.txtPbbAgent.setHint(jsonResource.optString("PlaceholderUtaConsultant"))
        binding.lblconfirm.setText(jsonResource.optString("CheckBoxExecutionTitle"))
        // This text can later be replaced in setupScreen by the label named in
        // screenOutput.executionYesLabel.
        binding.rdExecutionY.setText(jsonResource.optString("CheckBoxExecutionY"))
        binding.rdExecutionN.setText(jsonResource.optString("CheckBoxExecutionN"))
        binding.lblNoAgent.setText(jsonResource.optString("LabelNoAvailableServicing"))
        binding.lblSAWarning.setText(jsonResource.optString("LabelWarningSA"))

        binding.footer.textfootertab1.setText(jsonResource.optString("ButtonCancel"))
        binding.footer.textfootertab2.setText(jsonResource.optString("ButtonNext"))




    }

}
