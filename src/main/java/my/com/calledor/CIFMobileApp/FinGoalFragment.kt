/*
 * Lets the user create or edit a financial goal by choosing a category, typing an objective and
 * ticking accounts whose amounts are summed into an earmarked total. On view creation it fills
 * labels from a JSON resource file, then runs three web calls concurrently on an IO coroutine
 * (categories, existing goals, accounts) and applies their results on the main thread in a fixed
 * order. That order matters: the account step filters out accounts linked to other goals and, in
 * edit mode, prefills the form from the goal found by the goals step and the dropdown items built
 * by the category step. Saving rebuilds the category ID from the displayed text and sends one
 * create-or-update request, and a success dialog routes home when dismissed. A single header
 * object is shared and rewritten with a new correlation ID and control ID before each batch of
 * calls.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.CreateUpdateFinGoalModel
import my.com.calledor.CIFMobileApp.Entity.FinGoalAcctItem
import my.com.calledor.CIFMobileApp.Entity.FinGoalCategoryItem
import my.com.calledor.CIFMobileApp.Entity.FinancialGoalAcctRVItem
import my.com.calledor.CIFMobileApp.Entity.FinancialGoalItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetUTAccountList
import my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI.CreateOrUpdateFinancialGoal
import my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI.GetFinancialGoalCategory
import my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI.GetFinancialGoals
import my.com.calledor.CIFMobileApp.adapter.FinGoalAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFinGoalBinding
import org.json.JSONObject

/**
 * Runs in edit mode when the "FG_TO_EDIT" argument is non-zero and in create mode otherwise, and
 * most setup and post-load steps branch on that value.
 */
class FinGoalFragment : Fragment() {

    private lateinit var binding: FragmentFinGoalBinding
    /**
     * Shown while the page data loads; it is dismissed after the account list is applied, when the
     * fragment is already gone, and again in the save handler.
     */
    var loadingPopup: PopupWindow?= null

    /**
     * Built from the category list; its isSelected flags persist between openings of the bottom
     * sheet so the last choice stays marked.
     */
    private var dropdownItemList : List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()
    /**
     * Holds the same item instances that the adapter displays, so remove() in the adapter callback
     * finds the ticked item; createRVList also seeds it with the edited goal's linked accounts.
     */
    private val selectedFundList = arrayListOf<FinancialGoalAcctRVItem>()
    private var finGoalCatList = listOf<FinGoalCategoryItem>()
    private var acctList = listOf<FinancialGoalAcctRVItem>()
    /**
     * All existing goals, used in createRVList to hide accounts already linked to some other goal.
     */
    private var finGoalFullList = listOf<FinancialGoalItemModel>()
    /**
     * Stays an empty model in create mode; in edit mode postGetFinGoalList replaces it with the
     * goal being edited.
     */
    private var foundFinGoal = FinancialGoalItemModel()
    private lateinit var adapter : FinGoalAdapter
    private var resourceJson = JSONObject()

    private val nav : NavController by lazy { findNavController() }
    /**
     * A missing bundle or missing key both give 0, which means create mode.
     */
    private val finGoalToEdit by lazy { arguments?.getInt("FG_TO_EDIT", 0) ?: 0 }

