/*
 * Handles the reply to the fund selection request inside a coroutine. For HTTP 200 with a
 * non-empty body and statusCode "0", it turns each element of the "data" array into an IIFund with
 * optional FundInfo and FundDetails children. It appends only open, active funds to the fragment's
 * IIFundList. Next, the fragment's isFromAnalytic flag picks the path: the analytic path looks up
 * one fund by fundCode and hands it to setAccList, while the normal path sorts a copy into
 * filteredList and chains to GetLipperDate. The server-status and HTTP failure branches stop the
 * loading indicator and report through MainActivity.PostExecHandling, and the fragment's state is
 * both read and written throughout.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.AnnualReturnItem
import my.com.calledor.CIFMobileApp.Entity.FundDetails
import my.com.calledor.CIFMobileApp.Entity.FundInfo
import my.com.calledor.CIFMobileApp.Entity.IIFund
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements the suspend (CoroutineScope) -> Unit function type, so a coroutine builder can run it
 * directly; the response code, the WebApiCall holding the body and the fragment are captured at
 * construction and read when invoke runs.
 */
internal class OpenAccountListingFragmentGetIIFundSelectionClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountListingFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        responseCode.let {
            // Only HTTP 200 is parsed; any other code, including other 2xx values such as 201,
            // goes to the error branch at the bottom.
            if (it.equals(200)) {
                // A null body skips all parsing, and the isNotEmpty check below does the same for
                // an empty string, so neither case reaches the success or error handlers.
                wac.GetResultString()?.let { result ->
                    if (result.isNotEmpty()) {
                        var jsonObject: JSONObject? = null
                        jsonObject = JSONObject(result)

                        // getString throws JSONException when statusCode is missing, so the reply
                        // must always carry it.
                        val statusCode = jsonObject.getString("statusCode")
                        if (statusCode.equals("0")) {

                            // result success
                            var NewclientArray: JSONArray = jsonObject.getJSONArray("data")
                            // Each element of data becomes one IIFund; an empty array adds
                            // nothing, and the branches below still run on whatever IIFundList
                            // already holds.
                            for (j in 0 until NewclientArray?.length()!!) {
                                val jsonData = NewclientArray.getJSONObject(j)

                                val iifundModel = IIFund()
                                // These top-level status fields are what the analytic lookup
                                // further down filters on, while the list filter below uses the
                                // copies inside fundInfo.
                                iifundModel.schemeCode = jsonData?.getString("schemeCode")
                                iifundModel.schemeStatus = jsonData?.getString("schemeStatus")
                                iifundModel.fundStatus = jsonData?.getString("fundStatus")
                                iifundModel.fundStatusII = jsonData?.getString("fundStatusII")
                                iifundModel.fundStatusAI = jsonData?.getString("fundStatusAI")

                                // getJSONObject throws JSONException when fundInfo is missing or
                                // not an object, so each data element must carry one for parsing
                                // to continue.
                                var fundInfoObj: JSONObject? = jsonData.getJSONObject("fundInfo")

                                if (fundInfoObj != null) {
                                    val fundInfo = FundInfo()
                                    fundInfo.schemeDesc = fundInfoObj.getString("schemeDesc")
                                    fundInfo.schemeMnemonic = fundInfoObj.getString("schemeMnemonic")
                                    fundInfo.schemeShortDesc = fundInfoObj.getString("schemeShortDesc")
                                    fundInfo.fundAbbrDesc = fundInfoObj.getString("fundAbbrDesc")
                                    fundInfo.pbFundYn = fundInfoObj.getString("pbFundYn")
                                    fundInfo.schemeGroup = fundInfoObj.getString("schemeGroup")
                                    fundInfo.schemeGroupDesc = fundInfoObj.getString("schemeGroupDesc")
                                    fundInfo.schcategoryCode = fundInfoObj.getString("schcategoryCode")
                                    fundInfo.schcategoryName = fundInfoObj.getString("schcategoryName")
                                    fundInfo.otherCategory = fundInfoObj.getString("otherCategory")
                                    fundInfo.fundStatus = fundInfoObj.getString("fundStatus")
                                    fundInfo.schemeStatus = fundInfoObj.getString("schemeStatus")
                                    fundInfo.svcChargePercent = fundInfoObj.getString("svcChargePercent")
                                    fundInfo.fundStatusII = fundInfoObj.getString("fundStatusII")
                                    fundInfo.fundStatusAI = fundInfoObj.getString("fundStatusAI")
                                    fundInfo.onlineFundYn = fundInfoObj.getString("onlineFundYn")
                                    fundInfo.riskLevel = fundInfoObj.getString("riskLevel")
                                    fundInfo.schemeStartDate = fundInfoObj.getString("schemeStartDate")
                                    fundInfo.islamic = fundInfoObj.getString("islamic")
                                    fundInfo.islamicDesc = fundInfoObj.getString("islamicDesc")
                                    fundInfo.schemeType = fundInfoObj.getString("schemeType")
                                    fundInfo.localForeign = fundInfoObj.getString("localForeign")
                                    fundInfo.finalDate = fundInfoObj.getString("finalDate")
                                    fundInfo.distInstruction = fundInfoObj.getString("distInstruction")
                                    fundInfo.wholesalesFund = fundInfoObj.getString("wholesalesFund")

                                    // optDouble yields NaN when the key is missing or not numeric,
                                    // so the guard leaves the field at its FundInfo default; a
                                    // value of 0.35 is stored, while a missing key is skipped.
                                    if (!fundInfoObj.optDouble("bidChange").isNaN())
                                        fundInfo.bidChange = fundInfoObj.getDouble("bidChange")

                                    if (!fundInfoObj.optDouble("bidPrice").isNaN())
                                        fundInfo.bidPrice = fundInfoObj.getDouble("bidPrice")

                                    fundInfo.pricingDate = fundInfoObj.getString("pricingDate")
                                    fundInfo.bidChangePercent = fundInfoObj.getString("bidChangePercent")
                                    fundInfo.sinceInception = fundInfoObj.getString("sinceInception")



                                    iifundModel.fundInfo = fundInfo
                                }

                                // optJSONObject returns null when fundDetails is missing or not an
                                // object, so such a fund keeps fundDetails unset and still goes
                                // through the status filter below.
                                var fundDetailsObj: JSONObject? = jsonData.optJSONObject("fundDetails")

                                if (fundDetailsObj != null) {
                                    val fundDetails = FundDetails()
                                    fundDetails.fundCode = fundDetailsObj?.getString("fundCode")
                                    fundDetails.benchmark = fundDetailsObj?.getString("benchmark")
                                    fundDetails.epf = fundDetailsObj?.getString("epf")
                                    fundDetails.commencementDate = fundDetailsObj?.getString("commencementDate")
                                    fundDetails.benchmarkName = fundDetailsObj?.getString("benchmarkName")
                                    fundDetails.benchmarkDesc = fundDetailsObj?.getString("benchmarkDesc")
                                    fundDetails.objectiveEn = fundDetailsObj?.getString("objectiveEn")
                                    fundDetails.objectiveCn = fundDetailsObj?.getString("objectiveCn")
                                    fundDetails.objectiveBm = fundDetailsObj?.getString("objectiveBm")
                                    fundDetails.distPolicyEn = fundDetailsObj?.getString("distPolicyEn")
                                    fundDetails.distPolicyCn = fundDetailsObj?.getString("distPolicyCn")
                                    fundDetails.distPolicyBm = fundDetailsObj?.getString("distPolicyBm")
                                    fundDetails.foreignExposureCode = fundDetailsObj?.getString("foreignExposureCode")
                                    fundDetails.foreignExposureEn = fundDetailsObj?.getString("foreignExposureEn")
                                    fundDetails.foreignExposureCn = fundDetailsObj?.getString("foreignExposureCn")
                                    fundDetails.foreignExposureBm = fundDetailsObj?.getString("foreignExposureBm")
                                    fundDetails.svrChargeDisplay = fundDetailsObj?.getString("svrChargeDisplay")
                                    fundDetails.freeInsurance = fundDetailsObj?.getString("freeInsurance")
                                    fundDetails.geoAlloc = fundDetailsObj?.getString("geoAlloc")
                                    fundDetails.geoAllocDesc = fundDetailsObj?.getString("geoAllocDesc")
                                    fundDetails.fvcEn = fundDetailsObj?.getString("fvcEn")
                                    fundDetails.fvcCn = fundDetailsObj?.getString("fvcCn")
                                    fundDetails.fvcBm = fundDetailsObj?.getString("fvcBm")
                                    fundDetails.fvcShortEn = fundDetailsObj?.getString("fvcShortEn")
                                    fundDetails.fvcShortCn = fundDetailsObj?.getString("fvcShortCn")
                                    fundDetails.fvcShortBm = fundDetailsObj?.getString("fvcShortBm")
                                    fundDetails.fvf = fundDetailsObj?.getString("fvf")
                                    fundDetails.fvEndDate = fundDetailsObj?.getString("fvEndDate")
                                    fundDetails.fvRptDate = fundDetailsObj?.getString("fvRptDate")
                                    fundDetails.return1yr = fundDetailsObj?.getString("return1yr")
                                    fundDetails.return3yr = fundDetailsObj?.getString("return3yr")
                                    fundDetails.return5yr = fundDetailsObj?.getString("return5yr")
                                    fundDetails.return10yr = fundDetailsObj?.getString("return10yr")
                                    fundDetails.returnSi = fundDetailsObj?.getString("returnSi")
                                    fundDetails.annual1yr = fundDetailsObj?.getString("annual1yr")
                                    fundDetails.annual3yr = fundDetailsObj?.getString("annual3yr")
                                    fundDetails.annual5yr = fundDetailsObj?.getString("annual5yr")
                                    fundDetails.annual10yr = fundDetailsObj?.getString("annual10yr")
                                    fundDetails.annualSi = fundDetailsObj?.getString("annualSi")

                                    val model = AnnualReturnItem()
                                    model.annual1Year = fundDetails.annual1yr?.toDoubleOrNull()
                                    model.annual3Year = fundDetails.annual3yr?.toDoubleOrNull()
                                    model.annual5Year = fundDetails.annual5yr?.toDoubleOrNull()
                                    model.annual10Year = fundDetails.annual10yr?.toDoubleOrNull()

                                    // The stored annualReturn reflects the fragment's
                                    // annualDisplayYear at parse time; changing that value later
                                    // does not recompute funds this callback has already parsed.
                                    fundDetails.annualReturn = model.getAnnualDisplay(fragment.annualDisplayYear)

                                    fundDetails.returnEnddate = fundDetailsObj?.getString("returnEnddate")
                                    fundDetails.returnYtd = fundDetailsObj?.getString("returnYtd")
                                    fundDetails.returnComputeEnddate = fundDetailsObj?.getString("returnComputeEnddate")
                                    fundDetails.fundSizeMillion = fundDetailsObj?.getString("fundSizeMillion")
                                    fundDetails.fundSizeDate = fundDetailsObj?.getString("fundSizeDate")

                                    fundDetails.thematicCode = fundDetailsObj?.getString("thematicCode")
                                    fundDetails.thematicEn = fundDetailsObj?.getString("thematicEn")
                                    fundDetails.thematicCn = fundDetailsObj?.getString("thematicCn")
                                    fundDetails.thematicBm = fundDetailsObj?.getString("thematicBm")
                                    fundDetails.currencyExposureCode = fundDetailsObj?.getString("currencyExposureCode")
                                    fundDetails.currencyExposureEn = fundDetailsObj?.getString("currencyExposureEn")
                                    fundDetails.currencyExposureCn = fundDetailsObj?.getString("currencyExposureCn")
                                    fundDetails.currencyExposureBm = fundDetailsObj?.getString("currencyExposureBm")
                                    fundDetails.portfolioObjectiveCode = fundDetailsObj?.getString("portfolioObjectiveCode")
                                    fundDetails.portfolioObjectiveEn = fundDetailsObj?.getString("portfolioObjectiveEn")
                                    fundDetails.portfolioObjectiveCn = fundDetailsObj?.getString("portfolioObjectiveCn")
                                    fundDetails.portfolioObjectiveBm = fundDetailsObj?.getString("portfolioObjectiveBm")
                                    // isNewFund defaults to 0 when absent, while isTagExpired
                                    // defaults to 1, so a fund without that key is treated as
                                    // having an expired tag.
                                    fundDetails.isNewFund = fundDetailsObj.optInt("isNewFund", 0)
                                    fundDetails.tag = fundDetailsObj.optString("tag")
                                    fundDetails.isExpired = fundDetailsObj.optInt("isTagExpired", 1)
                                    fundDetails.isTagExpired = fundDetails.isExpired == 1

                                    // For isTagExpired 0 the tag string is split into listOfTags
                                    // by ExtensionUtils.getTagList; for 1 or a missing key the tag
                                    // is cleared to null and listOfTags is left unset.
                                    if (!fundDetails.isTagExpired)
                                        fundDetails.listOfTags = ExtensionUtils.getTagList(fundDetails.tag)
                                    else
                                        fundDetails.tag = null

                                    iifundModel.fundDetails = fundDetails
                                }

                                // Keeps only funds whose fundInfo has schemeStatus "O" and
                                // fundStatus "A" in any case; when fundInfo is null, toString
                                // turns the null into "null", which never matches, so such funds
                                // are dropped.
                                if (iifundModel.fundInfo?.schemeStatus.toString()
                                        .uppercase() == "O" && iifundModel.fundInfo?.fundStatus.toString()
                                        .uppercase() == "A"
                                ) {
                                    // This callback only appends and never clears IIFundList, so
                                    // entries from earlier runs stay alongside the new ones.
                                    fragment.IIFundList.add(iifundModel)
                                }

                            }

                            // Compared against the literal "YES"; any other value, including null,
                            // takes the sorting path.
                            if (fragment.isFromAnalytic == "YES") {
                                fragment.loadingVM.stopLoading()
                                // Matches on the top-level schemeStatus and fundStatus lowercased,
                                // not the fundInfo fields used by the filter above; the first fund
                                // whose schemeCode equals fragment.fundCode wins.
                                val fund = fragment.IIFundList.firstOrNull { p -> p.schemeCode.equals(fragment.fundCode) && p.schemeStatus?.lowercase() == "o" && p.fundStatus?.lowercase() == "a" }
                                // With no match the fixed code "90010" is reported as an error;
                                // the cast needs the fragment attached to a MainActivity, and a
                                // null activity makes !! throw.
                                if (fund != null)
                                    fragment.setAccList(fund)
                                else {
                                    (fragment.activity as MainActivity?)!!.PostExecHandling("90010", fragment.getString(R.string.msgtype_error))
                                }
                            } else {

                                // toList copies IIFundList before sorting, so IIFundList keeps its
                                // parse order while filteredList holds the sorted result;
                                // sortedWith is stable, so funds the comparator judges equal keep
                                // their parse order.
                                fragment.filteredList = fragment.IIFundList.toList().sortedWith(
                                    OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedThenByClosure1x2x3(
                                        OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedThenByClosure1x2x2(
                                            OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedThenByClosure1x2x1(
                                                OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedThenByDescendingClosure1x2x1(
                                                    OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedCompareByClosure1x2x1<IIFund>()
                                                )
                                            )
                                        )
                                    )
                                )

                                // Loading stays active here; the Lipper date callback that follows
                                // stops it only on failure and otherwise moves on to
                                // GetLipperDesc.
                                fragment.GetLipperDate()
                            }

                        } else {
                            // A statusCode other than "0" is forwarded unchanged as the error
                            // code, and no element of data is parsed, so IIFundList gains nothing.
                            fragment.loadingVM.stopLoading()

                            (fragment.activity as MainActivity?)!!.PostExecHandling(
                                statusCode,
                                fragment.getString(R.string.msgtype_error)
                            )

                        }

                    }
                }
            } else {
                // Any HTTP code other than 200 is reported as the generic code "-1", with the real
                // code carried in an ErrMsgTitleObject; for a 500 reply, errMsgObj.responseCode is
                // 500.
                fragment.loadingVM.stopLoading()
                var errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgObj.responseCode = responseCode

                (fragment.activity as MainActivity?)!!.PostExecHandling(
                    "-1",
                    fragment.getString(R.string.msgtype_error),
                    errMsgObj
                )

            }
        }
    }
}
