/*
 * Shows the overview tab of a fund: it fills labels from a JSON resource file, then copies fund
 * facts from the parent FundDetailsFragment in the reader's language. Because the parent may load
 * its data later, a main-thread Handler polls once a second until a scheme code appears. Each
 * document button sets fresh tracking fields on the shared request header and starts a coroutine.
 * The coroutine calls a document web API on the IO dispatcher and hands its result model back on
 * the main thread, which shows a PDF viewer dialog or passes the error to MainActivity. The Lipper
 * description is fetched in the same way and cached.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlin.DeprecationLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel
import my.com.calledor.CIFMobileApp.Entity.FundDetailsModel
import my.com.calledor.CIFMobileApp.Entity.FundHighLowPrice
import my.com.calledor.CIFMobileApp.Entity.FundLipperDesc
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.MFRDownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.PRSFRDownloadDocModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.LanguageCompare.LANG_EN
import my.com.calledor.CIFMobileApp.Helper.AppConstants.LanguageCompare.LANG_MS
import my.com.calledor.CIFMobileApp.Helper.AppConstants.LanguageCompare.LANG_ZH
import my.com.calledor.CIFMobileApp.Helper.CheckNetworkAvailableUtils
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetDownloadDocument
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetMFRDownloadDocument
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetPRSFRDownloadDocument
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc
import my.com.calledor.CIFMobileApp.databinding.FragmentFundOverviewBinding
import org.json.JSONObject
import java.io.File

/**
 * Must be hosted as a child of FundDetailsFragment, since populateData casts parentFragment to
 * that type to read the fund data.
 */
class FundOverviewFragment : Fragment() {
    private lateinit var binding: FragmentFundOverviewBinding
    /**
     * Copied from the parent's fund info; it also works as the polling flag, because the Runnable
     * in onCreateView keeps rescheduling while this is null or empty.
     */
    private var schemeCode:String? = null
    private var loadingPopup: PopupWindow? = null
    private var resourceJson = JSONObject()
    private var fundCode = ""
    private var fundSeriesCode = ""
    /**
     * Holds the name to save under between the Save tap and the permission result, so the launcher
     * callback can still reach it after the system prompt.
     */
    private var fileNameFromRemote = ""
    /**
     * Picks which review endpoint the Fund Review button calls: the PRS series download or the MFR
     * download.
     */
    private var isPRSFund = false
    /**
     * Set by getLipperDesc as soon as the request is launched, not when it succeeds, so the
     * description is requested at most once per fragment instance.
     */
    private var isDescGet = false
    /**
     * Cache of the last description applied by postPerformGetLipperDesc; populateData writes it
     * back to the footer label.
     */
    private var lipperDesc = ""
    private val handler = android.os.Handler(Looper.getMainLooper())
    private val loadingVM:LoadingViewModel by activityViewModels()
    /**
     * One header object is shared by every request: each entry point overwrites the correlation
     * id, control id and action just before launching, and the background call reads it when it
     * sends.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }
    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment is created; the callback saves only when the permission is
     * granted and does nothing on denial.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            FileHelperUtils.saveFileToLocal(requireContext() , fileNameFromRemote)
        }
    }

    /**
     * Carries the outcome of the description call from the IO coroutine to the main thread;
     * success needs both bSuccess and a statusCode of "0".
     */
    internal class FundLipperDescResultModel {
        var bSuccess: Boolean = false
        var errMsgTitle: ErrMsgTitleObject? = null
        var fundLipperDescList: List<FundLipperDesc>? = null
        var statusCode: String? = ""
        var fundLipperDesc :String = ""
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ):View {
        binding = FragmentFundOverviewBinding.inflate(inflater,container,false)
        // Loaded before setupTextFromJson and populateData, which both read their label texts from
        // this object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.FUND_OVERVIEW.filename)
        setupTextFromJson()
        // First attempt runs 1000 ms after the view is created; if the parent's data is not ready,
        // the Runnable posts itself again. For example, if the data arrives 2.5 s in, the ticks at
        // 1 s and 2 s find nothing and the tick at 3 s fills the screen.
        handler.postDelayed(object : Runnable {
            override fun run() {
                populateData()
                if (schemeCode.isNullOrEmpty()) {
                    handler.postDelayed(this, 1000)
                }
            }
        }, 1000)
        setupBtnDownloadDoc()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending poll so the Runnable does not run once the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared loading indicator in case a request was still running when the view
        // went away.
        loadingVM.stopLoading()
    }

