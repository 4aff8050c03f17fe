/*
 * Shows the user's notifications in three tabs, opens one in a detail dialog, marks it read and
 * deletes one or many. onCreateView reads text resources, works out from the launching intent
 * whether the screen came from a banner and which login mode to send, and wires the adapter
 * callbacks. onViewCreated then fetches the list on an IO coroutine when a once token exists and
 * hands the result to postGetNotificationList on the main thread. mainNotificationList holds every
 * fetched item, currentNotificationList the filtered and sorted view of the selected tab, and
 * selectedItemList the rows picked in select-all mode. Reads and deletes update these lists
 * locally at once while their web calls run in the background, each after stamping the shared
 * header with a fresh correlation ID and its own control ID.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper

import com.google.android.material.tabs.TabLayout

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.PreLoginActionPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.NotificationRVItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.CheckNetworkAvailableUtils
import my.com.calledor.CIFMobileApp.Helper.ConversionUtils
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.LoginCheckListener
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.RVSwipeCallback
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI.GetNotificationMessageList
import my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI.RemoveNotificationMessageList
import my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI.UpdateNotificationIsRead
import my.com.calledor.CIFMobileApp.adapter.NotificationAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentNotificationBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentNotificationDetailsDialogBinding

import org.json.JSONObject

/**
 * Casts requireActivity() to NotificationActivity for the loading overlay, error handling and
 * dialog button texts, so it must be hosted there; it passes itself to
 * ExtensionUtils.customFromHtml, and its onLoginRequired shows the login prompt.
 */
class NotificationFragment : Fragment(), LoginCheckListener {

    private lateinit var binding: FragmentNotificationBinding
    lateinit var appPreference: IAppPreference

    /**
     * Toolbar icon taken from the activity, used as the multi-select toggle in normal mode and as
     * the delete button in select-all mode; assigned in setupNavSettings, which must run before
     * anything that enables or restyles it.
     */
    private lateinit var otherBtn: ImageView
    /**
     * Toolbar counter of selected rows, visible only while select-all mode is on.
     */
    private lateinit var selectedNumText: TextView

    private lateinit var adapter: NotificationAdapter
    /**
     * Every fetched item across all tabs; on read and delete the reference is replaced with a new
     * list instead of the old list being edited.
     */
    private var mainNotificationList: List<NotificationRVItem> = mutableListOf()
    /**
     * Set first by setupGetNotificationByTab; reading it before then throws, which is why
     * resetNavTitle checks isInitialized.
     */
    private lateinit var currentNotificationList: List<NotificationRVItem>

    /**
     * Last detail dialog opened, kept so the login prompt can dismiss it before leaving the
     * screen.
     */
    private var detailDialog: Dialog? = null

    /**
     * Tab labels in the order promotion, news, transactions; a tab's position indexes this list,
     * and items are assigned to a tab when its label contains the item's notificationType text.
     */
    private var tabList = listOf<String>()

    private var resourceJson = JSONObject()
    private var language = ""

    /**
     * True when the activity intent carried a non-empty MessageID; it changes how the login mode
     * is chosen and where the login prompt sends the user.
     */
    private var isFromBanner = false
    /**
     * ID of the pushed message to open automatically once the list has loaded.
     */
    private var messageID = ""

    /**
     * Login mode sent with every web call on this screen; set only in onCreateView.
     */
    private var isFromLogin = false

    /**
     * True while select-all mode is on; it stops tab switching and makes the back icon leave the
     * mode instead of closing the screen.
     */
    private var isNowSelectAll = false
    private val selectedItemList = arrayListOf<NotificationRVItem>()

    /**
     * Clones of the selected rows taken when a delete starts, so clearing selectedItemList
     * afterwards does not change what is sent.
     */
    var itemListToDelete = ArrayList<NotificationRVItem>()
    /**
     * Latest background delete call; cancelled in onDestroy.
     */
    private var removeNotifTask: Deferred<Unit>? = null

    private var loadingPopup: PopupWindow?=null

    private val nav: NavController by lazy { findNavController() }


