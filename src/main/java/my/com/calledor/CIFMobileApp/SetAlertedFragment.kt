/*
 * Shows the user's alerted target-price funds in a list, with search, sort, multi-select and
 * delete. The list is loaded from a web API on a background coroutine and rendered through
 * SetAlertAdapter. Public methods start loading, enter or leave select mode and open the delete
 * confirmation, and counts and button states are reported to the parent SetAlertMainFragment.
 * alertFundList, filteredFundList and selectedFundArrList hold the same item objects, and each
 * item's isChecked flag is the lasting record of its selection. Network calls run on
 * Dispatchers.IO and UI work returns to the main thread, and the shared header is re-stamped with
 * a new correlation ID and control ID before each request.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI.DeleteTarget
import my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI.RetrieveAlertedTargetList
import my.com.calledor.CIFMobileApp.adapter.SetAlertAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentSetAlertedBinding
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

class SetAlertedFragment : Fragment() {

    private lateinit var binding: FragmentSetAlertedBinding
    private lateinit var adapter: SetAlertAdapter

    /**
     * Direction of the current sort, used together with lastSortType to decide whether a repeated
     * pick reverses the order.
     */
    private var sortAsc = false
    /**
     * Every alert loaded from the server. It is replaced only by a successful load or shrunk by a
     * delete.
     */
    private var alertFundList: List<TargetPriceRVItemModel> = mutableListOf()
    /**
     * Mutable working set of checked items. It is rebuilt by the item callback, select-all and
     * search, then copied into selectedFundList.
     */
    private var selectedFundArrList = arrayListOf<TargetPriceRVItemModel>()
    /**
     * Read-only snapshot of selectedFundArrList, refreshed after every change so readers never see
     * a list that is still being edited.
     */
    internal var selectedFundList = listOf<TargetPriceRVItemModel>()
    /**
     * Items matching the current search text. Select-all acts on this list only, not on
     * alertFundList.
     */
    private var filteredFundList: List<TargetPriceRVItemModel> = mutableListOf()

    /**
     * Label of the last chosen sort option, or empty before any sort. It is matched with a
     * case-insensitive contains check, not equality.
     */
    private var lastSortType = ""

    internal var resourceJson = JSONObject()
    internal var loadingPopup: PopupWindow? = null

    /**
     * One header object shared by the load and delete requests. Only the process and form IDs are
     * fixed here, and each request overwrites the correlation and control fields.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentSetAlertedBinding.inflate(inflater, container, false)

        // Hides the keyboard on any touch of the background. Returning false leaves the touch
        // unconsumed, so child views still receive it.
        binding.root.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        //Get Resource variable
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TARGET_PRICE_RESOURCE.filename)

        setupTextFromJson()

        setupSearchView()

        adapter = SetAlertAdapter(
            false,
            { isChecked: Boolean, item: TargetPriceRVItemModel ->
                if (isChecked) {
                    selectedFundArrList.add(item) //Include checked item to selected list
                } else {
                    selectedFundArrList.remove(item) //Remove unchecked item from selected list
                }

                // Select-all is shown as checked only when the selection count equals the number
                // of visible (filtered) items.
                binding.selectAllChkbox.isChecked = selectedFundArrList.size == filteredFundList.size //Sync the select all checkbox with the selected list size

                // The item's flag is also set on the matching entry in alertFundList, found by
                // equals, so the selection survives a later search that rebuilds the selected list
                // from these flags.
                val originalList = alertFundList.find { it == item }
                originalList?.isChecked = isChecked
                selectedFundList = selectedFundArrList.toList()

                (parentFragment as SetAlertMainFragment).updateSelectedCount(selectedFundList.size)

            },
            {}
        )
        binding.rvSetAlert.adapter = adapter

        binding.selectAllLayout.setOnClickListener {

            // The checkbox is flipped by hand because taps land on the surrounding layout, and the
            // new state then decides whether to select or clear.
            binding.selectAllChkbox.isChecked = !binding.selectAllChkbox.isChecked

            if (binding.selectAllChkbox.isChecked) {
                //Select all
                filteredFundList.forEach { it.isChecked = true }
                // Clearing before adding keeps duplicates out when select-all is pressed again
                // over items that were already checked.
                selectedFundArrList.clear()
                selectedFundArrList.addAll(filteredFundList)
            } else {
                //Unselect all
                filteredFundList.forEach { it.isChecked = false }
                selectedFundArrList.clear()
            }

            selectedFundList = selectedFundArrList.toList()

            adapter.setIsSelectAll(binding.selectAllChkbox.isChecked)

            (parentFragment as SetAlertMainFragment).updateSelectedCount(selectedFundList.size)

        }

        // Only swaps the checkbox image. Selection logic stays in the layout click listener, so
        // programmatic isChecked changes elsewhere just update the icon.
        binding.selectAllChkbox.setOnCheckedChangeListener { _, b ->
            if (b) {
                binding.selectAllChk.setImageResource(R.drawable.notif_selected)
            } else {
                binding.selectAllChk.setImageResource(R.drawable.notif_unselect)
            }
        }

        //Sort Balloon
        binding.btnSort.setOnClickListener {
            createSortBalloon(it)
        }

        return binding.root
    }

    fun startSelectMode() {

        binding.selectAllLayout.visibility = View.VISIBLE
        // Select mode narrows the guideline to 0.4 to make room for the checkboxes, and
        // resetSelectMode puts it back to 0.45.
        binding.guideline40Perc.setGuidelinePercent(0.4f)
        binding.selectModeSpace.visibility = View.VISIBLE
        adapter.setSelectMode(true)

    }

    fun resetSelectMode() {

        // Clears selection state, including the isChecked flags of items in alertFundList.
        selectedFundArrList.clear()
        // Flags are reset on every loaded item, not only on filtered ones, so hidden items do not
        // come back checked when the search is cleared.
        alertFundList.forEach { it.isChecked = false }
        selectedFundList = listOf() //Empty the selected fund list
        binding.selectAllChkbox.isChecked = false
        binding.selectAllLayout.visibility = View.GONE
        binding.guideline40Perc.setGuidelinePercent(0.45f)
        binding.selectModeSpace.visibility = View.GONE
        adapter.setSelectMode(false)
        adapter.setIsSelectAll(false)

        (parentFragment as SetAlertMainFragment).showHideSetNewAlertBtn(true)

    }

    fun startGetAlertedList() {

        // Each load gets a fresh correlation ID, and the shared header is re-tagged with the
        // page-load control before the request.
        var correlationID = SessionHelperUtils.getUUID()

        header.x_correlation_id = correlationID
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION

        // Holds the result across the coroutine's thread switch, from the IO worker to the
        // main-thread block that receives it.
        val retrieveAlertedTargetListResult = AtomicReference<RetrieveAlertedTargetListResult?>(RetrieveAlertedTargetListResult())

        CoroutineScope(Dispatchers.IO).launch {

            // The coroutine starts on an IO thread, so the loading popup must be posted to the UI
            // thread.
            activity?.runOnUiThread {
                loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, requireView()) //view is the binding.root
            }

            val start = System.currentTimeMillis()
            // Suspends until the block passed to async finishes, then stores its result in the
            // reference.
            retrieveAlertedTargetListResult.set(
                async(block = SetAlertedFragmentStartGetAlertedListAsyncFunctionsElapsedRetrieveAlertedTargetPriceListTaskClosure1x1x1(this@SetAlertedFragment)).await()
            )
            val timeLapsed = System.currentTimeMillis() - start
            // Integer division reports whole seconds, so 1,500 ms is logged as 1 s.
            Log.d(SCREEN_TAG, "Async functions execution takes ${timeLapsed/1000} s")

            // Switches to the main thread and hands the block this fragment and the result
            // reference for the UI update.
            withContext(Dispatchers.Main, SetAlertedFragmentStartGetAlertedListClosure1x2(this@SetAlertedFragment, retrieveAlertedTargetListResult))

        }

    }

    /**
     * Performs the blocking list request on the caller's thread. bSuccess is set only when the
     * HTTP code equals the success code, but statusCode and errMsgTitle are copied either way. An
     * exception leaves statusCode at its default "" and puts the message into a new error title.
     */
    internal fun retrieveAlertedTargetPriceListTask(): RetrieveAlertedTargetListResult {

        var returnObj = RetrieveAlertedTargetListResult()

        try {
            var webapi = RetrieveAlertedTargetList(requireContext())

            val responseCode = webapi.retrieveAlertedTargetList(WebApiCall(), header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                returnObj.bSuccess = true
                returnObj.alertedTargetList = webapi.alertedTargetPriceList
            }
            returnObj.statusCode = webapi.statusCode
            returnObj.errMsgTitle = webapi.errMsgTitle
        } catch (e: Exception) {
            returnObj.bSuccess = false
            var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: ${e.message}"
            returnObj.errMsgTitle = errMsgTitle
        }

        return returnObj
    }

    /**
     * Runs on the main thread. A load counts as successful only when bSuccess is true and the
     * server status is "0". Otherwise the activity shows the error and alertFundList keeps its
     * previous contents, which start out empty.
     */
    internal fun postRetrieveAlertedTargetList(returnValue: RetrieveAlertedTargetListResult) {

        if (returnValue.bSuccess && returnValue.statusCode == "0") {
            alertFundList = returnValue.alertedTargetList!!
        } else {
            (requireActivity() as MainActivity).PostExecHandling(returnValue.statusCode!!, getString(R.string.msgtype_error), returnValue.errMsgTitle)
        }

        // The adapter is always refreshed, even after a failed load, so the view matches
        // alertFundList.
        adapter.setAlertItemList(alertFundList)

        if (alertFundList.isEmpty()) {
            binding.searchSortLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.GONE
            binding.rvSetAlert.visibility = View.GONE
            binding.placeholderLayout.visibility = View.VISIBLE
        } else {
            binding.searchSortLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.VISIBLE
            binding.rvSetAlert.visibility = View.VISIBLE
            binding.placeholderLayout.visibility = View.GONE
        }

        // Any earlier search filter is dropped, and filteredFundList again covers the whole loaded
        // list.
        filteredFundList = alertFundList

        (parentFragment as SetAlertMainFragment).showHideDeleteButton(alertFundList.size)

        // Posting the dismiss to the RecyclerView queues it behind pending UI work, so the popup
        // closes after the new list has been handed over.
        binding.rvSetAlert.post {
            loadingPopup?.dismiss()
        }

    }

    /**
     * Builds a two-button confirmation dialog. getString throws if a key is missing, while
     * optString falls back to an empty string.
     */
    fun startDeleteItem() {

        val (dialog, dialogBinding) = PopupDialogCreatorUtils.create2BtnDialog(requireContext(), layoutInflater)

        // A local copy read from the same resource file. Inside this method it hides the
        // fragment's resourceJson field.
        val resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TARGET_PRICE_RESOURCE.filename)
        dialogBinding.title.text = resourceJson.getString("LabelConfirm")
        dialogBinding.image.setImageResource(R.drawable.setalert_confirmation)
        dialogBinding.text.text = resourceJson.getString("MessageConfirmDelete")
        dialogBinding.btncancel.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonCancel")
        dialogBinding.btnok.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonConfirm")

        dialogBinding.btncancel.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.btnok.setOnClickListener {

            val returnValue = AtomicReference<DeleteTargetPriceResult?>(DeleteTargetPriceResult())

            // The confirm button starts an IO coroutine with the fragment, a fresh result holder
            // and the dialog.
            CoroutineScope(Dispatchers.IO).launch(block = SetAlertedFragmentStartDeleteItemClosure2x1(this@SetAlertedFragment, returnValue, dialog))

        }

    }

    /**
     * Works like retrieveAlertedTargetPriceListTask but sends the given IDs to the delete
     * endpoint. The shared header is first re-stamped with a new correlation ID and the delete
     * control, so a load issued afterwards must set its own values again. deleteSuccess is copied
     * only when the HTTP code is the success code.
     */
    internal fun performDeleteTargetPrice(selectedIDList: List<Int>): DeleteTargetPriceResult {

        var returnObj = DeleteTargetPriceResult()

        var correlationID = SessionHelperUtils.getUUID()

        header.x_correlation_id = correlationID
        header.x_control_id = BTN_DELETE_CONTROL_ID
        header.x_control_action = BTN_DELETE_CONTROL_ACTION

        try {
            var webapi = DeleteTarget(requireContext())

            val responseCode = webapi.deleteTarget(WebApiCall(), header, selectedIDList)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                returnObj.bSuccess = true
                returnObj.deleteSuccess = webapi.deleteSuccess
            }
            returnObj.statusCode = webapi.statusCode
            returnObj.errMsgTitle = webapi.errMsgTitle
        } catch (e: Exception) {
            returnObj.bSuccess = false
            var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: ${e.message}"
            returnObj.errMsgTitle = errMsgTitle
        }

        return returnObj
    }

    /**
     * Updates local state after a delete without reloading. The selected items are removed from
     * the full list, the adapter and the filtered list, and then select mode is reset.
     */
    internal fun performDeleteAlert(dialog: Dialog) {

        val mutableAlertList = alertFundList.toMutableList()
        selectedFundList.forEach {
            // remove drops the first element equal to the selected item, so each selection removes
            // at most one alert.
            mutableAlertList.remove(it) //Remove selected item from original alert list
        }

        adapter.removeAlertItems(selectedFundList)

        alertFundList = mutableAlertList.toList()
        filteredFundList = filteredFundList.toMutableList().apply { selectedFundList.forEach { remove(it) } }

        // Must run after the removals above, because resetSelectMode empties selectedFundList,
        // which those steps read.
        resetSelectMode()
        (parentFragment as SetAlertMainFragment).resetSelectModeAfterDelete(alertFundList.size)

        if (alertFundList.isEmpty()) {
            binding.searchSortLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.GONE
            binding.rvSetAlert.visibility = View.GONE
            binding.placeholderLayout.visibility = View.VISIBLE
        } else {
            binding.searchSortLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.VISIBLE
            binding.rvSetAlert.visibility = View.VISIBLE
            binding.placeholderLayout.visibility = View.GONE
        }

        binding.rvSetAlert.post {
            loadingPopup?.dismiss()
        }

        // The confirmation dialog closes last, after the list and the visibility state have been
        // updated.
        dialog.dismiss()

    }

    /**
     * Counts all loaded alerts, not just the ones that match the current search.
     */
    fun getItemCount() = alertFundList.size

    private fun createSortBalloon(view: View) {
        val sortingBalloonItemList = createSortingBalloonItems()

        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner)
        balloon.showAlignBottom(view)

        val balloonItemLinearLayout = BalloonCreatorUtils.setBalloonItems(sortingBalloonItemList, balloon, layoutInflater)

        // Each balloon row gets a direction arrow when its label is contained, case-insensitively,
        // in lastSortType. Each row is also wired to sort by its own label.
        for (i in 0 until balloonItemLinearLayout.childCount) {
            val balloonItem = balloonItemLinearLayout.getChildAt(i)
            val text = balloonItem.findViewById<TextView>(R.id.txt_balloon).text

            if (lastSortType.isNotEmpty()) {
                val sortImg = balloonItem.findViewById<ImageView>(R.id.img_balloon_sort)
                if (lastSortType.contains(text, true)) {
                    sortImg.visibility = View.VISIBLE
                    if (sortAsc) sortImg.setImageResource(R.drawable.others_asc) else sortImg.setImageResource(R.drawable.others_desc)
                }
            }

            balloonItem.setOnClickListener {

                sortAlertList(text.toString())
                balloon.dismiss()

            }

        }
    }

    /**
     * Picking the same label twice reverses the order, and picking a new one starts ascending. For
     * example, on the first pick of a label lastSortType is empty, so sortAsc is true. On the
     * second pick of that label the contains check is true and sortAsc flips to false. A third
     * pick sets it back to true.
     */
    private fun sortAlertList(sortType: String) {

        // Same sort type selected again toggles the direction, otherwise start ascending
        sortAsc = lastSortType.isEmpty() || !lastSortType.contains(sortType, true) || !sortAsc

        // Sorts the adapter's current items, so an active search filter is kept, using a
        // comparator built from the label and this fragment. Descending order is the ascending
        // result reversed.
        var sortAlertList = adapter.getAlertItemList().sortedWith(
            SetAlertedFragmentSortAlertListInlinedCompareByClosure(sortType, this)
        )
        if (!sortAsc) {
            sortAlertList = sortAlertList.reversed()
        }

        adapter.sortAlertItem(sortAlertList)

        lastSortType = sortType

    }

    private fun setupSearchView() {
        binding.setAlertSearchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Filters the full list by fund name or abbreviation, case-insensitively. The
            // selection is then rebuilt from the isChecked flags of matching items only, so
            // checked items hidden by the filter drop out of the count but stay flagged and return
            // when they match again.
            override fun onQueryTextChange(query: String?): Boolean {

                val strippedQuery = query.toString()

                val filtered = alertFundList.filter { (it.targetPriceItem?.fundName?.contains(strippedQuery, true) == true) || (it.targetPriceItem?.fundAbbr?.contains(strippedQuery, true) == true) }

                filteredFundList = filtered

                //Sync the select all checkbox state
                selectedFundArrList.clear()
                filteredFundList.forEach {
                    if (it.isChecked == true) {
                        selectedFundArrList.add(it)
                    }
                }

                adapter.filterAlertItems(filteredFundList)

                // Select-all is on only if every visible item is checked. An empty result forces
                // it off below.
                var selectAll = true
                for (i in filteredFundList.indices) {
                    if (filteredFundList[i].isChecked == false) {
                        selectAll = false
                        break
                    }
                }

                //Empty in filtered list
                if (filteredFundList.isEmpty()) {

                    selectAll = false
                    binding.noResultText.visibility = View.VISIBLE

                } else {
                    binding.noResultText.visibility = View.GONE
                }

                binding.selectAllChkbox.isChecked = selectAll

                //Sync all the data of selected list
                selectedFundList = selectedFundArrList.toList()

                (parentFragment as SetAlertMainFragment).updateSelectedCount(selectedFundList.size)

                // Returning false leaves the search view's default handling in place.
                return false
            }
        })

    }

    private fun setupTextFromJson() {
        binding.setAlertSearchview.queryHint = resourceJson.optString("PlaceholderAlertedSearchFund")
        binding.txtSelectAll.text = resourceJson.optString("LabelSelectAll")
        binding.headerFund.text = resourceJson.optString("LabelAlertedHeaderFund")
        binding.priceAsAtHeader.text = resourceJson.optString("LabelAlertedHeaderPriceAsAt")
        binding.priceAsAtHeaderRmLabel.text = resourceJson.optString("LabelAlertedRm")
        binding.targetPriceHeader.text = resourceJson.optString("LabelAlertedHeaderTargetPrice")
        binding.targetPriceHeaderRmLabel.text = resourceJson.optString("LabelAlertedRm")
        binding.setAlertPlaceholder1.text = resourceJson.optString("MessageAlertedNoAlert")
        // Only the second placeholder message is read as HTML, so markup in that resource string
        // is rendered as formatted text.
        binding.setAlertPlaceholder2.text = Html.fromHtml(resourceJson.optString("MessageAlertedGoSetAlert"), Html.FROM_HTML_MODE_LEGACY)
        binding.noResultText.text = resourceJson.optString("LabelAlertedNoTarget")
    }

    /**
     * Builds the four sort options in a fixed order: fund name, price per unit, date set and
     * target price. The resource labels become the sortType strings passed to sortAlertList.
     */
    private fun createSortingBalloonItems(): List<BalloonCreatorUtils.BalloonItem> {
        val sortingBalloonItemList = mutableListOf<BalloonCreatorUtils.BalloonItem>()

        var balloonItem = BalloonCreatorUtils.BalloonItem()
        balloonItem.name = resourceJson.optString("ButtonAlertedFundName")
        sortingBalloonItemList.add(balloonItem)

        balloonItem = BalloonCreatorUtils.BalloonItem()
        balloonItem.name = resourceJson.optString("ButtonAlertedPriceUnit")
        sortingBalloonItemList.add(balloonItem)

        balloonItem = BalloonCreatorUtils.BalloonItem()
        balloonItem.name = resourceJson.optString("ButtonAlertedDateSet")
        sortingBalloonItemList.add(balloonItem)

        balloonItem = BalloonCreatorUtils.BalloonItem()
        balloonItem.name = resourceJson.optString("ButtonAlertedTargetPrice")
        sortingBalloonItemList.add(balloonItem)

        return sortingBalloonItemList
    }

    /**
     * Carries a load result from the IO worker to the UI thread. statusCode starts as "" and the
     * list stays null unless the request succeeded.
     */
    class RetrieveAlertedTargetListResult {
        var bSuccess = false
        var statusCode: String? = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var alertedTargetList: List<TargetPriceRVItemModel>? = null
    }

    /**
     * Carries a delete result. deleteSuccess stays false unless the HTTP call returned the success
     * code.
     */
    internal class DeleteTargetPriceResult {
        var bSuccess = false
        var statusCode: String? = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var deleteSuccess = false
    }


    companion object {

        private const val PROCESS_ID = "PPMO014"
        private const val FORM_ID = "PPMO014-03"
        private const val SCREEN_NAME = "SET_ALERTED_FRAGMENT"
        /**
         * Log tag made of the form ID and the screen name joined by a hyphen.
         */
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"

        /**
         * Control IDs are the form ID plus a suffix, with -01 for the page load and -02 for the
         * delete button.
         */
        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        private const val BTN_DELETE_CONTROL_ID = "$FORM_ID-02"
        private const val BTN_DELETE_CONTROL_ACTION = "btn_delete"

    }

}
