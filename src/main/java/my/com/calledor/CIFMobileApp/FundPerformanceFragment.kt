/*
 * Shows one fund's performance inside a parent FundDetailsFragment: a returns table, price and
 * price date, calendar-year returns, distribution history, a low/high price slider, a chart web
 * page and a target-price alert field. A main-thread runnable polls the parent once a second until
 * its fund product has a scheme code. It then fills the static sections, starts the chart and
 * fetches the distribution table and the saved target price on an IO coroutine. Their results are
 * applied on the main thread. A successful distribution result sets lastDistDate, which the
 * follow-up low/high price fetch needs. The set button hands a built target item back to the
 * parent.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.dynatrace.android.internal.api.InstrumentorApi

import java.math.BigDecimal
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.FundDistributionHistory
import my.com.calledor.CIFMobileApp.Entity.FundHighLowPrice
import my.com.calledor.CIFMobileApp.Entity.FundPerfByCalendarModel
import my.com.calledor.CIFMobileApp.Entity.FundProductItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceItemModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetDistributionTable
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundHighLowPrice
import my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI.RetrieveTarget
import my.com.calledor.CIFMobileApp.databinding.FragmentFundPerformanceBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentFundPerformanceCalendarYearReturnsItemBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentFundPerformanceDistListItemBinding

import org.json.JSONObject

/**
 * Must be hosted by a FundDetailsFragment inside a MainActivity, because the code casts
 * parentFragment and requireActivity() to those types and any other host throws
 * ClassCastException.
 */