    /**
     * Only the correlation, control ID and control action fields change per request; the process
     * and form IDs stay fixed.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    companion object {
        private const val PROCESS_ID = "PPMO016"
        private const val FORM_ID = "PPMO016-01"
        private const val SCREEN_NAME = "fin_goal"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"

        private const val PAGE_LOAD_CONTROL_ID = "PPMO016-01-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        private const val BTN_SET_CONTROL_ID = "PPMO016-01-02"
        private const val BTN_SET_CONTROL_ACTION = "btn_set"

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFinGoalBinding.inflate(inflater, container, false)
        // Loaded first because every setup call below reads its labels from this object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.FIN_GOAL_RESOURCE.filename)

        setupTextFromJson()
        setupBackBtn()
        setupNavSettings()
        setupOnTextChange()
        setupFooterButtons()



        // Returning false leaves the touch unconsumed, so child views still receive it after the
        // keyboard is hidden.
        binding.root.setOnTouchListener { view, _ ->
            (requireActivity() as MainActivity).hideKeyboard(view)
            false
        }

        binding.earmarkedAmountCard.setOnClickListener {
            (requireActivity() as MainActivity).hideKeyboard(binding.edtObjective)
        }

        binding.finGoalDropdown.setOnClickListener {
            createDropdown()
        }

        // The total is recomputed from scratch on every toggle. Example: ticked amounts 1000.0 and
        // 250.5 give 1250.5, which is then formatted; unticking both gives 0.0, which is below
        // 0.01, so the field is cleared and its hint watcher hides the hint.
        adapter = FinGoalAdapter(resourceJson) { isChecked, item ->
            (requireActivity() as MainActivity).hideKeyboard(binding.edtObjective)

            if(isChecked) selectedFundList.add(item) else selectedFundList.remove(item)
            var selectedTot = 0.0
            if(selectedFundList.isNotEmpty()) {
                for(idx in selectedFundList.indices) {
                    selectedTot += selectedFundList[idx].acctItem!!.amount!!
                }
            }

            binding.edtEarmarkedAmount.setText(if(selectedTot < 0.01) "" else ValueFormatterUtils.formatMillion(selectedTot))
        }

        binding.finGoalRv.adapter = adapter

        // In create mode the save button starts disabled and is only enabled by the watchers once
        // a category is chosen and the objective is non-empty.
        binding.finGoalFooterButtons.tabfooter2.isEnabled = finGoalToEdit != 0


        //Fetch Web Api
        CoroutineScope(Dispatchers.IO).launch {

            //Populate core model data for api call
            val correlationId = SessionHelperUtils.getUUID()
            // All three page-load calls share this correlation ID because they read the same
            // header object.
            header.x_correlation_id = correlationId
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION

            // The popup is attached on the UI thread, and it is skipped if the view is already
            // gone.
            activity?.runOnUiThread {
                view?.let { loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, it) }
            }

            //Execute All required asynchronous functions
            val startTime = System.currentTimeMillis()

            // All three tasks start before any await, so they run concurrently; the await order
            // only fixes when each result is read, not the total wait.
            val getFinGoalCatDefer = async { getFinGoalCategoryTask() }
            val getFinGoalsDefer = async { getFinGoalListTask() }
            val getUTAccountDefer = async { getUTAccountListTask() }

            val finGoalCatResult = getFinGoalCatDefer.await()
            val finGoalListResult = getFinGoalsDefer.await()
            val getUTAcctResult = getUTAccountDefer.await()

            val stopTime = System.currentTimeMillis()
            // Integer division gives whole seconds, so 1800 ms is logged as 1 s.
            val elapsedTime = (stopTime -startTime)/1000
            Log.d(SCREEN_TAG, "Async functions execution takes ${elapsedTime} s")

            //Handle all post execution
            withContext(Dispatchers.Main) {
                // If the fragment was detached while the calls ran, the results are dropped and
                // only the popup is closed.
                if(!isAdded || view == null) {
                    loadingPopup?.dismiss()
                    return@withContext
                }
                // Categories must be applied before accounts, because populateViewOnEdit reads
                // dropdownItemList and finGoalCatList; goals must also precede accounts because
                // createRVList reads finGoalFullList and foundFinGoal.
                postGetFinGoalCategory(finGoalCatResult)
                postGetFinGoalList(finGoalListResult)
                postGetUTAccountList(getUTAcctResult)
            }
        }

        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Replaces the toolbar touch listener set in setupNavSettings, so the activity's toolbar
        // stops calling into this fragment's binding after the view is destroyed.
        requireActivity().findViewById<Toolbar>(R.id.customToolbar).setOnTouchListener { _, _ -> false }
    }

//    ----- Functions And Class for ON PAGE LOAD -----//
    internal fun getFinGoalCategoryTask(): GetFinGoalCategoryResult {
        // Every task method follows the same shape: it runs off the main thread, copies status and
        // error details from the API object whether or not the call succeeded, and turns any
        // exception into a failed result carrying the exception message.
        val resultObj = GetFinGoalCategoryResult()

        try {
            val finGoalCategory = GetFinancialGoalCategory(requireContext())
            val statusCode = finGoalCategory.getFinancialGoalCategory(WebApiCall(), header)
            if(statusCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                resultObj.bSuccess = true
                resultObj.finGoalCatList = finGoalCategory.getFinGoalCatList()
            }

            // Copied even on a non-success code, so the post handler can show the server's status
            // and message.
            resultObj.statusCode = finGoalCategory.statusCode
            resultObj.errMsgTitle = finGoalCategory.errMsgTitle

        } catch (ex : Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            resultObj.bSuccess = false
            resultObj.errMsgTitle = ErrMsgTitleObject().apply { msg = "ERROR: ${ex.message}" }
        }

        return resultObj
    }
    internal fun postGetFinGoalCategory(resultObj: GetFinGoalCategoryResult) {
        // A result counts as failed if either flag disagrees. After an exception, statusCode keeps
        // its initial empty string, so the non-null assertion holds and PostExecHandling receives
        // "".
        if(!resultObj.bSuccess || resultObj.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(resultObj.statusCode!!, getString(R.string.msgtype_error), resultObj.errMsgTitle)
        } else {
            finGoalCatList = resultObj.finGoalCatList!!
            // Each rebuild marks the first category as the default selection.
            dropdownItemList = createSpinnerDropdownItemList()
        }
    }

    internal fun getUTAccountListTask(): GetUTAccountListResult {
        val resultObj = GetUTAccountListResult()

        try {
            val finGoalCategory= GetUTAccountList(requireContext())
            val statusCode = finGoalCategory.getUTAccountList(WebApiCall(), header)
            if(statusCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                resultObj.bSuccess = true
                resultObj.acctList = finGoalCategory.finGoalAcctList
            }

            resultObj.statusCode = finGoalCategory.statusCode
            resultObj.errMsgTitle = finGoalCategory.errMsgTitle

        } catch (ex : Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            resultObj.bSuccess = false
            resultObj.errMsgTitle = ErrMsgTitleObject().apply { msg = "ERROR: ${ex.message}" }
        }

        return resultObj
    }
    internal fun postGetUTAccountList(resultObj: GetUTAccountListResult) {
        if(!resultObj.bSuccess || resultObj.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(resultObj.statusCode!!, getString(R.string.msgtype_error), resultObj.errMsgTitle)
        } else {
            // Depends on finGoalFullList and foundFinGoal having been set by postGetFinGoalList
            // earlier in the same main-thread block.
            acctList = createRVList(resultObj.acctList!!)

            if(finGoalToEdit != 0) {
                // Runs after createRVList so that the linked accounts are already ticked; the
                // earmarked field then shows the goal's stored total.
                populateViewOnEdit()
            }

            adapter.setAccountList(acctList)
        }

        // Also runs on failure; acctList then keeps its earlier value, which is empty on first
        // load, so the list is hidden.
        binding.finGoalRv.visibility = if(acctList.isEmpty()) View.GONE else View.VISIBLE
        // Posting queues the dismissal behind pending work on the list's UI queue, so the popup
        // closes after the new list has been handed over.
        binding.finGoalRv.post {
            loadingPopup?.dismiss()
        }
    }

    internal fun getFinGoalListTask(): GetFinGoalListResult {
        val resultObj = GetFinGoalListResult()

        try {
            val finGoalList = GetFinancialGoals(requireContext())
            val statusCode = finGoalList.getFinancialGoals(WebApiCall(), header)
            if(statusCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                resultObj.bSuccess = true
                resultObj.fullFinancialGoalList = finGoalList.getFinGoalList()
            }

            resultObj.statusCode = finGoalList.getStatusCode()
            resultObj.errMsgTitle = finGoalList.getErrMsgTitle()

        } catch (ex : Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            resultObj.bSuccess = false
            resultObj.errMsgTitle = ErrMsgTitleObject().apply { msg = "ERROR: ${ex.message}" }
        }

        return resultObj
    }
    internal fun postGetFinGoalList(resultObj: GetFinGoalListResult) {
        if(!resultObj.bSuccess || resultObj.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(resultObj.statusCode!!, getString(R.string.msgtype_error), resultObj.errMsgTitle)
        } else {
            finGoalFullList = resultObj.fullFinancialGoalList!!

            if(finGoalToEdit != 0) {
                // first throws if no returned goal has this ID, and nothing here catches it on the
                // main thread.
                foundFinGoal = finGoalFullList.first { it.finGoalID == finGoalToEdit }
            }
        }
    }

    /**
     * statusCode starts as "" rather than null, which keeps the non-null assertions in the post
     * handlers from throwing on the exception path.
     */
    internal class GetUTAccountListResult {
        var bSuccess = false
        var errMsgTitle : ErrMsgTitleObject? = null
        var statusCode: String? = ""
        var acctList : List<FinGoalAcctItem>? = null
    }

