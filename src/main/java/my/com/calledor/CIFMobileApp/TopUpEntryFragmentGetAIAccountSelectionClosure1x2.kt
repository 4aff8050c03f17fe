/*
 * Processes the result of an account-list web request for TopUpEntryFragment as a suspend lambda
 * that takes a CoroutineScope. The HTTP status is passed in, and the body is read back from the
 * same WebApiCall. On status 200 with a JSON statusCode of "0", each element of the data array
 * becomes an AIAccountList with nested FundInfo and FundDetails objects. Only entries whose two
 * status fields are both "A" are appended to the fragment's paiAccountList, and then
 * GetFundholderInfo and setupFilter run in that order. Any other statusCode, or any HTTP status
 * other than 200, stops the loading indicator, still runs setupFilter and sends an error to
 * MainActivity.PostExecHandling. The closure switches no dispatcher itself, so it changes fragment
 * state on whatever context the caller invokes it with.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Entity.FundDetails
import my.com.calledor.CIFMobileApp.Entity.FundInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * The request on wac must already have completed before invoke runs, because only its stored
 * result string is read here. fragment receives the parsed accounts and also supplies loadingVM,
 * the string resources and the hosting activity.
 */
internal class TopUpEntryFragmentGetAIAccountSelectionClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Only an exact 200 is parsed. Every other code, including other 2xx values, goes to the
        // else branch, which reports the numeric code through ErrMsgTitleObject.
        if (responseCode == 200) {

            val responseStr = wac.GetResultString()
            // Together with the null check below, this lets only a non-null, non-empty body
            // through. An empty string passes neither check, so nothing further happens: the
            // loading indicator is not stopped, setupFilter is not called and no message is shown.
            if (responseStr == null || responseStr.isNotEmpty()) {

                if (responseStr != null) {

                    // The JSONObject constructor throws JSONException on malformed text, and
                    // nothing in this method catches it.
                    val jObj = JSONObject(responseStr)
                    // getString throws JSONException when statusCode is absent, so a body without
                    // that key leaves invoke by that exception.
                    val statusCode = jObj.getString("statusCode")

                    if (statusCode == "0") {

                        // optJSONArray returns null when data is missing or is not an array. The
                        // loop is then skipped, and the success calls below still run with
                        // paiAccountList unchanged.
                        val dataArray = jObj.optJSONArray("data")

                        if (dataArray != null) {
                            for (i in 0 until dataArray.length()) {

                                val obj = dataArray.getJSONObject(i)
                                // A new item is built for each element and filled field by field.
                                // Every key read with getString or getDouble is required, so one
                                // element missing any of them throws and ends the whole loop, and
                                // the entries added before it stay in paiAccountList.
                                val allFundItem = AIAccountList()

                                allFundItem.subAcct = obj.getString("subAcct")
                                allFundItem.schemeCode = obj.getString("schemeCode")
                                allFundItem.fundStatusAI = obj.getString("fundStatusAI")
                                allFundItem.fundStatusSiDi = obj.getString("fundStatusSiDdi")
                                allFundItem.fundStatus = obj.getString("fundStatus")
                                // getDouble accepts a JSON number or a numeric string, for example
                                // 12.5 or "12.5", and throws for anything else, such as null or
                                // "".
                                allFundItem.totalUnits = obj.getDouble("totalUnits")
                                allFundItem.totalBalUnits = obj.getDouble("totalBalUnits")
                                allFundItem.holdingType = obj.getString("holdingType")
                                allFundItem.holdingTypeDesc = obj.getString("holdingTypeDesc")
                                allFundItem.jntName = obj.getString("jntName")
                                allFundItem.jntNricNew = obj.getString("jntNricNew")
                                allFundItem.jntNricOld = obj.getString("jntNricOld")
                                // This is the only optional top-level string: optString yields an
                                // empty string when jntPbeOtherIdType is absent, where every other
                                // field here would throw.
                                allFundItem.jntPbeOtherIdType = obj.optString("jntPbeOtherIdType")
                                allFundItem.agentCode = obj.getString("agentCode")
                                allFundItem.agentServicing = obj.getString("agentServicing")
                                allFundItem.agentServicingName = obj.getString("agentServicingName")
                                allFundItem.investType = obj.getString("investTypeCode")
                                allFundItem.displayInvestType = obj.getString("displayInvestType")
                                allFundItem.authToOperateDesc = obj.getString("authToOperateDesc")
                                allFundItem.authToOperateCode = obj.getString("authToOperateCode")
                                allFundItem.reinvestOptDesc = obj.getString("reinvestOptDesc")
                                allFundItem.reinvestOpt = obj.getString("reinvestOpt")
                                allFundItem.pinkType = obj.getString("pinkType")
                                allFundItem.pinkStatus = obj.getString("pinkStatus")
                                allFundItem.pinkTypeDesc = obj.getString("pinkTypeDesc")
                                // JSON keys are case-sensitive, so the lower-case "fundholderId"
                                // must match the payload exactly even though the property is
                                // spelled differently.
                                allFundItem.fundHolderID = obj.getString("fundholderId")
                                allFundItem.fhrRefNo = obj.getString("fhrRefNo")
                                allFundItem.tranDate = obj.getString("tranDate")
                                allFundItem.agentCat = obj.getString("agentCat")
                                allFundItem.marketValue = obj.getDouble("marketValue")
                                allFundItem.returns = obj.getDouble("returns")
                                allFundItem.mgqp = obj.getDouble("mgqp")

                                // optJSONObject returns null when fundInfo is missing or is not an
                                // object. The FundInfo built here is attached either way, so
                                // allFundItem.fundInfo is set on every item, possibly with only
                                // its defaults.
                                val nestedObj = obj.optJSONObject("fundInfo")
                                val fundInfo = FundInfo()
                                if (nestedObj != null) {

                                    fundInfo.schemeDesc = nestedObj.getString("schemeDesc")
                                    fundInfo.schemeMnemonic = nestedObj.getString("schemeMnemonic")
                                    fundInfo.schemeShortDesc = nestedObj.getString("schemeShortDesc")
                                    fundInfo.fundAbbrDesc = nestedObj.getString("fundAbbrDesc")
                                    fundInfo.pbFundYn = nestedObj.getString("pbFundYn")
                                    fundInfo.schemeGroup = nestedObj.getString("schemeGroup")
                                    fundInfo.schemeGroupDesc =
                                        nestedObj.getString("schemeGroupDesc")
                                    fundInfo.schcategoryCode =
                                        nestedObj.getString("schcategoryCode")
                                    fundInfo.schcategoryName =
                                        nestedObj.getString("schcategoryName")
                                    fundInfo.otherCategory =
                                        nestedObj.getString("otherCategory")
                                    fundInfo.fundStatus = nestedObj.getString("fundStatus")
                                    fundInfo.schemeStatus = nestedObj.getString("schemeStatus")
                                    fundInfo.svcChargePercent =
                                        nestedObj.getString("svcChargePercent")
                                    fundInfo.fundStatusII =
                                        nestedObj.getString("fundStatusII")
                                    fundInfo.fundStatusAI =
                                        nestedObj.getString("fundStatusAI")
                                    fundInfo.onlineFundYn =
                                        nestedObj.getString("onlineFundYn")
                                    fundInfo.riskLevel = nestedObj.getString("riskLevel")
                                    fundInfo.schemeStartDate =
                                        nestedObj.getString("schemeStartDate")
                                    fundInfo.islamic = nestedObj.getString("islamic")
                                    fundInfo.islamicDesc =
                                        nestedObj.getString("islamicDesc")
                                    fundInfo.schemeType = nestedObj.getString("schemeType")
                                    fundInfo.localForeign =
                                        nestedObj.getString("localForeign")
                                    fundInfo.finalDate = nestedObj.getString("finalDate")
                                    fundInfo.distInstruction =
                                        nestedObj.getString("distInstruction")
                                    fundInfo.wholesalesFund =
                                        nestedObj.getString("wholesalesFund")
                                    // optDouble gives NaN when bidChange is absent, null or cannot
                                    // be parsed, so the field is assigned only for a usable number
                                    // and otherwise keeps FundInfo's own default. For example,
                                    // "0.0150" parses to 0.015 and is stored, while "" leaves the
                                    // field untouched.
                                    if (!nestedObj.optDouble("bidChange").isNaN()) {
                                        fundInfo.bidChange = nestedObj.getDouble("bidChange")
                                    }
                                    // This uses the same guard as bidChange, so a missing bidPrice
                                    // does not throw, unlike the string fields around it.
                                    if (!nestedObj.optDouble("bidPrice").isNaN()) {
                                        fundInfo.bidPrice = nestedObj.getDouble("bidPrice")
                                    }
                                    // pricingDate and the keys after it go back to getString, so
                                    // they are required whenever fundInfo is present.
                                    fundInfo.pricingDate = nestedObj.getString("pricingDate")
                                    fundInfo.bidChangePercent =
                                        nestedObj.getString("bidChangePercent")
                                    fundInfo.sinceInception =
                                        nestedObj.getString("sinceInception")
                                }
                                allFundItem.fundInfo = fundInfo

                                // fundDetails is handled like fundInfo: an absent or non-object
                                // value still attaches an empty FundDetails to the item. Once the
                                // object is present, every one of its keys is required through
                                // getString.
                                val nestedObj2 = obj.optJSONObject("fundDetails")
                                val fundDetails = FundDetails()
                                if (nestedObj2 != null) {

                                    fundDetails.fundCode = nestedObj2.getString("fundCode")
                                    fundDetails.benchmark = nestedObj2.getString("benchmark")
                                    fundDetails.epf = nestedObj2.getString("epf")
                                    fundDetails.commencementDate =
                                        nestedObj2.getString("commencementDate")
                                    fundDetails.benchmarkName =
                                        nestedObj2.getString("benchmarkName")
                                    fundDetails.benchmarkDesc =
                                        nestedObj2.getString("benchmarkDesc")
                                    fundDetails.objectiveEn = nestedObj2.getString("objectiveEn")
                                    fundDetails.objectiveCn = nestedObj2.getString("objectiveCn")
                                    fundDetails.objectiveBm = nestedObj2.getString("objectiveBm")
                                    fundDetails.distPolicyEn =
                                        nestedObj2.getString("distPolicyEn")
                                    fundDetails.distPolicyCn =
                                        nestedObj2.getString("distPolicyCn")
                                    fundDetails.distPolicyBm =
                                        nestedObj2.getString("distPolicyBm")
                                    fundDetails.foreignExposureCode =
                                        nestedObj2.getString("foreignExposureCode")
                                    fundDetails.foreignExposureEn =
                                        nestedObj2.getString("foreignExposureEn")
                                    fundDetails.foreignExposureCn =
                                        nestedObj2.getString("foreignExposureCn")
                                    fundDetails.foreignExposureBm =
                                        nestedObj2.getString("foreignExposureBm")
                                    fundDetails.svrChargeDisplay =
                                        nestedObj2.getString("svrChargeDisplay")
                                    fundDetails.freeInsurance =
                                        nestedObj2.getString("freeInsurance")
                                    fundDetails.geoAlloc = nestedObj2.getString("geoAlloc")
                                    fundDetails.geoAllocDesc =
                                        nestedObj2.getString("geoAllocDesc")
                                    fundDetails.fvcEn = nestedObj2.getString("fvcEn")
                                    fundDetails.fvcCn = nestedObj2.getString("fvcCn")
                                    fundDetails.fvcBm = nestedObj2.getString("fvcBm")
                                    fundDetails.fvcShortEn = nestedObj2.getString("fvcShortEn")
                                    fundDetails.fvcShortCn = nestedObj2.getString("fvcShortCn")
                                    fundDetails.fvcShortBm = nestedObj2.getString("fvcShortBm")
                                    fundDetails.fvf = nestedObj2.getString("fvf")
                                    fundDetails.fvEndDate = nestedObj2.getString("fvEndDate")
                                    fundDetails.fvRptDate = nestedObj2.getString("fvRptDate")
                                    // The return and annual figures are kept as text. getString
                                    // also accepts a JSON number and stores its string form, so
                                    // 5.23 becomes "5.23".
                                    fundDetails.return1yr = nestedObj2.getString("return1yr")
                                    fundDetails.return3yr = nestedObj2.getString("return3yr")
                                    fundDetails.return5yr = nestedObj2.getString("return5yr")
                                    fundDetails.return10yr = nestedObj2.getString("return10yr")
                                    fundDetails.returnSi = nestedObj2.getString("returnSi")
                                    fundDetails.annual1yr = nestedObj2.getString("annual1yr")
                                    fundDetails.annual3yr = nestedObj2.getString("annual3yr")
                                    fundDetails.annual5yr = nestedObj2.getString("annual5yr")
                                    fundDetails.annual10yr = nestedObj2.getString("annual10yr")
                                    fundDetails.annualSi = nestedObj2.getString("annualSi")
                                    fundDetails.returnEnddate =
                                        nestedObj2.getString("returnEnddate")
                                    fundDetails.returnYtd = nestedObj2.getString("returnYtd")
                                    fundDetails.returnComputeEnddate =
                                        nestedObj2.getString("returnComputeEnddate")
                                    fundDetails.fundSizeMillion =
                                        nestedObj2.getString("fundSizeMillion")
                                    fundDetails.fundSizeDate =
                                        nestedObj2.getString("fundSizeDate")
                                    fundDetails.thematicCode =
                                        nestedObj2.getString("thematicCode")
                                    fundDetails.thematicEn = nestedObj2.getString("thematicEn")
                                    fundDetails.thematicCn = nestedObj2.getString("thematicCn")
                                    fundDetails.thematicBm = nestedObj2.getString("thematicBm")
                                    fundDetails.currencyExposureCode =
                                        nestedObj2.getString("currencyExposureCode")
                                    fundDetails.currencyExposureEn =
                                        nestedObj2.getString("currencyExposureEn")
                                    fundDetails.currencyExposureCn =
                                        nestedObj2.getString("currencyExposureCn")
                                    fundDetails.currencyExposureBm =
                                        nestedObj2.getString("currencyExposureBm")
                                    fundDetails.portfolioObjectiveCode =
                                        nestedObj2.getString("portfolioObjectiveCode")
                                    fundDetails.portfolioObjectiveEn =
                                        nestedObj2.getString("portfolioObjectiveEn")
                                    fundDetails.portfolioObjectiveCn =
                                        nestedObj2.getString("portfolioObjectiveCn")
                                    fundDetails.portfolioObjectiveBm =
                                        nestedObj2.getString("portfolioObjectiveBm")
                                }
                                allFundItem.fundDetails = fundDetails

                                // An entry is kept only when fundStatus and fundStatusAI both
                                // equal "A". For example, an element with fundStatus "A" and
                                // fundStatusAI "S" is fully parsed but then dropped. Kept entries
                                // are appended, so anything already in paiAccountList stays.
                                if (allFundItem.fundStatus == "A" &&
                                    allFundItem.fundStatusAI == "A"
                                ) {
                                    fragment.paiAccountList.add(allFundItem)
                                }
                            }
                        }

                        // This runs after the loop in both the populated case and the no-data
                        // case. GetFundholderInfo is called before setupFilter, and this branch
                        // does not stop the loading indicator itself.
                        fragment.GetFundholderInfo()
                        fragment.setupFilter()
                    } else {
                        // For a statusCode other than "0", loading stops and setupFilter still
                        // runs on whatever paiAccountList already holds. The server's statusCode
                        // string is then passed to PostExecHandling with the error message type.
                        fragment.loadingVM.stopLoading()
                        fragment.setupFilter()
                        // The cast throws if the fragment is no longer attached to an activity or
                        // if its host is not a MainActivity.
                        val mainAct = (fragment.activity as MainActivity)
                        mainAct.PostExecHandling(
                            statusCode,
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                }
            }
        } else {
            // This does the same cleanup as the status-error branch, but "-1" is passed as the
            // status. The HTTP code travels in errObj through the three-argument PostExecHandling.
            fragment.loadingVM.stopLoading()
            fragment.setupFilter()
            val errObj = ErrorMsgUtils.ErrMsgTitleObject()
            errObj.responseCode     = responseCode
            val mainAct = (fragment.activity as MainActivity)
            mainAct.PostExecHandling(
                "-1", fragment.getString(R.string.msgtype_error), errObj
            )
        }
    }
}
