/*
 * Shows a list of servicing agents fetched from a web API and lets the user call, text, WhatsApp
 * or email each one. onCreateView loads a resource JSON used for labels and by the adapter, sets
 * up the host activity's toolbar and navigation, and wires the adapter with four contact
 * callbacks. It then launches an IO coroutine that shows a loading popup, runs
 * performGetServicingAgentTask, and passes the result to postPerformGetServicingAgent on the main
 * thread. The shared header gets fresh per-request ids inside that coroutine before the call, and
 * onDestroyView cancels the job and dismisses the popup.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.content.Intent
import android.net.Uri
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.ServicingUtcItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.ServicingAgentWebAPI.GetServicingAgent
import my.com.calledor.CIFMobileApp.adapter.ServicingUtcAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentServicingUtcBinding
import org.json.JSONObject

class ServicingUtcFragment : Fragment() {
    private lateinit var binding: FragmentServicingUtcBinding

    private lateinit var adapter: ServicingUtcAdapter
    /**
     * Receives the agents on a successful load and is the list handed to the adapter.
     */
    private val servicingUtcList = ArrayList<ServicingUtcItemModel>()

    /**
     * Lazy, so findNavController is only resolved on first use, which is the back button click.
     */
    private val nav: NavController by lazy {
        findNavController()
    }

    /**
     * Empty until onCreateView replaces it, so it must be loaded before setupTextFromJson and the
     * adapter read it.
     */
    private var resourceJson = JSONObject()

    /**
     * Null until the main-thread block in the load coroutine assigns it; both
     * postPerformGetServicingAgent and onDestroyView dismiss it.
     */
    private var loadingPopup: PopupWindow? = null

    private var getServicingAgentJob: Job? = null

    companion object {
        private const val PROCESS_ID = "PPMO018"
        private const val FORM_ID = "PPMO018-01"
        private const val SCREEN_NAME = "servicing_utc"
        /**
         * Concatenates to "PPMO018-01-servicing_utc" and is used as the log tag; the control id
         * below becomes "PPMO018-01-01".
         */
        private const val SCREEN_TAG = FORM_ID + "-" + SCREEN_NAME
        private const val PAGE_LOAD_CONTROL_ID = FORM_ID + "-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    /**
     * Process and form ids are fixed here; correlation, control id and control action are filled
     * in per request by the load coroutine.
     */
    private val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentServicingUtcBinding.inflate(inflater, container, false)

        resourceJson =
            ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.SERVICING_UTC_RESOURCE.filename
            )

        setupTextFromJson()

        setupBackBtn()

        setupNavSettings()

        // The lambdas are passed in the order call, SMS, WhatsApp, email; the adapter decides
        // which item value each receives.
        adapter = ServicingUtcAdapter(resourceJson,
            { phoneNo -> startPhoneCall(phoneNo) },
            { phoneNo -> startSms(phoneNo) },
            { phoneNo -> startWhatsapp(phoneNo) },
            { phoneNo -> startEmail(phoneNo) }
        )
        binding.rvServicingUtc.adapter = adapter

        var servicingAgentResult: ServicingAgentResultModel = ServicingAgentResultModel()
        // This scope is not tied to the fragment lifecycle, so the cancel in onDestroyView is what
        // stops it.
        getServicingAgentJob = CoroutineScope(Dispatchers.IO).launch {
            // A new correlation id is generated on every page load.
            header.x_correlation_id = SessionHelperUtils.getUUID()
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION

            // The popup needs the main thread and an attached view; the block does not run once
            // the job is cancelled with the view.
            withContext(Dispatchers.Main) {
                loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, requireView())
            }

            val timeExeStart = System.currentTimeMillis()

            // The task is awaited right away, so the timing below covers the whole API call.
            val jobGetServicingAgent = async { performGetServicingAgentTask() }

            servicingAgentResult = jobGetServicingAgent.await()

            val timeExeEnd =
                System.currentTimeMillis() - timeExeStart
            // Integer division of milliseconds, so 1999 ms is logged as 1 s.
            Log.d(SCREEN_TAG, "Get Servicing Agent takes ${timeExeEnd / 1000} s")

            // Switches back to Main because the result handler touches the adapter, views and the
            // activity.
            withContext(Dispatchers.Main) {
                postPerformGetServicingAgent(servicingAgentResult)
            }

        }

        return binding.getRoot()
    }

    override fun onDestroyView() {
        // Cancelling first stops any pending withContext(Main) block from running after the view
        // is gone.
        getServicingAgentJob?.cancel()
        loadingPopup?.dismiss()
        super.onDestroyView()
    }

    /**
     * Success requires the API call to return the success HTTP code; errMsgTitle and statusCode
     * are copied either way. On an exception, statusCode stays "" and the title message is "ERROR:
     * " plus the exception message.
     */
    internal fun performGetServicingAgentTask(): ServicingAgentResultModel {
        var result = ServicingAgentResultModel()

        try {
            val getServicingAgent = GetServicingAgent(requireContext())
            if (getServicingAgent.getServicingAgent(WebApiCall(), header) == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.servicingAgentList = getServicingAgent.servicingAgentList
            }
            result.errMsgTitle = getServicingAgent.errMsgTitle
            result.statusCode = getServicingAgent.statusCode
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            result.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: " + e.message
            result.errMsgTitle = errMsgTitle
        }

        return result
    }

    internal fun postPerformGetServicingAgent(result: ServicingAgentResultModel) {
        // Needs both the HTTP success and a status code of "0"; an exception leaves statusCode "",
        // so it always takes the error branch.
        if (result.bSuccess && result.statusCode == "0") {
            servicingUtcList.addAll(result.servicingAgentList!!)
            adapter.setServicingUtcList(servicingUtcList)
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }

        // Dismissal is posted to the list view's queue instead of being done inline.
        binding.rvServicingUtc.post {
            loadingPopup?.dismiss()
        }
    }

    /**
     * A "+" is prepended, so a number such as 60123456789 becomes tel:+60123456789; ACTION_DIAL
     * opens the dialer without placing the call.
     */
    private fun startPhoneCall(phoneNo: String) {
        val intent =
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:+$phoneNo"))
        startActivity(intent)
    }

    /**
     * SENDTO with an sms: URI opens a messaging app addressed to the number.
     */
    private fun startSms(phoneNo: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("sms:+$phoneNo"))
        startActivity(intent)
    }

    private fun startWhatsapp(phoneNo: String) {
        // Opens the WhatsApp click-to-chat URL, again prefixing "+" to the number.
        val url = "https://api.whatsapp.com/send?phone=+$phoneNo"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    /**
     * Unlike the other three actions, this checks whether any app handles mailto first. If none
     * does, it fills a single-button dialog with texts from MainActivity's dialog JSON, and OK
     * dismisses it.
     */
    private fun startEmail(email: String) {
        val intent =
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        if (intent.resolveActivity(requireContext().packageManager) == null) {
            val (dialog : Dialog, dialogHolder) = PopupDialogCreatorUtils.createSingleBtnDialog(
                requireContext(),
                layoutInflater
            )

            dialogHolder.close.visibility = View.GONE
            dialogHolder.title.text = (requireActivity() as MainActivity).getDialogJsonObj().optString(
                "DialogNoEmailTitle")
            dialogHolder.image.visibility = View.GONE
            dialogHolder.text.text = (requireActivity() as MainActivity).getDialogJsonObj().optString(
                "DialogNoEmailDesc")
            dialogHolder.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString(
                "ButtonOk")
            dialogHolder.btnok.setOnClickListener {
                dialog.dismiss()
            }
        } else {
            startActivity(intent)
        }
    }

    /**
     * Makes the activity's shared back icon visible and sets it to navigate up.
     */
    private fun setupBackBtn() {
        NavUtils.setBackBtn(
            (requireActivity().findViewById(R.id.imgBackBtn) as ImageView).apply {
                visibility = View.VISIBLE
            }
        ) {
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
    }

    private fun getToolbarTitle() : String {
        return ReadFileUtils.getTitleString(
            "LabelMain",
            requireContext(),
            AppConstants.FileNameEnum.SERVICING_UTC_RESOURCE.filename
        )
    }

    /**
     * Clears the activity's menu option, hides the bottom nav, sets the toolbar title from the
     * resource file, and passes true to the drawer and toolbar-icon helpers.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(false)
        NavUtils.setToolbarTitle((requireActivity().findViewById(R.id.customToolbar) as Toolbar), getToolbarTitle())
        NavUtils.disableEnableDrawer((requireActivity().findViewById(R.id.drawer_layout) as DrawerLayout), true)
        NavUtils.hideShowTbIconLayout((requireActivity().findViewById(R.id.tb_main_icons) as LinearLayout), true)
    }

    private fun setupTextFromJson() {
        binding.servicingUtcMainLabel.text =
            resourceJson.optString("MessageListOfAgents")
    }

    /**
     * Defaults describe a failed result: bSuccess false, no list, no title and an empty status
     * code.
     */
    internal class ServicingAgentResultModel {
        var bSuccess: Boolean = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        var servicingAgentList: List<ServicingUtcItemModel>? = null
        var statusCode = ""
    }
}