    private fun setupBtnDownloadDoc() {
        // All four buttons follow one pattern: a new UUID correlation id plus this button's
        // control id and action go into the header, then the matching download starts.
        binding.btnHighlightSheet.setOnClickListener {
            val controlId = BTN_PH_CONTROL_ID
            val correlationID = SessionHelperUtils.getUUID()
            header.x_correlation_id = correlationID
            header.x_control_id = controlId
            header.x_control_action = BTN_PH_CONTROL_ACTION
            startDownloadDoc(AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode)
        }
        binding.btnPropectus.setOnClickListener {
            val controlId = BTN_PRO_CONTROL_ID
            val correlationID = SessionHelperUtils.getUUID()
            header.x_correlation_id = correlationID
            header.x_control_id = controlId
            header.x_control_action = BTN_PRO_CONTROL_ACTION
            startDownloadDoc(AppConstants.DocCategoryCode.PROSPECTUS.catCode)
        }
        binding.btnFundReview.setOnClickListener {
            val controlId = BTN_REV_CONTROL_ID
            val correlationID = SessionHelperUtils.getUUID()
            header.x_correlation_id = correlationID
            header.x_control_id = controlId
            header.x_control_action = BTN_REV_CONTROL_ACTION
            if(isPRSFund)
                startPRSFRDownloadDoc()
            else
                startMFRDownloadDoc()
        }
        binding.btnFundReport.setOnClickListener {
            val controlId = BTN_REP_CONTROL_ID
            val correlationID = SessionHelperUtils.getUUID()
            header.x_correlation_id = correlationID
            header.x_control_id = controlId
            header.x_control_action = BTN_REP_CONTROL_ACTION
            startDownloadDoc(AppConstants.DocCategoryCode.FUND_REPORT.catCode)
        }
    }