class FundPerformanceFragment : Fragment() {
    companion object {
        private const val PROCESS_ID = "PPMO0013"
        private const val FORM_ID = "PPMO013-05"
        private const val SCREEN_NAME = "fund_performance"
        /**
         * Used as the log tag when the chart web view reports a load error.
         */
        private const val SCREEN_TAG = FORM_ID + "-" + SCREEN_NAME

        private const val PAGE_LOAD_CONTROL_ID = FORM_ID + "-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    /**
     * Assigned in onCreateView, and every other method reads views through it, so none of them may
     * run before the view is inflated.
     */
    private lateinit var binding: FragmentFundPerformanceBinding
    /**
     * Labels and messages for this screen, loaded from a resource file; optString returns an empty
     * string for a missing key, so absent entries show as blank text instead of failing.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Empty placeholder until the polling runnable copies the parent's product; an empty scheme
     * code in it keeps the runnable reposting itself.
     */
    private var mainFundProduct: FundProductItemModel = FundProductItemModel()
    /**
     * Filled by the polling runnable before the fetches start; the three web calls, the chart's
     * setSchemeCode script and the target item all read it.
     */
    private var schemeCode: String = ""
    /**
     * Holds the newest distribution date as "yyyy-MM-dd" text. It is set in
     * postPerformGetDistributionTable and parsed by performGetFundHighLowPriceListTask, so the
     * low/high fetch must run after a non-empty distribution result.
     */
    private var lastDistDate: String = ""
    /**
     * Saved target returned by the server, kept only when its price is above zero;
     * setTargetPriceForFund copies its targetPriceId into the new item, and it stays null
     * otherwise.
     */
    private var targetPriceForFund: TargetPriceItemModel? = null
    /**
     * Runs the polling runnable on the main thread; onDestroy clears all of its pending callbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var loadingPopup: PopupWindow? = null
    /**
     * Scoped to the activity, so this loading state is shared beyond this fragment; each end of
     * the fetch chain calls stopLoading, and so does onDestroyView.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * The IO job for the distribution and target-price fetches. Its scope is not tied to the
     * lifecycle, so it is kept here to be cancelled in onDestroyView and onDestroy.
     */
    private var asyncJob: Job? = null

    /**
     * Carries the process and form ids on every web API call made from this fragment.
     */
    internal val header = HeaderModel().apply {
        this.setX_process_id(PROCESS_ID)
        this.setX_form_id(FORM_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentFundPerformanceBinding.inflate(inflater, container, false)

        // Hides the keyboard on any touch on the root. Returning false leaves the event
        // unconsumed, so scrolling and child touches still work.
        binding.root.setOnTouchListener { view, motionEvent ->
            (requireActivity() as MainActivity).hideKeyboard(view)
            false
        }

        // Loaded before setupTextFromJson, which reads every label from it.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.FUND_PERFORMANCE.filename
        )

        setupTextFromJson()

        // Cleared so a recreated view does not use an old code before the polling runnable sets
        // the current one.
        schemeCode = ""

//      ensure user is unable to enter more than 4 decimal digits for target price
        with(DecimalLimiter) { binding.edtTargetPrice.addDecimalLimiter(4) }

        // While focused, the field holds plain digits so it can be edited. When focus leaves, the
        // value is clamped and regrouped: "12,345.5" becomes "12345.5" on focus, then on blur
        // 12345.5 is not below 10000, so the field shows "9,999.9999".
        binding.edtTargetPrice.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val noCommaString =
                    binding.edtTargetPrice.text.toString().replace(",".toRegex(), "")
                binding.edtTargetPrice.setText(noCommaString)
            }
            if (!hasFocus) {
                if (!binding.edtTargetPrice.text.isNullOrEmpty()) {

                    var numFormatted = BigDecimal(0.0)
                    // A lone "." cannot be parsed as a BigDecimal, so it is treated as zero and
                    // shown as "0.0000".
                    if (binding.edtTargetPrice.text.toString() != ".") {
                        val noCommaString =
                            binding.edtTargetPrice.text.toString().replace(",".toRegex(), "")
                        val theNumber = BigDecimal(noCommaString)
                        // Values below 10000 are kept as typed; for example 2.5 is redisplayed as
                        // "2.5000".
                        numFormatted = if (theNumber < BigDecimal(10000)) {
                            BigDecimal(noCommaString)
                        } else {
                            BigDecimal(9999.9999)
                        }
                    }

                    val targetPriceFormatted =
                        ValueFormatterUtils.specialFormat(numFormatted, "#,##0.0000")
                    binding.edtTargetPrice.setText(targetPriceFormatted)
                }
            }
        }
        // Acts only when the text without commas parses as a number, so an empty or non-numeric
        // field does nothing. A value of 10000 or more is first written back as 9,999.9999,
        // because setTargetPriceForFund reads the field itself, not a passed value.
        binding.btnSetTargetPrice.setOnClickListener {
            if (binding.edtTargetPrice.text.toString().replace(",".toRegex(), "").toBigDecimalOrNull() != null) {
                val noCommaString =
                    binding.edtTargetPrice.text.toString().replace(",".toRegex(), "")
                if (BigDecimal(noCommaString) < BigDecimal(10000)) {
                    setTargetPriceForFund()
                } else {
                    val targetPriceFormatted =
                        ValueFormatterUtils.specialFormat(
                            BigDecimal(9999.9999),
                            "#,##0.0000"
                        )

                    binding.edtTargetPrice.setText(targetPriceFormatted)
                    setTargetPriceForFund()
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // First run comes after one second. The same runnable reposts itself each second until a
        // scheme code is present, so view filling and fetching happen once.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (parentFragment != null) {
                    val fundDetailFrag = parentFragment as FundDetailsFragment
                    // When the parent was opened to set an alert, scroll to the target field,
                    // focus it and raise the keyboard.
                    if (fundDetailFrag.isSetAlert()) {
                        setAlertFocus()
                    }
                    mainFundProduct = fundDetailFrag.fundProductItem
                    // Nothing is filled while the parent's product still has no scheme code.
                    if (!mainFundProduct.fundInfo?.schemeCode.isNullOrEmpty()) {
                        val df = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)
                        // The return end date is shown as two-digit day, abbreviated English month
                        // and four-digit year after the "performance as of" label.
                        val asof: String = DateUtils.getLocalDateTimeFromString(
                            mainFundProduct.fundDetails?.returnEnddate.toString()
                        )
                            .format(df)
                        val perfAsOftxt = resourceJson.optString("LabelPerformanceAsOf") + " " + asof
                        binding.performanceAsOfTitle.text = perfAsOftxt

//                      setup performance tables
                        setupReturnsTable(
                            binding.performanceTable.ytdRow.performanceReturnValue,
                            binding.performanceTable.ytdRow.performanceAnnualReturn,
                            mainFundProduct.fundDetails?.returnYtd,
                            null
                        )
                        setupReturnsTable(
                            binding.performanceTable.oneYearRow.performanceReturnValue,
                            binding.performanceTable.oneYearRow.performanceAnnualReturn,
                            mainFundProduct.fundDetails?.return1yr,
                            mainFundProduct.fundDetails?.annual1yr
                        )
                        setupReturnsTable(
                            binding.performanceTable.threeYearRow.performanceReturnValue,
                            binding.performanceTable.threeYearRow.performanceAnnualReturn,
                            mainFundProduct.fundDetails?.return3yr,
                            mainFundProduct.fundDetails?.annual3yr
                        )
                        setupReturnsTable(
                            binding.performanceTable.fiveYearRow.performanceReturnValue,
                            binding.performanceTable.fiveYearRow.performanceAnnualReturn,
                            mainFundProduct.fundDetails?.return5yr,
                            mainFundProduct.fundDetails?.annual5yr
                        )
                        setupReturnsTable(
                            binding.performanceTable.tenYearRow.performanceReturnValue,
                            binding.performanceTable.tenYearRow.performanceAnnualReturn,
                            mainFundProduct.fundDetails?.return10yr,
                            mainFundProduct.fundDetails?.annual10yr
                        )
                        setupReturnsTable(
                            binding.performanceTable.sinceCommRow.performanceReturnValue,
                            binding.performanceTable.sinceCommRow.performanceAnnualReturn,
                            mainFundProduct.fundDetails?.returnSi,
                            mainFundProduct.fundDetails?.annualSi
                        )

                        // The price date arrives month-first with a time part and is shown
                        // day-first without the time.
                        val fundPriceDate = DateUtils.getLocalDateTimeFromStringWithFormat(
                            mainFundProduct.fundPrice?.fundDate.toString(),
                            "MM/dd/yyyy HH:mm:ss"
                        )
                        val fundPriceDateStr =
                            DateUtils.toString(fundPriceDate, "dd/MM/yyyy")

                        binding.priceDateValue.text = fundPriceDateStr
                        // calcLowHighPerc later parses this text back into a float, so the format
                        // has four decimals and no grouping separator.
                        binding.priceUnitValue.text = ValueFormatterUtils.specialFormat(
                            mainFundProduct.fundPrice?.bidPrice,
                            "0.0000"
                        )

                        // Copied here, before the fetch block below, because both fetches send it.
                        schemeCode = mainFundProduct.fundInfo?.schemeCode.toString()

                        val distTitle =
                            resourceJson.optString("LabelDistForFinYear") + " " + mainFundProduct.fundInfo?.finalDate
                        binding.distForFinYearTitle.text = distTitle

                        // Requires fundOverviewAddInfoModel and its calendar list to be present;
                        // the list is asserted non-null before being passed on.
                        populateCalendarYearReturnsTable(
                            binding.calendarYearReturns.fundPerformanceTable,
                            mainFundProduct.fundOverviewAddInfoModel?.fundPerfByCalendar!!
                        )
                        // Called after schemeCode is set, because the chart's second injected
                        // script embeds it.
                        setupChartWebView()
                    }
                }

                // Runs on the same tick as the filling above, and only once the scheme code is
                // known.
                if (!mainFundProduct.fundInfo?.schemeCode.isNullOrEmpty()) {
                    var returnResultDistTable =
                        FundDistributionHistoryResultModel()
                    var returnResultTarget =
                        RetrieveTargetResultModel()

                    // The two requests run one after the other on IO. Both results are then
                    // applied on the main thread in a fixed order: distribution first, then target
                    // price.
                    asyncJob = CoroutineScope(Dispatchers.IO).launch {
                        returnResultDistTable =
                            performGetDistributionTableTask()
//                      run Async Task
                        returnResultTarget = performRetrieveTargetTask()
                        withContext(Dispatchers.Main) {
                            postPerformGetDistributionTable(returnResultDistTable)
                            postPerformRetrieveTarget(returnResultTarget)
                        }
                    }
                }

                // Reposts this same runnable object; once a scheme code arrives it is not
                // reposted, so polling stops.
                if (mainFundProduct.fundInfo?.schemeCode.isNullOrEmpty()) {
                    // retry until the fund product is available
                    handler.postDelayed(
                        this,
                        1000
                    )
                }
            }
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The chart web view is stopped, its cache cleared and then destroyed, so no further
        // callbacks reach the client set in setupChartWebView.
        binding.chartWebView.stopLoading()
        binding.chartWebView.clearCache(true)
        binding.chartWebView.destroy()
        // stop other ref here, e.g. handler, etc
        handler.removeCallbacksAndMessages(null)
        // cancel async coroutine
        if (asyncJob?.isActive == true) {
            asyncJob?.cancel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the shared loading indicator so it does not stay up after this view is gone, even
        // if a fetch never finished.
        loadingVM.stopLoading()

        // cancel async coroutine
        if (asyncJob?.isActive == true) {
            asyncJob?.cancel()
        }
    }