    internal class GetFinGoalCategoryResult {
        var bSuccess = false
        var errMsgTitle : ErrMsgTitleObject? = null
        var statusCode: String? = ""
        var finGoalCatList : List<FinGoalCategoryItem>? = null
    }


    internal class GetFinGoalListResult {
        var bSuccess = false
        var errMsgTitle : ErrMsgTitleObject? = null
        var statusCode: String? = ""
        var fullFinancialGoalList : List<FinancialGoalItemModel>? = null
    }



//    ----- Functions And Class for Submit FinGoal -----//
    internal fun performCreateOrUpdateFinancialGoalTask(createUpdateFinGoalItem : CreateUpdateFinGoalModel) : CreateUpdateFinGoalResult {
        // Reports only success and status; the server's response body is not read back.
        val resultObj = CreateUpdateFinGoalResult()

        try {

            val generalReqCreateUpdateObj = CreateOrUpdateFinancialGoal(requireContext())
            val statusCode = generalReqCreateUpdateObj.createOrUpdateFinancialGoal(WebApiCall(), header, createUpdateFinGoalItem)
            if(statusCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                resultObj.bSuccess = true
            }

            resultObj.statusCode = generalReqCreateUpdateObj.statusCode
            resultObj.errMsgTitle = generalReqCreateUpdateObj.errMsgTitle

        } catch (ex : Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            resultObj.bSuccess = false
            resultObj.errMsgTitle = ErrMsgTitleObject().apply { msg = "ERROR: ${ex.message}" }
        }

        return resultObj
    }
    internal fun postCreateOrUpdateFinancialGoal(resultObj: CreateUpdateFinGoalResult) {
        // Dismisses the loading popup before either branch runs, so it closes whether the save
        // succeeded or failed.
        loadingPopup?.dismiss()
        if(!resultObj.bSuccess || resultObj.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(resultObj.statusCode!!, getString(R.string.msgtype_error), resultObj.errMsgTitle)
        } else {
            showSuccessDialog()
        }
    }