    private fun populateData() {
        // Returns without work while the parent has no fund item; the poll in onCreateView then
        // tries again a second later.
        val fundInfoMdl = (this.parentFragment as FundDetailsFragment?)?.fundProductItem ?: return
        schemeCode = fundInfoMdl.fundInfo?.schemeCode
        if(!schemeCode.isNullOrEmpty()) {
            val lang = AppPreference(requireContext()).GetResourceFileLanguage()
            fundCode = "${fundInfoMdl.fundInfo?.schemeCode}"
            fundSeriesCode = "${fundInfoMdl.fundSeriesCode}"
            fundInfoMdl.fundInfo?.let { isPRSFund = it.isPrs }
            // Language pick used by every localised field here: the saved language is checked,
            // ignoring case, against English, then Malay, then Chinese; a null or unmatched
            // language falls back to the English text.
            val objectiveStr = if (lang?.contains(LANG_EN.language, true) == true) "${fundInfoMdl.fundDetails?.objectiveEn}"
            else if (lang?.contains(LANG_MS.language, true) == true) "${fundInfoMdl.fundDetails?.objectiveBm}"
            else if (lang?.contains(LANG_ZH.language, true) == true) "${fundInfoMdl.fundDetails?.objectiveCn}"
            else "${fundInfoMdl.fundDetails?.objectiveEn}"
            binding.fundObjValue.text = objectiveStr
            // A fund that has a scheme code but no fundDetails skips the circle and still shows
            // the rest of its data.
            fundInfoMdl.fundDetails?.let { populateFVCircle(it, lang) }
            binding.fundCategoryValue.text = fundInfoMdl.fundInfo?.schCategoryName
            val fvCatStr = if (lang?.contains(LANG_EN.language, true) == true) "${fundInfoMdl.fundDetails?.fvcEn}"
            else if (lang?.contains(LANG_MS.language, true) == true) "${fundInfoMdl.fundDetails?.fvcBm}"
            else if (lang?.contains(LANG_ZH.language, true) == true) "${fundInfoMdl.fundDetails?.fvcCn}"
            else "${fundInfoMdl.fundDetails?.fvcEn}"
            // Joins level and description, e.g. level 3 with description "Moderate" gives "3
            // (Moderate)".
            val riskValue = "${fundInfoMdl.fundInfo?.riskLevel} (${fundInfoMdl.fundInfo?.riskLevelDesc})"
            binding.riskLevelValue.text = riskValue
            binding.launchDateValue.text = DateUtils.toString(DateUtils.getLocalDateTimeFromString("${fundInfoMdl.fundInfo?.schemeStartDate}"), "dd MMM yyyy")
            // Only an empty, missing or "N" flag switches to the non-Shariah view; any other value
            // leaves the layout's default visibility.
            if(fundInfoMdl.fundInfo?.islamic.isNullOrEmpty() || fundInfoMdl.fundInfo?.islamic == "N") {
                binding.shariahValue.visibility = View.GONE
                binding.noShariahValue.visibility = View.VISIBLE
            }
            val distStr = if (lang?.contains(LANG_EN.language, true) == true) "${fundInfoMdl.fundDetails?.distPolicyEn}"
            else if (lang?.contains(LANG_MS.language, true) == true) "${fundInfoMdl.fundDetails?.distPolicyBm}"
            else if (lang?.contains(LANG_ZH.language, true) == true) "${fundInfoMdl.fundDetails?.distPolicyCn}"
            else "${fundInfoMdl.fundDetails?.distPolicyEn}"
            binding.distPolicyValue.text = distStr
            binding.finYearEndValue.text = fundInfoMdl.fundInfo?.finalDate
            // Label text, a space, the formatted charge and a percent sign, e.g. "Up to" and
            // "5.00" give "Up to 5.00%".
            val upToSalesChargeStr =
                "${resourceJson.optString("LabelUpToSales")} ${ValueFormatterUtils.formatPercent(fundInfoMdl.fundDetails?.svrChargeDisplay)}%"
            binding.salesChargeValue.text = upToSalesChargeStr
            val foreignExpStr =
                if (lang?.contains(LANG_EN.language, true) == true) "${fundInfoMdl.fundDetails?.foreignExposureEn}"
                else if (lang?.contains(LANG_MS.language, true) == true) "${fundInfoMdl.fundDetails?.foreignExposureBm}"
                else if (lang?.contains(LANG_ZH.language, true) == true) "${fundInfoMdl.fundDetails?.foreignExposureCn}"
                else "${fundInfoMdl.fundDetails?.foreignExposureEn}"
            binding.foreignExpValue.text = foreignExpStr
            //Date
            val fundSizeDate = DateUtils.getLocalDateTimeFromString("${fundInfoMdl.fundDetails?.fundSizeDate}")
            val fundSizeDateStr = DateUtils.toString(fundSizeDate, "dd MMM yyyy")
            "${resourceJson.optString("LabelCurrentFundSize")} ${fundSizeDateStr}".also { binding.fundNavLabel.text = it }
            //NAV
            val fundNavStr = fundInfoMdl.fundDetails?.fundSizeMillion?.let {
                resourceJson.optString("LabelFundSizeMillion").replace(
                    "{1}",
                    ValueFormatterUtils.specialFormat(it, "#,###")
                )
            } ?: "-"
            binding.fundNavValue.text = fundNavStr

            // The let block yields Unit even when the category differs, so run only handles a null
            // exclusion: a "FNREVIEW" exclusion hides the review button, no exclusion shows it,
            // and any other category leaves it as it is.
            fundInfoMdl.fundDocExcl?.let {
                if(it.categoryCode == "FNREVIEW")
                {
                    binding.btnFundReview.visibility = View.GONE
                }
            } ?: run {
                binding.btnFundReview.visibility = View.VISIBLE
            }

            // Reapplies the cached description so the footer keeps its text when populateData runs
            // after the description request.
            if(isDescGet)
            {
                binding.vfFooterLabel.text = lipperDesc
            }

            // Stops the polling once data has been shown; the Runnable itself also stops
            // rescheduling because schemeCode is now set.
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Public so another class can pass in the price; shows "-" only when both prices are null or
     * empty, otherwise "high/low", e.g. "1.25/0.98".
     */
    fun populateFundHighLowPrice(fundHighLowPrice: FundHighLowPrice?) {
        val highLow = if(fundHighLowPrice?.lowPrice.isNullOrEmpty() && fundHighLowPrice?.highPrice.isNullOrEmpty())
            "-"
        else
            "${fundHighLowPrice?.highPrice}/${fundHighLowPrice?.lowPrice}"
        binding.priceDistValue.text = highLow
    }

    private fun populateFVCircle(model: FundDetailsModel, language: String?) {
        // A null fvf hides the whole volatility circle, including its date and category.
        if(model.fvf != null) {
            binding.fundCircle.circleValue.text = "${model.fvf}"
            val value =
                if (language?.contains(LANG_EN.language, true) == true) "${model.fvcEn}"
                else if (language?.contains(LANG_MS.language, true) == true) "${model.fvcBm}"
                else if (language?.contains(LANG_ZH.language, true) == true) "${model.fvcCn}"
                else "${model.fvcEn}"
            binding.fundCircle.levelType.text = value
            // The report date string is parsed and shown as "dd MMM yyyy", the same format used
            // for the other dates on this screen.
            val rptDate = DateUtils.toString(DateUtils.getLocalDateTimeFromString("${model.fvRptDate}"), "dd MMM yyyy")
            binding.fundCircle.circleDate.text = rptDate
        }
        else
            binding.fundCircle.root.visibility = View.GONE
    }

    /**
     * Public entry point for the Lipper description; once isDescGet is true, later calls send
     * nothing, even if the first request failed.
     */
    fun getLipperDesc()
    {
        if(!isDescGet)
        {
            val controlId = PAGE_LOAD_CONTROL_ID
            val correlationID = SessionHelperUtils.getUUID()
            header.x_correlation_id = correlationID
            header.x_control_id = controlId
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            var model = FundLipperDescResultModel()

            // Runs in lifecycleScope so the request is cancelled with the fragment.
            lifecycleScope.launch(Dispatchers.IO) {
                // The coroutine runs on the IO dispatcher, so the loading indicator is started
                // through the activity's UI thread.
                activity?.runOnUiThread { loadingVM.startLoading() }

                val startTime = System.currentTimeMillis()

                // The async child runs the blocking call on the same IO dispatcher and the parent
                // waits on it right away, so the call runs in sequence with the timing code.
                val deferredTask = async {
                    performGetLipperDescTask()
                }
                model = deferredTask.await()

                val elapsedTime = System.currentTimeMillis() - startTime
                // Integer division logs whole seconds, so a 2500 ms call logs "2 s".
                Log.d(SCREEN_TAG, "Get Lipper Desc takes ${elapsedTime/1000} s")

                withContext(Dispatchers.Main) {
                    postPerformGetLipperDesc(model)
                }
            }
            isDescGet = true
        }
    }

    /**
     * subCatCode defaults to empty, which leaves the request's sub category unset; none of the
     * buttons here pass one.
     */
    private fun startDownloadDoc(docCategoryID: String, subCatCode: String = "") {
        var resultModel = DownloadDocResultModel()
        // Runs in the view lifecycle scope, so the download and its later requireContext and
        // binding calls are cancelled when the view goes away.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            activity?.runOnUiThread { loadingVM.startLoading() }

            val startTime = System.currentTimeMillis()

            val deferredTask = async {
                downloadDocument(docCategoryID, subCatCode)
            }
            // The result model made above is replaced by the one from the background call; the
            // post step always receives the model returned by downloadDocument.
            resultModel = deferredTask.await()

            val elapsedTime = System.currentTimeMillis() - startTime
            Log.d(SCREEN_TAG, "Download File Execution takes ${elapsedTime/1000} s")

            // Back on the main thread, since the post step touches views, the loading state and
            // the activity.
            withContext(Dispatchers.Main) {
                postDownloadDocument(resultModel)
            }
        }
    }

    /**
     * Same launch, timing and post pattern as startDownloadDoc, but for the non-PRS fund review,
     * which needs both scheme and series codes.
     */
    private fun startMFRDownloadDoc() {
        var resultModel = DownloadDocResultModel()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            activity?.runOnUiThread { loadingVM.startLoading() }

            val startTime = System.currentTimeMillis()

            val deferredTask = async {
                downloadMFRDocument()
            }
            resultModel = deferredTask.await()

            val elapsedTime = System.currentTimeMillis() - startTime
            Log.d(SCREEN_TAG, "Download MFR Execution takes ${elapsedTime/1000} s")

            withContext(Dispatchers.Main) {
                postDownloadDocument(resultModel)
            }
        }
    }

