/*
 * Shows the user's fund target-price alerts in a list with search, sort and multi-select delete,
 * and creates or edits alerts through a dialog. startAPICalls fetches the alert list and the fund
 * list concurrently on an IO coroutine, wraps each outcome in a result object, and hands both to
 * main-thread code. targetPriceList is the master list; filteredFundList follows what the adapter
 * shows; selectedFundArrList and selectedFundList hold the checked rows. A new or edited alert
 * goes through validateNewAlertEntry, then showConfirmDialog, then saveNewAlert or editAlert. The
 * shared header is rewritten before each request, and onCreateView must run before any dialog or
 * list update because binding, adapter and resourceJson are set there.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SearchView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.SetTargetPriceItem
import my.com.calledor.CIFMobileApp.Entity.TargetPriceFundItem
import my.com.calledor.CIFMobileApp.Entity.TargetPriceItemModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils.BalloonItem
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI.CreateOrUpdateTargetPrice
import my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI.DeleteTarget
import my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI.GetTargetPriceFundList
import my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI.RetrieveTargetList
import my.com.calledor.CIFMobileApp.adapter.SetAlertAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentSetAlertBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentSetAlertDialogBinding

import org.json.JSONObject

/**
 * Expects to be hosted inside MainActivity and as a child of SetAlertMainFragment, because both
 * are cast without checks and a different host throws ClassCastException.
 */
class SetAlertFragment : Fragment() {
    /**
     * Assigned in onCreateView. Every method that touches views needs that call to have happened
     * first.
     */
    private lateinit var binding: FragmentSetAlertBinding
    /**
     * Built in onCreateView. Search, sort, add, edit and delete all push their results into it.
     */
    internal lateinit var adapter: SetAlertAdapter
    /**
     * Direction of the most recent sort. sortAlertList flips or resets it, and createSortBalloon
     * reads it to pick the arrow icon.
     */
    private var sortAsc = false

    /**
     * Master list of every alert, whatever the search filter. It is replaced with a new read-only
     * list on add and delete and is never mutated in place, and each search filters from it.
     */
    internal var targetPriceList = listOf<TargetPriceRVItemModel>()
    /**
     * Funds offered in the create/edit dropdown. It stays empty until postTargetPriceFundListList
     * stores a successful result, so the dropdown has no entries before then.
     */
    internal var targetPriceFundList = listOf<TargetPriceFundItem>()
    /**
     * Working set of checked rows, limited to rows the current search shows. Check callbacks,
     * select-all and each query change rebuild it.
     */
    private val selectedFundArrList = arrayListOf<TargetPriceRVItemModel>()
    /**
     * Read-only snapshot of selectedFundArrList, taken after every change. performDeleteAlert
     * reads it to decide what to remove.
     */
    internal var selectedFundList = listOf<TargetPriceRVItemModel>()
    /**
     * Items the adapter currently displays. Select-all acts only on these, and a checkbox counts
     * as "all selected" when the selection size matches this list's size.
     */
    private var filteredFundList = listOf<TargetPriceRVItemModel>()

    /**
     * Cleared and rebuilt each time the create/edit dialog opens, so selection flags from an
     * earlier dialog never carry over.
     */
    internal val dropdownFundList = arrayListOf<DropdownBottomSheetItem>()
    /**
     * Label of the last sort option tapped. Empty means no sort has been applied yet.
     */
    private var lastSortType = ""

    /**
     * Holds the popup started by the most recent request. Each main-thread result handler
     * dismisses it.
     */
    internal var loadingPopup: PopupWindow? = null

    /**
     * Starts as an empty object and is replaced in onCreateView. getString on this object throws
     * JSONException for a missing key, so dialogs opened before that call fail.
     */
    internal var resourceJson = JSONObject()