    internal class CreateUpdateFinGoalResult {
        var bSuccess = false
        var errMsgTitle : ErrMsgTitleObject? = null
        var statusCode: String? = ""
    }

    /**
     * Marks the dropdown item whose value equals the goal's category ID, so the bottom sheet opens
     * with that category selected; itemValue must hold an Int or the cast throws.
     */
    private fun populateViewOnEdit() {
        for(idx in dropdownItemList.indices) {
            dropdownItemList[idx].isSelected = (dropdownItemList[idx].itemValue as Int == foundFinGoal.finGoalCatID)
        }

        // first throws if the goal's category is missing from the loaded category list.
        val catDescription = finGoalCatList.first { it.id == foundFinGoal.finGoalCatID }.description
        // These four steps mirror what createDropdown does after a pick; the visible dropdown hint
        // is what the save-enable rule treats as "category chosen".
        binding.spinnerText.setTextColor(resources.getColor(R.color.black, null))
        binding.finGoalDropdownHint.visibility = View.VISIBLE
        binding.spinnerText.text = catDescription
        binding.edtObjective.setText(foundFinGoal.objective)
        // Shows the goal's stored total rather than a sum of the ticked accounts; the first tick
        // or untick replaces it with the recomputed sum.
        binding.edtEarmarkedAmount.setText(ValueFormatterUtils.formatMillion(foundFinGoal.amountTotal))
    }

