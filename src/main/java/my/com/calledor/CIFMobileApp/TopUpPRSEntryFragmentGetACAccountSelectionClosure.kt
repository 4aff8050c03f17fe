/*
 * Fetches the user's PRS accounts from the web API, turns each JSON entry with its nested fund
 * info and fund details into an ACAccountList, and fills the fragment's lists. Every parsed
 * account is appended to prsAccountAllList, while prsAccountList gets only accounts whose
 * investTypeAI is "Y" and that pass the default-option age check. On a "0" status the work
 * continues with GetBankAccount and then setupFilter. Any other status, a non-200 response or an
 * exception stops the loading indicator, still calls setupFilter, and reports through
 * MainActivity.PostExecHandling. The fragment supplies the shared state: preferences, config,
 * headers, userAge, loadingVM and both lists.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.FundDetails
import my.com.calledor.CIFMobileApp.Entity.FundInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * Implements the function type suspend (CoroutineScope) -> Unit, so an instance can be called like
 * a suspend block that takes a scope, which is the shape coroutine builders accept; all the work
 * happens in invoke, using the WebApiCall and fragment passed in.
 */
class TopUpPRSEntryFragmentGetACAccountSelectionClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs one full fetch-parse-report cycle; the try spans the request, the Main-thread block and
     * its UI calls, because exceptions thrown inside withContext propagate back out to this catch.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        try {
            // The request runs on the caller's dispatcher; parsing and UI updates run on Main.
            val url = fragment.appPreference.GetPOCLWebApi() + "PRSSales/GetACAccountSelection?isIncludePreAccount=" + fragment.configJson.optString("IsTurnOnPreAccTopUp");
            // The returned code is compared with 200 below, and the body is read afterwards from
            // wac itself through GetResultString rather than from this return value, so both calls
            // must use the same wac instance.
            val res = wac.GetMethodRequest(url, fragment.context, fragment.header, false );

            // withContext suspends the caller until this block finishes, so the fragment's lists
            // and views are touched only on the main thread.
            withContext(Dispatchers.Main) {
                if (res == 200) {
                    val getResultString = wac.GetResultString();

                    // A null or empty body skips parsing and every follow-up call, including
                    // stopLoading, setupFilter and PostExecHandling.
                    if (getResultString != null && getResultString.isNotEmpty()) {
                        // Malformed JSON makes the JSONObject constructor throw, and a missing
                        // statusCode makes getString throw; both cases end in the catch block
                        // below.
                        val mainObject = JSONObject(getResultString);
                        val statusCode = mainObject.getString("statusCode");

                        // Only the string "0" counts as success; any other value goes to the else
                        // branch and is passed on unchanged to PostExecHandling.
                        if (statusCode == "0") {
                            // optJSONArray gives null when "data" is absent or not an array, which
                            // skips the loop but still runs GetBankAccount and setupFilter.
                            val array = mainObject.optJSONArray("data");

                            if (array != null) {
                                for (i in 0 until array.length()) {
                                    // Each field below is read with getString or getDouble, which
                                    // throw when a key is missing; one bad entry aborts the loop,
                                    // keeps the accounts already added to the lists and sends
                                    // control to the catch block.
                                    val obj = array.getJSONObject(i)

                                    val data = ACAccountList();
                                    data.accountNo = obj.getString("accountNo");
                                    data.ppaAccount = obj.getString("ppaAccount");
                                    data.defaultOption = obj.getString("defaultOption");
                                    data.defaultOptionDesc = obj.getString("defaultOptionDesc");
                                    data.amountPaid = obj.getDouble("amountPaid");

                                    data.units = obj.getDouble("units");
                                    data.unitsLock = obj.getDouble("unitsLock");
                                    data.unitsBlocked = obj.getDouble("unitsBlocked");
                                    data.availableUnits = obj.getDouble("availableUnits");
                                    data.accountStatus = obj.getString("accountStatus");
                                    data.investType = obj.getString("investType");
                                    data.agentCode = obj.getString("agentCode");
                                    data.agentName = obj.getString("agentName");
                                    data.agentCategory = obj.getString("agentCategory");
                                    data.currentValue = obj.getDouble("currentValue");
                                    data.schemeCode = obj.getString("schemeCode");
                                    data.employerID = obj.getString("employerId");
                                    data.nricNew = obj.getString("nricNew");
                                    data.nricOld = obj.getString("nricOld");
                                    // pbeOtherIdType is the only account field read with
                                    // optString, so an absent key yields "" instead of aborting
                                    // the parse.
                                    data.pbeOtherIdType = obj.optString("pbeOtherIdType");
                                    data.dob = obj.getString("dob");
                                    data.availableUnitsA = obj.getDouble("availableUnitsA");
                                    data.availableUnitsB = obj.getDouble("availableUnitsB");
                                    data.availableUnitsVes = obj.getDouble("availableUnitsVes");
                                    data.mgqp = obj.getDouble("mgqp");
                                    data.tranDate = obj.getString("tranDate");
                                    data.schemeStatus = obj.getString("schemeStatus");
                                    data.accountOpenDate = obj.getString("accountOpenDate");
                                    data.currentValueAcctB = obj.getDouble("currentValueAcctB");
                                    data.investTypeAI = obj.getString("investTypeAI");
                                    data.investTypeDDA = obj.getString("investTypeDDA");
                                    data.investTypeSW = obj.getString("investTypeSW");
                                    data.investTypeRP = obj.getString("investTypeRP");

                                    // A JSON null reads as the text "null" through optString, and
                                    // in that case the bound is stored as 0 instead of letting
                                    // getInt throw. Example: {"minAgeDefault":18} gives 18,
                                    // {"minAgeDefault":null} gives 0, and a missing key still
                                    // reaches getInt and throws.
                                    data.minAgeDefault = if (obj.optString("minAgeDefault") != "null") obj.getInt("minAgeDefault") else 0
                                    data.maxAgeDefault = if (obj.optString("maxAgeDefault") != "null") obj.getInt("maxAgeDefault") else 0
                                    data.defaultOptionID = obj.getString("defaultOptionId");
                                    data.pinkType = obj.getString("pinkType");
                                    data.pinkStatus = obj.getString("pinkStatus");

                                    // optJSONObject returns null for a missing or null "fundInfo";
                                    // an empty FundInfo is still created so data.fundInfo is never
                                    // left unset.
                                    val fundInfoObject = obj.optJSONObject("fundInfo");
                                    val fundInfo = FundInfo();

                                    if (fundInfoObject != null) {
                                        fundInfo.schemeDesc = fundInfoObject.getString("schemeDesc");
                                        fundInfo.schemeMnemonic = fundInfoObject.getString("schemeMnemonic");
                                        fundInfo.schemeShortDesc = fundInfoObject.getString("schemeShortDesc");
                                        fundInfo.fundAbbrDesc = fundInfoObject.getString("fundAbbrDesc");
                                        fundInfo.pbFundYn = fundInfoObject.getString("pbFundYn");
                                        fundInfo.schemeGroup = fundInfoObject.getString("schemeGroup");
                                        fundInfo.schemeGroupDesc = fundInfoObject.getString("schemeGroupDesc");
                                        fundInfo.schcategoryCode = fundInfoObject.getString("schcategoryCode");
                                        fundInfo.schcategoryName = fundInfoObject.getString("schcategoryName");
                                        fundInfo.otherCategory = fundInfoObject.getString("otherCategory");
                                        fundInfo.fundStatus = fundInfoObject.getString("fundStatus");
                                        fundInfo.schemeStatus = fundInfoObject.getString("schemeStatus");
                                        fundInfo.svcChargePercent = fundInfoObject.getString("svcChargePercent");
                                        fundInfo.fundStatusII = fundInfoObject.getString("fundStatusII");
                                        fundInfo.fundStatusAI = fundInfoObject.getString("fundStatusAI");
                                        fundInfo.onlineFundYn = fundInfoObject.getString("onlineFundYn");
                                        fundInfo.riskLevel = fundInfoObject.getString("riskLevel");
                                        fundInfo.schemeStartDate = fundInfoObject.getString("schemeStartDate");
                                        fundInfo.islamic = fundInfoObject.getString("islamic");
                                        fundInfo.islamicDesc = fundInfoObject.getString("islamicDesc");
                                        fundInfo.schemeType = fundInfoObject.getString("schemeType");
                                        fundInfo.localForeign = fundInfoObject.getString("localForeign");
                                        fundInfo.finalDate = fundInfoObject.getString("finalDate");
                                        fundInfo.distInstruction = fundInfoObject.getString("distInstruction");
                                        fundInfo.wholesalesFund = fundInfoObject.getString("wholesalesFund");

                                        // optDouble returns NaN when the value is missing, null or
                                        // not numeric; in that case bidChange keeps whatever value
                                        // a new FundInfo starts with, instead of getDouble
                                        // throwing.
                                        if (!fundInfoObject.optDouble("bidChange").isNaN()) {
                                            fundInfo.bidChange = fundInfoObject.getDouble("bidChange");
                                        }

                                        // The same NaN guard as bidChange, applied to bidPrice.
                                        if (!fundInfoObject.optDouble("bidPrice").isNaN()) {
                                            fundInfo.bidPrice = fundInfoObject.getDouble("bidPrice");
                                        }

                                        // These three fields come after the guarded prices but are
                                        // read with getString, so a missing key here still aborts
                                        // the parse.
                                        fundInfo.pricingDate = fundInfoObject.getString("pricingDate");
                                        fundInfo.bidChangePercent = fundInfoObject.getString("bidChangePercent");
                                        fundInfo.sinceInception = fundInfoObject.getString("sinceInception");
                                    }

                                    // Assigned whether or not fundInfo was present, so readers get
                                    // either a filled or a blank FundInfo.
                                    data.fundInfo = fundInfo;

                                    // Follows the same pattern as fundInfo: a blank FundDetails is
                                    // kept when the key is absent or null, and every field inside
                                    // is required once the object exists.
                                    val fundDetailsObject = obj.optJSONObject("fundDetails");
                                    val fundDetails = FundDetails();

                                    if (fundDetailsObject != null) {
                                        fundDetails.fundCode = fundDetailsObject.getString("fundCode");
                                        fundDetails.benchmark = fundDetailsObject.getString("benchmark");
                                        fundDetails.epf = fundDetailsObject.getString("epf");
                                        fundDetails.commencementDate = fundDetailsObject.getString("commencementDate");
                                        fundDetails.benchmarkName = fundDetailsObject.getString("benchmarkName");
                                        fundDetails.benchmarkDesc = fundDetailsObject.getString("benchmarkDesc");
                                        fundDetails.objectiveEn = fundDetailsObject.getString("objectiveEn");
                                        fundDetails.objectiveCn = fundDetailsObject.getString("objectiveCn");
                                        fundDetails.objectiveBm = fundDetailsObject.getString("objectiveBm");
                                        fundDetails.distPolicyEn = fundDetailsObject.getString("distPolicyEn");
                                        fundDetails.distPolicyCn = fundDetailsObject.getString("distPolicyCn");
                                        fundDetails.distPolicyBm = fundDetailsObject.getString("distPolicyBm");
                                        fundDetails.foreignExposureCode = fundDetailsObject.getString("foreignExposureCode");
                                        fundDetails.foreignExposureEn = fundDetailsObject.getString("foreignExposureEn");
                                        fundDetails.foreignExposureCn = fundDetailsObject.getString("foreignExposureCn");
                                        fundDetails.foreignExposureBm = fundDetailsObject.getString("foreignExposureBm");
                                        fundDetails.svrChargeDisplay = fundDetailsObject.getString("svrChargeDisplay");
                                        fundDetails.freeInsurance = fundDetailsObject.getString("freeInsurance");
                                        fundDetails.geoAlloc = fundDetailsObject.getString("geoAlloc");
                                        fundDetails.geoAllocDesc = fundDetailsObject.getString("geoAllocDesc");
                                        fundDetails.fvcEn = fundDetailsObject.getString("fvcEn");
                                        fundDetails.fvcCn = fundDetailsObject.getString("fvcCn");
                                        fundDetails.fvcBm = fundDetailsObject.getString("fvcBm");
                                        fundDetails.fvcShortEn = fundDetailsObject.getString("fvcShortEn");
                                        fundDetails.fvcShortCn = fundDetailsObject.getString("fvcShortCn");
                                        fundDetails.fvcShortBm = fundDetailsObject.getString("fvcShortBm");
                                        fundDetails.fvf = fundDetailsObject.getString("fvf");
                                        fundDetails.fvEndDate = fundDetailsObject.getString("fvEndDate");
                                        fundDetails.fvRptDate = fundDetailsObject.getString("fvRptDate");
                                        fundDetails.return1yr = fundDetailsObject.getString("return1yr");
                                        fundDetails.return3yr = fundDetailsObject.getString("return3yr");
                                        fundDetails.return5yr = fundDetailsObject.getString("return5yr");
                                        fundDetails.return10yr = fundDetailsObject.getString("return10yr");
                                        fundDetails.returnSi = fundDetailsObject.getString("returnSi");
                                        fundDetails.annual1yr = fundDetailsObject.getString("annual1yr");
                                        fundDetails.annual3yr = fundDetailsObject.getString("annual3yr");
                                        fundDetails.annual5yr = fundDetailsObject.getString("annual5yr");
                                        fundDetails.annual10yr = fundDetailsObject.getString("annual10yr");
                                        fundDetails.annualSi = fundDetailsObject.getString("annualSi");
                                        fundDetails.returnEnddate = fundDetailsObject.getString("returnEnddate");
                                        fundDetails.returnYtd = fundDetailsObject.getString("returnYtd");
                                        fundDetails.returnComputeEnddate = fundDetailsObject.getString("returnComputeEnddate");
                                        fundDetails.fundSizeMillion = fundDetailsObject.getString("fundSizeMillion");
                                        fundDetails.fundSizeDate = fundDetailsObject.getString("fundSizeDate");
                                        fundDetails.thematicCode = fundDetailsObject.getString("thematicCode");
                                        fundDetails.thematicEn = fundDetailsObject.getString("thematicEn");
                                        fundDetails.thematicCn = fundDetailsObject.getString("thematicCn");
                                        fundDetails.thematicBm = fundDetailsObject.getString("thematicBm");
                                        fundDetails.currencyExposureCode = fundDetailsObject.getString("currencyExposureCode");
                                        fundDetails.currencyExposureEn = fundDetailsObject.getString("currencyExposureEn");
                                        fundDetails.currencyExposureCn = fundDetailsObject.getString("currencyExposureCn");
                                        fundDetails.currencyExposureBm = fundDetailsObject.getString("currencyExposureBm");
                                        fundDetails.portfolioObjectiveCode = fundDetailsObject.getString("portfolioObjectiveCode");
                                        fundDetails.portfolioObjectiveEn = fundDetailsObject.getString("portfolioObjectiveEn");
                                        fundDetails.portfolioObjectiveCn = fundDetailsObject.getString("portfolioObjectiveCn");
                                        fundDetails.portfolioObjectiveBm = fundDetailsObject.getString("portfolioObjectiveBm");
                                    }

                                    // Like fundInfo, fundDetails is always assigned, possibly
                                    // blank.
                                    data.fundDetails = fundDetails;

                                    // Every parsed account lands in the full list before any
                                    // filtering. Both lists are appended to and never cleared
                                    // here, so they keep any earlier contents.
                                    fragment.prsAccountAllList.add(data);

                                    // This comparison is exact and case-sensitive, while
                                    // defaultOption below is upper-cased first, so "y" passes the
                                    // default check but not this one.
                                    if (data.investTypeAI == "Y") {
                                        // toString() turns whatever defaultOption holds into text,
                                        // and Kotlin's uppercase() uses the root locale, so "y"
                                        // becomes "Y" on any device.
                                        val isDefaultAcc = data.defaultOption.toString().uppercase();

                                        // The age check applies only to default-option accounts.
                                        // Worked cases with userAge 60: min 18 and max 55 fails
                                        // the upper bound, and min 18 with a JSON-null max passes.
                                        // A null min stored as 0 admits every non-negative age.
                                        // The !! cannot throw, because both bounds were assigned
                                        // non-null values above.
                                        if (isDefaultAcc == "Y") {
                                            // Both bounds are inclusive. When the server sends
                                            // null for either bound it was stored as 0; a null
                                            // maximum is treated as no upper bound. Example:
                                            // min 18, max 55 admits ages 18 to 55.
                                            if (data.minAgeDefault!! <= fragment.userAge && (obj.isNull("maxAgeDefault") || data.maxAgeDefault!! >= fragment.userAge)) {
                                                fragment.prsAccountList.add(data)
                                            }
                                        } else {
                                            // Non-default accounts with investTypeAI "Y" are added
                                            // without any age check.
                                            fragment.prsAccountList.add(data)
                                        }
                                    }
                                }
                            }

                            // Runs after the loop so the bank-account step sees the finished
                            // account lists. The loading indicator is not stopped on this path.
                            fragment.GetBankAccount()

                            // setupFilter is called on every outcome that reaches the main-thread
                            // block, so the filter is always built from whatever the lists hold at
                            // that point.
                            fragment.setupFilter()
                        } else {
                            // On a non-zero status, loading stops before setupFilter and before
                            // the error is shown.
                            fragment.loadingVM.stopLoading()
                            fragment.setupFilter()
                            // The cast requires the host activity to be a MainActivity; if it is
                            // not, the cast throws and control reaches the catch block.
                            val act: MainActivity = fragment.activity as MainActivity;
                            act.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error));
                        }
                    }
                } else {
                    // A non-200 response follows the same stop-filter-report order as a bad
                    // status.
                    fragment.loadingVM.stopLoading()
                    fragment.setupFilter()
                    // The response code travels in the error object, and "-1" stands in for the
                    // server status because there is no parsed body to take one from.
                    val errMsg = ErrorMsgUtils.ErrMsgTitleObject();
                    errMsg.responseCode = res;
                    val act: MainActivity = fragment.activity as MainActivity;
                    act.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsg);
                }
            }
        } catch (e: Exception){
            // A null activity means the fragment is no longer attached, in which case the error is
            // dropped without any UI update.
            val activity = fragment.activity
            if (activity != null){
                // runOnUiThread is needed because the exception may surface on the caller's
                // dispatcher rather than on Main, while loadingVM and setupFilter are UI work.
                activity.runOnUiThread {
                    fragment.loadingVM.stopLoading()
                    fragment.setupFilter()
                    val errObject = ErrorMsgUtils.ErrMsgTitleObject();
                    // String concatenation turns a null message into "Exception: null".
                    errObject.msg = "Exception: " + e.message;
                    val act: MainActivity = fragment.activity as MainActivity;
                    // An empty status string marks this case apart from the "-1" of the HTTP
                    // failure branch and from a status code sent by the server.
                    act.PostExecHandling("", fragment.getString(R.string.msgtype_error), errObject);
                }
            }
        }
    }
}