    /**
     * Shared by all three web calls; process and form IDs stay fixed, while correlation ID,
     * control ID and control action are overwritten just before each call.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }
    companion object {
        private const val SCREEN_NAME = "notification"
        private const val SCREEN_TAG = "PPMO021-01-${SCREEN_NAME}"

        private const val PROCESS_ID = "PPMO021"
        private const val FORM_ID = "PPMO021-01"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO021-01-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val READ_MESSAGE_CONTROL_ID = "PPMO021-01-04"
        private const val READ_MESSAGE_CONTROL_ACTION = "read_message"
        private const val BTN_DELETE_CONTROL_ID = "PPMO021-01-05"
        private const val BTN_DELETE_CONTROL_ACTION = "btn_delete"
    }

    /**
     * Order matters: setupTextFromJson fills tabList before setupTabLayout builds the tabs, and
     * setupNavSettings assigns otherBtn and selectedNumText before the adapter callbacks that use
     * them exist.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(),
            AppConstants.FileNameEnum.NOTIFICATION_RESOURCE.filename)

        appPreference = AppPreference(requireContext())
        // Used later only to name the weekday in the detail dialog's date line.
        language = appPreference.GetResourceFileLanguage().toString()

        setupTextFromJson()

        setupNavSettings()

        setupBackBtn()

        // Check tab gravity based on device
        ExtensionUtils.setDeviceTabGravity(
            binding.notificationTab, requireContext()
        )

        /** Determine if using device launch from banner or not **/
        messageID = requireActivity().intent.getStringExtra("MessageID")?:""
        // Any non-empty MessageID counts as a banner launch.
        if (messageID.isNotEmpty()) { // From banner
            isFromBanner = true
        }

        /** Check login status **/
        if (isFromBanner) {
            // For a banner launch the stored login flag decides: "true" gives isFromLogin false,
            // "false" gives true, and any other value leaves the default false.
            when (appPreference.GetISLogin()) {
                "true" -> {
                    isFromLogin = false
                }
                "false" -> {
                    isFromLogin = true
                }
            }
        } else {
            // Otherwise the IsFromLogin extra decides: missing or "Y" gives true, "N" gives false,
            // and any other value leaves false.
            val isFromLoginStr = requireActivity().intent.getStringExtra("IsFromLogin")?:""
            if (isFromLoginStr.isEmpty()) {
                isFromLogin = true
            } else if (isFromLoginStr == "Y") {
                isFromLogin = true
            } else if (isFromLoginStr == "N") {
                isFromLogin = false
            }
        }

        // When user select/deselect item in recycler view
        fun addSelectedItems(isAdd: Boolean, selectedItem: NotificationRVItem) {
            // Adapter callback for a row being ticked or unticked; the list always changes, but
            // the counter, delete button and checkbox are refreshed only in select-all mode.
            // Example: with 3 rows in the tab, ticking all 3 checks the select-all box, and
            // unticking one shows 2 and clears it.
            if (isAdd) { // Select item
                selectedItemList.add(selectedItem)
            } else { // Deselect item
                selectedItemList.remove(selectedItem)
            }
            if (isNowSelectAll) {
                selectedNumText.text = selectedItemList.size.toString()
                otherBtn.isEnabled = selectedItemList.isNotEmpty()

                // Check if the number is same as item list size, all checked, select all button clicked.
                binding.selectAllChkbox.isChecked = selectedItemList.size == currentNotificationList.size
            }
        }

        // Swipe-delete path for a single row: it joins the selection and goes through the same
        // delete as the multi-select button, whose closing resetNavTitle clears the selection
        // again.
        fun performFastDelete(selectedItem: NotificationRVItem) {
            selectedItemList.add(selectedItem)
            removeNotificationItems()
        }

        // The local function shadows the member of the same name, so the qualified call is needed
        // to reach the member instead of calling itself.
        fun performRead(selectedItem: NotificationRVItem) {
            this@NotificationFragment.performRead(selectedItem)
        }

        // The three local functions are passed as references, so they capture this fragment's
        // state.
        adapter = NotificationAdapter(
            ::addSelectedItems,
            ::performFastDelete,
            ::performRead)

        binding.notificationRv.adapter = adapter

        // ItemTouchHelper for swipe event

        val itemTouchHelper = ItemTouchHelper(
            RVSwipeCallback { position: Int, isShowDelete: Boolean ->
                adapter.setShowDelete(isShowDelete, position)
            }
        )
        itemTouchHelper.attachToRecyclerView(binding.notificationRv)

        setupTabLayout()