    private fun setupFooterButtons() {
        binding.finGoalFooterButtons.imgfootertab1.setImageResource(R.drawable.goalset_cancel)
        binding.finGoalFooterButtons.textfootertab1.setTextColor(resources.getColor(R.color.nav_unselected, null))
        binding.finGoalFooterButtons.textfootertab1.text = resourceJson.optString("ButtonCancel")

        binding.finGoalFooterButtons.imgfootertab2.setImageResource(R.drawable.goalset_save)
        binding.finGoalFooterButtons.textfootertab2.text = resourceJson.optString("ButtonSave")

        // Cancel always goes up one level, unlike the toolbar back button, which goes home in
        // create mode.
        binding.finGoalFooterButtons.tabfooter1.setOnClickListener {
            nav.navigateUp()
        }

        binding.finGoalFooterButtons.tabfooter2.setOnClickListener {
            // Only the objective is checked here; a chosen category is enforced by the save
            // button's enabled state.
            if(validateFinancialGoal()) {
                val createUpdateFinGoalItem = CreateUpdateFinGoalModel().apply {
                    // Carries 0 in create mode and the edited goal's ID in edit mode, which is how
                    // one request serves both cases.
                    this.finGoalID =finGoalToEdit
                    this.objective = binding.edtObjective.text.toString()
                }

                // The category is recovered from the displayed text by a case-insensitive
                // exact match, taking the first hit. If the spinner still shows the
                // placeholder text with no match, first throws.
                createUpdateFinGoalItem.finGoalCatID = finGoalCatList.first {
                    it.description?.equals(binding.spinnerText.text.toString(), true) == true
                }.id

                // Sends the account numbers of the items ticked at this moment, in the order they
                // were ticked.
                val accountNoList = arrayListOf<String>()
                for(fund in selectedFundList) {
                    accountNoList.add(fund.acctItem?.accountNo.toString())
                }

                createUpdateFinGoalItem.accountNoList = accountNoList.toList()



                //Populate core model data for api call
                val correlationId = SessionHelperUtils.getUUID()
                // Rewrites the shared header with a new correlation ID and the save control's ID
                // before the request is built.
                header.x_correlation_id = correlationId
                header.x_control_id = BTN_SET_CONTROL_ID
                header.x_control_action = BTN_SET_CONTROL_ACTION

                var resultObj = CreateUpdateFinGoalResult()
                //Execute All required asynchronous functions
                CoroutineScope(Dispatchers.IO).launch {

                    resultObj = performCreateOrUpdateFinancialGoalTask(createUpdateFinGoalItem)

                    //Handle all post execution

                    withContext(Dispatchers.Main) {
                        // If the fragment is gone, the result is dropped, including any error
                        // message.
                        if(isAdded && view != null) {
                            postCreateOrUpdateFinancialGoal(resultObj)
                        }
                    }
                }

            }
        }
    }

    private fun showSuccessDialog() {
        //Show save successful dialog and set up ui
        val (dialog, alertBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)

        // Title and message come from the screen's resource JSON, while the OK label comes from
        // the activity's shared dialog JSON.
        alertBinding.apply {
            title.text = resourceJson.optString("LabelSetFinGoal")
            image.setImageResource(R.drawable.goalset_saved)
            text.text = resourceJson.optString("MessageSaveSuccess")

            btnok.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonOk")
            btnok.setOnClickListener {
                dialog.dismiss()
            }
        }

        // Any dismissal, whether by OK or otherwise, leads home, so the user never stays on the
        // form after a successful save.
        dialog.setOnDismissListener {
            //After alert, it will route user back to home page
            nav.navigate(R.id.finGoalBackHome)
        }
    }

    private fun validateFinancialGoal() : Boolean{
        if(binding.edtObjective.text.isEmpty()) {
            // This message is a fixed English string, unlike the other labels, which come from the
            // resource JSON.
            binding.edtObjective.error = "Please enter objective"
            return false
        }
        return true
    }