    /**
     * Inflates the layout, loads the label resource, and wires the adapter, select-all row and
     * sort button. It starts no network call; the data arrives later through startAPICalls.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSetAlertBinding.inflate(inflater, container, false)
        // Tapping anywhere on the background hides the keyboard. Returning false leaves the touch
        // unconsumed, so child views still receive it.
        binding.root.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        /** Reading JSON Resource File **/
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.TARGET_PRICE_RESOURCE.filename)
        setupTextFromJson()
        setupSearchView()

        // The checked callback keeps three things in step: the selection list, the isChecked flag
        // on the matching master item, and the select-all box. For example, if the search shows 3
        // rows and 2 are checked, checking the third makes the sizes 3 == 3, so select-all becomes
        // ticked.
        adapter = SetAlertAdapter(
            false,
            checkedCallback = { isSelected, targetPrice ->
                if (isSelected) selectedFundArrList.add(targetPrice) else selectedFundArrList.remove(targetPrice)
                // Checks if selected list is equal to the filtered list
                binding.selectAllChkbox.isChecked = (selectedFundArrList.size == filteredFundList.size)
                // Checks the selected item in mother list to persist selected state when user search
                val selectedItem = targetPriceList.find { it == targetPrice }
                selectedItem?.isChecked = isSelected

                selectedFundList = selectedFundArrList.toList()
                (parentFragment as SetAlertMainFragment).updateSelectedCount(selectedFundList.size)
            },
            clickedCallback = { targetPrice ->
                createEditAlertDialog(targetPrice)
            }
        )
        // Rows stay empty until postRetrieveTargetList hands the adapter a list.
        binding.rvSetAlert.adapter = adapter

        // The whole row acts as the control, so the checkbox state is flipped by hand here. The
        // checkbox's own listener then swaps the icon.
        binding.selectAllLayout.setOnClickListener {
            // Toggle select all checkbox state
            binding.selectAllChkbox.isChecked = !binding.selectAllChkbox.isChecked

            filteredFundList.forEach { Log.d(SCREEN_TAG, it.targetPriceItem?.fundName.toString()) }
            // Update each fund's checked status
            if (binding.selectAllChkbox.isChecked) {
                // Selecting all replaces the selection with exactly the visible rows and flags
                // each one checked, so the master list remembers the state across later searches.
                filteredFundList.forEach{ it.isChecked = true }
                selectedFundArrList.clear()
                selectedFundArrList.addAll(filteredFundList)
            } else {
                // Deselecting clears only the visible rows' flags. Rows hidden by the search keep
                // their isChecked value.
                filteredFundList.forEach{ it.isChecked = false }
                selectedFundArrList.clear()
            }
            selectedFundList = selectedFundArrList.toList()
            // Lets the adapter redraw every row to match the select-all state instead of updating
            // one row at a time.
            adapter.setIsSelectAll(binding.selectAllChkbox.isChecked)
            (parentFragment as SetAlertMainFragment).updateSelectedCount(selectedFundList.size)
        }

        // Fires on every isChecked change, including the ones set in code by search, the check
        // callback and resetSelectMode, so the icon always follows the checkbox.
        binding.selectAllChkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.selectAllChk.setImageResource(R.drawable.notif_selected)
            } else {
                binding.selectAllChk.setImageResource(R.drawable.notif_unselect)
            }
        }

        binding.btnSort.setOnClickListener{ createSortBalloon(it) }

        return binding.root
    }

    /**
     * Public entry point for creating an alert. It opens the same dialog as editing, with no item
     * preselected.
     */
    fun startCreateAlertDialog() {
        createEditAlertDialog()
    }

    /**
     * Builds a fresh dialog on each call. With itemToEdit set, it preselects the fund, fills in
     * the date, unit price and target price, and records the item to replace. newAlertItem
     * collects the values the user enters. existingAlert and isEdit are AtomicReference holders,
     * so the dropdown callback object that receives them and the Set listener read and write the
     * same values.
     */
    private fun createEditAlertDialog(itemToEdit: TargetPriceRVItemModel? = null) {
        val newAlertDialog = Dialog(requireContext())
        val dialogBinding = FragmentSetAlertDialogBinding.inflate(layoutInflater)

        // Set Dialog Content and Size
        newAlertDialog.setContentView(dialogBinding.root)
        val isTablet = DeviceInfo().isTab(requireContext())
        // Integer division runs before the percentage. On a 1080 px phone this gives 10 × 95 =
        // 1026 px; on a 1600 px tablet it gives 16 × 75 = 1200 px. Any remainder below 100 px is
        // dropped first.
        val dialogWidth = (Resources.getSystem().displayMetrics.widthPixels / 100) * if (isTablet) 75 else 95
        newAlertDialog.window?.setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Replaces the default window background with the transparent colour resource.
        newAlertDialog.window?.setBackgroundDrawable(
            ColorDrawable(resources.getColor(R.color.transparent_color, null))
        )

        // Tapping inside the dialog hides the keyboard opened for the target price field.
        // Returning false leaves the touch to the dialog's views.
        dialogBinding.root.setOnTouchListener { _, _ ->
            (requireActivity() as MainActivity).hideKeyboard(dialogBinding.edtTargetPrice)
            false
        }

        // Rebuilt from targetPriceFundList, which means an alert can only be set on a fund that
        // the fund-list call returned.
        dropdownFundList.clear()
        dropdownFundList.addAll(createDropdownItem(targetPriceFundList))

        // These use getString, so a key missing from the resource file throws when the dialog
        // opens.
        dialogBinding.title.text = resourceJson.getString("LabelSelectFund")
        dialogBinding.fundDropdown.txtSpnTitle.text = resourceJson.getString("LabelFund")
        dialogBinding.fundDropdown.spinnerText.text = resourceJson.getString("LabelSelectAFund")
        dialogBinding.priceDateHint.text = resourceJson.getString("LabelPriceDate")
        dialogBinding.priceUnitHint.text = resourceJson.getString("LabelPriceUnit")
        dialogBinding.targetPrice.hint = resourceJson.getString("LabelEnterTargetPrice")
        dialogBinding.btnSet.text = resourceJson.getString("ButtonSet")

        // Starts as an empty model rather than null. It is replaced only when an edited alert's
        // fund is found in the dropdown.
        val existingAlert = AtomicReference<TargetPriceRVItemModel?>(TargetPriceRVItemModel())
        val newAlertItem = TargetPriceItemModel()
        // Becomes true only inside the match loop below. An edit whose fund code matches no
        // dropdown entry therefore behaves like a create.
        val isEdit = AtomicReference<Boolean?>(false)

        // When editing, preselect the alert's fund and fill in its current values
        if (itemToEdit != null) {
            dropdownFundList.forEach {
                // Matching is a case-insensitive substring test of the dropdown value against the
                // alert's fund code, so a value of "abc" matches a code of "ABC".
                if ((it.itemValue as String).contains(itemToEdit.targetPriceItem?.fundCode.toString(), true)) {
                    // Initialize selected item
                    it.isSelected = true
                    // Records the matched entry's position in dropdownFundList alongside its
                    // isSelected flag.
                    it.selectedIndex = dropdownFundList.indexOf(it)
                    // Update UI according to selected item
                    dialogBinding.title.text = resourceJson.getString("LabelEditTargetPrice")
                    dialogBinding.fundDropdown.spinnerText.text = itemToEdit.targetPriceItem?.fundName
                    dialogBinding.priceDateHint.visibility = View.VISIBLE
                    // The server date is month-first with a time part ("MM/dd/yyyy HH:mm:ss"). It
                    // is shown day-first with no time ("dd/MM/yyyy").
                    dialogBinding.edtPriceDate.setText(
                        DateUtils.toString(DateUtils.getLocalDateFromStringWithFormat(itemToEdit.targetPriceItem?.navDate.toString(), "MM/dd/yyyy HH:mm:ss"), "dd/MM/yyyy")
                    )
                    dialogBinding.priceUnitHint.visibility = View.VISIBLE
                    // Unit price uses "0.0000" with no grouping, while target price uses
                    // "#,##0.0000". Under the second pattern, 1234.5 shows as "1,234.5000".
                    dialogBinding.edtPriceUnit.setText(ValueFormatterUtils.specialFormat(itemToEdit.targetPriceItem?.bidPrice?.let { BigDecimal(it) }, "0.0000"))
                    dialogBinding.edtTargetPrice.setText(ValueFormatterUtils.specialFormat(itemToEdit.targetPriceItem?.targetFundPrice, "#,##0.0000"))
                    // Initialize new alert item variable
                    newAlertItem.targetPriceId = itemToEdit.targetPriceItem?.targetPriceId
                    newAlertItem.fundName = itemToEdit.targetPriceItem?.fundName
                    newAlertItem.fundCode = itemToEdit.targetPriceItem?.fundCode
                    newAlertItem.navDate = itemToEdit.targetPriceItem?.navDate
                    newAlertItem.bidPrice = itemToEdit.targetPriceItem?.bidPrice
                    // Use the existing supposed edited item as reference
                    // item to replace once item is updated
                    existingAlert.set(itemToEdit)
                    isEdit.set(true)
                }
            }
        }

        // Open the fund dropdown bottom sheet
        dialogBinding.fundDropdown.root.setOnClickListener {
            // Single-select, searchable sheet over dropdownFundList. The callback object receives
            // the dialog views, this fragment, newAlertItem and both holders, so it shares state
            // with the Set listener.
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                resourceJson.optString("LabelSelectAFund"),
                dropdownFundList,
                layoutInflater,
                searchable = true,
                isMultiSelect = false,
                itemCallBack = SetAlertFragmentCreateEditAlertDialogClosure5x1(
                    dialogBinding,
                    this,
                    newAlertItem,
                    existingAlert,
                    isEdit
                )
            )
        }

        // Limit target price input to four decimal places
        with(DecimalLimiter) { dialogBinding.edtTargetPrice.addDecimalLimiter(4) }

        // Format target price EditText once focus changes
        dialogBinding.edtTargetPrice.setOnFocusChangeListener { _, hasFocus ->
            // Remove comma when focused
            if (hasFocus) dialogBinding.edtTargetPrice.setText(dialogBinding.edtTargetPrice.text.toString().replace(Regex(","), ""))
            // On focus loss, the text is rewritten to four decimals below 10000. "12.3" becomes
            // "12.3000", "12345" becomes "9,999.9999", and a lone "." becomes "0.0000". On focus
            // gain, commas are removed so "1,234.5000" can be edited as "1234.5000".
            if (!hasFocus) {
                // Format only if user input
                if (dialogBinding.edtTargetPrice.text.isNullOrEmpty()) return@setOnFocusChangeListener
                // Format new value to four decimals, capped below 10000
                var newValue = BigDecimal(0.0)
                if (dialogBinding.edtTargetPrice.text.toString() != ".") {
                    // Commas inserted by an earlier format are removed before parsing, because
                    // BigDecimal rejects grouping separators.
                    if (BigDecimal(dialogBinding.edtTargetPrice.text.toString().replace(Regex(","), "")) < BigDecimal(10000)) {
                        newValue = BigDecimal(dialogBinding.edtTargetPrice.text.toString().replace(Regex(","), ""))
                    } else {
                        newValue = BigDecimal(9999.9999)

                    }
                }
                dialogBinding.edtTargetPrice.setText(ValueFormatterUtils.specialFormat(newValue, "#,##0.0000"))
            }
        }

        // Closing discards everything entered. Nothing is sent.
        dialogBinding.close.setOnClickListener { newAlertDialog.dismiss() }

        dialogBinding.btnSet.setOnClickListener {
            // Commas added by the focus formatter are stripped before parsing. A field holding
            // only "." has not been reformatted if focus never left it, so it counts as no
            // entry.
            newAlertItem.targetFundPrice = if (dialogBinding.edtTargetPrice.text.isNullOrEmpty() || dialogBinding.edtTargetPrice.text.toString() == ".") null else BigDecimal(dialogBinding.edtTargetPrice.text.toString().replace(Regex(","), ""))
            (requireActivity() as MainActivity).hideKeyboard(dialogBinding.edtTargetPrice)
            // A failed check shows an error dialog and leaves this dialog open for correction. The
            // edited original is passed on only in edit mode, and that is what lets the
            // confirmation dialog choose editAlert.
            if (validateNewAlertEntry(newAlertItem)) {
                if (isEdit.get() != true) showConfirmDialog(newAlertDialog, newAlertItem) else
                    showConfirmDialog(newAlertDialog, newAlertItem, existingAlert.get())
            }
        }

        // Shown only after all listeners are attached, so no input can arrive before they exist.
        newAlertDialog.show()
    }

    /**
     * Stamps the current time as dateSet, wraps the alert for the list, and builds the request
     * item without an id. It then runs the request on an IO coroutine and passes the list item and
     * the result holder to a block on the main dispatcher.
     */
    internal fun saveNewAlert(newAlert: TargetPriceItemModel) {
        /** Save New Target Price Alert **/
        // Add current date time as date set to item model
        newAlert.dateSet = DateUtils.toString(DateUtils.getCurrentDate(), "yyyy-MM-dd'T'HH:mm:ss")
        // Convert item to RVItemModel for RecyclerView
        val newAlertRVItem = TargetPriceRVItemModel()
        newAlertRVItem.targetPriceItem = newAlert
        // Convert item to an API model to be sent as parameter
        val newTargetPriceItem = SetTargetPriceItem().also { item ->
            item.fundCode = newAlert.fundCode
            item.targetPrice = newAlert.targetFundPrice
            item.dateSet = newAlert.dateSet
            item.nav = newAlert.bidPrice?.toBigDecimal()
        }
        // Holder shared by the IO coroutine, which stores the awaited result, and the
        // main-dispatcher block, which reads it afterwards.
        val createUpdateTargetPriceResult = AtomicReference<CreateUpdateTargetPriceResult?>(CreateUpdateTargetPriceResult())
        // API Call
        CoroutineScope(Dispatchers.IO).launch {
            // Show loading popup
            activity?.runOnUiThread { loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, requireView()) }
            // Used only for the log line. Integer division means any call under one second logs "0
            // s", and 2500 ms logs "2 s".
            val start = System.currentTimeMillis()
            // The task is awaited straight away, so the request runs to completion before the
            // main-thread step.
            val asyncCreateUpdateTargetPriceTask = async(
                block = SetAlertFragmentSaveNewAlertAsyncFunctionsElapsedCreateUpdateTargetPriceTaskClosure1x1x1(this@SetAlertFragment, newTargetPriceItem)
            )
            createUpdateTargetPriceResult.set(asyncCreateUpdateTargetPriceTask.await())
            val execTime = System.currentTimeMillis() - start
            Log.d(SCREEN_TAG, "Async functions execution takes " + (execTime / 1000).toString() + " s")
            // withContext suspends this coroutine until the given block finishes on the main
            // thread, where it can safely touch views.
            withContext(
                Dispatchers.Main,
                SetAlertFragmentSaveNewAlertClosure1x2(newAlertRVItem, createUpdateTargetPriceResult, this@SetAlertFragment)
            )
        }
    }

    /**
     * bSuccess reflects only the HTTP response code. statusCode is a separate server status, and
     * callers need it to equal "0" as well. statusCode stays "" when an exception occurs.
     */
    internal class CreateUpdateTargetPriceResult {
        var bSuccess = false
        var statusCode: String? = ""
        var createdID: Long? = null
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * Runs on whichever thread calls it. It stamps the shared header with a new correlation id and
     * the Set control ids, then calls the create/update API. Any exception becomes an error title
     * reading "ERROR: " plus the message, with bSuccess false.
     */
    internal fun performCreateUpdateTargetPrice(newItemModel: SetTargetPriceItem) : CreateUpdateTargetPriceResult {
        val objResult = CreateUpdateTargetPriceResult()
        val correlatId = SessionHelperUtils.getUUID()
        header.x_correlation_id = correlatId
        header.x_control_id = BTN_SET_CONTROL_ID
        header.x_control_action = BTN_SET_CONTROL_ACTION
        try {
            val createUpdateTarget = CreateOrUpdateTargetPrice(requireContext())
            val rc = createUpdateTarget.createOrUpdateTargetPrice(WebApiCall(), header, newItemModel)
            // statusCode and errMsgTitle are copied whatever rc is, so a non-success HTTP response
            // still carries the server's message.
            if (rc == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                objResult.bSuccess = true
                objResult.createdID = createUpdateTarget.createUpdateSuccess
            }
            objResult.statusCode = createUpdateTarget.statusCode
            objResult.errMsgTitle = createUpdateTarget.errMsgTitle
        } catch (ex: Exception)
        {
            objResult.bSuccess = false
            val errTitle = ErrMsgTitleObject()
            errTitle.msg = "ERROR: " + ex.message
            objResult.errMsgTitle = errTitle
        }

        return objResult
    }

    /**
     * Success needs both HTTP success and statusCode "0". Anything else goes to the activity's
     * shared error handling. statusCode must be non-null here: it starts as "" and is only
     * replaced by the API object's value.
     */
    internal fun postPerformCreateUpdateTargetPrice(result: CreateUpdateTargetPriceResult, newTargetPriceRVItem: TargetPriceRVItemModel) {
        if (result.bSuccess && result.statusCode == "0")
        {
            /** Add Item to Existing Set Target Price Observable List **/
            postSaveNewAlert(newTargetPriceRVItem)
        }
        else
        {
            val parentActivity = requireActivity() as MainActivity
            parentActivity.PostExecHandling(result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle)
        }

        // Queued with post so the popup closes after the view changes already queued on the list's
        // message queue.
        binding.rvSetAlert.post{ loadingPopup?.dismiss() }
    }

    private fun postSaveNewAlert(newAlertRVItem: TargetPriceRVItemModel) {
        // The adapter and targetPriceList are updated separately. filteredFundList follows the
        // items the adapter currently shows, so an active search filter is kept.
        adapter.addNewAlertItem(newAlertRVItem)
        // Add new alert item to mother list for comparison purpose later
        val newList = targetPriceList.toMutableList()
        // Copies into a mutable list and back, because targetPriceList is a read-only List that is
        // replaced rather than edited.
        newList.add(newAlertRVItem)
        targetPriceList = newList.toList()
        filteredFundList = adapter.getAlertItemList().toList()
        // Check list if list is empty to view no result TextView
        if (targetPriceList.isEmpty()) binding.noResultText.visibility = View.VISIBLE else
            binding.noResultText.visibility = View.GONE
        // Reset select mode to prepare delete feature if needed
        (parentFragment as SetAlertMainFragment).resetSelectModeAfterDelete(targetPriceList.size)

        // Hide placeholder layout again when placeholder is previously shown
        if (!binding.rvSetAlert.isVisible) {
            binding.searchSortLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.VISIBLE
            binding.rvSetAlert.visibility = View.VISIBLE
            binding.placeholderLayout.visibility = View.GONE
        }
    }

    internal class DeleteTargetPriceResult {
        var bSuccess = false
        var statusCode: String? = ""
        var deleteSuccess = false
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * Same pattern as performCreateUpdateTargetPrice, with the Delete control ids. deleteSuccess
     * is copied only when the HTTP code is success, so it stays false otherwise.
     */
    internal fun performDeleteTargetPrice(selectedIDList: List<Int>) : DeleteTargetPriceResult {
        val objResult = DeleteTargetPriceResult()
        val correlatId = SessionHelperUtils.getUUID()
        header.x_correlation_id = correlatId
        header.x_control_id = BTN_DELETE_CONTROL_ID
        header.x_control_action = BTN_DELETE_CONTROL_ACTION
        try {
            val delTarget = DeleteTarget(requireContext())
            val rc = delTarget.deleteTarget(WebApiCall(), header, selectedIDList)
            if (rc == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                objResult.bSuccess = true
                objResult.deleteSuccess = delTarget.deleteSuccess
            }
            objResult.statusCode = delTarget.statusCode
            objResult.errMsgTitle = delTarget.errMsgTitle
        } catch (ex: Exception)
        {
            objResult.bSuccess = false
            val errTitle = ErrMsgTitleObject()
            errTitle.msg = "ERROR: " + ex.message
            objResult.errMsgTitle = errTitle
        }

        return objResult
    }

    /**
     * Stamps a fresh dateSet and sends the request with targetPriceID, so the server receives the
     * existing alert's id. The edited model and the original list item both go to the
     * main-dispatcher block.
     */
    internal fun editAlert(alertToEdit: TargetPriceItemModel, itemToEdit: TargetPriceRVItemModel) {
        // Add current date time as date set to item model
        alertToEdit.dateSet = DateUtils.toString(DateUtils.getCurrentDate(), "yyyy-MM-dd'T'HH:mm:ss")
        // Convert item to an API model to be sent as parameter
        val newTargetPriceItem = SetTargetPriceItem().also { item ->
            item.targetPriceID = alertToEdit.targetPriceId
            item.fundCode = alertToEdit.fundCode
            item.targetPrice = alertToEdit.targetFundPrice
            item.dateSet = alertToEdit.dateSet
            item.nav = alertToEdit.bidPrice?.toBigDecimal()
        }
        val createUpdateTargetPriceResult = AtomicReference<CreateUpdateTargetPriceResult?>(CreateUpdateTargetPriceResult())
        // API Call
        CoroutineScope(Dispatchers.IO).launch {
            // Show loading popup
            activity?.runOnUiThread { loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, requireView()) }
            val start = System.currentTimeMillis()
            val asyncCreateUpdateTargetPriceTask = async(
                block = SetAlertFragmentEditAlertAsyncFunctionsElapsedCreateUpdateTargetPriceTaskClosure1x1x1(this@SetAlertFragment, newTargetPriceItem)
            )
            createUpdateTargetPriceResult.set(asyncCreateUpdateTargetPriceTask.await())
            val execTime = System.currentTimeMillis() - start
            Log.d(SCREEN_TAG, "Async functions execution takes " + (execTime / 1000).toString() + " s")
            withContext(
                Dispatchers.Main,
                SetAlertFragmentEditAlertClosure1x2(createUpdateTargetPriceResult, this@SetAlertFragment, alertToEdit, itemToEdit)
            )
        }
    }

    internal fun postEditAlert(alertToEdit: TargetPriceItemModel, itemToEdit: TargetPriceRVItemModel) {
        // The position comes from the adapter. targetPriceList is looked up separately, because
        // sorting or filtering in the adapter can change the adapter's order.
        val index = adapter.getAlertItemPosition(itemToEdit)
        val masterIndex = targetPriceList.indexOf(itemToEdit)
        // Swaps the wrapped model inside the existing row object, so the row keeps its checked
        // state and identity.
        itemToEdit.targetPriceItem = alertToEdit
        adapter.updateAlertItem(itemToEdit, index)
        // If itemToEdit is not in the master list, indexOf gives -1, getOrNull returns null, and
        // the master list is left unchanged.
        targetPriceList.getOrNull(masterIndex)?.targetPriceItem = alertToEdit
        filteredFundList = adapter.getAlertItemList().toList()
        (parentFragment as SetAlertMainFragment).resetSelectModeAfterDelete(targetPriceList.size)

        // Hide placeholder layout again when placeholder is previously shown
        if (!binding.rvSetAlert.isVisible) {
            binding.searchSortLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.VISIBLE
            binding.rvSetAlert.visibility = View.VISIBLE
            binding.placeholderLayout.visibility = View.GONE
        }

        binding.rvSetAlert.post { loadingPopup?.dismiss() }
    }


    /**
     * Checks run in order and stop at the first failure, which shows an error dialog and returns
     * false. A passing entry may still have its price lowered by the cap at the end.
     */
    private fun validateNewAlertEntry(targetPriceAlert: TargetPriceItemModel): Boolean {
        val resourceJSON = ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.TARGET_PRICE_RESOURCE.filename)
        // Check Selected Fund Dropdown
        if (targetPriceAlert.fundName?.isEmpty() == true) {
            showErrorDialog("No Fund Selected", "Please select a fund to set alert")
            return false
        }
        // Check Input Target Price
        if (targetPriceAlert.targetFundPrice == null) {
            showErrorDialog("No Target Price Entered", resourceJSON.optString("MessageRequiredTargetPrice"))
            return false
        }
        // Check Target Price Different from NAV
        if (targetPriceAlert.targetFundPrice == targetPriceAlert.bidPrice?.let { BigDecimal(it) }) {
            showErrorDialog("Invalid Target Price", resourceJSON.optString("MessageCantSameWithNAV"))
            return false
        }
        // Cap Target Price below 10000
        if (targetPriceAlert.targetFundPrice!! >= BigDecimal(10000)) {
            targetPriceAlert.targetFundPrice = BigDecimal(9999.9999)
        }

        return true
    }

    /**
     * A non-null onConfirmToEdit means edit, otherwise create. On confirm, both this dialog and
     * the form dialog are dismissed as soon as the request starts, before its result arrives.
     */
    private fun showConfirmDialog(addAlertDialog: Dialog, newAlertItem: TargetPriceItemModel, onConfirmToEdit: TargetPriceRVItemModel? = null) {
        val (dialog, binding) = PopupDialogCreatorUtils.create2BtnDialog(requireContext(), layoutInflater)

        binding.title.text = resourceJson.getString("LabelSetTargetPrice")
        binding.text.text = resourceJson.getString("MessageConfirmSet")
        binding.image.setImageResource(R.drawable.nav_set_alert)
        // optString returns "" for a missing key, so absent button labels show blank instead of
        // throwing.
        binding.btncancel.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonCancel")
        binding.btnok.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonConfirm")

        binding.close.setOnClickListener { dialog.dismiss() }
        binding.btncancel.setOnClickListener { dialog.dismiss() }
        binding.btnok.setOnClickListener {
            if (onConfirmToEdit != null) {
                editAlert(newAlertItem, onConfirmToEdit)
            } else {
                saveNewAlert(newAlertItem)
            }
            addAlertDialog.dismiss()
            dialog.dismiss()
        }
    }

    /**
     * Single-button dialog; both the close icon and OK only dismiss it.
     */
    private fun showErrorDialog(title: String, msg: String) {
        val (dialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)

        binding.title.text = title
        binding.text.text = msg
        binding.btnok.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonOk")

        binding.close.setOnClickListener { dialog.dismiss() }
        binding.btnok.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Shows the select-all row and narrows the guideline to 40 percent to make room;
     * resetSelectMode restores 45 percent.
     */
    fun startSelectMode() {
        binding.selectAllLayout.visibility = View.VISIBLE
        binding.guideline40Perc.setGuidelinePercent(0.40f)
        binding.selectModeSpace.visibility = View.VISIBLE
        adapter.setSelectMode(true)
    }

    /**
     * Clears isChecked on every master item, not only the visible ones, so no hidden row stays
     * selected after leaving select mode.
     */
    fun resetSelectMode() {
        selectedFundArrList.clear()
        targetPriceList.forEach { it.isChecked = false }
        selectedFundList = listOf()
        binding.selectAllChkbox.isChecked = false
        binding.selectAllLayout.visibility = View.GONE
        binding.guideline40Perc.setGuidelinePercent(0.45f)
        binding.selectModeSpace.visibility = View.GONE
        adapter.setSelectMode(false)
        adapter.setIsSelectAll(false)
        (parentFragment as SetAlertMainFragment).showHideSetNewAlertBtn(true)
    }

    /**
     * Confirms deletion of the current selection. Each OK tap launches a new IO coroutine, which
     * receives this fragment, a fresh result holder and the dialog.
     */
    fun startDeleteItem() {
        val (dialog, binding) = PopupDialogCreatorUtils.create2BtnDialog(requireContext(), layoutInflater)

        val resourceJON = ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.TARGET_PRICE_RESOURCE.filename)
        binding.title.text = resourceJON.getString("LabelConfirm")
        binding.image.setImageResource(R.drawable.setalert_confirmation)
        binding.text.text = resourceJON.getString("MessageConfirmDelete")
        binding.btncancel.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonCancel")
        binding.btnok.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonConfirm")

        binding.btncancel.setOnClickListener { dialog.dismiss() }
        binding.btnok.setOnClickListener {
            val deleteTargetPriceResult = AtomicReference<DeleteTargetPriceResult?>(DeleteTargetPriceResult())
            CoroutineScope(Dispatchers.IO).launch(
                block = SetAlertFragmentStartDeleteItemClosure2x1(this, deleteTargetPriceResult, dialog)
            )
        }
    }

    /**
     * Touches views, so it must run on the main thread. selectedFundList is read for removal
     * before resetSelectMode empties it. List.remove drops only the first equal element per
     * selected item.
     */
    internal fun performDeleteAlert(dialog: Dialog) {
        val newList = targetPriceList.toMutableList()
        selectedFundList.forEach { newList.remove(it) }
        adapter.removeAlertItems(selectedFundList)
        targetPriceList = newList.toList()
        // Taken from the adapter after removal so it matches the rows still shown under any active
        // search.
        filteredFundList = adapter.getAlertItemList().toList()
        resetSelectMode()
        (parentFragment as SetAlertMainFragment).resetSelectModeAfterDelete(targetPriceList.size)
        // Check list if list is empty to show placeholder text
        if (targetPriceList.isEmpty()) {
            binding.searchSortLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.GONE
            binding.rvSetAlert.visibility = View.GONE
            binding.placeholderLayout.visibility = View.VISIBLE
        }
        else
        {
            binding.searchSortLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.VISIBLE
            binding.rvSetAlert.visibility = View.VISIBLE
            binding.placeholderLayout.visibility = View.GONE
        }

        binding.rvSetAlert.post { loadingPopup?.dismiss() }

        dialog.dismiss()
    }

    /**
     * Counts the master list, so rows hidden by a search are included.
     */
    fun getItemCount(): Int {
        return targetPriceList.size
    }

    /**
     * Shows the balloon under the sort button, fills it with the four options, and marks the
     * last-used option with an arrow matching sortAsc.
     */
    private fun createSortBalloon(v: View) {
        // Create Balloon Items
        val balloonObjArr = createSortingBalloonItems()
        // Create Balloon and Layout
        val sortBalloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner
        )
        // Show Balloon
        sortBalloon.showAlignBottom(v)
        // Add Items to Balloon Layout and Return Layout
        val layout = BalloonCreatorUtils.setBalloonItems(balloonObjArr, sortBalloon, layoutInflater)
        // Set Sort Icon
        for (i in 0 until layout.childCount)
        {
            val balloonItemView = layout.getChildAt(i)
            val balloonItemText = balloonItemView.findViewById<TextView>(R.id.txt_balloon).text
            // Set Clicked Item to display sort icon
            if (lastSortType.isNotEmpty()) {
                val imgAscDesc = balloonItemView.findViewById<ImageView>(R.id.img_balloon_sort)
                // A case-insensitive substring test, so a lastSortType of "Date Set" marks the
                // item whose text is "Date Set".
                if (lastSortType.contains(balloonItemText, true)) {
                    imgAscDesc.visibility = View.VISIBLE
                    if (sortAsc) imgAscDesc.setImageResource(R.drawable.others_asc) else imgAscDesc.setImageResource(R.drawable.others_desc)
                }
            }
            // Balloon Selected Listener
            balloonItemView.setOnClickListener {
                // The option's visible text is the sort key passed to sortAlertList.
                sortAlertList(balloonItemText.toString())
                sortBalloon.dismiss()
            }
        }
    }

    /**
     * Tapping the same option again flips the direction; a new option always starts ascending.
     * "Fund Name" gives ascending, a second "Fund Name" gives descending, then "Date Set" gives
     * ascending.
     */
    private fun sortAlertList(sortType: String) {
        sortAsc = if (lastSortType.isNotEmpty()) {
            if (lastSortType.contains(sortType, true)) !sortAsc else true
        } else {
            true
        }
        // Sorts the adapter's current items, so a search filter stays in effect. Descending is
        // made by reversing the ascending result.
        var sortedTargetPriceList = adapter.getAlertItemList().sortedWith(
            SetAlertFragmentSortAlertListInlinedCompareByClosure<TargetPriceRVItemModel>(sortType)
        )
        if (!sortAsc) sortedTargetPriceList = sortedTargetPriceList.reversed()
        adapter.sortAlertItem(sortedTargetPriceList)
        lastSortType = sortType
    }

    /** Search Alert List **/
    private fun setupSearchView() {
        binding.setAlertSearchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean { return false }

            // Case-insensitive match on fund name or abbreviation. An empty query matches every
            // row because every string contains "".
            override fun onQueryTextChange(newText: String?): Boolean {
                filteredFundList = targetPriceList.filter {
                    it.targetPriceItem?.fundName?.contains(newText.toString(), true) == true || it.targetPriceItem?.fundAbbr?.contains(newText.toString(), true) == true
                }

                // The selection is rebuilt from the isChecked flags kept on master items, so rows
                // checked before a search are selected again when they reappear.
                selectedFundArrList.clear()
                filteredFundList.forEach {
                    if (it.isChecked == true) selectedFundArrList.add(it)
                }

                adapter.filterAlertItems(filteredFundList)

                // Any unchecked visible row clears select-all. An empty result is forced to
                // unchecked below, because the loop would otherwise leave it true.
                var isAllChecked = true
                for (i in filteredFundList.indices)
                {
                    if (filteredFundList[i].isChecked == false)
                    {
                        isAllChecked = false
                        break
                    }
                }

                // Check list is empty to view no result text
                if (filteredFundList.isEmpty()) {
                    binding.noResultText.visibility = View.VISIBLE
                    isAllChecked = false
                } else {
                    binding.noResultText.visibility = View.GONE
                }

                binding.selectAllChkbox.isChecked = isAllChecked

                selectedFundList = selectedFundArrList.toList()
                (parentFragment as SetAlertMainFragment).updateSelectedCount(selectedFundList.size)

                // Returning false leaves SearchView's default handling in place.
                return false
            }
        })
    }

    /**
     * Uses optString, so a missing key shows as empty text instead of throwing as the dialog
     * labels do.
     */
    private fun setupTextFromJson() {
        // Set SearchView Hint
        binding.setAlertSearchview.queryHint = resourceJson.optString("PlaceholderSearchFund")
        // Selection UI
        binding.txtSelectAll.text = resourceJson.optString("LabelSelectAll")
        // Header Text
        binding.headerFund.text = resourceJson.optString("LabelHeaderFund")
        binding.priceAsAtHeader.text = resourceJson.optString("LabelHeaderPriceAsAt")
        binding.priceAsAtHeaderRmLabel.text = resourceJson.optString("LabelRm")
        binding.targetPriceHeader.text = resourceJson.optString("LabelHeaderTargetPrice")
        binding.targetPriceHeaderRmLabel.text = resourceJson.optString("LabelRm")
        // Placeholder Text
        binding.setAlertPlaceholder1.text = resourceJson.optString("MessageNoAlert")
        // Legacy mode renders the markup in the message, so its formatting appears in the
        // placeholder.
        binding.setAlertPlaceholder2.text = Html.fromHtml(resourceJson.optString("MessageGoSetAlert"), Html.FROM_HTML_MODE_LEGACY)
        binding.noResultText.text = resourceJson.optString("LabelNoTarget")
    }

    /** Create Dropdown Bottom Sheet Item **/
    private fun createDropdownItem(fundItemList: List<TargetPriceFundItem>): List<DropdownBottomSheetItem> {
        // Each fund becomes an unselected entry that shows fundShortDesc and carries fundCode as
        // its value. The edit preselection in createEditAlertDialog matches on that value.
        val rsp = arrayListOf<DropdownBottomSheetItem>()
        fundItemList.forEach {
            val item = DropdownBottomSheetItem().also { item ->
                item.textToShow = it.fundShortDesc.toString()
                item.itemValue = it.fundCode.toString()
                item.isSelected = false
                item.isDefaultSelected = false
            }
            rsp.add(item)
        }

        return rsp
    }

    /** Create Sort Balloon Items **/
    private fun createSortingBalloonItems(): List<BalloonItem> {
        // These names are both the balloon labels and the sortType keys compared with
        // lastSortType, so renaming one changes sorting and the arrow marking.
        return arrayListOf(
            BalloonItem().also { item ->
                item.name = "Fund Name"
            },
            BalloonItem().also { item ->
                item.name = "Price/Unit"
            },
            BalloonItem().also { item ->
                item.name = "Date Set"
            },
            BalloonItem().also { item ->
                item.name = "Target Price"
            }
        )
    }

    /** API Call **/
    private val header = HeaderModel()
    /**
     * Runs after header is built, because property initializers and init blocks run in declaration
     * order. Process and form ids are fixed here, while every request overwrites the correlation
     * and control fields.
     */
    init {
        header.x_process_id = PROCESS_ID
        header.x_form_id = FORM_ID
    }

    /**
     * Stamps page-load ids once, then runs both fetch tasks concurrently on IO. Both task methods
     * read the same header. Once both finish, the results and the optional newAlertEntry go to a
     * main-dispatcher block.
     */
    fun startAPICalls(newAlertEntry: TargetPriceItemModel? = null) {
        val retrieveTargetListResult = AtomicReference<RetrieveTargetListResult?>(RetrieveTargetListResult())
        val getTargetPriceFundListResult = AtomicReference<GetTargetPriceFundListResult?>(GetTargetPriceFundListResult())
        val correlatId = SessionHelperUtils.getUUID()
        header.x_correlation_id = correlatId
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION

        CoroutineScope(Dispatchers.IO).launch {
            // Show loading popup
            activity?.runOnUiThread { loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, requireView()) }
            val start = System.currentTimeMillis()
            val asyncRetrieveTargetListTask = async(
                block = SetAlertFragmentStartAPICallsAsyncFunctionsElapsedRetrieveTargetPriceListTaskClosure1x1x1(this@SetAlertFragment)
            )
            val asyncGetTargetFundListTask = async(
                block = SetAlertFragmentStartAPICallsAsyncFunctionsElapsedGetTargetPriceFundListTaskClosure1x1x1(this@SetAlertFragment)
            )
            // Both tasks are already running, so waiting on the first does not delay the second;
            // the total time is roughly that of the slower call.
            retrieveTargetListResult.set(asyncRetrieveTargetListTask.await())
            getTargetPriceFundListResult.set(asyncGetTargetFundListTask.await())
            val execTime = System.currentTimeMillis() - start
            Log.d(SCREEN_TAG, "Async functions execution takes " + (execTime / 1000).toString() + " s")
            withContext(
                Dispatchers.Main,
                SetAlertFragmentStartAPICallsClosure1x2(this@SetAlertFragment, retrieveTargetListResult, getTargetPriceFundListResult, newAlertEntry)
            )
        }
    }

    internal class RetrieveTargetListResult {
        var bSuccess = false
        var statusCode: String? = ""
        var targetList: List<TargetPriceRVItemModel>? = null
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * Sets no header fields of its own, so it uses whatever ids startAPICalls stamped last.
     */
    internal fun retrieveTargetListTask() : RetrieveTargetListResult {
        val objResult = RetrieveTargetListResult()
        try {
            val retrieveTarget = RetrieveTargetList(requireContext())
            val rc = retrieveTarget.retrieveTargetList(WebApiCall(), header)
            if (rc == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                objResult.bSuccess = true
                objResult.targetList = retrieveTarget.targetPriceList
            }

            objResult.statusCode = retrieveTarget.statusCode
            objResult.errMsgTitle = retrieveTarget.errMsgTitle
        } catch (ex: Exception)
        {
            objResult.bSuccess = false
            val errTitle = ErrMsgTitleObject()
            errTitle.msg = "ERROR: " + ex.message
            objResult.errMsgTitle = errTitle
        }
        return objResult
    }

    internal fun postRetrieveTargetList(result: RetrieveTargetListResult) {
        if (result.bSuccess && result.statusCode == "0")
        {
            // On success the list must be non-null; !! throws otherwise.
            targetPriceList = result.targetList!!

        }
        else
        {
            val parentActivity = requireActivity() as MainActivity
            parentActivity.PostExecHandling(result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle)
        }

        // Runs on failure too, pushing the previous master list (empty on first load) so the
        // screen still settles into the list or placeholder state.
        adapter.setAlertItemList(targetPriceList)

        // Check list if list is empty to show placeholder text
        if (targetPriceList.isEmpty()) {
            binding.searchSortLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.GONE
            binding.rvSetAlert.visibility = View.GONE
            binding.placeholderLayout.visibility = View.VISIBLE
        }
        else
        {
            binding.searchSortLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.VISIBLE
            binding.rvSetAlert.visibility = View.VISIBLE
            binding.placeholderLayout.visibility = View.GONE
        }

        // Until the user searches, select-all covers every alert.
        filteredFundList = targetPriceList

        (parentFragment as SetAlertMainFragment).showHideDeleteButton(targetPriceList.size)

        binding.rvSetAlert.post { loadingPopup?.dismiss() }
    }

    internal class GetTargetPriceFundListResult {
        var bSuccess = false
        var statusCode: String? = ""
        var fundListTargetPrice: List<TargetPriceFundItem>? = null
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * Same structure as retrieveTargetListTask, fed by the same page-load header.
     */
    internal fun getTargetPriceFundListTask() : GetTargetPriceFundListResult {
        val objResult = GetTargetPriceFundListResult()
        try {
            val getTargetPriceFund = GetTargetPriceFundList(requireContext())
            val rc = getTargetPriceFund.getTargetPriceFundList(WebApiCall(), header)
            if (rc == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                objResult.bSuccess = true
                objResult.fundListTargetPrice = getTargetPriceFund.targetPriceFundList
            }

            objResult.statusCode = getTargetPriceFund.statusCode
            objResult.errMsgTitle = getTargetPriceFund.errMsgTitle
        } catch (ex: Exception)
        {
            objResult.bSuccess = false
            val errTitle = ErrMsgTitleObject()
            errTitle.msg = "ERROR: " + ex.message
            objResult.errMsgTitle = errTitle
        }
        return objResult
    }

    /**
     * On failure the earlier fund list is kept, empty on first load, and the activity shows the
     * error.
     */
    internal fun postTargetPriceFundListList(result: GetTargetPriceFundListResult) {
        if (result.bSuccess && result.statusCode == "0")
        {
            targetPriceFundList = result.fundListTargetPrice!!
        }
        else
        {
            val parentActivity = requireActivity() as MainActivity
            parentActivity.PostExecHandling(result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle)
        }
    }

    companion object {
        private const val PROCESS_ID = "PPMO014"

        /**
         * Every id below is built on FORM_ID, which appends "-02" to PROCESS_ID. Each control id
         * then appends its own suffix, such as "-01" for page load.
         */
        private const val FORM_ID = "${PROCESS_ID}-02"
        private const val SCREEN_NAME = "set_alert"
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"

        // Page Load Control ID/Action
        private const val PAGE_LOAD_CONTROL_ID = "${FORM_ID}-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        // Set / Edit Button Control ID
        private const val BTN_SET_CONTROL_ID = "${FORM_ID}-02"
        private const val BTN_SET_CONTROL_ACTION = "btn_set"

        // Delete Button Control ID
        private const val BTN_DELETE_CONTROL_ID = "${FORM_ID}-03"
        private const val BTN_DELETE_CONTROL_ACTION = "btn_delete"
    }
}
