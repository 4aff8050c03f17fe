/*
 * Shows one account's market value, last price, unit balances and extra details, using labels from
 * a JSON resource file and account data taken from the parent fragment. onCreateView loads the
 * labels, sets up three collapsible sections and fills the views; performAPICalls is then expected
 * to run. It fetches DDA instructions and the load-type description at the same time on a
 * background coroutine, then continues on the main thread. The shared header, accountNo and
 * isPRSAccount must be set before the API calls. The two success flags make each call skip work
 * that has already succeeded.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.skydoves.balloon.Balloon
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.DateUtils.toString
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils.formatMillion
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils.formatPercent
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils.specialFormat
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetLoadTypeDesc
import my.com.calledor.CIFMobileApp.WebAPI.DDAWebAPI.GetDDAInfo
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsInfoBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsInfoDdaLayoutBinding
import org.json.JSONObject

/**
 * Must be hosted as a child of AccountDetailsMainFragment, because populateData casts its parent
 * to that type to read the account.
 */
class AccountDetailsInfoFragment : Fragment() {

    companion object {
        /**
         * Used as the log tag for elapsed-time and exception logging.
         */
        private const val TAG = "PPMO005-05-account_details_ut_info"

        /**
         * CONTROL_ID and CONTROL_ACTION are written into the header on each performAPICalls run.
         */
        private const val CONTROL_ID = "PPMO005-05-01"
        private const val CONTROL_ACTION = "page_load"

        /**
         * PROCESS_ID and FORM_ID are written into the header once, in init.
         */
        private const val PROCESS_ID = "PPMO005"
        private const val FORM_ID = "PPMO005-05"
    }

    /**
     * Assigned in onCreateView; using it before that throws, so every populate and setup method
     * depends on onCreateView having run.
     */
    private lateinit var binding: FragmentAccountDetailsInfoBinding

    /**
     * Lazy, so the NavController is looked up only on the first tap of the UTC link, after the
     * view is attached.
     */
    private val nav by lazy { findNavController() }
    /**
     * Both API calls send this one header instance. Process and form ids are set at construction;
     * correlation and control ids are overwritten on every performAPICalls run.
     */
    private val header = HeaderModel()
    private var loadingPopup: PopupWindow? = null
    /**
     * Keeps the background coroutine so onDestroyView can cancel it. A new performAPICalls run
     * replaces it.
     */
    private var apiJob: Job? = null

    /**
     * Stays empty until onCreateView loads the resource file. optString then returns an empty
     * string for any missing key, so a missing label shows blank text rather than failing.
     */
    private var resourceJson: JSONObject = JSONObject()

    /**
     * Filled by populateData and sent by both API calls. It stays empty if the fragment has no
     * parent.
     */
    private var accountNo: String = ""
    /**
     * Stays empty until a DDA call succeeds with status "0". The DDA header's click handler checks
     * it to decide which layout to toggle.
     */
    private var ddaInfoList: MutableList<DDAInfoList> = mutableListOf()
    /**
     * Used as the prefix of the total-units tooltip. It stays empty until the load-type call
     * succeeds.
     */
    private var loadType: String = ""

    /**
     * Scoped to the host activity, so the loading state it holds is not tied to this fragment's
     * view.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * Set by populateData and read by performAPICalls to skip the load-type call for PRS accounts,
     * so populateData has to run first.
     */
    internal var isPRSAccount: Boolean = false

    init {
        header.x_process_id = PROCESS_ID
        header.x_form_id = FORM_ID
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentAccountDetailsInfoBinding.inflate(inflater, container, false)

        // Loaded before setupTextFromJson and populateData, because both read their labels from
        // this object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.ACCOUNT_DETAILS_UT_INFO.filename
        )

        setupTextFromJson()

        setupShowHideSections()

        populateData()

        binding.utcLink.setOnClickListener {
            // Tapping the UTC link opens the servicing UTC screen.
            nav.navigate(my.com.calledor.CIFMobileApp.R.id.servicingUtcFragment)
        }

