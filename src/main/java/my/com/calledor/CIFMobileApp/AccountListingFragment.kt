/*
 * Lists fund accounts for one scheme (cash, EPF or PRS) picked from the navigation arguments,
 * under a banner of portfolio figures, with a filter dialog, a sort balloon and a per-row action
 * balloon. While accList is empty, onCreateView calls startGetAccList, which runs the web call on
 * an IO coroutine and returns a GetFullAccountListResult to the main thread; getAccListTask builds
 * such a result and postGetAccList applies one. accList keeps every fetched account, and
 * filteredList is the scheme subset narrowed by filterModel and sorted, which is what the adapter
 * shows. Each filter pass recounts per-category counters that createFilterBadge sums into the
 * filter badge.
 */
package my.com.calledor.CIFMobileApp

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.AccItem
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PortfolioHoldingItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetFullAccountList
import my.com.calledor.CIFMobileApp.adapter.AccListingItemAdapter
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountListingBinding
import org.json.JSONObject

class AccountListingFragment : Fragment() {

    /**
     * Carries one fetch outcome to postGetAccList. bSuccess turns true only when the API reported
     * the success response code, and fullAccList stays null otherwise. statusCode and errMsgTitle
     * are copied from the API object on every call that does not throw. On an exception,
     * errMsgTitle keeps its default object and gets an ERROR message, while statusCode keeps its
     * initial value.
     */
    internal class GetFullAccountListResult {
        var bSuccess: Boolean = false
        var fullAccList: List<AccItem>? = null
        var statusCode: String? = String()
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = ErrorMsgUtils.ErrMsgTitleObject()
    }

    private lateinit var binding: FragmentAccountListingBinding
    /**
     * Created in onCreateView before any fetch is started, because postGetAccList, filterList and
     * sortAccList all push lists into it.
     */
    private lateinit var adapter: AccListingItemAdapter

    /**
     * Filter choices currently applied to filteredList. It is replaced with a fresh model in
     * onCreateView and in resetFilter, and its agent and account dropdown lists are rebuilt from
     * the JSON and from accList. The dialog's search button copies the edited clone back into it
     * before filterList runs.
     */
    private lateinit var filterModel: FilterModel
    /**
     * Copy of the last applied filterModel. filterList stores a clone when this is null, and the
     * search button nulls it first, so after each search it mirrors the new choices. resetFilter
     * clears it. openFilterDialog starts from a clone of it when it is present.
     */
    private var lastFilterModel: FilterModel? = null

    /**
     * Number shown on the filter badge: the sum of the five counters below, recomputed by
     * createFilterBadge. Example: one agent, the with-units option and two fund categories give 1
     * + 1 + 1 = 3, because the category list counts once however many codes it holds.
     */
    private var filterCount: Int = 0
    /**
     * Number of selected, non-default agent entries applied in the last filterList run.
     */
    private var filterUtcCount: Int = 0
    /**
     * Counts applied account options: with-units and insurance each add one, and the all option
     * adds none. postGetAccList and resetFilter also add one for their built-in units-above-zero
     * filter, so the badge reads 1 when the user has made no choice.
     */
    private var filterAccCount: Int = 0
    /**
     * 1 when any fund category is selected, else 0.
     */
    private var filterFundCatCount: Int = 0
    /**
     * 1 when an extra fund-code filter is active, whether it comes from the dialog or from the
     * extra_filter argument on first load.
     */
    private var filterExtraCount: Int = 0
    /**
     * 1 when a fund-name search string is set.
     */
    private var filterFundNameCount: Int = 0
    /**
     * Guards createFilterBadge so that its layout listener attaches a badge only once. Callers set
     * it to false first when the number must be redrawn.
     */
    private var isBadgeCreated: Boolean = false
    /**
     * Set in onPause so that onResume knows to redraw the badge.
     */
    private var isOnPause: Boolean = false

    private var lastClickedTime: Long = 0

    /**
     * Scheme subset after filtering and sorting, as last sent to the adapter. It is lateinit:
     * postGetAccList, resetFilter or filterList assigns it, and the redisplay branch of
     * onCreateView reads it only when accList is non-empty, which means postGetAccList has already
     * run.
     */
    private lateinit var filteredList: List<AccItem>
    /**
     * Every fetched account, in response order. Only postGetAccList adds to it, and onCreateView
     * fetches only while it is empty, so it is filled once per fragment instance. All scheme and
     * filter passes restart from it.
     */
    private val accList = arrayListOf<AccItem>()

    /**
     * Current sort direction. postGetAccList sets it to false for the initial order.
     */
    private var sortAsc: Boolean = false
    /**
     * Label text of the sort last applied, taken from resourceJson. sortAccList compares each new
     * choice against it to pick the direction, and createSortBalloon uses it to mark the active
     * item.
     */
    private var lastSortType: String = String()
    /**
     * One-shot direction override. When it is non-null, sortAccList uses it instead of toggling
     * and then clears it. It is set before a re-sort after a filter change and when a row is
     * opened.
     */
    private var lastSortAsc: Boolean? = null

    private var loadingPopup: PopupWindow? = null

    /**
     * Screen labels. They are loaded in onCreateView before the banner texts and the adapter need
     * them.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Filter dialog labels and item lists. setupTextFromJson loads them from the UT or the PRS
     * filter file, depending on the scheme. Until then this is an empty object, so every
     * optJSONObject lookup returns null and the lists built from it are empty.
     */
    private var filterResourceJson: JSONObject = JSONObject()
    /**
     * Source of the extra-filter checkboxes. It is loaded only for the cash and EPF schemes. For
     * PRS it stays empty, so setFilterDialogText yields no extra items and the dialog hides that
     * section.
     */
    private var extraFilterJson: JSONObject = JSONObject()

