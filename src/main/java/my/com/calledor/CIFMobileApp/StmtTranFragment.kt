/*
 * Builds a statement listing screen: labels, tab titles and month dropdown items come from a JSON
 * resource file, and the list reloads whenever the tab is selected or the cash/PRS switch changes.
 * setupStmtList and downloadStmt share one flow. Each starts the loading indicator, stamps the
 * shared header with a fresh correlation id and its own control id and action, runs a web API call
 * on the IO dispatcher, then hands the API object to a main-thread handler. Because header is one
 * mutable object, each request overwrites the control fields left by the previous one.
 * createStmtViewDialog shows a temporary PDF and saves it once storage permission allows.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.DownloadStmtModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.StatementItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.ConversionUtils
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setCustomTabMargin
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setDeviceTabGravity
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.DownloadStatement
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetStatementListing
import my.com.calledor.CIFMobileApp.adapter.StmtTransactionAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentStmtTranBinding
import org.json.JSONObject

class StmtTranFragment: Fragment(){
    /**
     * The IDs are built by chaining strings: FORM_ID is "PPMO035-01", PAGE_LOAD_CONTROL_ID is
     * "PPMO035-01-01", DROPDOWN_YEAR_CONTROL_ID is "PPMO035-01-02", VIEW_STMT_CONTROL_ID is
     * "PPMO035-01-03", and SCREEN_TAG is "PPMO035-01-stmt_tran".
     */
    companion object
    {
        private const val SCREEN_NAME = "stmt_tran"
        private const val PROCESS_ID = "PPMO035"
        private const val FORM_ID = "$PROCESS_ID-01"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DROPDOWN_YEAR_CONTROL_ID = "$FORM_ID-02"
        private const val DROPDOWN_YEAR_CONTROL_ACTION = "dropdown_year"
        private const val VIEW_STMT_CONTROL_ID = "$FORM_ID-03"
        private const val VIEW_STMT_CONTROL_ACTION = "VIEW_STMT"
    }

    /**
     * Assigned at the start of onCreateView. Any method that reads binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentStmtTranBinding

    //Data
    lateinit var adapter: StmtTransactionAdapter
    /**
     * The adapter receives this list through setItems, and checkStmtAvailable reads it to decide
     * whether the list or the no-result text is visible.
     */
    var stmtList = mutableListOf<StatementItemModel>()
    /**
     * Filled by setupTextFromJson with a single title. setupTabLayout creates one tab per entry,
     * and onTabSelected indexes this list by tab position.
     */
    private var tabTitleArr: List<String> = mutableListOf()
    //Dropdown
    private var dropdownTitle = ""
    /**
     * Holds the numeric key of the first dropdown item read by createDropdownItems.
     */
    private var defaultMth = 0
    /**
     * Kept on the fragment instance, so the items are built only while the list is empty. A view
     * recreated on the same instance reuses the items that already exist.
     */
    var dropdownItemsList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = mutableListOf()
    /**
     * When not empty, onCreateView puts this text back on the chip instead of the first item's
     * label.
     */
    var lastSelectedDropdown = ""
    var lastSelectedMth = 1
    //Switch Status
    private var currentSelectedCash = true
    //others
    private var resourceJson = JSONObject()
    /**
     * A value in dp, converted to pixels in setupTabLayout. It is 45 on phones and 40 when
     * DeviceInfo reports a tablet.
     */
    private var horizonMargin = 45
    var isInitial = true
    //temp persist data for download stmt
    var filename = ""   //FileHelperUtils.saveFileToLocal
    //call Viewmodel
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * Lazy, so the NavController is looked up on first use, which is from the back button click
     * after the view is attached.
     */
    private val nav: NavController by lazy { findNavController() }
    /**
     * The process and form ids are fixed here. Correlation id, control id and control action are
     * rewritten before every request.
     */
    val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    //region onCreate
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentStmtTranBinding.inflate(inflater, container,false)

        //access Resources file
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.STMT_TRAN.filename)

        // This must run before setupTabLayout because it fills tabTitleArr. If it runs later, no
        // tabs are added.
        setupTextFromJson()

        setupNavSettings()

        setupBackBtn()

        //adapt UI layout for tablet
        binding.statementTab.setDeviceTabGravity(requireContext())

        // The margin is chosen before setupTabLayout reads horizonMargin: 40dp on a tablet,
        // otherwise the default 45dp.
        val device = DeviceInfo()
        if (device.isTab(requireContext())) horizonMargin = 40
        setupTabLayout()

        // createDropdownItems also sets the chip text to the first item, so on a fresh list the
        // chip shows the default month.
        if (dropdownItemsList.isEmpty())
            dropdownItemsList = createDropdownItems()
        if (lastSelectedDropdown.isNotEmpty()) {
            binding.chipDropdown.chipText.text = lastSelectedDropdown
        }
        binding.chipDropdown.root.setOnClickListener {
            // The bottom sheet lists dropdownItemsList under dropdownTitle.
            // StmtTranFragmentOnCreateViewClosure1x1 handles the selection and is given this
            // fragment.
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                dropdownTitle ,
                dropdownItemsList,
                layoutInflater, false, false, StmtTranFragmentOnCreateViewClosure1x1(this))
        }

        updateSwitchBehaviour()

        // Checked means PRS: currentSelectedCash becomes the opposite of isChecked. setupStmtList
        // reads the switch directly, so checked sends "PRS" and unchecked sends "UT".
        binding.switchStatement.setOnCheckedChangeListener { buttonView, isChecked ->
            currentSelectedCash = !isChecked
            updateSwitchBehaviour()

            setupStmtList()
        }

        // Each item callback passes its DownloadStmtModel to downloadStmt, which starts the
        // view-statement request.
        adapter = StmtTransactionAdapter(resourceJson){ input ->
            downloadStmt(input)
        }
        binding.rvStmt.adapter = adapter
        // On first creation stmtList is empty, so the adapter starts with no rows.
        adapter.setItems(stmtList)

        return binding.root
    }
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs against whatever stmtList holds at this point. An empty list hides the header and
        // RecyclerView and shows the no-result label.
        checkStmtAvailable()

        // Forces cash (UT) as the starting state. The listener only fires if the switch was
        // checked before.
        binding.switchStatement.isChecked = false
        // The tabs were added unselected, so selecting tab 0 fires onTabSelected, which loads the
        // list for the current switch state.
        binding.statementTab.getTabAt(0)?.select()
    }

    //region TabLayout
    private fun setupTabLayout(){
        // Passing false to addTab keeps every tab unselected during setup, so no load starts
        // before onViewCreated selects tab 0.
        tabTitleArr.forEach { s ->
            binding.statementTab.addTab(binding.statementTab.newTab().setText(s), false)
        }

        // Horizontal margins use horizonMargin (45dp, or 40dp on a tablet) and vertical margins
        // use 8dp, each converted to pixels before being applied to the tabs.
        val mTabLMarginInPixel = ExtensionUtils.CustomTabMargin().apply {
            left = ConversionUtils.dpToPx(horizonMargin)
            right= ConversionUtils.dpToPx(horizonMargin)
            top = ConversionUtils.dpToPx(8)
            bottom = ConversionUtils.dpToPx(8)
        }
        binding.statementTab.setCustomTabMargin(mTabLMarginInPixel)

        binding.statementTab.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The request does not depend on which tab is chosen. setupStmtList only reads
                    // the switch.
                    val selectedTabName = tabTitleArr[tab.position]
                    //set StmtList
                    setupStmtList()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }
    //endregion

    //region downloadStmt
    private fun downloadStmt(input: DownloadStmtModel){
        // The catch block below stops the indicator on failure.
        loadingVM.startLoading()

        // A fresh UUID identifies this request. The VIEW_STMT control id and action mark it as a
        // statement download rather than a page load.
        header.x_correlation_id = SessionHelperUtils.getUUID()
        header.x_control_id = VIEW_STMT_CONTROL_ID
        header.x_control_action = VIEW_STMT_CONTROL_ACTION

        CoroutineScope(Dispatchers.IO).launch{
            try {
                //fetch the statement in background, then handle the result on the main thread
                val webAPI = DownloadStatement(requireContext())
                // The download runs inside StmtTranFragmentDownloadStmtDownloadStmtTaskClosure1x1
                // with the API object, this fragment and the selected input. Awaiting it ensures
                // the main-thread step below sees the finished call.
                val task = async(block = StmtTranFragmentDownloadStmtDownloadStmtTaskClosure1x1(webAPI, this@StmtTranFragment, input))
                task.await()

                // Switches to the main thread and passes the same webAPI instance, holding the
                // download result, to StmtTranFragmentDownloadStmtClosure1x1.
                withContext(Dispatchers.Main, StmtTranFragmentDownloadStmtClosure1x1(this@StmtTranFragment, webAPI))
            } catch (e: Exception) {
                // The catch runs on the IO thread, so UI work is posted with runOnUiThread. If the
                // fragment has no activity, the block is skipped.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()

                    // The exception message is wrapped as the dialog text and shown through
                    // MainActivity with the error message type and an empty first argument.
                    val errorMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
                        msg = "Exception: ${e.message}"
                    }
                    (activity as MainActivity).PostExecHandling(
                        "",
                        this@StmtTranFragment.getString(R.string.msgtype_error),
                        errorMsg
                    )
                }
            }
        }
    }
    //endregion

    //region GetStatementList
    fun setupStmtList(){
        // The catch block below stops the loading indicator on failure.
        loadingVM.startLoading()

        //check switch selectedItem
        val paymentType = if (binding.switchStatement.isChecked) "PRS" else "UT"
        //get correlation Id
        header.x_correlation_id = SessionHelperUtils.getUUID()
        //to pass header info for checking

        header.x_control_id = PAGE_LOAD_CONTROL_ID
        // A fresh correlation id plus the page_load control id and action identify this as a list
        // load. These values replace whatever downloadStmt left in header.
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION

        CoroutineScope(Dispatchers.IO).launch{
            try {
                //fetch the statement list in background, then update the list on the main thread
                val webAPI = GetStatementListing(requireContext())
                // The closure gets the API object, this fragment and the payment type ("PRS" or
                // "UT"). Awaiting keeps the main-thread update from running before the call
                // finishes.
                val task = async(block = StmtTranFragmentSetupStmtListGetStmtListTaskClosure1x1(webAPI, this@StmtTranFragment, paymentType))
                task.await()

                // The finished GetStatementListing instance is handed to
                // StmtTranFragmentSetupStmtListClosure1x1 on the main thread.
                withContext(Dispatchers.Main, StmtTranFragmentSetupStmtListClosure1x1(this@StmtTranFragment, webAPI))
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    loadingVM.stopLoading()

                    val errorMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
                        msg = "Exception: ${e.message}"
                    }
                    (activity as MainActivity).PostExecHandling(
                        "",
                        this@StmtTranFragment.getString(R.string.msgtype_error),
                        errorMsg) }
            }
        }
    }
    //endregion

    fun checkStmtAvailable(){
        // The header row and the list are shown or hidden together, and the no-result label always
        // takes the opposite state.
        if (stmtList.isEmpty()){
            binding.rvStmt.visibility = View.GONE
            binding.stmtHeader.visibility = View.GONE
            binding.txtNoResult.visibility = View.VISIBLE
        }
        else{
            binding.rvStmt.visibility = View.VISIBLE
            binding.stmtHeader.visibility = View.VISIBLE
            binding.txtNoResult.visibility = View.GONE
        }
    }
    /**
     * The current label texts are reused, so the wording set by setupTextFromJson is kept. The
     * selected side is bolded and coloured happy_blue, and the other side is unbolded and coloured
     * dark gray.
     */
    private fun updateSwitchBehaviour(){
        val cashTitle = binding.txtStatementCash.text
        val prsTitle = binding.txtStatementPrs.text

        if (currentSelectedCash){
            val cashTitleMod = TextFormattingUtils.boldText(cashTitle.toString())
            val prsTitleMod = TextFormattingUtils.removeBoldText(prsTitle.toString())

            binding.txtStatementCash.setTextColor(resources.getColor(R.color.happy_blue,null))
            binding.txtStatementCash.text = cashTitleMod
            binding.txtStatementPrs.setTextColor(resources.getColor(R.color.colorDarkGray,null))
            binding.txtStatementPrs.text = prsTitleMod
        }
        else{
            val cashTitleMod = TextFormattingUtils.removeBoldText(cashTitle.toString())
            val prsTitleMod = TextFormattingUtils.boldText(prsTitle.toString())

            binding.txtStatementCash.setTextColor(resources.getColor(R.color.colorDarkGray,null))
            binding.txtStatementCash.text = cashTitleMod
            binding.txtStatementPrs.setTextColor(resources.getColor(R.color.happy_blue,null))
            binding.txtStatementPrs.text = prsTitleMod
        }
    }

    //region viewStmt
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { x ->
        if (x) FileHelperUtils.saveFileToLocal(requireContext(),filename)
    }
    /**
     * Reads the PDF named by FileNameEnum.TEMP_PDF from the app-private temp directory, so that
     * file must already be written. The viewer scrolls vertically and renders annotations.
     */
    fun createStmtViewDialog(){
        val pdfViewBinding = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(),layoutInflater)

        //access pdf locally
        val file = File(requireContext().getDir("temp", Context.MODE_PRIVATE), FileNameEnum.TEMP_PDF.filename)
        file.totalSpace

        pdfViewBinding.pdfViewer.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()

        pdfViewBinding.btnSave.setOnClickListener {
            // If permission is already held, checkFilePermission returns true and the file is
            // saved at once. Otherwise permissionLauncher saves it after the user grants
            // permission.
            if (ExtensionUtils.checkFilePermission(this,permissionLauncher))
                FileHelperUtils.saveFileToLocal(requireContext(),filename)
        }
    }
    //endregion

    private fun getToolbarTitle() : String{
        // If the title lookup throws, the fallback "Statements" is kept.
        var titleTxt = "Statements"
        try {
            titleTxt = ReadFileUtils.getTitleString(jsonKey = "MainTitle",requireContext(), FileNameEnum.STMT_TRAN.filename)
        }catch (e:Exception){}

        return titleTxt
    }

    //region NavSettings
    private fun setupBackBtn(){
        // The back button belongs to the activity layout. It is made visible here and navigates up
        // through this fragment's NavController.
        val imgBtnBack = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        imgBtnBack.visibility = View.VISIBLE
        NavUtils.setBackBtn(imgBtnBack){
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
    }
    /**
     * Adjusts the shared activity chrome for this screen: it clears the menu option, shows the
     * bottom navigation, sets the toolbar title, enables the drawer and hides the toolbar icon
     * layout.
     */
    private fun setupNavSettings(){
        (activity as MainActivity?)?.setPrepareMenuOption("")

        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbarInstance = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbarInstance,getToolbarTitle())

        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout,true)

        val main_toolbar_layout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(main_toolbar_layout,false,true)
    }
    //endregion

    //region Dropdown
    private fun createDropdownItems(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        // Each entry of DropdownStmtMonth.Items is expected to be an object whose first key is
        // numeric and whose value is the label. For example, an entry with key "6" gives itemValue
        // 6. A non-numeric key makes toInt throw NumberFormatException.
        val dropdownArr = resourceJson.optJSONObject("DropdownStmtMonth")?.optJSONArray("Items")

        val result = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        if (dropdownArr != null) {
            for (i in 0 until dropdownArr.length()){
                val jsonObject = dropdownArr.getJSONObject(i)
                val ymd = jsonObject.keys().next()
                val mth = jsonObject.optString(ymd)

                // Only the first entry becomes the default: it is marked selected and
                // default-selected, its key goes into defaultMth, and its label goes onto the
                // chip.
                if (i == 0)  defaultMth = ymd.toInt()

                var dropDownBottomSheetItem = PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                    textToShow = mth
                    itemValue = ymd.toInt()
                    isSelected = i == 0
                    isDefaultSelected = i == 0
                }
                if(dropDownBottomSheetItem.isSelected)
                    binding.chipDropdown.chipText.text = dropDownBottomSheetItem.textToShow

                result.add(dropDownBottomSheetItem)
            }
        }

        // If the array is missing, the result is an empty list, so onCreateView will try to build
        // the items again the next time the view is created.
        return result.toList()
    }
    //endregion

    private fun setupTextFromJson() {
        // optString returns an empty string for missing keys, so an absent label leaves the text
        // blank instead of throwing.
        val txtCash = resourceJson.optString("LabelCash")
        val txtPrs = resourceJson.optString("LabelPrs")
        val txtTran = resourceJson.optString("ButtonTransaction")

        //No Result available
        val txtNoResult= resourceJson.optString("LabelNoStmt")
        val txtStmtDate  = resourceJson.optString("LabelDate")
        val txtStmtType = resourceJson.optString("LabelType")

        // Only the transaction title is used, so the tab layout has exactly one tab.
        tabTitleArr = listOf(txtTran)

        val dropdownObj = resourceJson.optJSONObject("DropdownStmtMonth")

        dropdownTitle = dropdownObj?.optString("Title").toString()

        binding.txtStatementCash.text = txtCash
        binding.txtStatementPrs.text = txtPrs

        binding.txtNoResult.text = txtNoResult
        binding.txtStmtDate.text = txtStmtDate
        binding.txtStmtType.text = txtStmtType
    }
}