        return binding.root

    }

    override fun onDestroyView() {
        // A cancelled job never reaches the step that stops loading, so it is stopped here.
        if (apiJob?.isActive == true) loadingVM.stopLoading()
        // Cancelling matters because the coroutine runs on a scope of its own that the fragment
        // lifecycle does not cancel.
        apiJob?.cancel()
        // Cleared so a later isActive check does not see a finished or cancelled job.
        apiJob = null
        super.onDestroyView()
    }

    private fun populateData() {
        val parentFgt = this@AccountDetailsInfoFragment.parentFragment

        // Without a parent, nothing is filled and accountNo stays empty, so later API calls send
        // an empty account number.
        if (parentFgt != null) {
            val hostFgt = parentFgt as AccountDetailsMainFragment
            val accItem = hostFgt.getAccItem()

            accountNo = accItem.accountNo.toString() // for DDA and Load Type API call

            // Market Value
            var displayTxt =
                resourceJson.optString("LabelRm") + " " + formatMillion(accItem.profitAndLoss?.marketValue)
            binding.txtMarketValue.text = displayTxt
            // pricingDate is turned into a string, parsed back into a date-time and formatted as
            // day, short month name and four-digit year.
            displayTxt =
                resourceJson.optString("LabelAsOf") + " " + DateUtils.getLocalDateTimeFromString(
                    accItem.profitAndLoss?.pricingDate.toString()
                ).toString("dd MMM yyyy")
            binding.txtMarketValueDate.text = displayTxt
            binding.txtTotalUnitsValue.text = formatMillion(accItem.profitAndLoss?.units)
            binding.txtAvailableUnitsValue.text =
                formatMillion(accItem.profitAndLoss?.availableUnits)
            binding.txtMgqpValue.text = formatMillion(accItem.mgqp)

            // PRS and UT accounts show different extra-info blocks. For PRS, the total-units info
            // icon is made INVISIBLE rather than GONE, so it keeps its space in the row.
            if (accItem.isPRS) {
                isPRSAccount = true

                /** FOR PRS account **/
                binding.prsAdditionalInfo.visibility = View.VISIBLE
                binding.utAdditionalInfo.visibility = View.GONE

                binding.txtUtc.text = resourceJson.optString("LabelPRS")
                binding.txtContributionValue.text = accItem.investType
                binding.txtAccAUnitsValue.text = formatMillion(accItem.availableUnitsA)
                binding.txtAccBUnitsValue.text = formatMillion(accItem.availableUnitsB)
                binding.txtVestingUnitsValue.text = formatMillion(accItem.availableUnitsVes)
                binding.txtDefaultYNValue.text = accItem.prsDefaultOption
                binding.imgTotalUnits.visibility = View.INVISIBLE
            } else {
                /** FOR UT account **/
                binding.prsAdditionalInfo.visibility = View.GONE
                binding.utAdditionalInfo.visibility = View.VISIBLE

                binding.txtUtc.text = resourceJson.optString("LabelUTC")
                binding.txtDistributionValue.text = accItem.reinvestOptDesc
                binding.txtAuthoritySignValue.text = accItem.authToOperateDesc

                // A missing joint holder arrives as the literal text "null", which is compared
                // here. Any other value is appended as "<holdingType> with <jntName>".
                val holdingAcc =
                    if (accItem.jntName == "null") {
                        accItem.holdingType
                    } else {
                        accItem.holdingType + " with " + accItem.jntName
                    }

                binding.txtAccHolderValue.text = holdingAcc

                // Null, empty or "N" hides the ERA icon and "Y" shows it. Any other value leaves
                // the icon as the layout defines it.
                if (accItem.eraYN.isNullOrEmpty()) {
                    binding.imgEra.visibility = View.GONE
                } else {
                    if (accItem.eraYN == "N") {
                        binding.imgEra.visibility = View.GONE
                    } else if (accItem.eraYN == "Y") {
                        binding.imgEra.visibility = View.VISIBLE
                    }
                }

                binding.imgTotalUnits.visibility = View.VISIBLE
                // loadType is read when the icon is tapped, not when the listener is set. A tap
                // after the load-type call succeeds therefore shows the fetched prefix, and an
                // earlier tap shows only the units.
                binding.imgTotalUnits.setOnClickListener { view ->
                    val loadValue =
                        "$loadType ${formatMillion(accItem.profitAndLoss?.units)}"

                    // Passing viewLifecycleOwner ties each balloon to the view's lifecycle. A new
                    // balloon is built on every tap.
                    val tooltip: Balloon = BalloonCreatorUtils.createTextBalloon(
                        requireContext(),
                        loadValue,
                        my.com.calledor.CIFMobileApp.R.color.black,
                        viewLifecycleOwner,
                        AppConstants.BalloonArrowPosition.RIGHT
                    )

                    tooltip.showAlignEnd(view)
                }
            }

            binding.txtUtcCode.text = accItem.agentCode
            binding.txtUtcName.text = accItem.agentServicingName

            // Last Price
            displayTxt =
                resourceJson.optString("LabelRm") + " " + specialFormat(accItem.profitAndLoss?.bidPrice,
                    "0.0000"
                )
            binding.txtLastPriceValue.text = displayTxt
            displayTxt = formatPercent(accItem.bidChangePerc) + "%"
            binding.txtLastPricePerc.text = displayTxt
            // The sign of bidChangePerc picks the style: below zero gives red text and the
            // decrease icon, exactly zero gives gray text and hides the icon, and above zero gives
            // green text and the increase icon.
            if (accItem.bidChangePerc!! < 0.0) {
                binding.txtLastPricePerc.setTextColor(requireContext().getColor(my.com.calledor.CIFMobileApp.R.color.colorRed))
                binding.imgLastPricePerc.setImageResource(my.com.calledor.CIFMobileApp.R.drawable.portfolio_decrease)
            } else if (accItem.bidChangePerc!! == 0.0) {
                binding.txtLastPricePerc.setTextColor(requireContext().getColor(my.com.calledor.CIFMobileApp.R.color.colorGray))
                binding.imgLastPricePerc.visibility = View.GONE
            } else {
                binding.txtLastPricePerc.setTextColor(requireContext().getColor(my.com.calledor.CIFMobileApp.R.color.colorGreen))
                binding.imgLastPricePerc.setImageResource(my.com.calledor.CIFMobileApp.R.drawable.portfolio_increase)
            }

            // The three-line message is built once, here, from the pricing date (day/month/year),
            // a second label, and the average cost per unit with four decimals. Each tap reuses
            // it.
            val msgLastPrice =
                resourceJson.optString("MessageLastPrice1") + " " + DateUtils.getLocalDateTimeFromString(
                    accItem.profitAndLoss?.pricingDate.toString()
                ).toString("dd/MM/yyyy") + "\n" +
                        resourceJson.optString("MessageLastPrice2") + "\n" +
                        resourceJson.optString("LabelRm") + " " + specialFormat(accItem.profitAndLoss?.avgCostPerUnit,
                    "0.0000"
                )
            binding.imgLastPrice.setOnClickListener { view ->
                val tooltip: Balloon = BalloonCreatorUtils.createTextBalloon(
                    requireContext(),
                    msgLastPrice,
                    my.com.calledor.CIFMobileApp.R.color.black,
                    viewLifecycleOwner,
                    AppConstants.BalloonArrowPosition.RIGHT
                )
                tooltip.showAlignEnd(view)
            }

            // Available Units
            binding.imgAvailableUnits.setOnClickListener { view ->
                val tooltip: Balloon = BalloonCreatorUtils.createTextBalloon(
                    requireContext(),
                    resourceJson.optString("MessageAvailableUnits"),
                    my.com.calledor.CIFMobileApp.R.color.black,
                    viewLifecycleOwner,
                    AppConstants.BalloonArrowPosition.RIGHT
                )
                tooltip.showAlignEnd(view)
            }

            // ERA
            binding.imgEra.setOnClickListener { view ->
                val tooltip: Balloon = BalloonCreatorUtils.createTextBalloon(
                    requireContext(),
                    resourceJson.optString("MessageERA"),
                    my.com.calledor.CIFMobileApp.R.color.black,
                    viewLifecycleOwner,
                    AppConstants.BalloonArrowPosition.BOTTOM
                )
                tooltip.showAlignBottom(view)
            }

        }
    }

    /**
     * Any state other than VISIBLE, such as GONE or INVISIBLE, counts as collapsed and is
     * expanded. accordian1 marks a collapsed section and accordian2 an expanded one.
     */
    private fun showHideSection(section: LinearLayout, imgView: ImageView) {
        if (section.visibility == View.VISIBLE) {
            section.visibility = View.GONE
            imgView.setImageResource(my.com.calledor.CIFMobileApp.R.drawable.account_details_accordian1)
        } else {
            section.visibility = View.VISIBLE
            imgView.setImageResource(my.com.calledor.CIFMobileApp.R.drawable.account_details_accordian2)
        }
    }

    private fun setupShowHideSections() {
        // Initial State Of View
        binding.marketValue.visibility = View.VISIBLE
        binding.additionalInfo.visibility = View.GONE
        binding.dda.visibility = View.GONE

        binding.imgMarketValueAccordian.setImageResource(my.com.calledor.CIFMobileApp.R.drawable.account_details_accordian2)
        binding.imgAdditionalInfoAccordian.setImageResource(my.com.calledor.CIFMobileApp.R.drawable.account_details_accordian1)
        binding.imgDdaAccordian.setImageResource(my.com.calledor.CIFMobileApp.R.drawable.account_details_accordian1)

        binding.marketValueHeader.setOnClickListener {
            showHideSection(
                binding.marketValue,
                binding.imgMarketValueAccordian
            )
        }

        binding.additionalInfoHeader.setOnClickListener {
            showHideSection(
                binding.additionalInfo,
                binding.imgAdditionalInfoAccordian
            )
        }

        binding.ddaHeader.setOnClickListener {
            // The list is checked at tap time. Before a DDA call succeeds, or when it returns no
            // entries, the no-DDA layout is toggled instead, while the same header icon flips
            // either way.
            if (ddaInfoList.isNotEmpty()) {
                showHideSection(binding.dda, binding.imgDdaAccordian)
            } else {
                // no dda
                showHideSection(binding.noDdaLayout, binding.imgDdaAccordian)
            }
        }

    }

    /** Start of API Call **/
    fun performAPICalls() {
        // A new correlation id is made for each run, so both calls in one run share it and
        // separate runs do not.
        header.x_correlation_id = SessionHelperUtils.getUUID()
        header.x_control_id = CONTROL_ID
        header.x_control_action = CONTROL_ACTION

        val list: MutableList<Deferred<Any>> = mutableListOf()
        // Each reference starts with a default model whose bSuccess is false. A call that is
        // skipped leaves that default in place for the main-thread step.
        val ddaInfoResult = AtomicReference<GetDDAInfoResultModel?>(GetDDAInfoResultModel())
        val loadTypeDescResult = AtomicReference<GetLoadTypeDescResultModel?>(GetLoadTypeDescResultModel())

        // Runs on Dispatchers.IO inside a fresh CoroutineScope. apiJob is the only handle the
        // fragment has to cancel it.
        apiJob = CoroutineScope(Dispatchers.IO).launch {

            val startTime = System.currentTimeMillis()
            // Skipped once a DDA call has succeeded, so a repeat run only re-fetches what is still
            // missing.
            val getDDAInfoTask = if (!isDDAInfoSuccess) {
                async(
                    block = AccountDetailsInfoFragmentPerformAPICallsElapsedGetDDAInfoTaskClosure1x1x1(
                        this@AccountDetailsInfoFragment
                    )
                )
            } else null

            // The load-type description is requested only for non-PRS accounts and only until it
            // succeeds.
            val getLoadTypeDesc = if (!this@AccountDetailsInfoFragment.isPRSAccount && !isLoadTypeDescSuccess) {
                async(
                    block = AccountDetailsInfoFragmentPerformAPICallsElapsedGetLoadTypeDescTaskClosure1x1x1(
                        this@AccountDetailsInfoFragment
                    )
                )
            } else null


            // Both tasks are started before either is awaited, so they run at the same time. The
            // list only records whether any task was started.
            getDDAInfoTask?.let { list.add(it) }
            getLoadTypeDesc?.let { list.add(it) }


            // start loading if at least one action is needed
            if (list.isNotEmpty())
                // The loading indicator starts on the UI thread through the activity. If the
                // fragment is detached, activity is null and the start is skipped.
                activity?.runOnUiThread { loadingVM.startLoading() }

            getDDAInfoTask?.let {
                // The awaits run one after another, but both tasks are already running, so the
                // total wait is about the longer of the two calls.
                ddaInfoResult.set(it.await())
            }
            getLoadTypeDesc?.let {
                loadTypeDescResult.set(it.await())
            }

            val endTime = System.currentTimeMillis()

            // Integer division drops the fraction, so 2500 ms is logged as "2 s".
            Log.d(TAG, "API calls takes ${(endTime - startTime) / 1000} s")

            // execute rest of process
            withContext(
                Dispatchers.Main,
                AccountDetailsInfoFragmentPerformAPICallsClosure1x1(
                    this@AccountDetailsInfoFragment,
                    loadTypeDescResult,
                    ddaInfoResult
                )
            )
        }

    }

    /**
     * Blocking network call. bSuccess is set only when the HTTP code equals SUCCESS_CODE, while
     * statusCode and errMsgTitle are copied from the call in either case.
     */
    internal fun getDDAInfoTask(): GetDDAInfoResultModel {
        val resultModel = GetDDAInfoResultModel()

        try {
            val call = GetDDAInfo(requireContext())
            val responseCode =
                call.getDDAInfo(WebApiCall(), header, accountNo)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                resultModel.bSuccess = true
                resultModel.infoDDAListResult = call.getInfoDDAList().toMutableList()
            }
            resultModel.statusCode = call.statusCode
            resultModel.errMsgTitle = call.errMsgTitle

        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(TAG, ex)
            resultModel.bSuccess = false
            val errMsgTitleObject = ErrMsgTitleObject()
            errMsgTitleObject.msg = "ERROR: " + ex.message
            resultModel.errMsgTitle = errMsgTitleObject
        }

        return resultModel
    }

    internal fun postGetDDAInfo(resultModel: GetDDAInfoResultModel) {
        // Needs both a successful HTTP result and the status code "0". A failed HTTP call or any
        // other status goes to the activity's error handling.
        if (resultModel.bSuccess && resultModel.statusCode == "0") {

            ddaInfoList = resultModel.infoDDAListResult!!

            if (ddaInfoList.isNotEmpty()) {
                // Rows are added only when the list has entries. An empty list still counts as
                // success and leaves the no-DDA layout for the header to show.
                populateDDA()
            }

            // Set after the rows are added, so later performAPICalls runs skip the DDA call and
            // populateDDA does not append the same rows again.
            isDDAInfoSuccess = true

        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                resultModel.statusCode!!,
                getString(my.com.calledor.CIFMobileApp.R.string.msgtype_error),
                resultModel.errMsgTitle
            )

        }
    }

    /**
     * Never reset within this fragment instance. performAPICalls reads it to decide whether to
     * repeat the DDA call.
     */
    internal var isDDAInfoSuccess: Boolean = false

    /**
     * Defaults describe a failed call: bSuccess false, empty statusCode, no message and no list.
     */
    class GetDDAInfoResultModel {
        var bSuccess: Boolean = false
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
        var infoDDAListResult: MutableList<DDAInfoList>? = null
    }

    /**
     * Same flow as getDDAInfoTask, but it reads the load type, status code and message through the
     * call's getter methods.
     */
    internal fun getLoadTypeDescTask(): GetLoadTypeDescResultModel {
        val resultModel = GetLoadTypeDescResultModel()

        try {
            val call = GetLoadTypeDesc(requireContext())
            val responseCode =
                call.getLoadTypeDesc(WebApiCall(), header, accountNo)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                resultModel.bSuccess = true
                resultModel.loadTypeDesc = call.getLoadType()
            }
            resultModel.statusCode = call.getStatusCode()
            resultModel.errMsgTitle = call.getErrMsgTitle()

        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(TAG, ex)
            resultModel.bSuccess = false
            val errMsgTitleObject = ErrMsgTitleObject()
            errMsgTitleObject.msg = "ERROR: " + ex.message
            resultModel.errMsgTitle = errMsgTitleObject
        }

        return resultModel
    }

    /**
     * On success, loadType feeds the total-units tooltip and the flag stops further load-type
     * requests. Otherwise, failure handling is the same as for the DDA result.
     */
    internal fun postGetLoadTypeDesc(resultModel: GetLoadTypeDescResultModel) {
        if (resultModel.bSuccess && resultModel.statusCode == "0") {

            loadType = resultModel.loadTypeDesc!!

            isLoadTypeDescSuccess = true

        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                resultModel.statusCode!!,
                getString(my.com.calledor.CIFMobileApp.R.string.msgtype_error),
                resultModel.errMsgTitle
            )

        }
    }

    /**
     * Read by performAPICalls together with isPRSAccount. Once true, it stays true for this
     * fragment instance.
     */
    internal var isLoadTypeDescSuccess: Boolean = false

    /**
     * Defaults describe a failed call. loadTypeDesc starts as an empty string.
     */
    class GetLoadTypeDescResultModel {
        var bSuccess: Boolean = false
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
        var loadTypeDesc: String? = ""
    }
    /** End of API Call **/

    private fun populateDDA() {
        // One row is inflated per DDA entry. attachToRoot is false, so each row is attached only
        // by the explicit addView at the end of the loop.
        for (i in ddaInfoList.indices) {
            val ddaBinding = FragmentAccountDetailsInfoDdaLayoutBinding.inflate(
                layoutInflater,
                binding.dda,
                false
            )

            val ddaInfo = ddaInfoList[i]

            ddaBinding.txtDdaAmount.text = resourceJson.optString("LabelAbbrDDA")
            var displayTxt = resourceJson.optString("LabelRm") + " " + ddaInfo.siAmount
            ddaBinding.txtDdaAmountValue.text = displayTxt

            // siCycleDate must hold a whole number for toInt to succeed. The day number is placed
            // into the text and also passed separately to addNumberSuffix.
            val cycle_date = ddaInfo.siCycleDate.toInt()
            displayTxt = ddaInfo.bankCode + " " + cycle_date + " (of each month)"
            ddaBinding.ddaBankTxt.text = ValueFormatterUtils.addNumberSuffix(displayTxt, cycle_date)

            binding.dda.addView(ddaBinding.root)
        }
    }

    /**
     * Only sets static labels from the resource JSON. Any key missing from the file leaves its
     * label blank.
     */
    private fun setupTextFromJson() {
        binding.txtMarket.text = resourceJson.optString("LabelMarketValue")
        binding.txtLastPrice.text = resourceJson.optString("LabelLastPrice")
        binding.txtTotalUnits.text = resourceJson.optString("LabelTotalUnits")
        binding.txtAvailableUnits.text = resourceJson.optString("LabelAvailableUnits")
        binding.txtMgqp.text = resourceJson.optString("LabelMGQP")

        binding.txtAdditionalInfoHeader.text = resourceJson.optString("LabelAdditionalInfo")
        binding.txtDistribution.text = resourceJson.optString("LabelDistribution")
        binding.txtAuthoritySign.text = resourceJson.optString("LabelAuthorityToSign")
        binding.txtAccHolder.text = resourceJson.optString("LabelAccountHolder")

        binding.txtContribution.text = resourceJson.optString("LabelContributionType")
        binding.txtAccAUnits.text = resourceJson.optString("LabelAccountAUnits")
        binding.txtAccBUnits.text = resourceJson.optString("LabelAccountBUnits")
        binding.txtVestingUnits.text = resourceJson.optString("LabelVestingUnits")
        binding.txtDefaultYN.text = resourceJson.optString("LabelDefaultYN")

        binding.txtDdaHeader.text = resourceJson.optString("LabelDDA")
    }
}
