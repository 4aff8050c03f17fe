/*
 * Shows the pending-tasks screen: each time the fragment resumes it fetches pending tasks from a
 * web API on an IO coroutine, then on the main thread stops the loading indicator, reports any
 * failure through the host activity and rebuilds the task rows. Which rows appear depends on a
 * task count in app preferences and on per-task show flags in a pending-task preference store.
 * Labels and the toolbar title come from a JSON resource read in onCreateView, which must happen
 * before the setup helpers that read it. The host activity is expected to be MainActivity and to
 * provide the toolbar, icon layout and back button.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IPendTaskPreference
import my.com.calledor.CIFMobileApp.AppPreference.PendTaskPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFolderEnum
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadImage
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPendingTask
import my.com.calledor.CIFMobileApp.databinding.FragmentPendTaskBinding
import org.json.JSONObject

class PendTaskFragment : Fragment() {
    companion object {
        private const val PROCESS_ID: String = "PPMO032"

        /**
         * Built from PROCESS_ID, these resolve to "PPMO032-01" for the form,
         * "PPMO032-01-pend_task" for the log tag and "PPMO032-01-01" for the page-load control.
         */
        private const val FORM_ID = "$PROCESS_ID-01"
        private const val SCREEN_NAME = "pend_task"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"

        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    /**
     * Starts as an empty object and is replaced in onCreateView before setupTextFromJson or
     * setupNavSettings read it.
     */
    private var resourceJson: JSONObject = JSONObject()
    private lateinit var binding: FragmentPendTaskBinding
    private lateinit var pendTaskPref: IPendTaskPreference
    private lateinit var appPreference: IAppPreference
    private val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * Lazy because findNavController needs the fragment attached to a nav host; it is first used
     * inside click listeners.
     */
    private val nav by lazy { findNavController() }
    /**
     * One header instance is shared by every fetch; callPendTask overwrites its correlation id,
     * control id and action before each request.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = "$PROCESS_ID-01"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        binding = FragmentPendTaskBinding.inflate(inflater, container, false)

        // Set preference
        appPreference = AppPreference(requireActivity().baseContext)
        pendTaskPref = PendTaskPreference(requireActivity().baseContext)

        // The JSON must be loaded here, before the next two calls, or they would read the empty
        // default object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.PEND_TASK.filename)
        setupTextFromJson()
        setupNavSettings()
        setupBackBtn()

        val svg = FileHelperUtils.getSvgFromAsset(requireContext(), SVGFileNameEnum.PEND_TASK.filename)
        binding.imgNoTask.loadImage(imgSvgString = svg)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post {
        }
    }

    private fun callPendTask() {
        // Header Model
        val cid: String = SessionHelperUtils.getUUID()
        // A fresh UUID per fetch gives each request its own correlation id.
        header.x_correlation_id = cid
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION

        // Stays -1 until the async block assigns the real code; it is read only after await
        // returns.
        var responseCode: Int = -1

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The coroutine runs on IO, so the loading view model is started on the UI thread.
            activity?.runOnUiThread { loadingVM.startLoading() }

            val model = GetPendingTask(requireContext())
            val startTime = System.currentTimeMillis()
            // Awaited immediately, so the call runs sequentially and the timing covers only this
            // request; integer division means 1800 ms logs as "1 s".
            val pendTaskCall = async { responseCode = getPendTaskTask(model) }
            pendTaskCall.await()
            val timeTaken = System.currentTimeMillis() - startTime
            Log.d(SCREEN_TAG, "Async functions execution takes ${timeTaken / 1000} s")

            // Switches to Main because postGetPendTask changes views and the loading state.
            withContext(Dispatchers.Main) { postGetPendTask(responseCode, model) }
        }
    }

    /**
     * Makes a blocking web call, so it is only called from the IO coroutine; toGetBadge is false
     * for this full task fetch.
     */
    internal fun getPendTaskTask(model: GetPendingTask): Int {
        val responseCode = model.getPendingTask(
            WebApiCall(), header, toGetBadge = false
        )

        return responseCode
    }

    internal fun postGetPendTask(responseCode: Int, model: GetPendingTask) {
        loadingVM.stopLoading()
        // A request counts as failed if either the HTTP code is not the success code or the
        // model's statusCode is not "0". In both branches setupTaskLayout still runs, using
        // whatever the preferences hold.
        if (responseCode != AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode
            || model.statusCode != "0") {
            (requireActivity() as MainActivity)
                .PostExecHandling(model.statusCode, getString(R.string.msgtype_error), model.errMsgTitle)
        } else {
            Log.d(SCREEN_TAG, "Pending tasks successfully retrieve")
        }

        setupTaskLayout()
    }

    private fun setupTaskLayout() {
        // A zero count wins over the individual show flags: the placeholder is shown and all three
        // rows are hidden.
        if (appPreference.getPendTaskCount() == 0) {
            binding.noTask.visibility = View.VISIBLE
            binding.floatTran.root.visibility = View.GONE
            binding.epfConsent.root.visibility = View.GONE
            binding.eSA.root.visibility = View.GONE
            return
        }

        // Loaded once and shared as the alert badge on every visible row.
        val svgAlert = FileHelperUtils.getSvgFromAsset(requireContext(), SVGFileNameEnum.PEND_ALERT.filename, SVGFolderEnum.PEND_TASK.folder)

        //Setup float tran
        if (pendTaskPref.getShowFloat()) {
            var svg = FileHelperUtils.getSvgFromAsset(requireContext(), SVGFileNameEnum.FLOAT_TRAN.filename, SVGFolderEnum.PEND_TASK.folder)
            binding.floatTran.imgPendTask.loadImage(imgSvgString = svg)
            binding.floatTran.taskActive.loadImage(imgSvgString = svgAlert)

            // Reassigned on each resume; setOnClickListener replaces the earlier listener, so
            // clicks never stack.
            binding.floatTran.root.setOnClickListener {
                nav.navigate(R.id.floatTranFragment)
            }
            binding.floatTran.root.visibility = View.VISIBLE
        } else
            binding.floatTran.root.visibility = View.GONE

        //Setup epf consent
        if (pendTaskPref.getShowEPF()) {
            var svg = FileHelperUtils.getSvgFromAsset(requireContext(), SVGFileNameEnum.EPF_CONSENT.filename, SVGFolderEnum.PEND_TASK.folder)
            binding.epfConsent.imgPendTask.loadImage(imgSvgString = svg)
            binding.epfConsent.taskActive.loadImage(imgSvgString = svgAlert)


            binding.epfConsent.root.setOnClickListener {
                val redirectIntn = Intent(requireContext(), EPFConsentMainActivity::class.java)
                // The flag is passed as the string "false", not a boolean, so the receiving
                // activity must read it as a string.
                redirectIntn.putExtra("fromLogin", "false")
                startActivity(redirectIntn)
            }
            binding.epfConsent.root.visibility = View.VISIBLE
        } else
            binding.epfConsent.root.visibility = View.GONE

        //Setup esa
        if (pendTaskPref.getShowESA()) {
            // No click listener is set on the e-SA row here.
            var svg = FileHelperUtils.getSvgFromAsset(requireContext(), SVGFileNameEnum.E_SA.filename, SVGFolderEnum.PEND_TASK.folder)
            binding.eSA.imgPendTask.loadImage(imgSvgString = svg)
            binding.eSA.taskActive.loadImage(imgSvgString = svgAlert)

            binding.eSA.root.visibility = View.VISIBLE
        } else
            binding.eSA.root.visibility = View.GONE

        // The "no task" placeholder is hidden when any float, EPF consent or e-SA row is visible.
        if (binding.floatTran.root.isVisible || binding.epfConsent.root.isVisible || binding.eSA.root.isVisible)
            // With a nonzero count but all three flags false, the placeholder is still shown.
            binding.noTask.visibility = View.GONE
        else
            binding.noTask.visibility = View.VISIBLE
    }

    private fun setupTextFromJson() {
        // optString returns an empty string for a missing key, so a missing label shows as blank
        // text.
        binding.txtNoTask.text = resourceJson.optString("LabelNoTask")
        binding.floatTran.txtPendTaskTitle.text = resourceJson.optString("ButtonFloat")
        binding.eSA.txtPendTaskTitle.text = resourceJson.optString("ButtonSA")
        binding.epfConsent.txtPendTaskTitle.text = resourceJson.optString("ButtonEPF")
    }

    /**
     * The nullable cast accepts a detached fragment but throws if the host is some other activity
     * type.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")

        (activity as MainActivity?)?.showHideBottomNav(true)

        //Change toolbar title
        val custToolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        val title = resourceJson.optString("MainTitle")
        NavUtils.setToolbarTitle(custToolbar, title)
        custToolbar.visibility = View.VISIBLE;

        //To toggle back button and menu icons
        val layoutIcon = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(layoutIcon, true)
    }

    private fun setupBackBtn() {
        val imgBack = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        imgBack.visibility = View.VISIBLE;
        // The back button moves up one level in the nav graph.
        NavUtils.setBackBtn(imgBack) { image ->
            image.setOnClickListener { nav.navigateUp() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, so coming back from the float screen or the EPF consent
        // activity refreshes the rows.
        callPendTask()
    }
}
