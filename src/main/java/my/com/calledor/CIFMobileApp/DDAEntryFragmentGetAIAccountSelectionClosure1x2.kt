/*
 * Handles the finished web call that returns the AI account list for DDAEntryFragment. On HTTP 200
 * with a body statusCode of "0", it turns each element of the data array into an AIAccountList,
 * attaches a FundInfo and a FundDetails to it, and appends the selectable ones to
 * fragment.aiAccountList. The instance is itself a suspending function of CoroutineScope: a caller
 * builds it with the response code, the WebApiCall holding the body and the fragment, then runs it
 * in a coroutine. The success, status-error and HTTP-error branches each call stopLoading and then
 * setupFilter, and the two error branches also hand a status to MainActivity.PostExecHandling.
 * Parsing uses org.json get* calls, so a missing required key throws JSONException out of invoke,
 * and any accounts already appended stay in the list.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Entity.FundDetails
import my.com.calledor.CIFMobileApp.Entity.FundInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Parses the AI account selection response and fills the fragment's account list
class DDAEntryFragmentGetAIAccountSelectionClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: DDAEntryFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope parameter is never read, and the work depends only on the three constructor
     * values. The HTTP code is checked first and the body's statusCode second, so a 200 reply can
     * still end up reported as an error.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // Only an HTTP 200 reply is parsed. Any other code, for example 500, goes to the outer
        // else branch, which reports "-1" with that code attached.
        if (responseCode == 200) {

            val result = wac.GetResultString();

            // A null or zero-length body skips parsing and every fragment call below.
            if (result != null && result.length > 0) {
                // Body text that is not a JSON object makes this constructor throw JSONException,
                // which leaves invoke before any loading or filter call.
                val jsonResult = JSONObject(result)

                val statusCode = jsonResult.getString("statusCode")

                // The status is compared as a string. Only "0" counts as success, and any other
                // value, for example "5", is passed unchanged to PostExecHandling in the else
                // branch.
                if (statusCode == "0") { //Success

                    // data must be a JSON array, because getJSONArray throws if it is absent or of
                    // another type. An empty array adds no accounts but still reaches stopLoading
                    // and setupFilter.
                    val jsonArr = jsonResult.getJSONArray("data")
                    val totalCount = jsonArr.length()

                    for (i in 0 until totalCount) {
                        val jsData = jsonArr.getJSONObject(i)

                        // A fresh entity is built for each element. Every field here is read with
                        // getString or getDouble and must be present. The exception is
                        // jntPbeOtherIdType, which uses optString and takes that call's default
                        // when the key is missing.
                        val tempAIAccount = AIAccountList()
                        tempAIAccount.subAcct = jsData.getString("subAcct")
                        tempAIAccount.schemeCode = jsData.getString("schemeCode")
                        tempAIAccount.fundStatusAI = jsData.getString("fundStatusAI")
                        // The JSON key is fundStatusSiDdi while the field is fundStatusSiDi. This
                        // value feeds the selectability check further down.
                        tempAIAccount.fundStatusSiDi = jsData.getString("fundStatusSiDdi")
                        tempAIAccount.fundStatus = jsData.getString("fundStatus")
                        // getDouble accepts a JSON number or a numeric string and throws for
                        // anything else, so a text value here aborts the whole parse.
                        tempAIAccount.totalUnits = jsData.getDouble("totalUnits")
                        tempAIAccount.totalBalUnits = jsData.getDouble("totalBalUnits")
                        tempAIAccount.holdingType = jsData.getString("holdingType")
                        tempAIAccount.holdingTypeDesc = jsData.getString("holdingTypeDesc")
                        tempAIAccount.jntName = jsData.getString("jntName")
                        tempAIAccount.jntNricNew = jsData.getString("jntNricNew")
                        tempAIAccount.jntNricOld = jsData.getString("jntNricOld")
                        tempAIAccount.jntPbeOtherIdType = jsData.optString("jntPbeOtherIdType")
                        tempAIAccount.agentCode = jsData.getString("agentCode")
                        tempAIAccount.agentServicing = jsData.getString("agentServicing")
                        tempAIAccount.agentServicingName = jsData.getString("agentServicingName")
                        tempAIAccount.investType = jsData.getString("investType")
                        tempAIAccount.investTypeCode = jsData.getString("investTypeCode")
                        tempAIAccount.displayInvestType = jsData.getString("displayInvestType")
                        tempAIAccount.authToOperateDesc = jsData.getString("authToOperateDesc")
                        tempAIAccount.authToOperateCode = jsData.getString("authToOperateCode")
                        tempAIAccount.reinvestOptDesc = jsData.getString("reinvestOptDesc")
                        tempAIAccount.reinvestOpt = jsData.getString("reinvestOpt")
                        tempAIAccount.pinkType = jsData.getString("pinkType")
                        tempAIAccount.pinkStatus = jsData.getString("pinkStatus")
                        tempAIAccount.pinkTypeDesc = jsData.getString("pinkTypeDesc")
                        tempAIAccount.fundHolderID = jsData.getString("fundholderId")
                        tempAIAccount.fhrRefNo = jsData.getString("fhrRefNo")
                        tempAIAccount.tranDate = jsData.getString("tranDate")
                        tempAIAccount.agentCat = jsData.getString("agentCat")
                        tempAIAccount.marketValue = jsData.getDouble("marketValue")
                        tempAIAccount.returns = jsData.getDouble("returns")

                        // optJSONObject returns null when fundInfo is absent or is not an object.
                        // That makes this nested block optional, unlike the top-level keys.
                        val jsFundInfo= jsData.optJSONObject("fundInfo")

                        // A default FundInfo is created up front, so every account gets a non-null
                        // fundInfo even when the server omits the block.
                        var tempFundInfo= FundInfo()

                        if(jsFundInfo!=null) {

                            tempFundInfo.schemeDesc = jsFundInfo.getString("schemeDesc")
                            tempFundInfo.schemeMnemonic = jsFundInfo.getString("schemeMnemonic")
                            tempFundInfo.schemeShortDesc = jsFundInfo.getString("schemeShortDesc")
                            tempFundInfo.fundAbbrDesc = jsFundInfo.getString("fundAbbrDesc")
                            tempFundInfo.pbFundYn = jsFundInfo.getString("pbFundYn")
                            tempFundInfo.schemeGroup = jsFundInfo.getString("schemeGroup")
                            tempFundInfo.schemeGroupDesc = jsFundInfo.getString("schemeGroupDesc")
                            tempFundInfo.schcategoryCode = jsFundInfo.getString("schcategoryCode")
                            tempFundInfo.schcategoryName = jsFundInfo.getString("schcategoryName")
                            tempFundInfo.otherCategory = jsFundInfo.getString("otherCategory")
                            tempFundInfo.fundStatus = jsFundInfo.getString("fundStatus")
                            tempFundInfo.schemeStatus = jsFundInfo.getString("schemeStatus")
                            tempFundInfo.svcChargePercent = jsFundInfo.getString("svcChargePercent")
                            tempFundInfo.fundStatusII = jsFundInfo.getString("fundStatusII")
                            tempFundInfo.fundStatusAI = jsFundInfo.getString("fundStatusAI")
                            tempFundInfo.onlineFundYn = jsFundInfo.getString("onlineFundYn")
                            tempFundInfo.riskLevel = jsFundInfo.getString("riskLevel")
                            tempFundInfo.schemeStartDate = jsFundInfo.getString("schemeStartDate")
                            tempFundInfo.islamic = jsFundInfo.getString("islamic")
                            tempFundInfo.islamicDesc = jsFundInfo.getString("islamicDesc")
                            tempFundInfo.schemeType = jsFundInfo.getString("schemeType")
                            tempFundInfo.localForeign = jsFundInfo.getString("localForeign")
                            tempFundInfo.finalDate = jsFundInfo.getString("finalDate")
                            tempFundInfo.distInstruction = jsFundInfo.getString("distInstruction")
                            tempFundInfo.wholesalesFund = jsFundInfo.getString("wholesalesFund")

                            // optDouble yields NaN for a missing or non-numeric bidChange, and
                            // only a real number is copied. For example, {"bidChange": 0.12} sets
                            // 0.12, while an absent key leaves the FundInfo default untouched.
                            var tmpBidChange = jsFundInfo.optDouble("bidChange")
                            if (!tmpBidChange.isNaN()) {
                                tempFundInfo.bidChange = jsFundInfo.getDouble("bidChange")
                            }

                            // bidPrice follows the same NaN check, so a missing or non-numeric
                            // price does not throw.
                            var tmpBidPrice = jsFundInfo.optDouble("bidPrice")
                            if (!tmpBidPrice.isNaN()) {
                                tempFundInfo.bidPrice = jsFundInfo.getDouble("bidPrice")
                            }

                            // Unlike the two prices, pricingDate, bidChangePercent and
                            // sinceInception are required whenever fundInfo is present.
                            tempFundInfo.pricingDate = jsFundInfo.getString("pricingDate")

                            tempFundInfo.bidChangePercent = jsFundInfo.getString("bidChangePercent")

                            tempFundInfo.sinceInception = jsFundInfo.getString("sinceInception")
                        }

                        tempAIAccount.fundInfo=tempFundInfo

                        // fundDetails is handled like fundInfo. If it is absent or not an object,
                        // a default FundDetails is attached, but once it is present every key read
                        // below is required.
                        val jsFundDetails = jsData.optJSONObject("fundDetails")
                        var tempFundDetails = FundDetails()
                        if(jsFundDetails!=null) {
                            tempFundDetails.fundCode = jsFundDetails.getString("fundCode")
                            tempFundDetails.benchmark = jsFundDetails.getString("benchmark")
                            tempFundDetails.epf = jsFundDetails.getString("epf")
                            tempFundDetails.commencementDate =
                                jsFundDetails.getString("commencementDate")
                            tempFundDetails.benchmarkName = jsFundDetails.getString("benchmarkName")
                            tempFundDetails.benchmarkDesc = jsFundDetails.getString("benchmarkDesc")
                            tempFundDetails.objectiveEn = jsFundDetails.getString("objectiveEn")
                            tempFundDetails.objectiveCn = jsFundDetails.getString("objectiveCn")
                            tempFundDetails.objectiveBm = jsFundDetails.getString("objectiveBm")
                            tempFundDetails.distPolicyEn = jsFundDetails.getString("distPolicyEn")
                            tempFundDetails.distPolicyCn = jsFundDetails.getString("distPolicyCn")
                            tempFundDetails.distPolicyBm = jsFundDetails.getString("distPolicyBm")
                            tempFundDetails.foreignExposureCode =
                                jsFundDetails.getString("foreignExposureCode")
                            tempFundDetails.foreignExposureEn =
                                jsFundDetails.getString("foreignExposureEn")
                            tempFundDetails.foreignExposureCn =
                                jsFundDetails.getString("foreignExposureCn")
                            tempFundDetails.foreignExposureBm =
                                jsFundDetails.getString("foreignExposureBm")
                            tempFundDetails.svrChargeDisplay =
                                jsFundDetails.getString("svrChargeDisplay")
                            tempFundDetails.freeInsurance = jsFundDetails.getString("freeInsurance")
                            tempFundDetails.geoAlloc = jsFundDetails.getString("geoAlloc")
                            tempFundDetails.geoAllocDesc = jsFundDetails.getString("geoAllocDesc")
                            tempFundDetails.fvcEn = jsFundDetails.getString("fvcEn")
                            tempFundDetails.fvcCn = jsFundDetails.getString("fvcCn")
                            tempFundDetails.fvcBm = jsFundDetails.getString("fvcBm")
                            tempFundDetails.fvcShortEn = jsFundDetails.getString("fvcShortEn")
                            tempFundDetails.fvcShortCn = jsFundDetails.getString("fvcShortCn")
                            tempFundDetails.fvcShortBm = jsFundDetails.getString("fvcShortBm")
                            tempFundDetails.fvf = jsFundDetails.getString("fvf")
                            tempFundDetails.fvEndDate = jsFundDetails.getString("fvEndDate")
                            tempFundDetails.fvRptDate = jsFundDetails.getString("fvRptDate")
                            tempFundDetails.return1yr = jsFundDetails.getString("return1yr")
                            tempFundDetails.return3yr = jsFundDetails.getString("return3yr")
                            tempFundDetails.return5yr = jsFundDetails.getString("return5yr")
                            tempFundDetails.return10yr = jsFundDetails.getString("return10yr")
                            tempFundDetails.returnSi = jsFundDetails.getString("returnSi")
                            tempFundDetails.annual1yr = jsFundDetails.getString("annual1yr")
                            tempFundDetails.annual3yr = jsFundDetails.getString("annual3yr")
                            tempFundDetails.annual5yr = jsFundDetails.getString("annual5yr")
                            tempFundDetails.annual10yr = jsFundDetails.getString("annual10yr")
                            tempFundDetails.annualSi = jsFundDetails.getString("annualSi")
                            tempFundDetails.returnEnddate = jsFundDetails.getString("returnEnddate")
                            tempFundDetails.returnYtd = jsFundDetails.getString("returnYtd")
                            tempFundDetails.returnComputeEnddate =
                                jsFundDetails.getString("returnComputeEnddate")
                            tempFundDetails.fundSizeMillion = jsFundDetails.getString("fundSizeMillion")
                            tempFundDetails.fundSizeDate = jsFundDetails.getString("fundSizeDate")
                            tempFundDetails.thematicCode = jsFundDetails.getString("thematicCode")
                            tempFundDetails.thematicEn = jsFundDetails.getString("thematicEn")
                            tempFundDetails.thematicCn = jsFundDetails.getString("thematicCn")
                            tempFundDetails.thematicBm = jsFundDetails.getString("thematicBm")
                            tempFundDetails.currencyExposureCode =
                                jsFundDetails.getString("currencyExposureCode")
                            tempFundDetails.currencyExposureEn =
                                jsFundDetails.getString("currencyExposureEn")
                            tempFundDetails.currencyExposureCn =
                                jsFundDetails.getString("currencyExposureCn")
                            tempFundDetails.currencyExposureBm =
                                jsFundDetails.getString("currencyExposureBm")
                            tempFundDetails.portfolioObjectiveCode =
                                jsFundDetails.getString("portfolioObjectiveCode")
                            tempFundDetails.portfolioObjectiveEn =
                                jsFundDetails.getString("portfolioObjectiveEn")
                            tempFundDetails.portfolioObjectiveCn =
                                jsFundDetails.getString("portfolioObjectiveCn")
                            tempFundDetails.portfolioObjectiveBm =
                                jsFundDetails.getString("portfolioObjectiveBm")
                        }

                        tempAIAccount.fundDetails=tempFundDetails

                        // The filter uses the values just parsed from the top-level fundStatus and
                        // fundStatusSiDdi keys, not those inside fundInfo.
                        var fundStatus= tempAIAccount.fundStatus
                        var fundStatusSiDi= tempAIAccount.fundStatusSiDi

                        // Only accounts active for both fund and SI/DDI are selectable
                        if(fundStatus=="A" && fundStatusSiDi=="A"){
                            // This appends without clearing aiAccountList, so entries already in
                            // the list remain. With statuses "A" and "A" an account is kept, while
                            // "A" and "S" means it is parsed and then dropped.
                            fragment.aiAccountList.add(tempAIAccount)
                        }
                    }

                    // Loading stops and setupFilter runs only after the loop finishes, so
                    // setupFilter sees every selectable account from this reply.
                    fragment.loadingVM.stopLoading()
                    fragment.setupFilter()
                } else { // Error

                    // The status-error path still calls setupFilter with whatever aiAccountList
                    // already holds. The fragment must be attached to a MainActivity, because the
                    // cast below fails otherwise.
                    fragment.loadingVM.stopLoading()
                    fragment.setupFilter()
                    (fragment.activity as MainActivity).PostExecHandling(
                        statusCode,
                        fragment.getString(R.string.msgtype_error)
                    )
                }
            }

        } else {

            // On a non-200 reply the same stopLoading then setupFilter order runs. An
            // ErrMsgTitleObject carrying the HTTP code, for example 404, is then passed to
            // PostExecHandling with the fixed status "-1".
            fragment.loadingVM.stopLoading()
            fragment.setupFilter()
            var errObj = ErrorMsgUtils.ErrMsgTitleObject();
            errObj.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }
    }
}
