/*
 * Shows one saved financial goal read-only. When the view is created it reads labels from a
 * resource JSON and sets up the activity's toolbar, back button and footer. Unless the goal, its
 * categories and the account list are already held, it fetches all three in parallel on an IO
 * coroutine. Each fetch runs a *Task method that fills a small result holder, and the matching
 * post* method then handles it on the main thread, in the order categories, accounts, goal. That
 * order lets populateView map the category ID to a description and the linked account numbers to
 * account items. The cached fields live on the fragment instance, so a recreated view can
 * repopulate without network calls.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Entity.FinGoalAcctItem
import my.com.calledor.CIFMobileApp.Entity.FinGoalCategoryItem
import my.com.calledor.CIFMobileApp.Entity.FinancialGoalItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.CheckNetworkAvailableUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetUTAccountList
import my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI.GetFinancialGoalByID
import my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI.GetFinancialGoalCategory
import my.com.calledor.CIFMobileApp.adapter.FinGoalViewAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFinGoalViewBinding

import org.json.JSONObject

class FinGoalViewFragment : Fragment() {

    /**
     * Lazy, so the controller is looked up on first use, which happens only inside click listeners
     * after the view exists.
     */
    private val nav by lazy { findNavController() }
    /**
     * Reads the "FIN_GOAL_ID" argument. Missing arguments or a missing key give 0, which is passed
     * to the server unchanged.
     */
    private val finGoalID: Int by lazy { arguments?.getInt("FIN_GOAL_ID", 0) ?: 0 }
    private lateinit var adapter: FinGoalViewAdapter
    /**
     * fullAcctList, finGoalCatList and foundFinGoalItem are the load cache checked in
     * onCreateView. They are replaced only when the matching result succeeds.
     */
    private var fullAcctList: List<FinGoalAcctItem> = ArrayList()
    /**
     * Built once by populateView from the goal's linked account numbers, then reused on later
     * calls while it is non-empty.
     */
    private var taggedAccList: List<FinGoalAcctItem> = ArrayList()
    private var finGoalCatList: List<FinGoalCategoryItem> = ArrayList()
    private var foundFinGoalItem: FinancialGoalItemModel? = null
    /**
     * Starts empty and is replaced in onCreateView before any label, footer or adapter setup reads
     * it.
     */
    private var resourceJson = JSONObject()
    private lateinit var binding: FragmentFinGoalViewBinding
    private var loadingPopup: PopupWindow? = null
    /**
     * Kept so onDestroyView can cancel the load, because the CoroutineScope it runs in is not tied
     * to the fragment lifecycle.
     */
    private var loadJob: Job? = null

    /**
     * One header object is shared by all three requests. The launch block sets its correlation and
     * control fields before starting the async calls, so all three carry the same correlation ID.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * SCREEN_TAG works out to "PPMO016-02-view_fin_goal" and PAGE_LOAD_CONTROL_ID to
     * "PPMO016-02-01".
     */
    companion object {
        private const val PROCESS_ID = "PPMO016"
        private const val FORM_ID = "PPMO016-02"
        private const val SCREEN_NAME = "view_fin_goal"
        private const val SCREEN_TAG = "${FORM_ID}-$SCREEN_NAME"
        private const val PAGE_LOAD_CONTROL_ID = "${FORM_ID}-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFinGoalViewBinding.inflate(inflater, container, false)

        // Must run before setupTextFromJson, setupFooterButtons and the adapter constructor, all
        // of which read resourceJson.
        resourceJson =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.FIN_GOAL_RESOURCE.filename)

        setupTextFromJson()
        setupBackBtn()
        setupNavSettings()
        setupOnTextChange()
        setupFooterButtons()

        adapter = FinGoalViewAdapter(resourceJson)
        binding.viewFinGoalRv.adapter = adapter

        // If any one of the three cached values is missing, all three are fetched again. Otherwise
        // the cached goal is shown straight away.
        if (foundFinGoalItem == null || finGoalCatList.isEmpty() || fullAcctList.isEmpty()) {
            // Get fin goal category, get fin goal by ID, get account list
            var getFinGoalByIDResult = GetFinGoalByIDResult()
            var getFinGoalCategoryResult = GetFinGoalCategoryResult()
            var getUTAccountListResult = GetUTAccountListResult()

            // The holders declared above are overwritten by the awaited results. Their initial
            // values matter only if the job is cancelled before the assignments.
            loadJob = CoroutineScope(Dispatchers.IO).launch {
                header.x_correlation_id = SessionHelperUtils.getUUID()
                header.x_control_id = PAGE_LOAD_CONTROL_ID
                header.x_control_action = PAGE_LOAD_CONTROL_ACTION

                activity?.runOnUiThread {
                    loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, view)
                }

                val startTimer = System.currentTimeMillis()

                // The three requests run concurrently as children of this job, so the wait is
                // about as long as the slowest one. Awaiting in sequence only fixes the order the
                // results are collected.
                val finGoalCatDeferred = async { getFinGoalCategoryTask() }
                val finGoalByIDDeferred = async { getFinGoalByIDTask() }
                val accountListDeferred = async { getUTAccountListTask() }

                getFinGoalCategoryResult = finGoalCatDeferred.await()
                getFinGoalByIDResult = finGoalByIDDeferred.await()
                getUTAccountListResult = accountListDeferred.await()

                // Integer division truncates, so 2500 ms is logged as 2 s.
                val totalTime = (System.currentTimeMillis() - startTimer) / 1000
                Log.d(SCREEN_TAG, "Async functions execution takes ${totalTime} s")

                // Categories and accounts must be stored before postGetFinGoalByID calls
                // populateView. Otherwise the category lookup and account tagging would run
                // against empty lists.
                withContext(Dispatchers.Main) {
                    postGetFinGoalCategory(getFinGoalCategoryResult)
                    postGetUTAccountList(getUTAccountListResult)
                    postGetFinGoalByID(getFinGoalByIDResult)
                }
            }
        } else {
            // The `!!` cannot fail here, because the else branch is reached only when
            // foundFinGoalItem is non-null.
            populateView(foundFinGoalItem!!)
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling stops a pending load before its results are posted to a destroyed binding.
        // The popup is dismissed as well, since the load's own dismissal would no longer run.
        loadJob?.cancel()
        loadJob = null
        loadingPopup?.dismiss()
        super.onDestroyView()
    }

    /**
     * bSuccess is true only on the HTTP success code. statusCode is the service's own status, and
     * it stays "" when an exception is caught.
     */
    internal class GetFinGoalCategoryResult() {
        var bSuccess: Boolean = false
        var statusCode: String? = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var finGoalCatList: List<FinGoalCategoryItem>? = null
    }

    /**
     * Runs on the IO dispatcher. statusCode and errMsgTitle are copied from the service even after
     * an HTTP success, so the post step can still reject a non-"0" status.
     */
    internal fun getFinGoalCategoryTask(): GetFinGoalCategoryResult {
        val outputObj = GetFinGoalCategoryResult()
        try {
            val srvTask = GetFinancialGoalCategory(requireContext())
            val responseCode = srvTask.getFinancialGoalCategory(WebApiCall(), header)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                outputObj.bSuccess = true
                outputObj.finGoalCatList = srvTask.getFinGoalCatList()
            }

            outputObj.apply {
                statusCode = srvTask.statusCode
                errMsgTitle = srvTask.errMsgTitle
            }

        } catch (e: Exception) {
            // On any exception the holder reports failure with the exception message as its error
            // text, and statusCode keeps its default.
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            outputObj.apply {
                bSuccess = false
                errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    msg = "ERROR: ${e.message}"
                }
            }
        }

        return outputObj
    }

    internal fun postGetFinGoalCategory(result: GetFinGoalCategoryResult) {
        // Success needs both conditions. For example, an HTTP success with statusCode "5" still
        // takes the error branch, and finGoalCatList keeps its previous value.
        if (!result.bSuccess || result.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        } else {
            finGoalCatList = result.finGoalCatList!!
        }
    }

    internal class GetFinGoalByIDResult() {
        var bSuccess: Boolean = false
        var statusCode: String? = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var finGoalItem: FinancialGoalItemModel? = null
    }

    /**
     * Same pattern as the category task, with finGoalID added to the request.
     */
    internal fun getFinGoalByIDTask(): GetFinGoalByIDResult {
        val outputObj = GetFinGoalByIDResult()
        try {
            val srvTask = GetFinancialGoalByID(requireContext())
            val respCode = srvTask.getFinancialGoalByID(WebApiCall(), header, finGoalID)

            if (respCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                outputObj.apply {
                    bSuccess = true
                    finGoalItem = srvTask.finGoalItem
                }
            }

            outputObj.apply {
                statusCode = srvTask.statusCode
                errMsgTitle = srvTask.errMsgTitle
            }

        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            outputObj.apply {
                bSuccess = false
                errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    msg = "ERROR: ${e.message}"
                }
            }
        }

        return outputObj
    }

    /**
     * Runs last of the three post steps, so it is the one that closes the loading popup, on both
     * success and failure.
     */
    internal fun postGetFinGoalByID(result: GetFinGoalByIDResult) {
        if (!result.bSuccess || result.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle
            )
        } else {
            foundFinGoalItem = result.finGoalItem
            populateView(result.finGoalItem!!)
        }
        // Posting to the RecyclerView's message queue delays the dismissal until after the
        // main-thread work already queued, including what populateView triggered.
        binding.viewFinGoalRv.post {
            loadingPopup?.dismiss()
        }
    }

    internal class GetUTAccountListResult() {
        var bSuccess: Boolean = false
        var statusCode: String? = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var acctList: List<FinGoalAcctItem>? = null
    }

    /**
     * This is the only task that checks connectivity first. With no network it returns early
     * without calling the service, leaving statusCode at "".
     */
    internal fun getUTAccountListTask(): GetUTAccountListResult {
        val outputObj = GetUTAccountListResult()
        try {
            val srvTask = GetUTAccountList(requireContext())

            if (!CheckNetworkAvailableUtils.isInternetAvailable(requireContext())) {
                outputObj.apply {
                    bSuccess = false
                    // The error title comes from ErrorMsgUtils for code "-999".
                    errMsgTitle = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-999")
                }
                return outputObj
            }

            val responseCode = srvTask.getUTAccountList(WebApiCall(), header)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                outputObj.apply {
                    bSuccess = true
                    acctList = srvTask.finGoalAcctList
                }
            }

            outputObj.apply {
                statusCode = srvTask.statusCode
                errMsgTitle = srvTask.errMsgTitle
            }

        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            outputObj.apply {
                bSuccess = false
                errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    msg = "ERROR: ${e.message}"
                }
            }
        }

        return outputObj
    }

    internal fun postGetUTAccountList(result: GetUTAccountListResult) {
        // On failure fullAcctList is left as it was. The goal is still shown, but no accounts can
        // be tagged.
        if (!result.bSuccess || result.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle
            )
        } else {
            fullAcctList = result.acctList!!
        }
    }

    /**
     * Looks up the goal's category by ID. If none matches, the description is null and
     * setText(null) leaves the field empty.
     */
    private fun populateView(finGoalItem: FinancialGoalItemModel) {
        val finGoalCat =
            finGoalCatList.firstOrNull { it.id == finGoalItem.finGoalCatID }?.description

        binding.edtViewFinGoal.setText(finGoalCat)
        binding.edtViewObjective.setText(finGoalItem.objective)
        binding.edtViewEarmarkedAmount.setText(ValueFormatterUtils.formatMillion(finGoalItem.amountTotal))

        // Each linked number takes the first account whose accountNo contains it, ignoring case.
        // So "1234" would match "001234", and numbers with no match are skipped. An empty result
        // is rebuilt on the next call.
        if (taggedAccList.isEmpty()) {
            val tagAccList = mutableListOf<FinGoalAcctItem>()
            finGoalItem.linkedAcctList?.forEach { acctNum ->
                fullAcctList.find { fullAcctNum ->
                    fullAcctNum.accountNo?.contains(acctNum, ignoreCase = true) == true
                }?.run {
                    tagAccList.add(this)
                }
            }
            // Orders the tagged items with
            // FinGoalViewFragmentPopulateViewInlinedSortedByDescendingClosure before they reach
            // the adapter.
            taggedAccList = tagAccList.sortedWith(FinGoalViewFragmentPopulateViewInlinedSortedByDescendingClosure<FinGoalAcctItem>()).toList()
        }

        adapter.setTaggedAccList(taggedAccList)
    }

    /**
     * Each field's floating label is shown only while that field has text. The setText calls in
     * populateView fire these watchers, so an empty category keeps its label hidden.
     */
    private fun setupOnTextChange() {
        binding.edtViewFinGoal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) binding.finGoalHint.visibility =
                    View.GONE else binding.finGoalHint.visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.edtViewObjective.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) binding.objectiveHint.visibility =
                    View.GONE else binding.objectiveHint.visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.edtViewEarmarkedAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) binding.earmarkedAmountHint.visibility =
                    View.GONE else binding.earmarkedAmountHint.visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Footer tab 1 leaves to home. Tab 2 opens the edit screen with "FG_TO_EDIT", which is null if
     * no goal has been loaded yet.
     */
    private fun setupFooterButtons() {
        binding.viewFinGoalFooterButtons.apply {
            imgfootertab1.setImageResource(R.drawable.goalset_cancel)
            textfootertab1.text = resourceJson.optString("ButtonCancel")

            imgfootertab2.setImageResource(R.drawable.goalset_edit)
            textfootertab2.text = resourceJson.optString("ButtonEdit")

            tabfooter1.setOnClickListener { nav.navigate(R.id.finGoalViewBackHome) }
            tabfooter2.setOnClickListener {
                nav.navigate(
                    R.id.finGoalFragment,
                    bundleOf("FG_TO_EDIT" to foundFinGoalItem?.finGoalID)
                )
            }
        }
    }

    /**
     * The back button belongs to the activity's toolbar, so its visibility and listener stay in
     * place after this fragment is gone, until another screen changes them.
     */
    private fun setupBackBtn() {
        val imgBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)

        imgBackBtn.visibility = View.VISIBLE

        NavUtils.setBackBtn(imgBackBtn) {
            it.setOnClickListener { nav.navigate(R.id.homeFragment) }
        }
    }

    /**
     * Reads the "LabelMain" entry from the same resource file used for resourceJson.
     */
    private fun getToolbarTitle(): String {
        return ReadFileUtils.getTitleString(
            "LabelMain",
            requireContext(),
            AppConstants.FileNameEnum.FIN_GOAL_RESOURCE.filename
        )
    }

    /**
     * Changes activity-wide state (menu option, bottom navigation, toolbar title, drawer and
     * toolbar icon row) through MainActivity and NavUtils. The cast is nullable, so the first two
     * calls are skipped when the fragment is detached.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, getToolbarTitle())

        val drawerLayout: DrawerLayout =
            requireActivity().findViewById(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)

        val tbMainIconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbMainIconLayout, true)
    }

    /**
     * optString returns an empty string for a missing key, so an absent label blanks the text
     * instead of throwing.
     */
    private fun setupTextFromJson() {
        binding.apply {
            finGoalHint.text = resourceJson.optString("LabelFinGoal")
            edtViewFinGoal.hint = resourceJson.optString("LabelFinGoal")

            objectiveHint.text = resourceJson.optString("LabelObjective")
            edtViewObjective.hint = resourceJson.optString("PlaceholderObjective")

            earmarkedAmountHint.text = resourceJson.optString("LabelEarmarkedAmount")
            edtViewEarmarkedAmount.hint = resourceJson.optString("LabelEarmarkedAmount")

            tagViewLabel.text = resourceJson.optString("MessageTagged")
        }
    }
}