    /**
     * Builds the alert item from the logged-in party id, scheme code, fund short name, entered
     * price, current bid price and price date. An entry equal to the bid price is rejected with a
     * dialog; any other entry is passed to the parent. Callers run it only after the field text
     * parsed as a number.
     */
    private fun setTargetPriceForFund() {
        val partyId = LoginInfoPreference(requireContext()).getPartyId()
        val noCommaString = binding.edtTargetPrice.text.toString().replace(",".toRegex(), "")
        val targetItem =
            TargetPriceItemModel()
        // Only the id of the saved target is reused; every other field comes from the current
        // screen.
        targetPriceForFund?.let { targetItem.targetPriceId = it.targetPriceId }
        targetItem.partyId = partyId
        targetItem.fundCode = schemeCode
        targetItem.fundName = mainFundProduct.fundInfo?.schemeShortDesc
        // Parsed from the field at click time, which may already hold the clamped 9999.9999.
        targetItem.targetFundPrice = BigDecimal(noCommaString)

        targetItem.bidPrice = mainFundProduct.fundPrice?.bidPrice.toString()

        targetItem.navDate = mainFundProduct.fundPrice?.fundDate
        if (targetItem.targetFundPrice == targetItem.bidPrice?.toBigDecimal()) {
            // target price cannot be the same as the current NAV
            val errMsg = resourceJson.optString("MessageCantSameWithNAV")
            val errTitle = "Invalid Target Price"
            showErrorDialog(errTitle, errMsg)
        } else {
            // With no parent fragment, the built item is dropped and nothing happens.
            if (parentFragment != null) {
                val fundDetailFrag = parentFragment as FundDetailsFragment
                fundDetailFrag.goSetTargetPrice(targetItem)
            }
        }
    }