    /**
     * Loading indicator state; startLoading and stopLoading bracket each fetch.
     */
    private val loadingVM: LoadingViewModel by createViewModelLazy(
        LoadingViewModel::class,
        AccountListingFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        AccountListingFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this),
        AccountListingFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this)
    )

    /**
     * Request header sent with the account fetch. The process and form ids are fixed here, and
     * startGetAccList stamps a new correlation id and the page-load control fields before each
     * call.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    private val nav by lazy { findNavController() }
    /**
     * Portfolio row passed in under scheme_item. API 33 and above use the typed getParcelable
     * overload, and older versions use the untyped one. It is null when there are no arguments or
     * no such key; in that case, with backupSchemeType empty, the scheme checks fall through to
     * PRS.
     */
    private val schemeItem: PortfolioHoldingItemModel? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("scheme_item", PortfolioHoldingItemModel::class.java)
            } else {
                it.getParcelable("scheme_item")
            }
        }
    }

    /**
     * False when the flag or the arguments are missing. True switches the banner to placeholder
     * values.
     */
    private val isPortfolioError: Boolean by lazy {
        arguments?.let { data ->
            data.getBoolean("IsPortfolioError", false)
        } ?: false
    }

    /**
     * Scheme name from backup_scheme. When it is non-empty, it outranks schemeItem.itemIndicator
     * when choosing the scheme subset, the icon and the texts.
     */
    private val backupSchemeType by lazy {
        val data = arguments?.getString("backup_scheme", "") ?: ""
        data
    }
    /**
     * Comma-separated fund codes from extra_filter. On first load it limits filteredList to items
     * whose fundCode equals one of them exactly. "A1,B2" keeps A1 and B2, while "A1, B2" yields
     * the piece " B2", which does not match B2.
     */
    private val extraFilter by lazy {
        val data = arguments?.getString("extra_filter", "") ?: ""
        data
    }

    /**
     * Starts the account fetch. It runs in the view lifecycle scope, so leaving the view cancels
     * the coroutine before the main-thread step. The fetch itself runs on Dispatchers.IO, and the
     * result is applied on Dispatchers.Main.
     */
    private fun startGetAccList() {
        // A new correlation id is stamped on every call. The header object is shared, so these
        // fields always reflect the latest fetch.
        header.x_correlation_id = SessionHelperUtils.getUUID()
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION

        // Placeholder result that the awaited value replaces; the reference is handed to the
        // main-thread block.
        val getFullAccountListResult =
            AtomicReference<GetFullAccountListResult?>(GetFullAccountListResult())

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The coroutine is on an IO thread, so starting the loader is posted to the UI thread.
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }

            // Start time for the timing log. Integer division truncates: 2500 ms logs 2 s, and
            // anything under 1000 ms logs 0 s.
            var dynatraceWatcher = System.currentTimeMillis()
            // The async block is awaited at once, so this step simply runs the block and waits for
            // it. The block object is given the fragment, and its returned value replaces the
            // placeholder.
            getFullAccountListResult.set(
                async(
                    block = AccountListingFragmentStartGetAccListGetFullAccountListElapsedGetFullAccountListTaskClosure1x1x1(
                        this@AccountListingFragment
                    )
                ).await()
            )
            Log.d(
                SCREEN_TAG,
                "Get Full Account List takes ${(System.currentTimeMillis() - dynatraceWatcher) / 1000} s"
            )

            // Switches to the main thread with a block that holds the fragment and the result
            // reference, so view updates happen on the UI thread.
            withContext(
                Dispatchers.Main,
                AccountListingFragmentStartGetAccListClosure1x2(
                    this@AccountListingFragment,
                    getFullAccountListResult
                )
            )
        }
    }

    /**
     * Performs the fetch and packs the outcome. Only the success response code sets bSuccess and
     * fullAccList; any other code still copies statusCode and errMsgTitle. Any Exception is logged
     * and turned into bSuccess false with "ERROR: " plus the exception text. This includes the
     * IllegalStateException that requireContext throws when the fragment is detached.
     */
    internal fun getAccListTask(): GetFullAccountListResult {
        var result = GetFullAccountListResult()
        try {
            val getFullAccList = GetFullAccountList(requireContext())
            val getFullAccListResult = getFullAccList.getFullAccountList(WebApiCall(), header)
            when (getFullAccListResult) {
                AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode -> {
                    result.bSuccess = true
                    result.fullAccList = getFullAccList.getFullAccountList()
                }
            }
            // Copied whatever the response code was, so postGetAccList can pass the server's
            // status to the error handler.
            result.statusCode = getFullAccList.getStatusCode()
            result.errMsgTitle = getFullAccList.getErrMsgTitle()

        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)

            result.bSuccess = false
            // setMsg is reached through a safe call, so a null title object skips the message.
            result.errMsgTitle?.setMsg("ERROR: " + e.message)
        }
        return result
    }

    /**
     * Applies a fetch result on the main thread. Success needs both bSuccess and status "0"; any
     * other outcome goes to MainActivity.PostExecHandling as an error. The method still carries on
     * with whatever accList holds, so a failed first load ends on the no-result text. It then
     * builds the default view: scheme subset, units above zero, default sort, extra_filter codes,
     * badge and dropdown lists, and finally it stops the loader.
     */
    internal fun postGetAccList(result: GetFullAccountListResult) {
        if (result.bSuccess && result.statusCode == "0") {
            // fullAccList is non-null whenever bSuccess is true, because getAccListTask sets both
            // together.
            accList.addAll(result.fullAccList!!)
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }

        // The adapter receives the full list first; filterAccItemList below passes the subset to
        // show.
        adapter.setAccItemList(accList)

        //initial view of acc list
        filteredList = if (backupSchemeType.isEmpty()) {
            // The same scheme choice appears in resetFilter, filterList, createFilterUtcList and
            // updateSchemeImg. A non-empty backupSchemeType wins over schemeItem. Each source is
            // tested case-insensitively for CASH, then EPF, and anything else means PRS, including
            // a null schemeItem. A value that contains both CASH and EPF picks cash, because that
            // test comes first.
            if (schemeItem?.itemIndicator?.contains(
                    AppConstants.AccListingScheme.CASH.scheme,
                    true
                ) == true
            ) {
                accList.filter { it.isCash }
            } else if (schemeItem?.itemIndicator?.contains(
                    AppConstants.AccListingScheme.EPF.scheme,
                    true
                ) == true
            ) {
                accList.filter { it.isEPF }
            } else accList.filter { it.isPRS }
        } else {
            if (backupSchemeType.contains(
                    AppConstants.AccListingScheme.CASH.scheme,
                    true
                )
            ) {
                accList.filter { it.isCash }
            } else if (backupSchemeType.contains(
                    AppConstants.AccListingScheme.EPF.scheme,
                    true
                )
            ) {
                accList.filter { it.isEPF }
            } else {
                accList.filter { it.isPRS }
            }
        }

        //filter account that has units > 0
        filteredList = filteredList.filter { it.units!! > 0.0 }
        // Drops accounts with zero or negative units; units!! throws on a null value. The counter
        // rises so the badge shows 1 for this built-in filter, in the same way as the with-units
        // option counted in filterList.
        ++filterAccCount //need to increase the count when units > 0 filter is applied.

        //prs has its own sorting
        if (schemeItem?.itemIndicator?.contains(
                AppConstants.AccListingScheme.PRS.scheme,
                true
            ) == true && backupSchemeType.contains(
                AppConstants.AccListingScheme.PRS.scheme,
                true
            )
        ) {
            // The PRS order applies only when both schemeItem's indicator and backupSchemeType
            // name PRS; every other case uses the general chain below. sortedWith is stable, so
            // items that are equal under the comparator keep their list order.
            filteredList =
                filteredList.sortedWith(
                    AccountListingFragmentPostGetAccListInlinedThenByDescendingClosure2<AccItem>(
                        AccountListingFragmentPostGetAccListInlinedThenByClosure3<AccItem>(
                            AccountListingFragmentPostGetAccListInlinedCompareByDescendingClosure2<AccItem>()
                        )
                    )
                )
        } else {
            // Default order for all other cases. lastSortType is then set to the market value
            // label with sortAsc false, so the sort balloon marks that label and the next tap on
            // it computes sortAsc true.
            filteredList =
                filteredList.sortedWith(
                    AccountListingFragmentPostGetAccListInlinedThenByDescendingClosure<AccItem>(
                        AccountListingFragmentPostGetAccListInlinedThenByClosure2<AccItem>(
                            AccountListingFragmentPostGetAccListInlinedThenByClosure<AccItem>(
                                AccountListingFragmentPostGetAccListInlinedCompareByDescendingClosure<AccItem>()
                            )
                        )
                    )
                )
        }
        //initialise the last sort type
        lastSortType = resourceJson.optString("ButtonFundMarketNAV") //Market Value
        //default sortAsc for first time load of data
        sortAsc = false

        // Applies the extra_filter codes on first load and counts them for the badge. The same
        // string is stored in filterModel.extraFilterList below, so later filterList runs keep it.
        if (extraFilter.isNotEmpty()) {
            //only show schemes with this scheme code
            ++filterExtraCount
            val filter = arrayListOf<String>()
            val newFilter = extraFilter.split(",")
            filter.addAll(newFilter.toList())
            filteredList = filteredList.filter { item ->
                filter.any { it == item.fundCode }
            }
        }
        adapter.filterAccItemList(filteredList)

        // The badge is drawn after all counters for this pass have been set.
        createFilterBadge()

        //temporary clear the data in filter model
        filterModel.utcList.clear()
        // createFilterUtcList reads accList for its agent entries, so it has to run after accList
        // is filled above.
        filterModel.utcList.addAll(createFilterUtcList())

        filterModel.filterAccList.clear()
        // Account dropdown entries, with the FilteringInformation default preselected.
        filterModel.filterAccList.addAll(createFilterAccList())

        if (extraFilter.isNotEmpty()) {
            // Stored as one string. filterList splits each entry on commas, so the stored value
            // acts the same as the codes applied above.
            filterModel.extraFilterList.clear()
            filterModel.extraFilterList.add(extraFilter)
        }

        // Shows the no-result text instead of the list when nothing survives the filters.
        if (filteredList.isEmpty()) {
            binding.noResultText.visibility = View.VISIBLE
            binding.rvScheme.visibility = View.GONE
        } else {
            binding.noResultText.visibility = View.GONE
            binding.rvScheme.visibility = View.VISIBLE
        }

        // Posted to the list view, so the loader stops on a later UI-thread pass rather than at
        // once.
        binding.rvScheme.post {
            loadingVM.stopLoading()
        }
    }

    /**
     * Builds the screen. Order matters: resourceJson must be loaded before the banner texts and
     * the adapter, and updateSchemeImg loads filterResourceJson before any filter list is built.
     * If this fragment instance already holds accounts, the stored lists are shown again without a
     * new fetch. filterModel is recreated here and only its dropdown lists and extra filter are
     * refilled, while lastFilterModel keeps the earlier dialog choices.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentAccountListingBinding.inflate(inflater, container, false)

        // Read the Json content from file
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.ACCOUNT_LISTING_UT.filename
        )
        // Setup Toolbar Navigation
        setupNavSettings()

        setupBackBtn()

        // With a portfolio error, every banner value shows the placeholder; otherwise the values
        // come from schemeItem.
        if (!isPortfolioError) {
            populateSchemeItem()
        } else {
            populateNAItem()
        }
        // Sets the scheme icon and texts and loads the filter JSON files.
        updateSchemeImg()

        // Visibility of the summary block follows MainActivity's show/hide setting.
        if ((requireActivity() as MainActivity).getShowHideSummary()) {
            binding.schemeBanner.llSummary.visibility = View.VISIBLE
        } else {
            binding.schemeBanner.llSummary.visibility = View.GONE
        }

        binding.btnSchemeFilter.setOnClickListener {
            openFilterDialog()
        }

        binding.imgSchemeSort.setOnClickListener {
            createSortBalloon(it)
        }

        // Adapter callbacks, in order: the ellipsis button opens the action balloon, a row tap
        // opens account details, and the third callback shows a text balloon with the given text
        // below the given view.
        adapter = AccListingItemAdapter(
            resourceJson,
            //click button
            {
                    imgBtnEllipsis,
                    accItem,
                ->
                createAccListingBalloon(imgBtnEllipsis, accItem)
            },
            //click item
            {
                    item ->
                lastSortAsc = sortAsc
                // Before this call, sortAsc is saved into lastSortAsc so that the next sortAccList
                // call keeps the direction instead of toggling. The details screen receives the
                // AccItem under account_item.
                nav.navigate(
                    R.id.accountDetailsMainFragment,
                    bundleOf("account_item" to item)
                )
            },
            { it, str ->
                BalloonCreatorUtils.createTextBalloon(
                    requireContext(),
                    str,
                    R.color.black,
                    viewLifecycleOwner,
                    AppConstants.BalloonArrowPosition.BOTTOM
                ).showAlignBottom(it)
            }
        )

        binding.rvScheme.adapter = adapter

        // Must exist before startGetAccList, because postGetAccList fills its dropdown lists.
        filterModel = FilterModel()

        // An empty accList means no earlier fetch succeeded in this fragment instance. A failed
        // fetch also leaves it empty, so the next view creation fetches again.
        if (accList.isEmpty()) {
            startGetAccList()
        } else {
            //populate the filtered item with last sort order and filter order
            adapter.setAccItemList(accList)
            // filteredList was set by an earlier pass, so it still carries the last filter and
            // sort.
            adapter.filterAccItemList(filteredList)

            // The counters keep their values from the earlier pass.
            createFilterBadge()

            //populate utc and acc list
            filterModel.utcList.clear()
            filterModel.utcList.addAll(createFilterUtcList())

            filterModel.filterAccList.clear()
            filterModel.filterAccList.addAll(createFilterAccList())

            if (extraFilter.isNotEmpty()) {
                filterModel.extraFilterList.clear()
                filterModel.extraFilterList.add(extraFilter)
            }
        }

        return binding.root
    }

    /**
     * After a pause, the badge is rebuilt. Clearing isBadgeCreated lets the next layout listener
     * of createFilterBadge attach a new badge with the current count.
     */
    override fun onResume() {
        super.onResume()

        if (isOnPause) {
            //fix badge on resume
            isBadgeCreated = false
            createFilterBadge()
            isOnPause = false
        }
    }

    /**
     * Read by onResume to trigger the badge redraw.
     */
    override fun onPause() {
        super.onPause()
        isOnPause = true
    }

    //region open dialog

    private fun openFilterDialog() {
        //need to make a copy as the data passed in is a pointer -- will change global value if directly taken in
        val tempFilterModel = AtomicReference<FilterModel?>(filterModel.clone())

        // The dialog edits a clone, so closing it without searching leaves filterModel untouched;
        // only the search button copies the edits back. A stored lastFilterModel takes precedence,
        // so the dialog reopens with the last searched choices, including the checkboxes and the
        // fund name.
        if (lastFilterModel != null) {
            tempFilterModel.set(lastFilterModel!!.clone())
        }

        // Two callbacks. Reset applies the defaults at once and re-syncs the dialog. Search copies
        // the edited clone into filterModel and runs filterList.
        val filterDialogBinding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(),
            layoutInflater, {
                //reset filter button
                resetFilter()
                // The clone is replaced before resetFilterDialog unchecks the boxes. The uncheck
                // listeners therefore act on the fresh, empty lists and not on the earlier edits.
                tempFilterModel.set(filterModel.clone())
                resetFilterDialog(it)
            }, {
                //search button
                //clear the last filter model
                lastFilterModel = null
                // Cleared first, because filterList saves a new copy only when lastFilterModel is
                // null.
                filterModel.utcList.clear()
                // The loop length comes from a freshly built list, so the clone's utcList must
                // hold at least that many entries. Both are built from the same JSON and the same
                // accList, so the lengths match.
                for (i in 0 until createFilterUtcList().count()) {
                    filterModel.utcList.add(tempFilterModel.get()!!.utcList[i])
                }

                filterModel.filterAccList.clear()
                // Same length rule as above, for the account options.
                for (i in 0 until createFilterAccList().count()) {
                    filterModel.filterAccList.add(tempFilterModel.get()!!.filterAccList[i])
                }

                // Fund categories, extra filters and fund name are copied in full from the clone.
                filterModel.fundCategoryList.clear()
                for (i in 0 until tempFilterModel.get()!!.fundCategoryList.count()) {
                    filterModel.fundCategoryList.add(tempFilterModel.get()!!.fundCategoryList[i])
                }

                filterModel.extraFilterList.clear()
                for (i in 0 until tempFilterModel.get()!!.extraFilterList.count()) {
                    filterModel.extraFilterList.add(tempFilterModel.get()!!.extraFilterList[i])
                }

                filterModel.fundName = tempFilterModel.get()!!.fundName
                filterModel.isActive = true

                filterList()
            })

        // first holds the fund category checkboxes; second holds the extra-filter checkboxes.
        val dialogPair = setFilterDialogText(filterDialogBinding)
        val utcList = dialogPair.first
        val filterAccList = dialogPair.second

        // Touching the dialog background hides the keyboard. Returning false does not consume the
        // touch.
        filterDialogBinding.root.setOnTouchListener { v, _ ->
            (activity as MainActivity).hideKeyboard(v)
            return@setOnTouchListener false
        }

        // The spinner shows the selected labels joined by ", ", so two selected labels A and B
        // display as "A, B". textToShow!! throws if a selected item has no label.
        if (tempFilterModel.get()!!.utcList.isNotEmpty()) {
            val joinList = arrayListOf<String>()
            tempFilterModel.get()!!.utcList.forEach { item ->
                if (item.isSelected) joinList.add(item.textToShow!!)
            }
            val str = TextUtils.join(", ", joinList)
            filterDialogBinding.utcDropdown.spinnerText.setText(str)
        }

        // The bottom sheet receives the clone's utcList. Its callback object is given the dialog
        // binding and the clone reference.
        filterDialogBinding.utcDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                filterDialogBinding.utcDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.utcList,
                layoutInflater,
                true,
                false,
                AccountListingFragmentOpenFilterDialogClosure3x1(filterDialogBinding, tempFilterModel)
            )
        }

        filterDialogBinding.prscDropdown.root.visibility = View.GONE

        if (tempFilterModel.get()!!.filterAccList.isNotEmpty()) {
            val joinList = arrayListOf<String>()
            tempFilterModel.get()!!.filterAccList.forEach { item ->
                if (item.isSelected) joinList.add(item.textToShow!!)
            }
            val str = TextUtils.join(", ", joinList)
            filterDialogBinding.filterAccountsDropdown.spinnerText.setText(str)
        }

        filterDialogBinding.filterAccountsDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                filterDialogBinding.filterAccountsDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.filterAccList,
                layoutInflater,
                false,
                false,
                AccountListingFragmentOpenFilterDialogClosure5x1(filterDialogBinding, tempFilterModel)
            )
        }

        //fund category
        utcList.forEach {
            // One checkbox per fund category. The tag holds the category code, so findViewWithTag
            // can find the box below.
            val chkBox = CheckBox(requireContext()).apply {
                text = it.textToShow
                tag = it.itemValue
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.TextNormalFont)
                )
                ExtensionUtils.setCustomButtonStyle(this)
            }
            // The checked state is restored only when the clone has categories; otherwise the
            // boxes start unchecked.
            if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
                chkBox.isChecked = tempFilterModel.get()!!.fundCategoryList.contains(it.itemValue)
            }
            // Checking adds the code once and unchecking removes it, so fundCategoryList mirrors
            // the boxes.
            chkBox.setOnCheckedChangeListener { _, b ->
                if (b) {
                    if (!tempFilterModel.get()!!.fundCategoryList.contains(it.itemValue)) {
                        tempFilterModel.get()!!.fundCategoryList.add(it.itemValue.toString())
                    }
                } else {
                    tempFilterModel.get()!!.fundCategoryList.remove(it.itemValue)
                }
            }
            filterDialogBinding.chkLayout.addView(chkBox)
        }

        //extra filter
        filterAccList.forEach {
            // Same pattern for the extra-filter codes. filterList later splits each stored value
            // on commas.
            val chkBox = CheckBox(requireContext()).apply {
                text = it.textToShow
                tag = it.itemValue
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.TextNormalFont)
                )
                ExtensionUtils.setCustomButtonStyle(this)
            }

            if (tempFilterModel.get()!!.extraFilterList.isNotEmpty()) {
                chkBox.isChecked = tempFilterModel.get()!!.extraFilterList.contains(it.itemValue)
            }
            chkBox.setOnCheckedChangeListener { _, b ->
                if (b) {
                    if (!tempFilterModel.get()!!.extraFilterList.contains(it.itemValue)) {
                        tempFilterModel.get()!!.extraFilterList.add(it.itemValue.toString())
                    }
                } else {
                    tempFilterModel.get()!!.extraFilterList.remove(it.itemValue)
                }
            }
            filterDialogBinding.chkExtraFilterLayout.addView(chkBox)
        }

        //show / hide extra filter
        if (filterAccList.isNotEmpty()) {
            // The extra-filter section is shown only when there are items, so PRS screens, whose
            // extraFilterJson stays empty, hide it.
            filterDialogBinding.txtExtraFilter.visibility = View.VISIBLE
            filterDialogBinding.chkExtraFilterLayout.visibility = View.VISIBLE
        } else {
            filterDialogBinding.txtExtraFilter.visibility = View.GONE
            filterDialogBinding.chkExtraFilterLayout.visibility = View.GONE
        }

        // Risk level, prscDropdown and Shariah options are hidden on this screen.
        filterDialogBinding.riskLevelLayout.visibility = View.GONE

        //checked filter fund category
        if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
            // Marks the boxes whose tag matches a stored code with the View selected state; their
            // checked state was set when the boxes were built.
            tempFilterModel.get()!!.fundCategoryList.forEach {
                filterDialogBinding.chkLayout.findViewWithTag<CheckBox>(it)?.isSelected = true
            }
        }

        //checked filter fund extra filter
        if (tempFilterModel.get()!!.extraFilterList.isNotEmpty()) {
            tempFilterModel.get()!!.extraFilterList.forEach {
                filterDialogBinding.chkExtraFilterLayout.findViewWithTag<CheckBox>(it)?.isSelected =
                    true
            }
        }

        filterDialogBinding.chkShariah.visibility = View.GONE

        // Restores the last fund-name search into the field.
        if (tempFilterModel.get()!!.fundName.isNotEmpty()) filterDialogBinding.edtFundSearch.setText(
            tempFilterModel.get()!!.fundName
        )
        // The watcher object is given the clone reference, not filterModel.
        filterDialogBinding.edtFundSearch.addTextChangedListener(
            AccountListingFragmentOpenFilterDialogInlinedDoAfterTextChangedClosure(tempFilterModel)
        )
    }

    /**
     * Sets the dialog labels from filterResourceJson and builds the checkbox items. In each Items
     * array, every key of every object becomes one item, with the key as its value and the text as
     * its label: [{"EQ":"Equity","BD":"Bond"}] gives two items. Missing sections give empty lists.
     * The extra-filter list comes from extraFilterJson instead.
     */
    private fun setFilterDialogText(binding: FilterDialogBinding): Pair<List<PopupDialogCreatorUtils.CheckboxItem>, List<PopupDialogCreatorUtils.CheckboxItem>> {
        binding.txtFilterTitle.text = filterResourceJson.optString("MainTitle")

        binding.btnReset.text = filterResourceJson.optString("ButtonReset")
        binding.btnSearch.text = filterResourceJson.optString("ButtonSearch")

        binding.utcDropdown.txtSpnTitle.text =
            filterResourceJson.optJSONObject("FilterByAgent")?.optString("Title")
        binding.filterAccountsDropdown.txtSpnTitle.text =
            filterResourceJson.optJSONObject("FilterByAccount")?.optString("Title")

        binding.fundSearch.hint = filterResourceJson.optJSONObject("FilterBySearch")?.optString("Title")

        val fundCatJson =
            filterResourceJson.optJSONObject("FilterByFilterFundCategory")?.optJSONArray("Items")
        val fundCatList = arrayListOf<PopupDialogCreatorUtils.CheckboxItem>()

        fundCatJson?.let {
            for (i in 0 until it.length()) {
                val item = it.optJSONObject(i)
                item.keys().forEach { jsonKey ->
                    val text = item.optString(jsonKey)
                    val chkItem = PopupDialogCreatorUtils.CheckboxItem()
                    chkItem.textToShow = text
                    chkItem.itemValue = jsonKey
                    fundCatList.add(chkItem)
                }
            }
        }
        binding.txtFundCategory.text =
            filterResourceJson.optJSONObject("FilterByFilterFundCategory")?.optString("Title")

        val extraFilterItems =
            extraFilterJson.optJSONObject("FilterByExtraFilter")?.optJSONArray("Items")
        val extraFilterList = arrayListOf<PopupDialogCreatorUtils.CheckboxItem>()

        extraFilterItems?.let {
            for (i in 0 until it.length()) {
                val item = it.optJSONObject(i)
                item.keys().forEach { jsonKey ->
                    val text = item.optString(jsonKey)
                    val chkItem = PopupDialogCreatorUtils.CheckboxItem()
                    chkItem.textToShow = text
                    chkItem.itemValue = jsonKey
                    extraFilterList.add(chkItem)
                }
            }
        }

        binding.txtExtraFilter.text =
            extraFilterJson.optJSONObject("FilterByExtraFilter")?.optString("Title")

        return Pair(fundCatList, extraFilterList)
    }
    //endregion

    private fun resetFilter() {
        // Restores the default filter at once. The counters go to zero and the dropdown lists are
        // rebuilt with their JSON defaults. filteredList becomes the scheme subset with units
        // above zero, counted as one filter; the extra_filter codes from the arguments are not
        // applied again here. The current sort is then reapplied with its direction kept, and the
        // badge is rebuilt.
        filterModel = FilterModel()
        lastFilterModel = null
        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterExtraCount = 0
        filterFundNameCount = 0

        filterModel.utcList.clear()
        filterModel.utcList.addAll(createFilterUtcList())

        filterModel.filterAccList.clear()
        filterModel.filterAccList.addAll(createFilterAccList())

        filterModel.fundCategoryList.clear()
        filterModel.extraFilterList.clear()

        // The units test runs before the scheme choice here. This order gives the same result, and
        // units!! throws on null units.
        filteredList = accList.filter { it.units!! > 0.0 }
        filteredList = if (backupSchemeType.isEmpty()) {
            if (schemeItem?.itemIndicator?.contains(
                    AppConstants.AccListingScheme.CASH.scheme,
                    true
                ) == true
            ) {
                filteredList.filter { it.isCash }
            } else if (schemeItem?.itemIndicator?.contains(
                    AppConstants.AccListingScheme.EPF.scheme,
                    true
                ) == true
            ) {
                filteredList.filter { it.isEPF }
            } else filteredList.filter { it.isPRS }
        } else {
            if (backupSchemeType.contains(
                    AppConstants.AccListingScheme.CASH.scheme,
                    true
                )
            ) {
                filteredList.filter { it.isCash }
            } else if (backupSchemeType.contains(
                    AppConstants.AccListingScheme.EPF.scheme,
                    true
                )
            ) {
                filteredList.filter { it.isEPF }
            } else {
                filteredList.filter { it.isPRS }
            }
        }
        ++filterAccCount //need to increase the count when units > 0 filter is applied
        adapter.filterAccItemList(filteredList)

        // Worked case: with sortAsc false and the same lastSortType, sortAccList would compute
        // true, and this saved value sets it back to false, so the direction is kept.
        lastSortAsc = sortAsc
        sortAccList(lastSortType)

        if (filteredList.isEmpty()) {
            binding.noResultText.visibility = View.VISIBLE
            binding.rvScheme.visibility = View.GONE
        } else {
            binding.noResultText.visibility = View.GONE
            binding.rvScheme.visibility = View.VISIBLE
        }

        isBadgeCreated = false
        createFilterBadge()
    }

    /**
     * Shows the first selected entry of each dropdown, normally the JSON default, or empty text
     * when nothing is selected. It then unchecks every box and empties the fund search field.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {
        val selectedUtcList = filterModel.utcList.firstOrNull { it.isSelected }
        dialogBinding.utcDropdown.spinnerText.setText(selectedUtcList?.textToShow)

        val selectedFilterAccList = filterModel.filterAccList.firstOrNull { it.isSelected }
        dialogBinding.filterAccountsDropdown.spinnerText.setText(selectedFilterAccList?.textToShow)

        for (i in 0 until dialogBinding.chkLayout.childCount) {
            val chkBox = dialogBinding.chkLayout.getChildAt(i) as CheckBox
            chkBox.isChecked = false
        }

        for (i in 0 until dialogBinding.chkExtraFilterLayout.childCount) {
            val chkBox = dialogBinding.chkExtraFilterLayout.getChildAt(i) as CheckBox
            chkBox.isChecked = false
        }

        dialogBinding.edtFundSearch.setText("")
    }

    /**
     * Rebuilds filteredList from the full scheme subset and applies every filterModel choice in
     * turn, so the categories combine with AND. Unlike the first load, it applies no units test
     * unless the with-units option is selected. The counters are zeroed first and rise as each
     * filter applies. The list then goes to the adapter, is re-sorted with the current direction
     * kept, and the badge is redrawn.
     */
    private fun filterList() {
        filteredList = if (backupSchemeType.isEmpty()) {
            if (schemeItem?.itemIndicator?.contains(
                    AppConstants.AccListingScheme.CASH.scheme,
                    true
                ) == true
            ) {
                accList.filter { it.isCash }
            } else if (schemeItem?.itemIndicator?.contains(
                    AppConstants.AccListingScheme.EPF.scheme,
                    true
                ) == true
            ) {
                accList.filter { it.isEPF }
            } else accList.filter { it.isPRS }
        } else {
            if (backupSchemeType.contains(
                    AppConstants.AccListingScheme.CASH.scheme,
                    true
                )
            ) {
                accList.filter { it.isCash }
            } else if (backupSchemeType.contains(
                    AppConstants.AccListingScheme.EPF.scheme,
                    true
                )
            ) {
                accList.filter { it.isEPF }
            } else {
                accList.filter { it.isPRS }
            }
        }

        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterExtraCount = 0
        filterFundNameCount = 0

        // Each selected, non-default agent narrows the list with a case-insensitive contains test
        // on agentCode. With agents A1 and B2 both selected, only accounts whose code contains
        // both survive, and each agent adds one to the badge.
        if (filterModel.utcList.isNotEmpty()) {
            filterModel.utcList.forEach {
                if (!it.isDefaultSelected && it.isSelected) {
                    ++filterUtcCount
                    filteredList = filteredList.filter { item ->
                        item.agentCode?.contains(
                            it.itemValue.toString(),
                            true
                        ) == true
                    }
                }
            }
        }

        // The options are tested case-insensitively on the item value, in this order. With-units
        // keeps units above zero. All keeps units of zero or more and adds nothing to the badge.
        // Insurance keeps hasInsurance true. units!! throws on null units.
        if (filterModel.filterAccList.isNotEmpty()) {
            filterModel.filterAccList.forEach {
                if (it.isSelected) {
                    //only show accounts with units > 0
                    if (it.itemValue.toString().contains("WithUnits", true)) {
                        ++filterAccCount
                        filteredList = filteredList.filter { item ->
                            item.units!! > 0.0
                        }

                        //only view all the account
                    } else if (it.itemValue.toString().contains("All", true)) {
                        filteredList = filteredList.filter { item ->
                            item.units!! >= 0.0
                        }

                        //only show account with insurance
                    } else if (it.itemValue.toString().contains("Insurance", true)) {
                        ++filterAccCount
                        filteredList = filteredList.filter { item ->
                            (item.hasInsurance == true)
                        }
                    }
                }
            }
        }

        // Categories combine with OR: an account passes when its fundCatCode equals any selected
        // code, and the whole category counts once.
        if (filterModel.fundCategoryList.isNotEmpty()) {
            ++filterFundCatCount
            filteredList = filteredList.filter { item ->
                filterModel.fundCategoryList.any { it == item.fundCatCode }
            }
        }

        // Every stored entry is split on commas and the pieces are pooled. An account passes when
        // its fundCode exactly equals any piece.
        if (filterModel.extraFilterList.isNotEmpty()) {
            ++filterExtraCount
            val filter = arrayListOf<String>()
            filterModel.extraFilterList.forEach {
                val newFilter = it.split(",")
                filter.addAll(newFilter.toList())
            }
            filteredList = filteredList.filter { item ->
                filter.any { it == item.fundCode }
            }
        }

        // Case-insensitive substring match against fundAbbr, fundDesc or fundShortDesc; a null
        // field does not match.
        if (filterModel.fundName.isNotEmpty()) {
            ++filterFundNameCount
            filteredList = filteredList.filter { item ->
                (item.fundAbbr?.contains(
                    filterModel.fundName,
                    true
                ) == true) || (item.fundDesc?.contains(
                    filterModel.fundName,
                    true
                ) == true) || (item.fundShortDesc?.contains(filterModel.fundName, true) == true)
            }
        }

        adapter.filterAccItemList(filteredList)

        // Keeps the current direction when re-sorting by lastSortType.
        lastSortAsc = sortAsc
        sortAccList(lastSortType)

        if (filteredList.isEmpty()) {
            binding.noResultText.visibility = View.VISIBLE
            binding.rvScheme.visibility = View.VISIBLE
            binding.rvScheme.visibility = View.GONE
        } else {
            binding.noResultText.visibility = View.GONE
            binding.rvScheme.visibility = View.VISIBLE
        }

        // The counters changed, so the badge is forced to rebuild.
        isBadgeCreated = false
        createFilterBadge()

        // Stores a snapshot only when none exists. The search path clears it first, so afterwards
        // it matches the new filterModel.
        if (lastFilterModel == null) lastFilterModel = filterModel.clone()
    }

    /**
     * Sorts filteredList by the chosen label and hands it to the adapter. sortAsc becomes false
     * only when lastSortType contains sortType (case-insensitively) and sortAsc was true; any
     * other case gives true. Example: after load, tapping X gives true, tapping X again gives
     * false, and a third tap gives true. Tapping Y after X gives true.
     */
    private fun sortAccList(sortType: String) {
        sortAsc = !((lastSortType.isNotEmpty()) && lastSortType.contains(
            sortType,
            true
        ) && sortAsc)

        // A pending lastSortAsc overrides the toggle once and is then cleared. The sort after a
        // filter change or a row tap therefore keeps the saved direction.
        if (lastSortAsc != null) {
            sortAsc = lastSortAsc!!
            lastSortAsc = null
        }

        //prs has its own sorting
        if (schemeItem?.itemIndicator?.contains(
                AppConstants.AccListingScheme.PRS.scheme,
                true
            ) == true && backupSchemeType.contains(
                AppConstants.AccListingScheme.PRS.scheme,
                true
            )
        ) {
            // PRS order, used only when both schemeItem and backupSchemeType name PRS. The label
            // is tested in the order fund name, fund category, market value; any other label, such
            // as unrealised return, takes the last comparator chain.
            filteredList =
                if (sortAsc) {
                    if (sortType.contains(resourceJson.optString("ButtonFundName"), true)) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure9<AccItem>(
                                AccountListingFragmentSortAccListInlinedCompareByClosure5<AccItem>()
                            )
                        )
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonFundCategory"),
                            true
                        )
                    ) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure10<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure15<AccItem>(
                                    AccountListingFragmentSortAccListInlinedCompareByClosure6<AccItem>()
                                )
                            )
                        )
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonFundMarketNAV"),
                            true
                        )
                    ) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure11<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure16<AccItem>(
                                    AccountListingFragmentSortAccListInlinedCompareByClosure7<AccItem>()
                                )
                            )
                        )
                    } else {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure12<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure17<AccItem>(
                                    AccountListingFragmentSortAccListInlinedCompareByClosure8<AccItem>()
                                )
                            )
                        )
                    }
                } else {
                    if (sortType.contains(resourceJson.optString("ButtonFundName"), true)) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure13<AccItem>(
                                AccountListingFragmentSortAccListInlinedCompareByDescendingClosure5<AccItem>()
                            )
                        )
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonFundCategory"),
                            true
                        )
                    ) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure14<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure18<AccItem>(
                                    AccountListingFragmentSortAccListInlinedCompareByDescendingClosure6<AccItem>()
                                )
                            )
                        )
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonFundMarketNAV"),
                            true
                        )
                    ) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure15<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure19<AccItem>(
                                    AccountListingFragmentSortAccListInlinedCompareByDescendingClosure7<AccItem>()
                                )
                            )
                        )
                    } else {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure16<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure20<AccItem>(
                                    AccountListingFragmentSortAccListInlinedCompareByDescendingClosure8<AccItem>()
                                )
                            )
                        )
                    }
                }
        } else {
            // Non-PRS order with the same four-way label test. Each direction has its own
            // comparator chain for each label.
            filteredList =
                if (sortAsc) {
                    if (sortType.contains(resourceJson.optString("ButtonFundName"), true)) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure<AccItem>(
                                    AccountListingFragmentSortAccListInlinedCompareByClosure<AccItem>()
                                )
                            )
                        )
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonFundCategory"),
                            true
                        )
                    ) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure2<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure3<AccItem>(
                                    AccountListingFragmentSortAccListInlinedThenByClosure2<AccItem>(
                                        AccountListingFragmentSortAccListInlinedCompareByClosure2<AccItem>()
                                    )
                                )
                            )
                        )
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonFundMarketNAV"),
                            true
                        )
                    ) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure3<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure5<AccItem>(
                                    AccountListingFragmentSortAccListInlinedThenByClosure4<AccItem>(
                                        AccountListingFragmentSortAccListInlinedCompareByClosure3<AccItem>()
                                    )
                                )
                            )
                        )
                    } else {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure4<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure7<AccItem>(
                                    AccountListingFragmentSortAccListInlinedThenByClosure6<AccItem>(
                                        AccountListingFragmentSortAccListInlinedCompareByClosure4<AccItem>()
                                    )
                                )
                            )
                        )
                    }
                } else {
                    if (sortType.contains(resourceJson.optString("ButtonFundName"), true)) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure5<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure8<AccItem>(
                                    AccountListingFragmentSortAccListInlinedCompareByDescendingClosure<AccItem>()
                                )
                            )
                        )
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonFundCategory"),
                            true
                        )
                    ) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure6<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure10<AccItem>(
                                    AccountListingFragmentSortAccListInlinedThenByClosure9<AccItem>(
                                        AccountListingFragmentSortAccListInlinedCompareByDescendingClosure2<AccItem>()
                                    )
                                )
                            )
                        )
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonFundMarketNAV"),
                            true
                        )
                    ) {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure7<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure12<AccItem>(
                                    AccountListingFragmentSortAccListInlinedThenByClosure11<AccItem>(
                                        AccountListingFragmentSortAccListInlinedCompareByDescendingClosure3<AccItem>()
                                    )
                                )
                            )
                        )
                    } else {
                        filteredList.sortedWith(
                            AccountListingFragmentSortAccListInlinedThenByDescendingClosure8<AccItem>(
                                AccountListingFragmentSortAccListInlinedThenByClosure14<AccItem>(
                                    AccountListingFragmentSortAccListInlinedThenByClosure13<AccItem>(
                                        AccountListingFragmentSortAccListInlinedCompareByDescendingClosure4<AccItem>()
                                    )
                                )
                            )
                        )
                    }
                }
        }

        // The adapter receives the sorted list. lastSortType is updated only afterwards, so the
        // toggle test above always compares against the previous choice.
        adapter.sortAccItemList(filteredList)
        lastSortType = sortType
    }

    /**
     * Sums the five counters, then waits for the next global layout of the filter icon so the
     * badge attaches to a laid-out view. When isBadgeCreated is already true, the listener only
     * removes itself, so callers that need the new number clear the flag first. The badge is
     * hidden when the sum is 0; counts of 1, 1, 0, 0, 0 show 2.
     */
    private fun createFilterBadge() {
        filterCount =
            filterUtcCount + filterAccCount + filterFundCatCount + filterExtraCount + filterFundNameCount

        binding.imgSchemeFilter.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!isBadgeCreated) {
                    val badgeDrawable = BadgeDrawable.create(requireContext())
                    badgeDrawable.number = filterCount
                    // Anchored on imgSchemeFilter, with btnSchemeFilter passed as the custom
                    // parent that hosts the badge.
                    BadgeUtils.attachBadgeDrawable(
                        badgeDrawable,
                        binding.imgSchemeFilter,
                        binding.btnSchemeFilter
                    )
                    badgeDrawable.badgeGravity = BadgeDrawable.TOP_END
                    badgeDrawable.backgroundColor = resources.getColor(R.color.colorRed, null)
                    badgeDrawable.badgeTextColor = resources.getColor(R.color.white, null)
                    badgeDrawable.isVisible = !(filterCount == 0)
                    isBadgeCreated = true
                }
                // Removed after its first call, whether or not a badge was made, so each
                // createFilterBadge call acts at most once.
                binding.imgSchemeFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    //region create balloon and setup balloon items
    private fun createAccListingBalloon(src: View, accItem: AccItem) {
        // Action balloon for one row. View is always offered; Top Up and DDA appear only when the
        // account allows them. Clicks are routed by the visible label text, so the labels in
        // resourceJson must contain "View" and "Top Up" for those routes, and any other label goes
        // to a DDA screen. Cash accounts go to the cash entry screens and all others to the
        // PRS-named ones, each with the account number.
        val balloonItems =
            createAccListingBalloonItem(accItem.canDoTopUp, accItem.canDoDDA)
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner
        )

        balloon.showAlignBottom(src)

        val layout = BalloonCreatorUtils.setBalloonItems(balloonItems, balloon, layoutInflater)

        for (i in 0 until layout.childCount) {
            val view = layout.getChildAt(i)
            val txtBalloonItem = view.findViewById<TextView>(R.id.txt_balloon).text

            view.setOnClickListener {
                if (txtBalloonItem.contains("View", true)) {
                    nav.navigate(
                        R.id.accountDetailsMainFragment,
                        bundleOf("account_item" to accItem)
                    )
                } else if (txtBalloonItem.contains("Top Up", true)) {
                    if (accItem.isCash) {
                        nav.navigate(
                            R.id.topupentryFragment,
                            bundleOf("acc_to_top_up" to accItem.accountNo)
                        )
                    } else {
                        nav.navigate(
                            R.id.topupprsentryFragment,
                            bundleOf("acc_to_top_up" to accItem.accountNo)
                        )
                    }
                } else {
                    if (accItem.isCash) {
                        nav.navigate(
                            R.id.ddaentryFragment,
                            bundleOf("acc_to_dda" to accItem.accountNo)
                        )
                    } else {
                        nav.navigate(
                            R.id.ddaprsentryFragment,
                            bundleOf("acc_to_dda" to accItem.accountNo)
                        )
                    }
                }
                // Every route dismisses the balloon afterwards.
                balloon.dismiss()
            }
        }
    }

    /**
     * Sort balloon with the four sort labels. An item whose text is contained in lastSortType gets
     * the arrow icon for the current direction. Clicking any item sorts by its text and closes the
     * balloon.
     */
    private fun createSortBalloon(src: View) {
        val balloonItems = createSortingBalloonItems()
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner
        )

        balloon.showAlignBottom(src)

        val layout = BalloonCreatorUtils.setBalloonItems(balloonItems, balloon, layoutInflater)

        for (i in 0 until layout.childCount) {
            val view = layout.getChildAt(i)
            val txtBalloonItem = view.findViewById<TextView>(R.id.txt_balloon).text
            if (lastSortType.isNotEmpty()) {
                val img = view.findViewById<ImageView>(R.id.img_balloon_sort)
                if (lastSortType.contains(txtBalloonItem, true)) {
                    img.visibility = View.VISIBLE
                    if (sortAsc) img.setImageResource(R.drawable.others_asc)
                    else img.setImageResource(R.drawable.others_desc)
                }
            }
            view.setOnClickListener {
                sortAccList(txtBalloonItem.toString())
                balloon.dismiss()
            }
        }
    }

    //show hide summary
    private fun setupHideShowSummary() {
        // Toggles the summary block and sets the banner's bottom padding: 8 dp when hiding it and
        // 0 when showing it. The dp-to-px conversion rounds by adding 0.5 and truncating. At
        // density 2.0 this gives 16.5, so 16 px; at density 2.75 it gives 22.5, so 22 px.
        val summaryHeightValue = if (binding.schemeBanner.llSummary.visibility == View.VISIBLE) {
            binding.schemeBanner.llSummary.visibility = View.GONE
            8
        } else {
            binding.schemeBanner.llSummary.visibility = View.VISIBLE
            0
        }

        val scale = resources.displayMetrics.density
        val dpAsPixels = (summaryHeightValue * scale + 0.5f).toInt()
        binding.schemeBanner.accountListingBanner.setPadding(
            binding.schemeBanner.accountListingBanner.paddingLeft,
            binding.schemeBanner.accountListingBanner.paddingTop,
            binding.schemeBanner.accountListingBanner.paddingRight,
            dpAsPixels
        )
    }
    //endregion

    //region helper function
    private fun createAccListingBalloonItem(topUpAllowed: Boolean, allowedDDA: Boolean): List<BalloonCreatorUtils.BalloonItem> {
        // View comes first, then Top Up and DDA when allowed, so with both flags false the balloon
        // has one item. The labels come from resourceJson and drive the routing in
        // createAccListingBalloon.
        val balloonItems = arrayListOf<BalloonCreatorUtils.BalloonItem>()
        val balloonItem1 = BalloonCreatorUtils.BalloonItem()
        balloonItem1.name = resourceJson.optString("ButtonView")
        balloonItem1.icon = R.drawable.cash_view
        balloonItems.add(balloonItem1)
        if (topUpAllowed)
        {
            val balloonItem2 = BalloonCreatorUtils.BalloonItem()
            balloonItem2.name = resourceJson.optString("ButtonTopUp")
            balloonItem2.icon = R.drawable.cash_top_up
            balloonItems.add(balloonItem2)
        }
        if (allowedDDA)
        {
            val balloonItem3 = BalloonCreatorUtils.BalloonItem()
            balloonItem3.name = resourceJson.optString("ButtonDDA")
            balloonItem3.icon = R.drawable.cash_dda
            balloonItems.add(balloonItem3)
        }
        return balloonItems.toList()
    }

    private fun createSortingBalloonItems(): List<BalloonCreatorUtils.BalloonItem> {
        // Fixed order: fund name, fund category, market value, unrealised return. All four slots
        // are filled, so filterNotNull keeps all four. These names are the strings that
        // sortAccList matches against.
        val balloonItems = arrayOfNulls<BalloonCreatorUtils.BalloonItem>(4)

        val balloonItem1 = BalloonCreatorUtils.BalloonItem()
        balloonItem1.name = resourceJson.optString("ButtonFundName")
        balloonItems[0] = balloonItem1

        val balloonItem2 = BalloonCreatorUtils.BalloonItem()
        balloonItem2.name = resourceJson.optString("ButtonFundCategory")
        balloonItems[1] = balloonItem2

        val balloonItem3 = BalloonCreatorUtils.BalloonItem()
        balloonItem3.name = resourceJson.optString("ButtonFundMarketNAV")
        balloonItems[2] = balloonItem3

        val balloonItem4 = BalloonCreatorUtils.BalloonItem()
        balloonItem4.name = resourceJson.optString("ButtonUnrealisedReturn")
        balloonItems[3] = balloonItem4

        return balloonItems.toList().filterNotNull()
    }

    private fun createFilterAccList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        //setup the item in spinner bottom sheet
        val spnAccItemList = arrayListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

        //json value
        val accItemJson =
            filterResourceJson.optJSONObject("FilterByAccount")?.optJSONArray("Items")

        //json value for filtering information
        val filterInfoJson =
            filterResourceJson.optJSONObject("FilteringInformation")?.optString("FilterByAccount")

        // Account options from FilterByAccount.Items, one per array object, using only its first
        // key. The key becomes the value and its text the label, so {"WithUnits":"With units"}
        // gives value WithUnits. An item whose key contains the
        // FilteringInformation.FilterByAccount text, case-insensitively, is both selected and
        // marked as default.
        accItemJson?.let { json ->
            for (i in 0 until json.length()) {
                val item = json.optJSONObject(i)
                val text = item.keys().next()
                val value = item.optString(text)
                val spnAccItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                spnAccItem.textToShow = value
                spnAccItem.itemValue = text

                //set default value -- assume we only have 1 spinner item by default in this case
                filterInfoJson?.let {
                    if (text.contains(it, true)) {
                        spnAccItem.isSelected = true
                        spnAccItem.isDefaultSelected = true
                    }
                }

                spnAccItemList.add(spnAccItem)
            }
        }
        return spnAccItemList
    }

    private fun createFilterUtcList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        //setup the item in spinner bottom sheet
        val spnUtcItemList = arrayListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

        //json value
        val utcItemjson = filterResourceJson.optJSONObject("FilterByAgent")?.optJSONArray("Items")

        //json value for filtering information
        val filterInfoJson =
            filterResourceJson.optJSONObject("FilteringInformation")?.optString("FilterByAgent")

        // Agent options, with the JSON entries first. They are built like the account options,
        // with the FilterByAgent default preselected; filterList skips marked defaults.
        utcItemjson?.let { json ->
            val itemLength = json.length()
            for (i in 0 until itemLength) {
                val item = json.optJSONObject(i)
                val text = item.keys().next()
                val value = item.optString(text)
                val spnUtcItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                spnUtcItem.textToShow = value
                spnUtcItem.itemValue = text

                //set default value -- assume we only have 1 spinner item by default in this case
                filterInfoJson?.let {
                    if (text.contains(it, true)) {
                        spnUtcItem.isSelected = true
                        spnUtcItem.isDefaultSelected = true
                    }
                }

                spnUtcItemList.add(spnUtcItem)
            }
        }

        //get filter for utc code
        val list2 = arrayListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

        // A local list that shadows the field: the scheme subset of accounts, without any units
        // test.
        val accList = if (backupSchemeType.isEmpty()) {
            if (schemeItem?.itemIndicator?.contains(
                    AppConstants.AccListingScheme.CASH.scheme,
                    true
                ) == true
            ) {
                accList.filter { it.isCash }
            } else if (schemeItem?.itemIndicator?.contains(
                    AppConstants.AccListingScheme.EPF.scheme,
                    true
                ) == true
            ) {
                accList.filter { it.isEPF }
            } else accList.filter { it.isPRS }
        } else {
            if (backupSchemeType.contains(
                    AppConstants.AccListingScheme.CASH.scheme,
                    true
                )
            ) {
                accList.filter { it.isCash }
            } else if (backupSchemeType.contains(
                    AppConstants.AccListingScheme.EPF.scheme,
                    true
                )
            ) {
                accList.filter { it.isEPF }
            } else {
                accList.filter { it.isPRS }
            }
        }

        // One entry per agentCode, keeping the first account found for each, ordered by the
        // comparator object and labelled with agentServicingName. Both fields use !!, so a null
        // throws. These entries start unselected.
        accList.distinctBy { item -> item.agentCode }
            .sortedWith(AccountListingFragmentCreateFilterUtcListInlinedSortedByClosure<AccItem>())
            .forEach {
                val item = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                item.textToShow = it.agentServicingName!!
                item.itemValue = it.agentCode!!
                item.isSelected = false
                item.isDefaultSelected = false
                list2.add(item)
            }

        return spnUtcItemList + list2
    }

    /**
     * Sets the scheme label and the banner captions, and loads the filter files. Cash and EPF both
     * use the UT filter file plus CONFIG_PROMO for extra filters. PRS uses the PRS filter file and
     * leaves extraFilterJson unchanged.
     */
    private fun setupTextFromJson(scheme: String) {
        binding.schemeBanner.txtSchemeType.text =
            if (scheme.contains(AppConstants.AccListingScheme.CASH.scheme, true)) {
                filterResourceJson = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.ACCOUNT_LISTING_UT_FILTER.filename
                )
                extraFilterJson = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.CONFIG_PROMO.filename
                )
                resourceJson.optString("LabelCash")
            } else if (scheme.contains(
                    AppConstants.AccListingScheme.EPF.scheme,
                    true
                )
            ) {
                filterResourceJson = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.ACCOUNT_LISTING_UT_FILTER.filename
                )
                extraFilterJson = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.CONFIG_PROMO.filename
                )
                resourceJson.optString("LabelEpf")
            } else {
                filterResourceJson = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.ACCOUNT_LISTING_PRS_FILTER.filename
                )
                resourceJson.optString("LabelPrs")
            }

        // The as-of text is the label plus the device's current time, formatted as day, short
        // month and year, a line break, then 12-hour time with AM/PM. Locale.US keeps the month
        // names in English.
        val dateDisplay =
            resourceJson.optString("LabelAsOf") + DateUtils.toString(
                DateUtils.getCurrentDate(),
                " dd MMM yyyy,\nhh:mm a",
                Locale.US
            )
        binding.schemeBanner.portfolioHoldingsAsOfDate.text = dateDisplay
        binding.schemeBanner.portfolioHoldingsRM.text =
            resourceJson.optString("LabelRM")
        binding.schemeBanner.txtUnrealisedPL.text =
            resourceJson.optString("LabelUnrealisedPL")
        binding.schemeBanner.txtInvestmentCost.text =
            resourceJson.optString("LabelInvestmentCost")
        binding.schemeBanner.txtRealisedPL.text =
            resourceJson.optString("LabelRealisedPL")
        binding.schemeBanner.txtTotalReturn.text =
            resourceJson.optString("LabelTotalReturn")

        //Top title
        binding.yourAccountsTitle.text = resourceJson.optString("MainTitle")

        binding.noResultText.text = resourceJson.optString("LabelNoResult")
    }

    /**
     * Shows the activity's back image and sends it to homeFragment with a navigate call rather
     * than a back-stack pop.
     */
    private fun setupBackBtn() {
        val imgBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        imgBackBtn.visibility = View.VISIBLE

        NavUtils.setBackBtn(imgBackBtn) { back ->
            back.setOnClickListener {
                nav.navigate(R.id.homeFragment)
            }
        }
    }

    private fun populateSchemeItem() {
        // Placeholder text from the home resource file, or NA when that string is empty.
        val naValue = ReadFileUtils.getStringFromResourceFile(
            requireContext(),
            AppConstants.FileNameEnum.HOME_RESOURCE.filename,
            "GetPortfolioHoldingDefaultValue"
        ).let {
            it.ifEmpty {
                "NA"
            }
        }

        binding.schemeBanner.portfolioHoldingsRM.visibility = View.VISIBLE

        // Without a market value, the placeholder is shown and the RM label is made INVISIBLE,
        // which keeps its space in the layout.
        binding.schemeBanner.portfolioHoldingsValue.text =
            schemeItem?.marketValue?.let {
                ValueFormatterUtils.formatMillion(it)
            } ?: naValue.also { binding.schemeBanner.portfolioHoldingsRM.visibility = View.INVISIBLE }

        // Negative amounts show as the formatted absolute value in parentheses, so -1200 becomes
        // "(" + formatMillion(1200) + ")", prefixed with the RM label. Realised P&L and total
        // return follow the same rule.
        binding.schemeBanner.unrealisedPLValueText.text =
            schemeItem?.unrealisedPnL?.let {
                val amount =
                    if (schemeItem?.unrealisedPnL!! < 0) "(${
                        ValueFormatterUtils.formatMillion(abs(schemeItem?.unrealisedPnL!!))
                    })" else ValueFormatterUtils.formatMillion(schemeItem?.unrealisedPnL)

                resourceJson.optString("LabelRM") + " " + amount
            } ?: naValue

        // The percentage gets a trailing % and no RM prefix.
        binding.schemeBanner.unrealisedPLPerc.text =
            schemeItem?.unrealisedPnLPercent?.let {
                "${ValueFormatterUtils.formatMillion(schemeItem?.unrealisedPnLPercent)}%"
            } ?: naValue

        binding.schemeBanner.investmentCostValueText.text =
            schemeItem?.investmentCost?.let {
                resourceJson.optString("LabelRM") + " " + ValueFormatterUtils.formatMillion(
                    schemeItem?.investmentCost
                )
            } ?: naValue

        binding.schemeBanner.realisedPLValueText.text =
            schemeItem?.realisedPnL?.let {
                val amount =
                    if (schemeItem?.realisedPnL!! < 0) "(${
                        ValueFormatterUtils.formatMillion(
                            abs(
                                schemeItem?.realisedPnL!!
                            )
                        )
                    })" else ValueFormatterUtils.formatMillion(schemeItem?.realisedPnL)

                resourceJson.optString("LabelRM") + " " + amount
            } ?: naValue
        //return
        binding.schemeBanner.totalReturnValueText.text =
            schemeItem?.returnValue?.let {
                val amount =
                    if (schemeItem?.returnValue!! < 0) "(${
                        ValueFormatterUtils.formatMillion(abs(schemeItem?.returnValue!!))
                    })"
                    else ValueFormatterUtils.formatMillion(schemeItem?.returnValue)
                resourceJson.optString("LabelRM") + " " + amount
            } ?: naValue
    }

    /**
     * Error case: every banner value is the placeholder, and the RM label is hidden.
     */
    private fun populateNAItem() {
        val naValue = ReadFileUtils.getStringFromResourceFile(
            requireContext(),
            AppConstants.FileNameEnum.HOME_RESOURCE.filename,
            "GetPortfolioHoldingDefaultValue"
        ).let {
            it.ifEmpty {
                "NA"
            }
        }

        binding.schemeBanner.portfolioHoldingsRM.visibility = View.INVISIBLE

        binding.schemeBanner.portfolioHoldingsValue.text = naValue

        binding.schemeBanner.unrealisedPLValueText.text = naValue

        binding.schemeBanner.unrealisedPLPerc.text = naValue

        binding.schemeBanner.investmentCostValueText.text = naValue

        binding.schemeBanner.realisedPLValueText.text = naValue

        binding.schemeBanner.totalReturnValueText.text = naValue
    }

    private fun updateSchemeImg() {
        // Uses the same scheme precedence as the list filters. It sets the matching icon and
        // returns the scheme constant that setupTextFromJson tests.
        val schemeType =
            if (backupSchemeType.isEmpty()) {
                if (schemeItem?.itemIndicator?.contains(
                        AppConstants.AccListingScheme.CASH.scheme,
                        true
                    ) == true
                ) {
                    binding.schemeBanner.imgSchemeIcon.setImageResource(R.drawable.portfolio_cash)
                    AppConstants.AccListingScheme.CASH.scheme
                } else if (schemeItem?.itemIndicator?.contains(
                        AppConstants.AccListingScheme.EPF.scheme,
                        true
                    ) == true
                ) {
                    binding.schemeBanner.imgSchemeIcon.setImageResource(R.drawable.portfolio_epf)
                    AppConstants.AccListingScheme.EPF.scheme
                } else {
                    binding.schemeBanner.imgSchemeIcon.setImageResource(R.drawable.portfolio_prs)
                    AppConstants.AccListingScheme.PRS.scheme
                }
            } else {
                if (backupSchemeType.contains(
                        AppConstants.AccListingScheme.CASH.scheme,
                        true
                    )
                ) {
                    binding.schemeBanner.imgSchemeIcon.setImageResource(R.drawable.portfolio_cash)
                    AppConstants.AccListingScheme.CASH.scheme
                } else if (backupSchemeType.contains(
                        AppConstants.AccListingScheme.EPF.scheme,
                        true
                    )
                ) {
                    binding.schemeBanner.imgSchemeIcon.setImageResource(R.drawable.portfolio_epf)
                    AppConstants.AccListingScheme.EPF.scheme
                } else {
                    binding.schemeBanner.imgSchemeIcon.setImageResource(R.drawable.portfolio_prs)
                    AppConstants.AccListingScheme.PRS.scheme
                }
            }
        //setup the text
        setupTextFromJson(schemeType)
    }

    /**
     * Clears the menu option and toolbar title, calls showHideBottomNav(false), calls
     * disableEnableDrawer with true and calls hideShowTbIconLayout on the toolbar icon row.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(false)

        val toolBar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolBar, "")

        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)

        val tbIconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbIconLayout, false, true)
    }
    //endregion

    companion object {
        /**
         * Tag for this screen's log lines.
         */
        private const val SCREEN_TAG = "PPMO005-02-account_list_ut"
        /**
         * The form and process ids go into the request header.
         */
        private const val FORM_ID = "PPMO005-02"
        private const val PROCESS_ID = "PPMO005"
        private const val SCREEN_NAME = "account_list_ut"
        /**
         * Control action and id stamped on the header for each page-load fetch.
         */
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO005-02-01"
    }
}
