/*
 * Shows a searchable, sortable and filterable list of funds, switching between a cash list and a
 * super-funds list with a toggle. onCreateView reads three resource JSON files and builds the
 * adapter with callbacks for favourites, a more-options popup and opening a fund's details.
 * Sorting, searching and the filter dialog all work from filteredList, which is the list currently
 * shown before any search text is applied. When fundList is empty, four background requests run
 * together and a main-thread step receives their results. Otherwise the list and footer text
 * already held by the fragment are shown again, so leaving for the details screen and returning
 * does not load them again.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFilterOption
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc
import my.com.calledor.CIFMobileApp.adapter.FundAnalyticsAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding
import org.json.JSONObject

/**
 * Holds list and filter state in fields that survive view re-creation, so they can outlive the
 * binding.
 */
class FundAnalyticsFragment: Fragment() {
    private lateinit var binding : FragmentFundAnalyticsBinding

    private lateinit var ddaPreference: IDDAPreference

    /**
     * Drives the branch at the end of onCreateView: when it is empty a network load starts,
     * otherwise held data is shown again. Also the source of the category choices offered in the
     * filter dialog.
     */
    private var fundList : List<FundAnalyticsListingModel> = ArrayList()
    /**
     * Sort calls and both search callbacks read this list but never reassign it, so clearing the
     * search text brings back the whole filtered set.
     */
    var filteredList : List<FundAnalyticsListingModel> = ArrayList() //to store current filtered list
    lateinit var adapter: FundAnalyticsAdapter

    /**
     * Passed unchanged to every sort call made in this file.
     */
    private var sortAsc = false
    /**
     * These two save the sort direction and search text at the moment a fund is opened.
     */
    private var lastSortAsc : Boolean? = null
    private var lastSubmittedQuery : String? = null
    /**
     * When non-zero at view creation and the list is already loaded, the filter badge is rebuilt.
     */
    private var filterCount = 0
    /**
     * True selects the cash list and the UT filter file; the switch sets it to the opposite of its
     * checked state.
     */
    private var currentSelectedCash : Boolean = true
    /**
     * Set when a fund is opened; while true, a switch change does not reset the filter or reload
     * the list.
     */
    private var isGoDetails = false
    /**
     * The same instance is handed to each FilterDialog and updated when that dialog is dismissed.
     */
    private val filterModel:FilterModel = FilterModel()
    var resourceJson : JSONObject = JSONObject()
    private var wholesaleJson : JSONObject = JSONObject()
    private var filterJsonObj : JSONObject = JSONObject()
    /**
     * Passed to the adapter footer when held data is shown again.
     */
    var lipperPerformance:String? = null
    var lipperDate:String? = null
    var lipperDesc:String? = null
    /**
     * Shared by the favourite callback and the page load, and each sets its own correlation and
     * control values before its request.
     */
    val header = HeaderModel()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = FragmentFundAnalyticsBinding.inflate(inflater, container,false)

        // A new preference object is made and cleaned every time the view is created.
        ddaPreference = DDAPreference(requireActivity().baseContext)
        ddaPreference.CleanPreference()