        return binding.root
    }


    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view is attached. With no once token no fetch is made, and the screen
        // shows the empty state straight away.
        view.post {
            // Check shared preference for Once Token to get notification list
            // (if no token, then no API needed)
            val once = appPreference.GetOnceToken()

            if (!once.isNullOrEmpty()) {
                val poclWebAPI = appPreference.GetPOCLWebApi()

                // Only fills the web API base address when none is stored yet, so a stored address
                // is left as it is.
                if (poclWebAPI.isNullOrEmpty()) {
                    // If null (might not be set), set manually
                    appPreference.SetPOCLWebApi("https://mobileapp.example/POCLWebAPI/")
                }

                startGetNotification()
            } else {
                (requireActivity() as NotificationActivity).showHideLoadingOverlay(false)
                // Gives setupGetNotificationByTab an empty list, so the "no record" text shows and
                // the toolbar button is disabled.
                mainNotificationList = emptyList()
                setupGetNotificationByTab()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        removeNotifTask?.cancel()
    }

    private fun startGetNotification() {
        // A fresh correlation ID and the page-load control values are written before the fetch
        // reads the header.
        header.x_correlation_id = SessionHelperUtils.getUUID()
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION

        // The overlay is switched on through runOnUiThread because this block runs on an IO
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            activity?.runOnUiThread {
                (requireActivity() as NotificationActivity).showHideLoadingOverlay(true)
            }

            val startGetTs = System.currentTimeMillis()

            // Starting async and awaiting it at once makes the fetch run in order inside this
            // coroutine; the timing below therefore covers the whole call.
            val getResult = async {
                getNotificationListTask()
            }.await()

            // Whole-second integer division, so a fetch of 1999 ms logs 1 s.
            val timeTakenSec = (System.currentTimeMillis() - startGetTs) / 1000
            Log.d(SCREEN_TAG, "Get notification list takes $timeTakenSec s")

            withContext(Dispatchers.Main) {
                postGetNotificationList(getResult)
            }
        }
    }

     /**
      * Result of one fetch. bSuccess is true only for an HTTP success; statusCode and errMsgTitle
      * are copied from the API object whenever the network check passed, while offline or on an
      * exception statusCode stays "".
      */
     class GetNotificationListResultModel {
        var bSuccess: Boolean = false
        var statusCode: String = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var notificationList: List<NotificationRVItem>? = null
    }

    /**
     * Blocking call meant for the IO coroutine. Offline gives the error title for "-999" without a
     * request; any exception is logged and turned into an "ERROR: ..." message instead of being
     * thrown.
     */
    fun getNotificationListTask(): GetNotificationListResultModel {
        var resultModel = GetNotificationListResultModel()
        try {
            val getNotifList = GetNotificationMessageList(requireContext())
            if (!CheckNetworkAvailableUtils.isInternetAvailable(requireContext())) {
                // Handle no connection
                resultModel.apply {
                    bSuccess = false
                    errMsgTitle = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-999")
                }
            } else {
                val responseCode = getNotifList.getNotificationMessageList(
                    WebApiCall(), header, isFromLogin
                )

                // notificationList is read only on HTTP success, so a failed response leaves it
                // null.
                if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                    resultModel.apply {
                        bSuccess = true
                        notificationList = getNotifList.notificationList
                    }
                }

                // Copied even when the HTTP code was not success, so postGetNotificationList can
                // still spot a route-to-login status.
                resultModel.apply {
                    statusCode = getNotifList.statusCode
                    errMsgTitle = getNotifList.errMsgTitle
                }
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            // Handle error
            resultModel.apply {
                bSuccess = false
                errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    msg = "ERROR: ${e.message}"
                }
            }
        }

        return resultModel
    }

    /**
     * Runs on the main thread, called from startGetNotification.
     */
    fun postGetNotificationList(getResult: GetNotificationListResultModel) {

        /**
         * Status codes that route to the login flow:
         * concurrent login, invalid token and missing token.
         */
        val routeStatusCodesList = listOf(
            AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_CONCURRENT_LOGIN.statusCode,
            AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_INVALID_TOKEN.statusCode,
            AppConstants.RouteToLoginStatus.PPMO_MISSING_TOKEN.statusCode
        )
        // A list is used only when the call succeeded and the status code is "0". The !! relies on
        // notificationList being set whenever bSuccess is true. A route-to-login status leaves the
        // screen empty; any other failure also shows its error message over the empty screen.
        val notifList =
            if (getResult.bSuccess && getResult.statusCode == "0") {
                getResult.notificationList!!
            } else if (getResult.bSuccess && routeStatusCodesList.contains(getResult.statusCode)) {
                emptyList() // No record
            } else {
                (requireActivity() as NotificationActivity).PostExecHandling(getResult.statusCode, getString(R.string.msgtype_error), getResult.errMsgTitle)
                emptyList()
            }

        // The tab filter is applied here as well, so the selected tab shows the new list at once.
        mainNotificationList = notifList
        setupGetNotificationByTab()

        // Hide the loading overlay and open the pushed message, if any.
        binding.notificationRv.post {
            (requireActivity() as NotificationActivity).showHideLoadingOverlay(false)

            // Done inside the post so the pushed message opens after the list has been applied and
            // the overlay hidden; it runs only for banner launches.
            if (messageID.isNotEmpty()) {
                setupReadPushNotification()
            }
        }
    }

    /**
     * Check tab position and fill data respected to tab.
     */
    private fun setupGetNotificationByTab() {
        // Check tab position and fill data respected to tab.
        val currentTabName = tabList[binding.notificationTab.selectedTabPosition]
        // An item goes to the tab whose label contains its notificationType text; a null type
        // becomes "null" and matches only a label containing that text. Newest first; items with
        // no createDate sort to the end.
        currentNotificationList = mainNotificationList
            .filter { item ->
                currentTabName.contains(item.notificationItem?.notificationType.toString())
            }
            .sortedByDescending { it.notificationItem?.createDate }

        // This first fill uses setNotificationItemList; the tab listener below uses
        // setNewTabNotificationItemList.
        adapter.setNotificationItemList(currentNotificationList)

        if (currentNotificationList.isEmpty()) {
            binding.notificationRv.visibility = View.GONE
            binding.txtNoNotificationToShow.visibility = View.VISIBLE
            otherBtn.isEnabled = false
        } else {
            binding.notificationRv.visibility = View.VISIBLE
            binding.txtNoNotificationToShow.visibility = View.GONE
            otherBtn.isEnabled = true
        }

        // Registered each time this method runs, and its filter is the same one used above.
        binding.notificationTab.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // While in select-all mode the tab switch does not re-filter, so the list and
                // selection stay tied to the tab that was open when the mode began.
                if (!isNowSelectAll) { // If select all, disable tabs
                    if (tab != null) {
                        // Check tab position and fill data respected to tab.
                        currentNotificationList = mainNotificationList.filter {
                            tabList[tab.position].contains(it.notificationItem?.notificationType.toString())
                        }.sortedByDescending { it.notificationItem?.createDate }

                        adapter.setNewTabNotificationItemList(currentNotificationList)

                        // Position -1 closes any row left swiped open on the previous tab.
                        adapter.setShowDelete(false, -1)
                    }
                }

                // Runs even in select-all mode, so the empty text and button state follow the list
                // as it stands.
                if (currentNotificationList.isEmpty()) {
                    binding.notificationRv.visibility = View.GONE
                    binding.txtNoNotificationToShow.visibility = View.VISIBLE
                    otherBtn.isEnabled = false
                } else {
                    binding.notificationRv.visibility = View.VISIBLE
                    binding.txtNoNotificationToShow.visibility = View.GONE
                    otherBtn.isEnabled = true
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

    }

    /**
     * Special handling of READ from PUSH/ANNO notification.
     */
    private fun setupReadPushNotification() {
        // Matches on id alone; if the pushed message is not in the list, nothing opens.
        val popUpNotifItemRVItem = mainNotificationList.find { item ->
            item.notificationItem?.id == messageID
        }
        if (popUpNotifItemRVItem != null) {
            // Get the tab index
            val index = tabList.indexOf(popUpNotifItemRVItem.notificationItem?.notificationType)

            binding.notificationTab.getTabAt(index)?.select()
            performRead(popUpNotifItemRVItem)
        }
    }

    /**
     * The read flag is checked now, but local state is marked read only when the dialog is
     * dismissed; the update call is not awaited, and the dialog opens whatever it returns.
     */
    private fun performRead(selectedItem: NotificationRVItem) {
        // If has not read yet only call update API.
        if (selectedItem.notificationItem?.isMsgRead != true) {

            CoroutineScope(Dispatchers.IO).launch {
                header.x_correlation_id = SessionHelperUtils.getUUID()
                header.x_control_id = READ_MESSAGE_CONTROL_ID
                header.x_control_action = READ_MESSAGE_CONTROL_ACTION

                val updateIsReadJob = async {
                    updateNotificationIsReadTask(selectedItem.notificationItem?.id.toString())
                }

                updateIsReadJob.invokeOnCompletion { }
            }
        }

        setupDetailsDialog(selectedItem)
    }


    // Update read API
    fun updateNotificationIsReadTask(id: String) {
        // Errors are only logged; the caller never learns whether the server marked the message
        // read.
        try {
            val updateRead = UpdateNotificationIsRead(requireContext())
            updateRead.updateNotificationIsRead(WebApiCall(), header, id, isFromLogin)
        } catch (e: Exception) {
            // In case of any exception, continue execution.
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e, "Continue execution despite error.")
        }
    }

    /**
     * Tabs are added in tabList order, so tab position and list index match.
     */
    private fun setupTabLayout() {
        tabList.forEach {
            binding.notificationTab.addTab(
                binding.notificationTab.newTab().setText(it)
            )
        }
        // Change margin end of each tab (so that space between tabs)
        for (i in 0 until binding.notificationTab.tabCount) {
            // Takes the TabLayout's first child as the strip holding the tab views; disableTabs
            // relies on the same layout.
            val tab = (binding.notificationTab.getChildAt(0) as ViewGroup).getChildAt(i)
            val lp = tab.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(
                ConversionUtils.dpToPx(4),
                ConversionUtils.dpToPx(8),
                ConversionUtils.dpToPx(4),
                ConversionUtils.dpToPx(8)
            )
            tab.requestLayout()
        }
    }

    /**
     * Builds and shows a new dialog on every call; the previous one is kept only through
     * detailDialog being overwritten.
     */
    private fun setupDetailsDialog(selectedItem: NotificationRVItem) {
        val notifDialog = Dialog(requireContext())
        val dialogBinding = FragmentNotificationDetailsDialogBinding.inflate(layoutInflater)
        notifDialog.setContentView(dialogBinding.root)

        // Integer division before multiplying gives about 95% of the screen width, rounded down by
        // tens: 1080 px gives 10 * 95 = 1026, and 1079 px gives 9 * 95 = 855.
        val width = (Resources.getSystem().displayMetrics.widthPixels / 100) * 95
        notifDialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        notifDialog.window?.setBackgroundDrawable(
            ColorDrawable(requireContext().resources.getColor(R.color.transparent_color, null))
        )

        val localDateTime = DateUtils.getLocalDateTimeFromString(selectedItem.notificationItem?.createDate.toString())
        val day = DateUtils.getDayOfWeekFromDateTime(localDateTime, language)
        // Weekday name in the screen language, then a date in Locale.US with a two-digit day,
        // short English month, year and 12-hour time with AM/PM.
        val date = day + " " + DateUtils.toString(localDateTime, "dd MMM yyyy hh:mm a", Locale.US)

        dialogBinding.btnClose.setOnClickListener {
            notifDialog.dismiss()
        }

        // The title is the selected tab's label, which for a pushed message is the tab just
        // selected from its type.
        dialogBinding.notifDetailsTitle.text = tabList[binding.notificationTab.selectedTabPosition]
        dialogBinding.txtNotifDetailsDate.text = date
        dialogBinding.txtNotifDetailsTitle.text = selectedItem.notificationItem?.subject

        // Check if description contains \r\n or the likes.
        val message = selectedItem.notificationItem?.notificationMessage

        /**
         * Note that if message is not null,
         * replace \r\n with <br /> to appropriately goes to new line in HTML.
         * Otherwise, just hide the view, so text can take proper space.
         */

        if (!message.isNullOrEmpty()) {
            // "\r\n" is replaced first so a Windows line end becomes one break rather than two.
            val messageSubstituted = message.replace("\r\n", "<br />")
                .replace("\n", "<br />")
                .replace("\r", "<br />")

            ExtensionUtils.customFromHtml(
                dialogBinding.notifDetailsMsg,
                messageSubstituted,
                this.isFromLogin,
                this,
            )
        } else {
            // The scroll container is hidden too, so an empty message takes up no space.
            dialogBinding.notifDetailsMsg.visibility = View.GONE
            dialogBinding.notifDetailsMsgScroll.visibility = View.GONE
        }

        notifDialog.show()

        // Attached after show() and still fires on the first dismiss.
        notifDialog.setOnDismissListener {
            // ArrayList makes a new list that holds the same item objects, so the flag set below
            // also changes the objects the adapter and selectedItem refer to.
            val mainListCopy = ArrayList(mainNotificationList)

            // Return when is msg read
            if (selectedItem.notificationItem?.isMsgRead == true) {
                // A message already read needs no update; a second open of the same item also
                // stops here, because the first dismiss set the flag on the shared object.
                return@setOnDismissListener
            }

            // Mark the matching item in the copied list as read
            val updatedNotifRVItem = mainListCopy.find {
                // NOTE: When update, update searching params.
                it.notificationItem?.id == selectedItem.notificationItem?.id
                && it.notificationItem?.notificationType == selectedItem.notificationItem?.notificationType
            }
            // Matches on both id and type, so an item with the same id under another type is not
            // marked.
            updatedNotifRVItem?.notificationItem?.isMsgRead = true
            mainNotificationList = mainListCopy

            // The adapter is told separately, since it holds its own list.
            adapter.setNotificationRead(selectedItem)
        }

        detailDialog = notifDialog
    }

    /**
     * Enables or disables each tab view in the strip at the TabLayout's first child.
     */
    private fun disableTabs(isDisable: Boolean) {
        for (i in 0 until binding.notificationTab.tabCount) {
            (binding.notificationTab.getChildAt(0) as ViewGroup).getChildAt(i).isEnabled = !isDisable
        }
    }

    /**
     * Enters select-all mode: the toolbar button becomes delete with a counter, tabs are hidden
     * and disabled, and the title shows the current tab's label.
     */
    private fun setupSelectAll() {
        // Set layout for select all related views.
        otherBtn.setImageResource(R.drawable.notif_delete)
        selectedNumText.visibility = View.VISIBLE
        selectedNumText.text = "0"

        val currentTabText = tabList[binding.notificationTab.selectedTabPosition]
        NavUtils.setToolbarTitle(requireActivity().findViewById(R.id.customToolbar), currentTabText)

        isNowSelectAll = true
        // The adapter is switched to selection mode before the select-all row is wired, so row
        // ticks go through addSelectedItems with isNowSelectAll already true.
        adapter.setIsSelectAllMode(true)

        // Disable tabs
        disableTabs(true)

        // Hide tabs and show select all layout.
        binding.notificationTab.visibility = View.GONE
        binding.selectAllLayout.visibility = View.VISIBLE

        setupSelectAllClicked()

        // Tapping the row flips the checkbox and replaces the selection with every row of the
        // current tab or with none. With an empty tab, checking gives size 0 == 0, so the box
        // stays checked while delete stays disabled.
        binding.selectAllLayout.setOnClickListener {
            binding.selectAllChkbox.isChecked = !binding.selectAllChkbox.isChecked
            adapter.setIsSelectAllList(binding.selectAllChkbox.isChecked)

            // When select all, get current item list
            if (binding.selectAllChkbox.isChecked) {
                selectedItemList.clear()
                selectedItemList.addAll(currentNotificationList)
            } else {
                selectedItemList.clear()
            }
            selectedNumText.text = selectedItemList.size.toString()
            otherBtn.isEnabled = selectedItemList.isNotEmpty()
            // Check if the number is same as item list size, all checked, select all button clicked.
            binding.selectAllChkbox.isChecked = selectedItemList.size == currentNotificationList.size
        }

        // When no selection, disable delete button
        if (selectedItemList.isEmpty()) {
            otherBtn.isEnabled = false
        }

        // Delete button is clicked, delete all the selected items.
        otherBtn.setOnClickListener {
            // Show alert dialog
            setupRemoveDialog()
        }
    }

    /**
     * Confirmation before a multi-delete; texts come from the screen resources and the activity's
     * dialog resources, and only OK goes on to removeNotificationItems.
     */
    private fun setupRemoveDialog() {
        val (deleteDialog, deleteBinding) = PopupDialogCreatorUtils.create2BtnDialog(
            requireContext(),
            layoutInflater
        )
        deleteBinding.title.text = resourceJson.optString("LabelConfirm")
        deleteBinding.image.setImageResource(R.drawable.notif_confirmation)
        deleteBinding.text.text = resourceJson.optString("MessageConfirmDelete")

        deleteBinding.btncancel.text = (requireActivity() as NotificationActivity).getDialogJsonObj().optString("ButtonCancel")
        deleteBinding.btnok.text = (requireActivity() as NotificationActivity).getDialogJsonObj().optString("ButtonConfirm")

        deleteBinding.btncancel.setOnClickListener { deleteDialog.dismiss() }

        deleteBinding.btnok.setOnClickListener {
            deleteDialog.dismiss()
            removeNotificationItems()
        }
    }

    /**
     * Does nothing when nothing is selected. The selection is cloned into itemListToDelete and
     * then snapshotted into itemsToSend, so the background call sends exactly the rows chosen now.
     */
    private fun removeNotificationItems() {
        if (selectedItemList.isNotEmpty()) {
            itemListToDelete.clear()
            for (notifItem in selectedItemList) {
                val cloneObj = notifItem.clone()
                itemListToDelete.add(cloneObj)
            }
            val itemsToSend = itemListToDelete.toList()

            CoroutineScope(Dispatchers.IO).launch {
                header.x_correlation_id = SessionHelperUtils.getUUID()
                header.x_control_id = BTN_DELETE_CONTROL_ID
                header.x_control_action = BTN_DELETE_CONTROL_ACTION

                // Calculate unread count
                val unreadCount = itemsToSend.count { item ->
                    item.notificationItem?.isMsgRead != true
                }

                // The delete call runs without being awaited; its failures are only logged in
                // removeNotificationMessageList.
                removeNotifTask = async {
                    removeNotificationMessageList(itemsToSend)
                }

                removeNotifTask!!.invokeOnCompletion { }
            }

            // The rows leave the screen and the local lists at once, whatever the server later
            // answers; removal goes by equality and takes out the first match for each selected
            // item.
            adapter.removeNotificationItems(selectedItemList)
            val tempMainList = ArrayList(mainNotificationList)
            for (item in this.selectedItemList) {
                tempMainList.remove(item)
            }
            mainNotificationList = tempMainList

            val currentTabText = tabList[binding.notificationTab.selectedTabPosition]

            // Unlike the other filters this one uses !!, so an item without notificationItem
            // throws here.
            currentNotificationList = mainNotificationList.filter { item ->
                currentTabText.contains(item.notificationItem!!.notificationType.toString())
            }.sortedByDescending { it.notificationItem?.createDate }

            // Reset screen title and show no message to show.
            resetNavTitle()
        }
    }

    /**
     * Sends whatever itemListToDelete held after the last delete.
     */
    fun removeNotificationMessageList() {
        removeNotificationMessageList(itemListToDelete.toList())
    }

    /**
     * Errors are logged and execution goes on; the screen has already removed the rows.
     */
    private fun removeNotificationMessageList(items: List<NotificationRVItem>) {
        try {
            val removeNotif = RemoveNotificationMessageList(requireContext())
            removeNotif.removeNotificationMessageList(
                WebApiCall(), header, items, isFromLogin
            )
        } catch (e: Exception) {
            // In case of any exception, continue execution.
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e, "Continue execution despite error.")
        }
    }

    private fun setupSelectAllClicked() {
        // setOnCheckedChangeListener replaces the previous listener, so entering select-all mode
        // again does not stack handlers; the icon follows every check change, including changes
        // made in code.
        binding.selectAllChkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.selectAllChk.setImageResource(R.drawable.notif_selected)
            } else {
                binding.selectAllChk.setImageResource(R.drawable.notif_unselect)
            }
        }
    }

    /**
     * The back icon first leaves select-all mode, and only closes the screen when that mode is
     * off.
     */
    private fun setupBackBtn() {
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                // Back icon
                if (!isNowSelectAll) {
                    // Back to previous page
                    resetToolbarAndNavBack()
                } else {
                    // Revert screen back to previous
                    resetNavTitle()
                }
            }
        }
    }

    /**
     * Closes the whole hosting activity rather than popping a navigation entry.
     */
    private fun resetToolbarAndNavBack() {
        requireActivity().finish()
    }

    /**
     * Puts the screen back into normal mode and is also the last step of every delete. The
     * checkbox is reset before the adapter modes are cleared, and the selection is cleared last.
     */
    private fun resetNavTitle() {
        val toolbarTitle = resourceJson.optString("LabelMain")
        NavUtils.setToolbarTitle(requireActivity().findViewById(R.id.customToolbar), toolbarTitle)

        // Guards the case where this runs before any list has been applied, such as pressing back
        // in select-all mode before the first fetch ends.
        if (!::currentNotificationList.isInitialized) {
            currentNotificationList = emptyList()
        }

        if (currentNotificationList.isEmpty()) {
            binding.notificationRv.visibility = View.GONE
            binding.txtNoNotificationToShow.visibility = View.VISIBLE
            otherBtn.isEnabled = false
        } else {
            binding.notificationRv.visibility = View.VISIBLE
            binding.txtNoNotificationToShow.visibility = View.GONE
            otherBtn.isEnabled = true
        }

        selectedNumText.visibility = View.GONE

        otherBtn.setImageResource(R.drawable.notif_miltiselect)
        otherBtn.setOnClickListener {
            setupSelectAll()
        }

        binding.selectAllChkbox.isChecked = false
        isNowSelectAll = false
        disableTabs(false)

        adapter.setIsSelectAllMode(false)
        adapter.setIsSelectAllList(false)

        // Enable tab and hide select all layout.
        binding.notificationTab.visibility = View.VISIBLE
        binding.selectAllLayout.visibility = View.GONE

        selectedItemList.clear()
    }

    /**
     * Reads LabelMain again from the resource file by name, separately from resourceJson.
     */
    private fun getToolbarTitle(): String {
        return ReadFileUtils.getTitleString(
            "LabelMain",
            requireContext(),
            AppConstants.FileNameEnum.NOTIFICATION_RESOURCE.filename
        )
    }

    /**
     * Shows the toolbar, hides its main icon group and turns the other icon into this screen's
     * multi-select button; otherBtn and selectedNumText are set here for the rest of the fragment.
     */
    private fun setupNavSettings() {
        NavUtils.setToolbarTitle(
            requireActivity().findViewById(R.id.customToolbar),
            getToolbarTitle()
        )
        requireActivity().findViewById<Toolbar>(R.id.customToolbar).visibility = View.VISIBLE

        val topIconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(topIconLayout, false)

        val btnNotification = requireActivity().findViewById<RelativeLayout>(R.id.btnNotification)
        val btnPendTask = requireActivity().findViewById<RelativeLayout>(R.id.btnPendTask)
        val btnOthers = requireActivity().findViewById<ImageView>(R.id.btnOthers)

        // showOtherIcon returns the ImageView that then serves as otherBtn.
        otherBtn = NavUtils.showOtherIcon(true, btnNotification, btnPendTask, btnOthers)
        otherBtn.setImageResource(R.drawable.notif_miltiselect)
        otherBtn.setOnClickListener {
            setupSelectAll()
        }

        selectedNumText = requireActivity().findViewById<TextView>(R.id.txt_selected_num)
    }

    /**
     * Must run before setupTabLayout and any tab lookup, since tabList is empty until here.
     */
    private fun setupTextFromJson() {
        binding.txtNoNotificationToShow.text = resourceJson.optString("MessageNoRecordFound")
        binding.txtSelectAll.text = resourceJson.optString("LabelSelectAll")

        tabList = listOf(
            resourceJson.optString("ButtonPromotion"),
            resourceJson.optString("ButtonNews"),
            resourceJson.optString("ButtonTransactions")
        )
    }

    /**
     * Clears earlier pre-login actions, then records that the user should land on the voucher flow
     * after login, with a banner variant for banner launches.
     */
    private fun persistPreLoginAction() {
        PreLoginActionPreference(requireContext()).apply {
            cleanPreference()
            if (isFromBanner) {
                setNavToVoucherFromBanner(true)
            } else {
                setNavToVoucher(true)
            }
        }
    }

    /**
     * Called when the message HTML needs a login. Both the close and OK buttons save the pending
     * action, dismiss the detail dialog and prompt, then leave the screen.
     */
    override fun onLoginRequired() {
        val (alertDialog, alertDialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
            requireContext(),
            layoutInflater
        )
        alertDialogBinding.title.text = ""
        alertDialogBinding.text.text = resourceJson.optString("MessageLoginProceed")

        alertDialogBinding.close.setOnClickListener {
            persistPreLoginAction()
            detailDialog?.dismiss()
            alertDialog.dismiss()
            activity?.let {
                // From banner - will restart the app
                if (isFromBanner) {
                    // A banner launch restarts the app; otherwise only this activity is finished.
                    ExtensionUtils.restartApp(it)
                } else {
                    it.finish()
                }
            }
        }

        alertDialogBinding.btnok.setOnClickListener {
            persistPreLoginAction()
            detailDialog?.dismiss()
            alertDialog.dismiss()
            activity?.let {
                // From banner - will restart the app
                if (isFromBanner) {
                    // Same exit as the close button: restart for a banner launch, otherwise finish
                    // the activity.
                    ExtensionUtils.restartApp(it)
                } else {
                    it.finish()
                }
            }
        }
    }

}