    /**
     * Single-button dialog built by the helper, which returns the dialog and its binding as a
     * pair. The local binding shadows the fragment's own. Both the close icon and the OK button
     * only dismiss it, and the OK label comes from the activity's dialog text resource.
     */
    private fun showErrorDialog(title: String, desc: String) {
        val dialogUtils = PopupDialogCreatorUtils.createSingleBtnDialog(
            requireContext(),
            layoutInflater
        )
        val dialog = dialogUtils.first
        val binding = dialogUtils.second

        binding.title.text = title
        binding.text.text = desc
        binding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonOk")

        binding.close.setOnClickListener {
            dialog.dismiss()
        }
        binding.btnok.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Fills one row of the returns table. Each value is formatted with two decimal places, and a
     * null value shows "-" so missing periods remain visible as blank.
     */
    private fun setupReturnsTable(
        totalReturnTxt: TextView, annualReturnTxt: TextView,
        totalReturn: Double?, annualReturn: Double?
    ) {
        if (totalReturn != null) {
            totalReturnTxt.text = ValueFormatterUtils.specialFormat(totalReturn, "##0.00")
        } else {
            totalReturnTxt.text = "-"
        }

        if (annualReturn != null) {
            annualReturnTxt.text = ValueFormatterUtils.specialFormat(annualReturn, "##0.00")
        } else {
            annualReturnTxt.text = "-"
        }
    }

    /**
     * Carries a target-price fetch result from the IO thread to postPerformRetrieveTarget.
     * bSuccess is set only when the HTTP code is the success code, and statusCode is the server's
     * own status, where handlers treat "0" as success.
     */
    internal class RetrieveTargetResultModel
    {
        var bSuccess = false
        var targetPriceItem: TargetPriceItemModel? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        // Defaults to an empty string, which the exception path leaves unchanged, so the error
        // handlers' non-null assertion on it holds in that case.
        var statusCode: String? = ""
    }

    /**
     * Same shape as RetrieveTargetResultModel, carrying the fund's distribution history list.
     */
    internal class FundDistributionHistoryResultModel
    {
        var bSuccess = false
        var fundDistItemModel: List<FundDistributionHistory>? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var statusCode: String? = ""
    }

    /**
     * Same shape again, carrying the low and high price used for the slider.
     */
    internal class FundHighLowPriceResultModel
    {
        var bSuccess = false
        var fundHighLowPrice: FundHighLowPrice? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var statusCode: String? = ""
    }

    /**
     * Loads the login page from the configured web base and injects two scripts in turn as pages
     * finish: first a login call with the decrypted token, then the scheme code for the
     * performance chart. JavaScript is enabled for the injected calls, and DOM storage for the
     * page itself.
     */
    private fun setupChartWebView() {
        binding.chartWebView.settings.javaScriptEnabled = true
        binding.chartWebView.settings.allowContentAccess = false
        binding.chartWebView.settings.domStorageEnabled = true

        val appPref = AppPreference(requireContext())
        // The stored token is encrypted; it is decrypted only when present, and otherwise an empty
        // token is sent.
        val storedToken = appPref.GetToken()
        var token: String? = ""
        if (!storedToken.isNullOrEmpty()) {
            token = AESUtils.decrypt(storedToken)
        }

        // Demo users read their base address from a separate config file.
        val configJson: JSONObject =
            if (appPref.GetIsDemoUser()) {
                ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.CONFIG_URL_DEMO_RESOURCE.filename
                )
            } else {
                ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename
                )
            }
        // getString throws JSONException when the key is absent, unlike the optString calls used
        // elsewhere.
        val url = configJson.getString("ppmo_web") + "Login/Index"
        InstrumentorApi.trackWebView(binding.chartWebView)
        binding.chartWebView.loadUrl(url)

