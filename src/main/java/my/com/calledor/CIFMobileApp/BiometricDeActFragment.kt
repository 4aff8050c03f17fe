/*
 * Lists the devices that have biometric login active and lets the user deactivate one of them.
 * onCreateView builds the layout and loads its texts from a JSON resource file. It sets up the
 * activity's back button, toolbar and drawer, then fetches the device list on an IO coroutine
 * while a loading popup is shown. When the adapter reports a device through its callback, a
 * confirmation dialog opens. Confirming sends the deactivation request in the same way and, on
 * success, removes the device from both the local list and the adapter. One shared header object
 * carries the correlation id, control id and action, so these are reset before each request.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.BiometricItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.BiometricWebAPI.BiometricDeAct
import my.com.calledor.CIFMobileApp.WebAPI.BiometricWebAPI.GetBiometricList
import my.com.calledor.CIFMobileApp.adapter.BiometricDeActAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentBiometricDeActBinding
import org.json.JSONObject

class BiometricDeActFragment : Fragment() {

    //region Data Model
    internal class BiometricListingResultModel {
        /**
         * Set true only when the web API call returns the success response code; the post handler
         * also requires statusCode "0".
         */
        var bSuccess:Boolean = false
        /**
         * Starts as an empty string and stays empty when the task throws, so the error path then
         * passes "" to PostExecHandling.
         */
        var statusCode:String? = String()
        /**
         * Taken from the API object, or built with an "ERROR: ..." message when the task throws.
         */
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        /**
         * Left null when the task throws; it is only read after both success checks pass.
         */
        var biometricItemModelList:List<BiometricItemModel>? = null
    }

    /**
     * Result of the deactivation request, with the same success rules as the listing result but no
     * data payload.
     */
    internal class BiometricDeactivateResultModel {
        var bSuccess:Boolean = false
        var statusCode:String? = String()
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
    }
    //endregion

    //region Variables
    private lateinit var binding: FragmentBiometricDeActBinding
    /**
     * Resolved lazily, on first use, which is when the back button is clicked.
     */
    private val nav: NavController by lazy { findNavController() }
    private lateinit var adapter: BiometricDeActAdapter

    /**
     * Stays an empty JSONObject until onCreateView loads the resource file; optString on it
     * returns "" for absent keys.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Local copy used for the empty-state check; it is replaced with a new list rather than
     * mutated.
     */
    private var deviceList: List<BiometricItemModel> = ArrayList()
    /**
     * Holds only the most recent loading popup; each request overwrites it and each post handler
     * dismisses it.
     */
    private var loadingPopup: PopupWindow? = null
    //endregion

    companion object{
        private const val SCREEN_NAME = "biometric_de_act"
        private const val PROCESS_ID = "PPMO024"
        /**
         * Derived ids: FORM_ID is "PPMO024-04" and SCREEN_TAG is "PPMO024-04-biometric_de_act".
         */
        private const val FORM_ID = "$PROCESS_ID-04"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        private const val PAGE_LOAD_CONTROL_ID = "$PROCESS_ID-04-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val BTN_DELETE_CONTROL_ID = "$PROCESS_ID-04-02"
        private const val BTN_DELETE_CONTROL_ACTION = "btn_delete"
    }

    /**
     * Process and form ids are fixed here; the correlation id, control id and action are set
     * before each request.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    //region UI Creation & Setup
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Get the fragment binding instance
        binding = FragmentBiometricDeActBinding.inflate(inflater, container, false)

        // Get Json resource object
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.BIOMETRIC_DE_ACT.filename)

        // Set json text to UI
        setupTextFromJson()

        // Setup back button
        setupBackBtn()

        // Setup Navigation & toolbar setting when show this screen
        setupNavSettings()

        // setup adapter for recyclerview
        adapter = BiometricDeActAdapter(resourceJson) {
            // The adapter hands back the selected device, which is passed on to the confirmation
            // dialog.
            promptConfirmDialog(it)
        }
        binding.rvActivatedDevice.adapter = adapter

        // Perform Get biometric listing request
        var result = BiometricListingResultModel()
        // This scope is not tied to the fragment lifecycle, so the coroutine can finish after the
        // fragment is detached; the Main-thread step checks isAdded for that case.
        CoroutineScope(Dispatchers.IO).launch {
            // set request header, then show loading
            header.x_correlation_id = SessionHelperUtils.getUUID()
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            // The popup is created on the UI thread; view?.let skips it when no fragment view is
            // available.
            activity?.runOnUiThread {
                view?.let { loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, it) }
            }

            val start = System.currentTimeMillis()

            //Perform Biometric Listing Task
            val biometricListingDeferred = async { performGetBiometricListingTask() }
            // Awaiting immediately means the listing call runs to completion before the log line
            // and UI update.
            result = biometricListingDeferred.await()

            // Integer division truncates the figure, so 1500 ms is logged as 1 s.
            Log.d(SCREEN_TAG , "Get Biometric Listing Execution takes ${(System.currentTimeMillis() - start)/1000} s")

            //update biometric listing after complete
            withContext(Dispatchers.Main) { if (isAdded) postPerformGetBiometricListingTask(result) else loadingPopup?.dismiss() }
        }

        return binding.root
    }

    /**
     * A missing key yields an empty label rather than an exception.
     */
    private fun setupTextFromJson() {
        // Set text from resource json
        binding.labelNoDevice.text = resourceJson.optString("LabelNoDevice")
    }

    private fun setupBackBtn() {
        val backBtn: ImageView = requireActivity().findViewById(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        // Clicking the back icon pops this screen from the navigation stack.
        NavUtils.setBackBtn(backBtn) { view -> view.setOnClickListener { nav.navigateUp() } }
    }

    private fun setupNavSettings() {
        // Setup menu option & bottom navigation bar
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        // Set toolbar title
        var toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, getToolbarTitle())

        // Disable swipe Drawer navigation open
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)

        // show main toolbar icon
        NavUtils.hideShowTbIconLayout(requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons), true)
    }

    private fun getToolbarTitle() : String {
        // Fallback title, kept if reading the title from the resource file throws.
        var strTbTitle = "Biometric De-Activation"
        try{
            strTbTitle = ReadFileUtils.getTitleString("MainTitle", requireContext(), AppConstants.FileNameEnum.BIOMETRIC_DE_ACT.filename)
        } catch (e: Exception) {}

        return strTbTitle
    }
    //endregion

    //region Async Task - Get Biometric Listing
    internal fun performGetBiometricListingTask(): BiometricListingResultModel {
        val result = BiometricListingResultModel()
        // Runs on the IO coroutine. Any exception, including requireContext failing after detach,
        // is caught and turned into a failed result.
        return try {
            val getBiometricList = GetBiometricList(requireContext())
            val statusCode = getBiometricList.getBiometricListing(WebApiCall(), header)

            // bSuccess reflects only the returned response code, while statusCode is copied
            // separately from the API object below.
            if(statusCode==AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
            }

            result.errMsgTitle = getBiometricList.errMsgTitle
            result.statusCode = getBiometricList.statusCode
            result.biometricItemModelList = getBiometricList.biometricList

            result
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            result.bSuccess = false
            // A caught exception becomes a displayable message; statusCode keeps its empty
            // default.
            result.errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply { msg = "ERROR: ${e.message}" }
            result
        }
    }

    internal fun postPerformGetBiometricListingTask(result: BiometricListingResultModel) {
        loadingPopup?.dismiss()

        // Both checks must pass; for example, the success response code with statusCode "1" goes
        // to PostExecHandling instead.
        if(result.bSuccess && result.statusCode=="0") {
            // The non-null assertion relies on the API object having filled biometricList whenever
            // both checks pass.
            deviceList = result.biometricItemModelList!!
            adapter.setDeviceList(deviceList)
            showHideNoDevice()
        } else {
            (requireActivity() as MainActivity).PostExecHandling(result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle)
        }
    }

    /**
     * Shows the list or the "no device" layout depending on whether deviceList is empty, so it
     * must run after deviceList is updated.
     */
    private fun showHideNoDevice() {

        binding.apply {
            val isEmptyDevice = deviceList.isEmpty()
            rvActivatedDevice.visibility = when(isEmptyDevice) { true -> View.GONE; else -> View.VISIBLE }
            noDeviceLayout.visibility = when(isEmptyDevice) { true -> View.VISIBLE; else -> View.GONE }
        }
    }
    //endregion

    //region Deactivate Biometric
    private fun promptConfirmDialog(selectedDeviceItem: BiometricItemModel) {
        // The pair's first element is the dialog, used for dismissal, and its second is the
        // binding whose views are filled below.
        val diagloBinding = PopupDialogCreatorUtils.create2BtnDialog(requireContext(), layoutInflater)

        diagloBinding.second.also {
            it.close.visibility = View.VISIBLE
            it.title.text = resourceJson.optString("LabelConfirm")
            it.text.text = resourceJson.optString("MessageDeactivatedConfirmation")
            it.btncancel.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonCancel")
            it.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonConfirm")

            it.btncancel.setOnClickListener { diagloBinding.first.dismiss() }
            // The header fields are written before deleteDevice because its IO coroutine reads the
            // shared header when sending the request.
            it.btnok.setOnClickListener {
                // prompt loading popup and send request
                header.x_correlation_id = SessionHelperUtils.getUUID()
                header.x_control_id = BTN_DELETE_CONTROL_ID
                header.x_control_action = BTN_DELETE_CONTROL_ACTION
                deleteDevice(selectedDeviceItem)

                // The dialog closes straight away while the request continues in the background
                // under the loading popup.
                diagloBinding.first.dismiss()
            }
        }
    }

    private fun removeDoneDialog() {
        // Success notice shown after a device has been removed from the list.
        val diagloBinding = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)
        diagloBinding.second.also {
            it.title.text = resourceJson.optString("LabelAlert")
            it.image.setImageResource(R.drawable.biometric_act_activation_successful)
            it.text.text = resourceJson.optString("MessageDeactivatedSuccess")
            it.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonOk")

            it.btnok.setOnClickListener { diagloBinding.first.dismiss() }
        }
    }

    /**
     * Follows the same pattern as the listing request: loading popup, IO call, then a Main-thread
     * update guarded by isAdded.
     */
    private fun deleteDevice(selectedDeviceItem: BiometricItemModel) {

        var deleteResult = BiometricDeactivateResultModel()
        CoroutineScope(Dispatchers.IO).launch {
            // Prompt loading popup
            activity?.runOnUiThread {
                view?.let { loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, it) }
            }

            val start = System.currentTimeMillis()
            // The selected item is captured so that the same instance is later removed from both
            // lists.
            val deleteRspDeferred = async { performDeleteBiometricTask(selectedDeviceItem) }
            deleteResult = deleteRspDeferred.await()

            Log.d(SCREEN_TAG , "Activate Biometric Execution takes ${(System.currentTimeMillis() - start)/1000} s")

            withContext(Dispatchers.Main) {
                if (isAdded) postPerformDeleteBiometricTask(deleteResult, selectedDeviceItem) else loadingPopup?.dismiss()
            }
        }
    }

    /**
     * Same error handling as the listing task. The outcome depends on both the returned response
     * code and the statusCode copied from the deactivation object.
     */
    internal fun performDeleteBiometricTask(selectedDeviceItem: BiometricItemModel): BiometricDeactivateResultModel {
        val result = BiometricDeactivateResultModel()
        return try {
            // Perform Biometric Deactivation Process
            val deactivateObj = BiometricDeAct(requireContext())
            // The selected device is sent along with the header that was set when the user
            // confirmed.
            val statusCode = deactivateObj.deleteBiometricAuth(WebApiCall(), header, selectedDeviceItem)

            // Check Successful Process
            if(statusCode==AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
            }

            result.errMsgTitle = deactivateObj.errMsgTitle
            result.statusCode = deactivateObj.statusCode
            result
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            result.bSuccess = false
            result.errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply { msg = "ERROR: ${e.message}" }
            result
        }
    }

    /**
     * Dismisses the loading popup first, then either updates the list or hands the error to the
     * activity.
     */
    internal fun postPerformDeleteBiometricTask(result: BiometricDeactivateResultModel, selectedDeviceItem: BiometricItemModel) {
        loadingPopup?.dismiss()

        if(result.bSuccess && result.statusCode=="0") {
            // Copies the list and removes the first element equal to the selected item; for
            // example, [A, B, C] minus B becomes [A, C].
            val list = ArrayList(deviceList).apply { remove(selectedDeviceItem) }
            deviceList = list.toList()
            // The adapter keeps its own list, so it is updated separately to stay in step with
            // deviceList.
            adapter.removeDevice(selectedDeviceItem)

            // If the last device was removed, the list is now empty and the "no device" layout is
            // shown.
            showHideNoDevice()

            // The success dialog appears only after the list and empty-state views are refreshed.
            removeDoneDialog()
        } else {
            (requireActivity() as MainActivity).PostExecHandling(result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle)
        }
    }

    //endregion
}