    private fun setupOnTextChange() {
        // Shows the floating objective label only while the field has text.
        binding.edtObjective.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.objectiveHint.visibility = if(s != null && s.isNotEmpty()) { View.VISIBLE } else { View.GONE }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // Recomputes whether saving is allowed after every edit of the objective.
        binding.edtObjective.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // The dropdown hint's visibility acts as the "category chosen" flag; it becomes
                // visible only in createDropdown and populateViewOnEdit.
                binding.finGoalFooterButtons.tabfooter2.isEnabled = binding.finGoalDropdownHint.visibility == View.VISIBLE && binding.edtObjective.text.isNotEmpty()
            }
        })


        // Shows the earmarked label only while the field has text, including when the adapter
        // callback or edit mode sets it.
        binding.edtEarmarkedAmount.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.earmarkedAmountHint.visibility = if(s != null && s.isNotEmpty()) { View.VISIBLE } else { View.GONE }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun createDropdown() {
        // Single-select and not searchable, so the callback normally receives at most one item.
        PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(), resourceJson.optString("LabelFinGoal"),
            dropdownItemList, layoutInflater, searchable = false, isMultiSelect = false) { result ->
            val textResultList = arrayListOf<String>()
            // An empty result leaves the current text, flags and button state unchanged.
            if(result.isNotEmpty()) {
                for(idx2 in result.indices) {
                    textResultList.add(result[idx2].textToShow!!)

                    for(idx in dropdownItemList.indices) {
                        // Every flag is reset against each result item in turn, so with several
                        // results only the last one would remain selected.
                        dropdownItemList[idx].isSelected = (result[idx2].itemValue == dropdownItemList[idx].itemValue)
                    }
                }

                // With one selection this is just that category's description, which the save
                // handler later matches back to an ID.
                val finalTextFormatted: String = TextUtils.join(", ", textResultList)
                binding.spinnerText.setTextColor(resources.getColor(R.color.black, null))
                binding.finGoalDropdownHint.visibility = View.VISIBLE
                binding.spinnerText.text = finalTextFormatted

                // Same rule as the objective watcher, so picking a category after typing an
                // objective enables saving.
                binding.finGoalFooterButtons.tabfooter2.isEnabled = binding.finGoalDropdownHint.visibility == View.VISIBLE && binding.edtObjective.text.isNotEmpty()

            }
        }
    }

    private fun setupBackBtn() {
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE

        // In edit mode back returns to the previous screen; in create mode it goes straight to the
        // home fragment.
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                if(finGoalToEdit != 0) {
                    nav.navigateUp()
                } else {
                    nav.navigate(R.id.homeFragment)
                }
            }
        }
    }

    private fun getToolbarTitle() : String {
        return ReadFileUtils.getTitleString("LabelMain",requireContext(), FileNameEnum.FIN_GOAL_RESOURCE.filename)
    }

    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, getToolbarTitle())

        // The toolbar lies outside this fragment's layout, so it needs its own hide-keyboard
        // listener; onDestroyView replaces it.
        toolbar.setOnTouchListener { _, _ ->
            (requireActivity() as MainActivity).hideKeyboard(binding.edtObjective)
            false
        }

        NavUtils.disableEnableDrawer(requireActivity().findViewById(R.id.drawer_layout), true)

        val tbMainIconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbMainIconLayout, true)
    }

    private fun setupTextFromJson() {
        binding.finGoalDropdownHint.text = resourceJson.optString("LabelFinGoal")
        // The spinner starts showing the category label as placeholder text, and the save
        // handler's lookup depends on this text being replaced by a real category.
        binding.spinnerText.text = resourceJson.optString("LabelFinGoal")
        binding.objectiveHint.text = resourceJson.optString("LabelObjective")
        binding.edtObjective.hint = resourceJson.optString("PlaceholderObjective")
        binding.earmarkedAmountHint.text = resourceJson.optString("LabelEarmarkedAmount")
        // optString returns an empty string for a missing key, so an absent label blanks the text
        // rather than throwing.
        binding.edtEarmarkedAmount.hint = resourceJson.optString("LabelEarmarkedAmount")
        binding.tagLabel.text = resourceJson.optString("MessageTag")

    }

    //List for category of fin goal
    private fun createSpinnerDropdownItemList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        // Keeps the category order and marks only index 0 as the default selection.
        val ddItemFormat = finGoalCatList.mapIndexed { i, it ->
            PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                textToShow = it.description
                itemValue = it.id
                isDefaultSelected = i == 0
            }
        }

        return ddItemFormat
    }

    //List for unit trust account
    private fun createRVList(acctList: List<FinGoalAcctItem>): List<FinancialGoalAcctRVItem> {
        // Wraps each account in a list row item, drops excluded accounts, pre-ticks the edited
        // goal's linked accounts and sorts the result.
        var rvList = arrayListOf<FinancialGoalAcctRVItem>()

        for(acct in acctList) {
            rvList.add(FinancialGoalAcctRVItem().apply {
                this.acctItem = acct
            })
        }

        // Drops accounts linked to any goal other than the one being edited, and accounts whose
        // units are zero or below. Example: goal 5 links X and goal 7 links Y; editing goal 5
        // drops only Y, while create mode (ID 0) drops both. A null units value makes the
        // assertion throw.
        rvList = rvList.filter { it.acctItem?.accountNo !in finGoalFullList.filter { x -> x.finGoalID != finGoalToEdit }.mapNotNull { y -> y.linkedAcctList}.flatten() && it.acctItem?.units!! > 0.0 }.toCollection(ArrayList())

        if(finGoalToEdit != 0) {
            foundFinGoal.linkedAcctList?.forEach { item ->
                val foundLinkedAcctItem = rvList.find { it.acctItem?.accountNo?.contains(item, true) == true }
                foundLinkedAcctItem?.apply {
                    isChecked = true
                    // Adding the row's own instance lets the adapter callback remove it later when
                    // the user unticks it.
                    selectedFundList.add(this)
                }

            }
        }

        // Rows with a positive amount come first, then amounts in descending order. Example: 0.0,
        // 300.0 and 1200.0 sort as 1200.0, 300.0, 0.0. A null amount makes the assertion throw.
        return rvList.sortedWith(
            compareByDescending<FinancialGoalAcctRVItem> { it.acctItem?.amount!! > 0.0 }
                .thenByDescending { it.acctItem?.amount }
        ).toList()
    }
}