        //      client to access first find the token the perform the next action
        var goLoadChart = true
        var firstTimeLoadChart = true

        InstrumentorApi.setWebViewClient(binding.chartWebView, object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The spinner is shown on each page start and hidden on each finish or error.
                binding.chartWvLoading.root.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (goLoadChart && firstTimeLoadChart) {
                    //                  first find the token
                    val theUrl =
                        "javascript:loginAjax(\"$token\", \"fundperformancechart\", \"index\", \"ppmo\");"
                    InstrumentorApi.trackWebView(binding.chartWebView)
                    binding.chartWebView.loadUrl(theUrl)
                    goLoadChart = false
                } else if (!goLoadChart && firstTimeLoadChart) {
//                  then perform next action
                    val finalUrl =
                        "javascript:setSchemeCode(\"$schemeCode\", \"PPMO0013\", \"PPMO013-05\");"
                    InstrumentorApi.trackWebView(binding.chartWebView)
                    binding.chartWebView.loadUrl(finalUrl)
                    firstTimeLoadChart = false
                }
                binding.chartWvLoading.root.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Shows the error description as a short toast and logs it, then hides the spinner
                // so it does not spin forever.
                Toast.makeText(
                    requireContext(),
                    "Oh no! " + error?.description,
                    Toast.LENGTH_SHORT
                ).show()
                Log.d(SCREEN_TAG, error?.description.toString())
                binding.chartWvLoading.root.visibility = View.GONE
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Cancelling the handler stops the load instead of continuing over the failed
                // certificate. The primary error is then mapped to a readable reason for the
                // dialog.
                handler.cancel()

                val message: String = when (error.primaryError) {
                    SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
                    SslError.SSL_EXPIRED -> "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
                    SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
                    else -> "SSL Certificate error."
                }

                showErrorDialog("SSL Certificate Error", message)
                // Qualified with the fragment because this code runs inside the anonymous
                // WebViewClient.
                this@FundPerformanceFragment.binding.chartWvLoading.root.visibility = View.GONE
            }
        })
    }

    /**
     * Scrolls the root to the target field's top edge and focuses the field. The soft keyboard is
     * requested 200 ms later on a separate main-thread handler.
     */
    private fun setAlertFocus() {
        val y = binding.edtTargetPrice.top
        binding.root.smoothScrollTo(0, y)
        binding.edtTargetPrice.requestFocus()

        Handler(Looper.getMainLooper()).postDelayed({
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.edtTargetPrice, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }

    /**
     * Blocking call meant for the IO thread. The error title and status code are copied whether or
     * not the HTTP call succeeded, so the main-thread handler can report either. Any exception,
     * including requireContext failing after detach, becomes a failed result whose message is
     * "ERROR: " plus the exception text.
     */
    internal fun performGetDistributionTableTask(): FundDistributionHistoryResultModel {
        var returnResult =
            FundDistributionHistoryResultModel()
        try {
            // get the distribution table
            val getDistributionTable = GetDistributionTable(requireContext())

            val errCode = getDistributionTable.getDistributionTable(
                WebApiCall(),
                header,
                schemeCode
            )

            if (errCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                returnResult.bSuccess = true
                returnResult.fundDistItemModel = getDistributionTable.getFundDistributionHistoryList()
            }
            returnResult.errMsgTitle = getDistributionTable.getErrMsgTitle()
            returnResult.statusCode = getDistributionTable.getStatusCode()
        } catch (e: Exception) {
            returnResult.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: ${e.message}"
            returnResult.errMsgTitle = errMsgTitle
        }
        return returnResult
    }

    /**
     * Same pattern as performGetDistributionTableTask, fetching the saved target price for the
     * current scheme code.
     */
    internal fun performRetrieveTargetTask() : RetrieveTargetResultModel
    {
        var returnResult =
            RetrieveTargetResultModel()
        try {
            val retrieveTarget = RetrieveTarget(requireContext())

            val errCode = retrieveTarget.retrieveTarget(WebApiCall(), header, schemeCode)

            if (errCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                returnResult.bSuccess = true
                returnResult.targetPriceItem = retrieveTarget.targetPriceItem
            }
            returnResult.errMsgTitle = retrieveTarget.errMsgTitle
            returnResult.statusCode = retrieveTarget.statusCode
        } catch (e: Exception) {
            returnResult.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: ${e.message}"
            returnResult.errMsgTitle = errMsgTitle
        }
        return returnResult
    }

    /**
     * Same pattern again, except the date is converted before the try. It therefore relies on
     * lastDistDate already holding a "yyyy-MM-dd" date, and sends it as day, three-letter US month
     * and year separated by hyphens.
     */
    internal fun performGetFundHighLowPriceListTask(): FundHighLowPriceResultModel {
        var returnResult =
            FundHighLowPriceResultModel()
        val theLastDistDate = DateUtils.getLocalDateFromStringWithFormat(
            lastDistDate,
            "yyyy-MM-dd"
        )
        val finalDate =
            DateUtils.toString(theLastDistDate, "dd-MMM-yyyy", Locale.US)
        try {
            val getFundHighLowPrice = GetFundHighLowPrice(requireContext())

            val errCode = getFundHighLowPrice.getFundHighLowPrice(
                WebApiCall(),
                header,
                schemeCode,
                finalDate
            )

            if (errCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                returnResult.bSuccess = true
                returnResult.fundHighLowPrice = getFundHighLowPrice.fundHighLowPriceResult
            }
            returnResult.errMsgTitle = getFundHighLowPrice.errMsgTitle
            returnResult.statusCode = getFundHighLowPrice.statusCode
        } catch (e: Exception) {
            returnResult.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: ${e.message}"
            returnResult.errMsgTitle = errMsgTitle
        }
        return returnResult
    }

    /**
     * On success with status "0", this hands the list to the parent, builds the table, then either
     * hides the distribution sections or starts the low/high fetch. Any other outcome stops the
     * loading indicator and passes the status and error title to the activity's PostExecHandling.
     */
    internal fun postPerformGetDistributionTable(result: FundDistributionHistoryResultModel)
    {
        if (result.bSuccess) {
            if (result.statusCode == "0") {
//              pass the data to Fund Detail page to use later
                if (parentFragment != null) {
                    val fundDetailFrag = parentFragment as FundDetailsFragment
                    // The list is asserted non-null here; an empty list is still valid and is
                    // handled below.
                    fundDetailFrag.updateFundDistHistoryList(result.fundDistItemModel!!)
                }
                populateDistTable(
                    binding.distTable,
                    result.fundDistItemModel!!
                )

                // With no history there is no distribution date for a low/high fetch. Those
                // sections are hidden, and loading stops after the next layout pass through post.
                if (result.fundDistItemModel.isNullOrEmpty()) {
                    binding.lastDistDateValue.text = "-"

//                  hide these if there's no dist hist data to be showed
                    binding.distForFinYearTitle.visibility = View.GONE
                    binding.distTableHeader.visibility = View.GONE
                    binding.distTable.visibility = View.GONE
                    binding.priceLowHighLabel.visibility = View.GONE
                    binding.priceLowHighValueLayout.visibility = View.GONE
                    binding.priceLowHighSlider.visibility = View.GONE
                    binding.noLastDistText.visibility = View.VISIBLE

//                  remove the loading screen
                    binding.noLastDistText.post {
//                      remove the loading screen
                        loadingVM.stopLoading()
                    }
                } else {
                    binding.distForFinYearTitle.visibility = View.VISIBLE
                    binding.distTableHeader.visibility = View.VISIBLE
                    binding.distTable.visibility = View.VISIBLE
                    binding.priceLowHighLabel.visibility = View.VISIBLE
                    binding.priceLowHighValueLayout.visibility = View.VISIBLE
                    binding.priceLowHighSlider.visibility = View.VISIBLE
                    binding.noLastDistText.visibility = View.GONE
                    // Takes the first element in the order the server returned it; the table below
                    // sorts its own copy.
                    lastDistDate = result.fundDistItemModel?.first()?.distributionDate.toString()
                    binding.lastDistDateValue.text = DateUtils.toString(
                        DateUtils.getLocalDateFromStringWithFormat(
                            lastDistDate,
                            "yyyy-MM-dd"
                        ), "dd MMM yyyy", Locale.US
                    )
                    // Started only after lastDistDate is set. In this branch loading is stopped
                    // later by the low/high handler, not here.
                    startGetHighLowPrice()
                }
            } else {
                // A non-zero server status is treated as an error, and the activity's shared
                // handler is told it is an error message type.
                loadingVM.stopLoading()
                (requireActivity() as MainActivity).PostExecHandling(
                    result.statusCode!!,
                    getString(R.string.msgtype_error),
                    result.errMsgTitle
                )
            }
        } else {
//          remove the loading screen
            loadingVM.stopLoading()
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    /**
     * On status "0", a positive saved target is kept and shown grouped with four decimals, so
     * 1234.5 displays as "1,234.5000". A zero or lower target clears the field. This handler never
     * stops the loading indicator; the distribution chain does that.
     */
    internal fun postPerformRetrieveTarget(result: RetrieveTargetResultModel)
    {
        if (result.bSuccess) {
            if (result.statusCode == "0") {
                // Under status "0", both the item and its price are asserted non-null before the
                // comparison.
                if (result.targetPriceItem?.targetFundPrice!! > BigDecimal(0.0)) {
                    targetPriceForFund = result.targetPriceItem
                    binding.edtTargetPrice.setText(
                        ValueFormatterUtils.specialFormat(
                            result.targetPriceItem?.targetFundPrice,
                            "#,##0.0000"
                        )
                    )
                } else {
                    binding.edtTargetPrice.setText("")
                }
            } else {
                (requireActivity() as MainActivity).PostExecHandling(
                    result.statusCode!!,
                    getString(R.string.msgtype_error),
                    result.errMsgTitle
                )
            }
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    /**
     * Shows the low and high prices, positions the slider, and passes the pair to the parent.
     * Loading stops only after the slider has been laid out.
     */
    internal fun postPerformGetFundHighLowPriceList(result: FundHighLowPriceResultModel)
    {
        if (result.bSuccess) {
            if (result.statusCode == "0") {
                // Set before calcLowHighPerc, which parses these two texts back into numbers.
                binding.priceLowValue.text = result.fundHighLowPrice?.lowPrice
                binding.priceHighValue.text = result.fundHighLowPrice?.highPrice

                calcLowHighPerc()

//              pass the data to Fund Detail page to use later
                if (parentFragment != null) {
                    val fundDetailFrag = parentFragment as FundDetailsFragment
                    fundDetailFrag.updateFundHighLow(result.fundHighLowPrice!!)
                }

                //              remove the loading screen
                binding.priceLowHighSlider.post {
                    loadingVM.stopLoading()
                }
            } else {
                loadingVM.stopLoading()
                (requireActivity() as MainActivity).PostExecHandling(
                    result.statusCode!!,
                    getString(R.string.msgtype_error),
                    result.errMsgTitle
                )
            }
        } else {
//          remove the loading screen
            loadingVM.stopLoading()
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    /**
     * Uses lifecycleScope rather than asyncJob, so this fetch is cancelled with the fragment's
     * lifecycle, not by the explicit cancels.
     */
    private fun startGetHighLowPrice()
    {
        var returnResultHighLow =
            FundHighLowPriceResultModel()
        lifecycleScope.launch(Dispatchers.IO) {
            returnResultHighLow = performGetFundHighLowPriceListTask()
            withContext(Dispatchers.Main) {
                postPerformGetFundHighLowPriceList(returnResultHighLow)
            }
        }
    }

    /**
     * Adds one row per distribution, newest first by distributionDate, and hides the divider under
     * the last row. Rows are appended to whatever the container already holds, and nothing is
     * added while the fragment is detached.
     */
    private fun populateDistTable(
        container: LinearLayout,
        fundDistHistoryList: List<FundDistributionHistory?>
    ) {
        if (!isDetached) {
            val sortedFundHistoryList =
                fundDistHistoryList.sortedByDescending { it?.distributionDate }

            for (i in sortedFundHistoryList.indices) {

                val distListItemUtils =
                    FragmentFundPerformanceDistListItemBinding.inflate(
                        layoutInflater,
                        container,
                        false
                    )
                val distListItem = sortedFundHistoryList[i]

                distListItemUtils.finYear.text = distListItem?.forYearEnd
                // Declaration dates arrive as "yyyy-MM-dd" and are shown as "dd/MM/yyyy".
                distListItemUtils.decDate.text = DateUtils.toString(
                    DateUtils.getLocalDateFromStringWithFormat(
                        distListItem?.distributionDate.toString(),
                        "yyyy-MM-dd"
                    ), "dd/MM/yyyy"
                )
                distListItemUtils.distAmount.text =
                    ValueFormatterUtils.formatPercent(distListItem?.grossDistributionSen)

                if (i == sortedFundHistoryList.size - 1) {
                    distListItemUtils.distItemDivider.visibility = View.GONE
                } else {
                    distListItemUtils.distItemDivider.visibility = View.VISIBLE
                }
                container.addView(distListItemUtils.root)
            }
        }
    }

    /**
     * An empty list hides the whole calendar section and returns. Otherwise rows are added in the
     * list's own order, with the divider hidden under the last row.
     */
    private fun populateCalendarYearReturnsTable(
        container: LinearLayout,
        fundPerfByCalendarList: List<FundPerfByCalendarModel?>
    ) {
        if (fundPerfByCalendarList.isEmpty()) {
            binding.calendarYearReturns.root.visibility = View.GONE
//          return to hide the section
            return
        }
        binding.calendarYearReturns.root.visibility = View.VISIBLE

        if (!isDetached) {
            for (i in fundPerfByCalendarList.indices) {

                val calendarItemUtils =
                    FragmentFundPerformanceCalendarYearReturnsItemBinding.inflate(
                        layoutInflater,
                        container,
                        false
                    )
                val calendarListItem = fundPerfByCalendarList[i]

                calendarItemUtils.calendarYear.text = calendarListItem?.year
                calendarItemUtils.returnsPerc.text =
                    ValueFormatterUtils.formatPercent(calendarListItem?.returnValue)

                if (i == fundPerfByCalendarList.size - 1) {
                    calendarItemUtils.returnsItemDivider.visibility = View.GONE
                } else {
                    calendarItemUtils.returnsItemDivider.visibility = View.VISIBLE
                }
                container.addView(calendarItemUtils.root)
            }
        }
    }

    /**
     * Places the unit price between the low and high prices as a percentage. For example, unit
     * 1.20, low 1.00 and high 1.50 give (0.20 / 0.50) × 100 = 40. High equal to low gives NaN or
     * infinity, and a unit price below low gives a negative value; both become 0.
     */
    private fun calcLowHighPerc() {
        val unitPrice = binding.priceUnitValue.text.toString().toFloat()
        val lowPrice = binding.priceLowValue.text.toString().toFloat()
        val highPrice = binding.priceHighValue.text.toString().toFloat()

        var percVal = ((unitPrice - lowPrice) / (highPrice - lowPrice)) * 100

        if (percVal.isNaN() || percVal.isInfinite() || percVal < 0) {
            percVal = 0F
        }

        // Keeps the slider value inside its own range: an in-range percentage is used as is, one
        // below valueFrom becomes 0, and one above valueTo becomes 100.
        if (percVal >= binding.priceLowHighSlider.valueFrom && percVal <= binding.priceLowHighSlider.valueTo) {
            binding.priceLowHighSlider.value = percVal
        } else {
            if (percVal < binding.priceLowHighSlider.valueFrom) {
                binding.priceLowHighSlider.value = 0F
            } else if (percVal > binding.priceLowHighSlider.valueTo) {
                binding.priceLowHighSlider.value = 100F
            }
        }
    }

    /**
     * Fills every static label from the resource JSON; a missing key leaves an empty label.
     * "LabelReturns" is reused under both the total and the annualised headers.
     */
    private fun setupTextFromJson() {
        binding.performanceTable.totalReturnLabel.text = resourceJson.optString("LabelTotal")
        binding.performanceTable.totalReturnPercLabel.text = resourceJson.optString("LabelReturns")

        binding.performanceTable.annualReturnLabel.text = resourceJson.optString("LabelAnnualised")
        binding.performanceTable.annualReturnPercLabel.text =
            resourceJson.optString("LabelReturns")

        binding.performanceTable.ytdRow.performancePeriodLabel.text =
            resourceJson.optString("LabelYTD")
        binding.performanceTable.oneYearRow.performancePeriodLabel.text =
            resourceJson.optString("Label1Year")
        binding.performanceTable.threeYearRow.performancePeriodLabel.text =
            resourceJson.optString("Label3Year")
        binding.performanceTable.fiveYearRow.performancePeriodLabel.text =
            resourceJson.optString("Label5Year")
        binding.performanceTable.tenYearRow.performancePeriodLabel.text =
            resourceJson.optString("Label10Year")
        binding.performanceTable.sinceCommRow.performancePeriodLabel.text =
            resourceJson.optString("LabelSinceCommence")

        binding.priceDateLabel.text = resourceJson.optString("LabelPriceDate")
        binding.priceUnitLabel.text = resourceJson.optString("LabelPriceUnit")

        binding.targetPriceLabel.text = resourceJson.optString("LabelTargetPrice")
        binding.edtTargetPrice.hint = resourceJson.optString("PlaceholderSetAlert")
        binding.btnSetTargetPrice.text = resourceJson.optString("ButtonSet")

        binding.priceLowHighLabel.text = resourceJson.optString("LabelLowHighPrice")

        binding.lastDistDateLabel.text = resourceJson.optString("LabelLastDistDeclarationDate")
        binding.finYearHeaderLabel.text = resourceJson.optString("LabelFinYear")
        binding.decDateHeaderLabel.text = resourceJson.optString("LabelDeclarationDate")
        binding.distAmountHeaderLabel.text = resourceJson.optString("LabelDist")

//      all statics labels for fund calendar year returns
        binding.calendarYearReturns.calendarYearPerformanceTitle.text =
            resourceJson.optString("LabelPerfYear")
        binding.calendarYearReturns.calendarYearHeaderLabel.text =
            resourceJson.optString("LabelPerfCalendar")
        binding.calendarYearReturns.fundReturnHeaderLabel.text =
            resourceJson.optString("LabelPerfReturn")
    }
}