        // Returning false leaves the touch unconsumed, so child views still receive it after the
        // keyboard is hidden.
        binding.root.setOnTouchListener { view, motionEvent ->
            (requireActivity() as MainActivity).hideKeyboard(view)
            false
        }

        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.FUND_ANALYTICS_RESOURCE.filename)
        wholesaleJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.OPEN_ACC_SOPHIS.filename)
        // Picks the filter file from currentSelectedCash, so after switching to super funds,
        // re-creating the view reads the PRS file.
        filterJsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(),
            if(currentSelectedCash) AppConstants.FileNameEnum.FUND_ANALYTICS_UT_FILTER.filename else AppConstants.FileNameEnum.FUND_ANALYTICS_PRS_FILTER.filename)
        setupTextFromJson()
        setupBackBtn()
        setupNavSettings()

        val preference = AppPreference(requireContext())
        preference.SetBackStep("false")

        adapter = FundAnalyticsAdapter(resourceJson,
            preference.GetResourceFileLanguage().toString(),
            { item, isFav ->
                val uuid = SessionHelperUtils.getUUID()
                // Header values are set before the background call is launched.
                header.x_correlation_id = uuid
                header.x_control_id = "PPMO013-01-04"
                header.x_control_action = "btn_fav"
                // The adapter's favourite state is updated right away, before the background call
                // finishes.
                adapter.setItemFav(item.inWatchList,isFav)
                // True only when inWatchList is exactly false: true gives false, and null also
                // gives false.
                val add = item.inWatchList == false
                CoroutineScope(Dispatchers.IO).launch(block = FundAnalyticsFragmentOnCreateViewClosure2x1(this@FundAnalyticsFragment, item, add))
            },
            { itemView, item ->
                createMoreOptionBalloon(itemView,item)
            },
            { item ->
                lastSortAsc = sortAsc
                lastSubmittedQuery = binding.analyticsSearchview.query.toString()
                isGoDetails = true
                nav.navigate(R.id.fundDetailsFragment,
                    bundleOf(
                        "Fund To View" to item.schemeCode
                    )
                )
            },
        )

        binding.analyticsRv.adapter = adapter
        // Applied once before the listener is attached, so it matches the initial value of
        // currentSelectedCash.
        updateSwitchBehaviour()
        binding.analyticsSwitch.setOnCheckedChangeListener { _, super_funds ->
            currentSelectedCash = !super_funds
            updateSwitchBehaviour()
            if(!isGoDetails){
                resetFilter()
                switchList()
            }
        }

        binding.btnSort.setOnClickListener {
            val sortPopup = PopupMenu(requireContext(),it)
            sortPopup.menuInflater.inflate(R.menu.fund_analytics_sort_menu,sortPopup.menu)
            // Each menu title is used as a key into resourceJson; getString throws a JSONException
            // if a key is missing.
            sortPopup.menu.forEach { menuItem ->
                menuItem.title = resourceJson.getString(menuItem.title.toString())
            }

            // Each menu id maps to one SortBy value applied to filteredList with the current
            // sortAsc; an unknown id returns false so the click is not consumed.
            sortPopup.setOnMenuItemClickListener { menuItem ->
                when(menuItem.itemId){
                    R.id.btn_sortStd_1 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_d_1,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }
                    R.id.btn_sortStd_3 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_m_3,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }
                    R.id.btn_sortStd_12 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_m_12,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }
                    R.id.btn_sortStd_36 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_m_36,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }
                    R.id.btn_sortStd_60 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_m_60,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }

                    R.id.btn_sortLipper_1 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_y_1,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }

                    R.id.btn_sortLipper_3 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_y_3,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }

                    R.id.btn_sortLipper_5 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_y_5,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }

                    R.id.btn_sortLipper_10 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_y_10,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }

                    R.id.btn_quartile_1 -> {
                        AnalyticsUtils.sortFundList(AnalyticsUtils.SortBy.by_d_1_Q,sortAsc,filteredList,adapter)
                        return@setOnMenuItemClickListener true
                    }
                }
                return@setOnMenuItemClickListener false
            }
            sortPopup.show()


        }

        // Cleared each time the view is created, before the filter button can open a dialog.
        filterModel.fundCategoryList.clear()
        binding.btnFilter.setOnClickListener {
            // Categories come from fundList in the preferred language; a fund missing either its
            // description or its short name is skipped, and distinct() drops entries that compare
            // equal.
            val dialog = FilterDialog(requireContext(),filterModel,filterJsonObj,resourceJson,wholesaleJson,currentSelectedCash,
                if (AppPreference(requireContext()).GetResourceFileLanguage() == DataReturnUtil.L_EN) {
                    fundList.mapNotNull {
                        if(it.categoryDesc != null && it.categoryShortName != null)
                            FilterFundCategory(it.categoryDesc,it.categoryShortName)
                        else
                            null
                    }.distinct()
                }
                else{
                    fundList.mapNotNull {
                        if(it.categoryDescAlt != null && it.categoryShortName != null)
                            FilterFundCategory(it.categoryDescAlt,it.categoryShortName)
                        else
                            null
                    }.distinct()
                })
            // Runs on every dismissal: it copies the dialog's applied flag and active filter into
            // filterModel, then rebuilds the list and the badge.
            dialog.setOnDismissListener {
                this.filterModel.isFilterApplied = dialog.isFilterApplied
                filterModel.synchronizeWithFilter(activeFilter = dialog.activeFilter)

                switchList()
                createFilterBadge()
            }
            dialog.show()
        }

        binding.analyticsSearchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {

                // Case-insensitive substring match on three name fields, where a null field never
                // matches. It searches filteredList, so the search applies on top of the active
                // filter.
                val filterList = filteredList.filter { model ->
                    model.fundAbbrDesc?.contains(query.toString(),true) == true
                            || (model.schemeDesc?.contains(query.toString(),true) == true)
                            || model.schemeShortDesc?.contains(query.toString(),true) == true
                }
                adapter.updateFundList(filterList)
                // An empty match hides the RecyclerView and shows the no-result text instead.
                if(filterList.isEmpty()){
                    binding.analyticsRv.isVisible = true
                    binding.analyticsRv.isVisible = false
                    binding.noResultText.isVisible = true
                }
                else{
                    binding.analyticsRv.isVisible = true
                    binding.noResultText.isVisible = false
                }
                // Returning false leaves the submit event to SearchView's own handling.
                return false
            }

            // Runs the same match as on submit, on every change of the text.
            override fun onQueryTextChange(query: String?): Boolean {
                val filterList = filteredList.filter { model ->
                    model.fundAbbrDesc?.contains(query.toString(),true) == true
                            || (model.schemeDesc?.contains(query.toString(),true) == true)
                            || model.schemeShortDesc?.contains(query.toString(),true) == true
                }
                adapter.updateFundList(filterList)
                if(filterList.isEmpty()){
                    binding.analyticsRv.isVisible = true
                    binding.analyticsRv.isVisible = false
                    binding.noResultText.isVisible = true
                }
                else{
                    binding.analyticsRv.isVisible = true
                    binding.noResultText.isVisible = false
                }
                return false
            }

        })

        // Shared with the main-thread step that shows the loaded list
        val result = AtomicReference<FundAnalyticsResultModel?>(FundAnalyticsResultModel())

        if(fundList.isEmpty()){
            // Values for the page-load request, replacing any left in the shared header.
            val uuid = SessionHelperUtils.getUUID()
            header.x_correlation_id = uuid
            header.x_control_id = "PPMO013-01-01"
            header.x_control_action = "page_load"

            // Runs on the IO dispatcher; the loading indicator is started on the UI thread, and
            // this step is skipped if the fragment has no activity.
            CoroutineScope(Dispatchers.IO).launch {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                // These API objects are created once and handed both to their tasks and to the
                // main-thread step.
                val filterOption = GetFilterOption(requireContext())
                val lipperDateApi = GetLipperDate(requireContext())
                val lipperDescApi = GetLipperDesc(requireContext())

                val startT = System.currentTimeMillis();
                // All four async blocks start in the same coroutine and run concurrently, so the
                // total wait is set by the slowest one.
                val loadTask = async(block = FundAnalyticsFragmentOnCreateViewAsyncElapsedGetFundAnalyticsUTListTaskClosure10x1x1(this@FundAnalyticsFragment))

                val filterTask = async(block = FundAnalyticsFragmentOnCreateViewAsyncElapsedGetFilterOptionTaskClosure10x1x1(filterOption, this@FundAnalyticsFragment))

                val dateTask = async(block = FundAnalyticsFragmentOnCreateViewAsyncElapsedGetLipperDateTaskClosure10x1x1(lipperDateApi, this@FundAnalyticsFragment))

                val descTask = async(block = FundAnalyticsFragmentOnCreateViewAsyncElapsedGetLipperDescTaskClosure10x1x1(lipperDescApi, this@FundAnalyticsFragment))

                // Every task is awaited before the main-thread step runs, and only the load task's
                // value is stored into result.
                filterTask.await()
                dateTask.await()
                descTask.await()
                result.set(loadTask.await())

                // Integer division gives whole seconds, so 2500 ms is logged as 2 s.
                Log.d("PPMO013-01-fund_analytics", "Get Fund Analytics UT List takes ${(System.currentTimeMillis() - startT)/1000} s")
                // Switches to the main thread with the stored result and the three API objects.
                withContext(Dispatchers.Main, FundAnalyticsFragmentOnCreateViewClosure10x2(this@FundAnalyticsFragment, result, filterOption, lipperDateApi, lipperDescApi))
            }

        }
        else{
            // Data is already held, so the list is shown at once with no loading indicator.
            binding.analyticsRv.isVisible = true
            binding.noResultText.isVisible = false

            if(filterCount != 0 )
                createFilterBadge()

            // The list is restored from filteredList, so a filter applied earlier stays in effect.
            adapter.setFundList(filteredList)
            adapter.setFooterText(lipperPerformance, lipperDate, lipperDesc)
        }

        return binding.root
    }

}