    /**
     * PRS variant of the review download; it uses only the series code, and it logs under the same
     * MFR message text.
     */
    private fun startPRSFRDownloadDoc() {
        var resultModel = DownloadDocResultModel()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            activity?.runOnUiThread { loadingVM.startLoading() }

            val startTime = System.currentTimeMillis()

            val deferredTask = async {
                downloadPRSFRDocument()
            }
            resultModel = deferredTask.await()

            val elapsedTime = System.currentTimeMillis() - startTime
            Log.d(SCREEN_TAG, "Download MFR Execution takes ${elapsedTime/1000} s")

            withContext(Dispatchers.Main) {
                postDownloadDocument(resultModel)
            }
        }
    }

    /**
     * Runs on a background thread; any exception, including requireContext failing after detach,
     * becomes a failed model whose message starts with "ERROR: ".
     */
    internal fun performGetLipperDescTask(): FundLipperDescResultModel {
        val resultModel = FundLipperDescResultModel()
        try {
            var fundDescObj = GetLipperDesc(requireContext())

            // Success means the call returned the success response code; the error title and
            // status code are copied on both paths so the caller can report them.
            if (fundDescObj.getLipperDesc(WebApiCall(), header)
                == HttpResponseCodeEnum.SUCCESS_CODE.responseCode
            ) {
                resultModel.bSuccess = true
                resultModel.fundLipperDesc = fundDescObj.getFundLipperDesc()
            }
            resultModel.errMsgTitle = fundDescObj.errMsgTitle
            resultModel.statusCode = fundDescObj.statusCode
        } catch (e: Exception) {
            resultModel.bSuccess = false
            val chartErrTitle = ErrMsgTitleObject()
            chartErrTitle.msg = "ERROR: " + e.message
            resultModel.errMsgTitle = chartErrTitle
        }
        return resultModel
    }

    internal fun postPerformGetLipperDesc(result: FundLipperDescResultModel) {
        // Both a successful call and a "0" status code are needed to show the text; any other
        // result goes to MainActivity's shared error handling.
        if(result.bSuccess && result.statusCode == "0") {
            binding.vfFooterLabel.text = result.fundLipperDesc
            lipperDesc = result.fundLipperDesc
        }
        else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!, getString(R.string.msgtype_error),
                result.errMsgTitle)
        }
        binding.vfFooterLabel.post {
            loadingVM.stopLoading() // This block runs after the TextView has been updated.
        }
    }

    /**
     * Builds the request from the category, the saved fund code and the reader's language, then
     * calls the document API and folds the outcome into a result model.
     */
    internal fun downloadDocument(docCateCode: String, subCatCode: String): DownloadDocResultModel {
        val resultModel = DownloadDocResultModel()
        val language = AppPreference(requireContext()).GetResourceFileLanguage()
        val requestModel = DownloadDocModel()
        requestModel.categoryCode = docCateCode
        if(subCatCode.isNotEmpty())
            requestModel.subCategoryCode = subCatCode
        requestModel.schemeCode = fundCode
        requestModel.languageCode = language
        try {
            val downloadObj = GetDownloadDocument(requireContext())
            // With no internet the method returns before any request, with the error title looked
            // up for code "-999".
            if(!CheckNetworkAvailableUtils.isInternetAvailable(requireContext())) {
                resultModel.bSuccess = false
                resultModel.errMsgTitle = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-999")
                return resultModel
            }
            // downloadSuccess and filename are read only after a success response; on failure they
            // keep the model's defaults, which postDownloadDocument treats as a failure.
            if (downloadObj.getDownloadDocument(WebApiCall(), header, requestModel)
                == HttpResponseCodeEnum.SUCCESS_CODE.responseCode
            ) {
                resultModel.bSuccess = true
                resultModel.downloadSuccess = downloadObj.getDownloadSuccess()
                resultModel.filename = downloadObj.getFileName()
            }
            resultModel.statusCode = downloadObj.getStatusCode()
            resultModel.errMsgTitle = downloadObj.getErrMsgTitle()
        } catch (e: Exception) {
            resultModel.bSuccess = false
            val chartErrTitle = ErrMsgTitleObject()
            chartErrTitle.msg = "ERROR: " + e.message
            resultModel.errMsgTitle = chartErrTitle
        }
        return resultModel
    }

    /**
     * Same flow as downloadDocument but with the MFR request, which carries scheme and series
     * codes and has no network check.
     */
    internal fun downloadMFRDocument(): DownloadDocResultModel {
        val resultModel = DownloadDocResultModel()
        val language = AppPreference(requireContext()).GetResourceFileLanguage()
        val requestModel = MFRDownloadDocModel()
        requestModel.schemeCode = fundCode
        requestModel.seriesCode = fundSeriesCode
        requestModel.languageCode = language
        try {
            val downloadObj = GetMFRDownloadDocument(requireContext())
            if (downloadObj.getMFRDownloadDocument(WebApiCall(), header, requestModel) == HttpResponseCodeEnum.SUCCESS_CODE.responseCode
            ) {
                resultModel.bSuccess = true
                resultModel.downloadSuccess = downloadObj.getDownloadSuccess()
                resultModel.filename = downloadObj.getFileName()
            }
            resultModel.statusCode = downloadObj.getStatusCode()
            resultModel.errMsgTitle = downloadObj.getErrMsgTitle()
        } catch (e: Exception) {
            resultModel.bSuccess = false
            val chartErrTitle = ErrMsgTitleObject()
            chartErrTitle.msg = "ERROR: " + e.message
            resultModel.errMsgTitle = chartErrTitle
        }
        return resultModel
    }

    /**
     * Same flow with the PRS request, which carries only the series code and the language.
     */
    internal fun downloadPRSFRDocument(): DownloadDocResultModel {
        val resultModel = DownloadDocResultModel()
        val language = AppPreference(requireContext()).GetResourceFileLanguage()
        val requestModel = PRSFRDownloadDocModel()
        requestModel.prsSeriesCode = fundSeriesCode
        requestModel.languageCode = language
        try {
            val downloadObj = GetPRSFRDownloadDocument(requireContext())
            if (downloadObj.getPRSFRDownloadDocument(WebApiCall(), header, requestModel) == HttpResponseCodeEnum.SUCCESS_CODE.responseCode
            ) {
                resultModel.bSuccess = true
                resultModel.downloadSuccess = downloadObj.getDownloadSuccess()
                resultModel.filename = downloadObj.getFileName()
            }
            resultModel.statusCode = downloadObj.getStatusCode()
            resultModel.errMsgTitle = downloadObj.getErrMsgTitle()
        } catch (e: Exception) {
            resultModel.bSuccess = false
            val chartErrTitle = ErrMsgTitleObject()
            chartErrTitle.msg = "ERROR: " + e.message
            resultModel.errMsgTitle = chartErrTitle
        }
        return resultModel
    }

    /**
     * The loading indicator stops before either branch, so it is cleared whether the viewer opens
     * or an error is shown.
     */
    internal fun postDownloadDocument(result: DownloadDocResultModel) {
        loadingVM.stopLoading()
        // Both the call and the download itself must succeed; downloadSuccess is nullable, so null
        // counts as failure.
        if(result.bSuccess && result.downloadSuccess == true) {
            createPdfViewDialog("${result.filename}")
        }
        else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!, getString(R.string.msgtype_error),result.errMsgTitle)
        }
    }

    /**
     * The viewer always loads the fixed temp PDF from the app-private "temp" directory; fileName
     * is kept only as the name for a later save.
     */
    private fun createPdfViewDialog(fileName:String) {
        val pdfDialog = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)
        val downloadedFile =  File(requireContext().getDir("temp", Context.MODE_PRIVATE),
            AppConstants.FileNameEnum.TEMP_PDF.filename)
        val size = downloadedFile.totalSpace
        pdfDialog.pdfViewer.fromFile(downloadedFile)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()
        pdfDialog.btnSave.setOnClickListener {
            fileNameFromRemote = fileName
            // When the permission check passes, the file is saved at once; otherwise the launcher
            // asks and its callback saves it after a grant.
            if(ExtensionUtils.checkFilePermission(this, permissionLauncher)){
                FileHelperUtils.saveFileToLocal(requireContext() , fileNameFromRemote)
            }
        }
    }

    /**
     * Hidden from callers by the deprecation level; it copies the temp PDF into the public
     * Downloads folder under fileNameFromRemote and reports the outcome with a toast.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Method have been centralised to FileHelperUtils.")
    private fun saveFileToLocal() {
        val outFile = File(requireContext().getDir("temp", Context.MODE_PRIVATE),
            AppConstants.FileNameEnum.TEMP_PDF.filename)
        val publicFolder =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val destFile = File (publicFolder, fileNameFromRemote)
        try {
            FileHelperUtils.copyFile(outFile, destFile)
        }
        catch (ex:java.lang.Exception){
            ex.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(), "Error occurred while saving file")
            return
        }
        PopupDialogCreatorUtils.toastCreator(requireContext(), "File saved successfully")
    }

    /**
     * Tracking ids sent in the request header; each control id is the form id plus a two-digit
     * suffix, e.g. the highlight sheet button sends "PPMO013-03-02".
     */
    companion object {
        private const val FORM_ID = "PPMO013-03"
        private const val SCREEN_TAG = "${FORM_ID}-FUND_OVERVIEW_FRAGMENT"
        private const val SCREEN_NAME = "FUND_OVERVIEW_FRAGMENT"

        private const val PROCESS_ID = "PPMO0013"

        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val BTN_PH_CONTROL_ID = "$FORM_ID-02"
        private const val BTN_PRO_CONTROL_ID = "$FORM_ID-03"
        private const val BTN_REV_CONTROL_ID = "$FORM_ID-04"
        private const val BTN_REP_CONTROL_ID = "$FORM_ID-05"

        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val BTN_PH_CONTROL_ACTION = "btn_ph"
        private const val BTN_PRO_CONTROL_ACTION = "btn_pro"
        private const val BTN_REV_CONTROL_ACTION = "btn_rev"
        private const val BTN_REP_CONTROL_ACTION = "btn_rep"
    }

    /**
     * Sets every static label from the resource JSON; a missing key gives an empty string, since
     * optString returns "" when the key is absent.
     */
    private fun setupTextFromJson() {
        binding.fundObjLabel.text = resourceJson.optString("LabelFundObjective")
        var value = resourceJson.optString("LabelFundVolatility")
        // Splits the volatility text across two lines: the part before "Fund", then the part after
        // "3-Year". For example "Alpha Fund Beta 3-Year Gamma" becomes "Alpha" and "Gamma"; if a
        // marker is absent, the whole text is used for that line.
        var label = value.substringBefore("Fund",value).trim()
        value = resourceJson.optString("LabelFundVolatility")
        label = "$label\n${value.substringAfter("3-Year",value).trim()}"
        binding.fundCircle.fundVolatilityLabel.text = label
        binding.fundCircle.lipperAnalytics.text =  resourceJson.optString("LabelLipperAnalytics")
        binding.fundCategoryLabel.text =  resourceJson.optString("LabelFundCategory")
        binding.riskLevelLabel.text =  resourceJson.optString("LabelRisk")
        binding.launchDateLabel.text =  resourceJson.optString("LabelLaunchDate")
        binding.shariahLabel.text =  resourceJson.optString("LabelShariahCompliant")
        binding.distPolicyLabel.text =  resourceJson.optString("LabelDistPolicy")
        binding.finYearEndLabel.text =  resourceJson.optString("LabelFinYearEnd")
        binding.salesChargeLabel.text =  resourceJson.optString("LabelSalesCharge")
        binding.foreignExpLabel.text =  resourceJson.optString("LabelForeignExpo")
        binding.priceDistLabel.text =  resourceJson.optString("LabelPriceAfterDist")
        binding.viewDocLabel.text =  resourceJson.optString("LabelViewDocument")
    }

}
