/*
 * Handles the result of an account web call for DDAPRSEntryFragment. It first stops loading
 * through loadingVM. On HTTP 200 with statusCode "0", it turns each element of the "data" array
 * into an ACAccountList carrying a nested FundInfo and FundDetails. Every parsed account is
 * appended to ddaPRSAccountAllList. A subset, chosen by the investTypeDDA flag, the defaultOption
 * flag and the age stored in logininfoPreference, also goes into ddaPRSAccountList. setupFilter
 * then runs once the lists are filled. On a non-zero status or a non-200 code, setupFilter runs
 * and MainActivity.PostExecHandling receives the error instead.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.FundDetails
import my.com.calledor.CIFMobileApp.Entity.FundInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * Carries what the callback needs: the fragment whose state it reads and fills, the HTTP status of
 * the finished call, and the WebApiCall the body is read from. As a suspend (CoroutineScope) ->
 * Unit, an instance can be passed anywhere a coroutine block of that type is expected.
 */
internal class DDAPRSEntryFragmentGetACAccountSelectionClosure1x2(
    private val fragment: DDAPRSEntryFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, and every fragment member is reached through with(fragment).
     * Nothing here catches exceptions, so a JSONException from a malformed body or a missing key
     * propagates out of invoke and stops processing of the remaining records.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // Called before any parsing, so loading stops on every path, including both error
            // branches and a parse exception thrown further down.
            loadingVM.stopLoading()
            // Only HTTP 200 is parsed; any other code, such as 401 or 500, goes to the else
            // branch.
            if (responseCode == 200) {
                val jsonStr = wac.GetResultString()

                // A null or empty body falls through both checks without any effect: no list
                // changes, setupFilter is not called and no error is reported.
                if (jsonStr != null) {
                    if (jsonStr.isNotEmpty()) {
                        // The JSONObject constructor throws if the body is not a JSON object.
                        val jsonobj = JSONObject(jsonStr)

                        // statusCode is compared as a string; getString also returns a numeric
                        // JSON value as text, so both 0 and "0" take the success branch.
                        val statusCode = jsonobj.getString("statusCode")
                        if (statusCode == "0") {
                            // Here "data" must already be a JSON array, because getJSONArray
                            // throws on a string; the DDA info handler instead re-parses "data"
                            // from text.
                            val jsArray = jsonobj.getJSONArray("data")

                            val nRecord = jsArray.length()
                            // An empty array runs no iterations, leaving both lists as they were,
                            // yet setupFilter still runs afterwards.
                            for (nLoop in 0 until nRecord) {

                                // Each element must be a JSON object or getJSONObject throws.
                                val retjsObj = jsArray.getJSONObject(nLoop)

                                // Add to list
                                val accountEntityObj = ACAccountList()
                                // Keys read with getString, getDouble or getInt throw when
                                // missing, so each of those keys is required. Only pbeOtherIdType,
                                // fundInfo, fundDetails, bidChange and bidPrice are read with opt
                                // methods and may be absent.
                                accountEntityObj.accountNo = retjsObj.getString("accountNo")
                                accountEntityObj.ppaAccount = retjsObj.getString("ppaAccount")
                                accountEntityObj.defaultOption = retjsObj.getString("defaultOption")
                                accountEntityObj.defaultOptionDesc =
                                    retjsObj.getString("defaultOptionDesc")
                                // getDouble also accepts numeric text such as "12.5", but a JSON
                                // null or non-numeric text makes it throw.
                                accountEntityObj.amountPaid = retjsObj.getDouble("amountPaid")
                                accountEntityObj.units = retjsObj.getDouble("units")
                                accountEntityObj.unitsLock = retjsObj.getDouble("unitsLock")
                                accountEntityObj.unitsBlocked = retjsObj.getDouble("unitsBlocked")
                                accountEntityObj.availableUnits = retjsObj.getDouble("availableUnits")
                                accountEntityObj.accountStatus = retjsObj.getString("accountStatus")
                                accountEntityObj.investType = retjsObj.getString("investType")
                                accountEntityObj.agentCode = retjsObj.getString("agentCode")
                                accountEntityObj.agentName = retjsObj.getString("agentName")
                                accountEntityObj.agentCategory = retjsObj.getString("agentCategory")
                                accountEntityObj.currentValue = retjsObj.getDouble("currentValue")
                                accountEntityObj.schemeCode = retjsObj.getString("schemeCode")
                                // JSON keys are case-sensitive: the key is "employerId" while the
                                // field is employerID, and the same applies to "defaultOptionId"
                                // below.
                                accountEntityObj.employerID = retjsObj.getString("employerId")
                                accountEntityObj.nricNew = retjsObj.getString("nricNew")
                                accountEntityObj.nricOld = retjsObj.getString("nricOld")
                                // optString returns an empty string when the key is missing, so an
                                // absent pbeOtherIdType becomes "" rather than an error.
                                accountEntityObj.pbeOtherIdType = retjsObj.optString("pbeOtherIdType")
                                accountEntityObj.dob = retjsObj.getString("dob")
                                accountEntityObj.availableUnitsA =
                                    retjsObj.getDouble("availableUnitsA")
                                accountEntityObj.availableUnitsB =
                                    retjsObj.getDouble("availableUnitsB")
                                accountEntityObj.availableUnitsVes =
                                    retjsObj.getDouble("availableUnitsVes")
                                accountEntityObj.mgqp = retjsObj.getDouble("mgqp")
                                accountEntityObj.tranDate = retjsObj.getString("tranDate")
                                accountEntityObj.schemeStatus =
                                    retjsObj.getString("schemeStatus")
                                accountEntityObj.accountOpenDate =
                                    retjsObj.getString("accountOpenDate")
                                accountEntityObj.currentValueAcctB =
                                    retjsObj.getDouble("currentValueAcctB")

                                // Each investType flag is kept as text; of these, only
                                // investTypeDDA is tested by the filter further down.
                                accountEntityObj.investTypeAI =
                                    retjsObj.getString("investTypeAI")

                                accountEntityObj.investTypeDDA =
                                    retjsObj.getString("investTypeDDA")

                                accountEntityObj.investTypeSW =
                                    retjsObj.getString("investTypeSW")

                                accountEntityObj.investTypeRP =
                                    retjsObj.getString("investTypeRP")

                                // optString renders a JSON null as the text "null", which this
                                // comparison detects. For example, "minAgeDefault": null stores 0,
                                // while "minAgeDefault": 18 stores 18 through getInt.
                                var temptext = retjsObj.optString("minAgeDefault")

                                accountEntityObj.minAgeDefault =
                                    if (temptext != "null") {
                                        retjsObj.getInt("minAgeDefault")
                                    } else {
                                        0
                                    }
                                // The same rule applies to the maximum: a null maxAgeDefault is
                                // stored as 0. This is why the age filter checks isNull on the raw
                                // object rather than relying on this value alone.
                                temptext = retjsObj.optString("maxAgeDefault")
                                accountEntityObj.maxAgeDefault =
                                    if (temptext != "null") {
                                        retjsObj.getInt("maxAgeDefault")
                                    } else {
                                        0
                                    }
                                accountEntityObj.defaultOptionID =
                                    retjsObj.getString("defaultOptionId")

                                accountEntityObj.pinkType = retjsObj.getString("pinkType")
                                accountEntityObj.pinkStatus = retjsObj.getString("pinkStatus")

                                // FundInfo
                                var objJSON = retjsObj.optJSONObject("fundInfo")
                                // optJSONObject yields null when fundInfo is missing or is not an
                                // object. In that case this empty FundInfo is still attached to
                                // the account.
                                val fundinfoEntity = FundInfo()
                                // Once fundInfo is present, every key read inside it except
                                // bidChange and bidPrice must exist; otherwise getString throws
                                // and the rest of the response is not processed.
                                if (objJSON != null) {
                                    fundinfoEntity.schemeDesc =
                                        objJSON.getString("schemeDesc")

                                    fundinfoEntity.schemeMnemonic =
                                        objJSON.getString("schemeMnemonic")

                                    fundinfoEntity.schemeShortDesc =
                                        objJSON.getString("schemeShortDesc")

                                    fundinfoEntity.fundAbbrDesc =
                                        objJSON.getString("fundAbbrDesc")

                                    fundinfoEntity.pbFundYn = objJSON.getString("pbFundYn")

                                    fundinfoEntity.schemeGroup = objJSON.getString("schemeGroup")

                                    fundinfoEntity.schemeGroupDesc =
                                        objJSON.getString("schemeGroupDesc")

                                    fundinfoEntity.schcategoryCode =
                                        objJSON.getString("schcategoryCode")

                                    fundinfoEntity.schcategoryName =
                                        objJSON.getString("schcategoryName")

                                    fundinfoEntity.otherCategory =
                                        objJSON.getString("otherCategory")

                                    fundinfoEntity.fundStatus = objJSON.getString("fundStatus")

                                    fundinfoEntity.schemeStatus =
                                        objJSON.getString("schemeStatus")

                                    // svcChargePercent is kept as text, unlike bidChange and
                                    // bidPrice, which are read as doubles.
                                    fundinfoEntity.svcChargePercent =
                                        objJSON.getString("svcChargePercent")

                                    fundinfoEntity.fundStatusII =
                                        objJSON.getString("fundStatusII")

                                    fundinfoEntity.fundStatusAI = objJSON.getString("fundStatusAI")

                                    fundinfoEntity.onlineFundYn =
                                        objJSON.getString("onlineFundYn")

                                    fundinfoEntity.riskLevel = objJSON.getString("riskLevel")

                                    fundinfoEntity.schemeStartDate =
                                        objJSON.getString("schemeStartDate")

                                    fundinfoEntity.islamic = objJSON.getString("islamic")

                                    fundinfoEntity.islamicDesc = objJSON.getString("islamicDesc")

                                    fundinfoEntity.schemeType = objJSON.getString("schemeType")

                                    fundinfoEntity.localForeign =
                                        objJSON.getString("localForeign")

                                    fundinfoEntity.finalDate = objJSON.getString("finalDate")

                                    fundinfoEntity.distInstruction =
                                        objJSON.getString("distInstruction")

                                    fundinfoEntity.wholesalesFund =
                                        objJSON.getString("wholesalesFund")

                                    // Safe extraction: avoid crash if backend sends null for bidChange or bidPrice
                                    if (!objJSON.optDouble("bidChange").isNaN()) {
                                        // optDouble returns NaN for a missing key, a JSON null or
                                        // non-numeric text. In those cases the assignment is
                                        // skipped and bidChange keeps whatever value FundInfo()
                                        // started with.
                                        fundinfoEntity.bidChange =
                                            objJSON.getDouble("bidChange")
                                    }

                                    // bidPrice uses the same NaN test, while bidChangePercent
                                    // below is read with getString and its key is still required.
                                    if (!objJSON.optDouble("bidPrice").isNaN()) {
                                        fundinfoEntity.bidPrice =
                                            objJSON.getDouble("bidPrice")
                                    }

                                    fundinfoEntity.pricingDate =
                                        objJSON.getString("pricingDate")

                                    fundinfoEntity.bidChangePercent =
                                        objJSON.getString("bidChangePercent")


                                    fundinfoEntity.sinceInception =
                                        objJSON.getString("sinceInception")

                                }

                                // Assigned on every record, so after this line the account's
                                // fundInfo is set even when the response had no fundInfo.
                                accountEntityObj.fundInfo = fundinfoEntity


                                // fundDetails
                                objJSON = retjsObj.optJSONObject("fundDetails")
                                // Same pattern as fundInfo: a missing or non-object fundDetails
                                // leaves an empty FundDetails. Once the object is present, every
                                // key read from it is required.
                                val fdEntity = FundDetails()
                                if (objJSON != null) {

                                    fdEntity.fundCode =
                                        objJSON.getString("fundCode")

                                    fdEntity.benchmark =
                                        objJSON.getString("benchmark")

                                    fdEntity.epf =
                                        objJSON.getString("epf")

                                    fdEntity.commencementDate =
                                        objJSON.getString("commencementDate")

                                    fdEntity.benchmarkName =
                                        objJSON.getString("benchmarkName")

                                    fdEntity.benchmarkDesc =
                                        objJSON.getString("benchmarkDesc")

                                    fdEntity.objectiveEn =
                                        objJSON.getString("objectiveEn")

                                    fdEntity.objectiveCn =
                                        objJSON.getString("objectiveCn")

                                    fdEntity.objectiveBm =
                                        objJSON.getString("objectiveBm")

                                    fdEntity.distPolicyEn =
                                        objJSON.getString("distPolicyEn")

                                    fdEntity.distPolicyCn =
                                        objJSON.getString("distPolicyCn")

                                    fdEntity.distPolicyBm =
                                        objJSON.getString("distPolicyBm")

                                    fdEntity.foreignExposureCode =
                                        objJSON.getString("foreignExposureCode")

                                    fdEntity.foreignExposureEn =
                                        objJSON.getString("foreignExposureEn")

                                    fdEntity.foreignExposureCn =
                                        objJSON.getString("foreignExposureCn")

                                    fdEntity.foreignExposureBm =
                                        objJSON.getString("foreignExposureBm")

                                    fdEntity.svrChargeDisplay =
                                        objJSON.getString("svrChargeDisplay")

                                    fdEntity.freeInsurance =
                                        objJSON.getString("freeInsurance")

                                    fdEntity.geoAlloc =
                                        objJSON.getString("geoAlloc")
                                    fdEntity.geoAllocDesc =
                                        objJSON.getString("geoAllocDesc")

                                    fdEntity.fvcEn =
                                        objJSON.getString("fvcEn")

                                    fdEntity.fvcCn =
                                        objJSON.getString("fvcCn")

                                    fdEntity.fvcBm =
                                        objJSON.getString("fvcBm")

                                    fdEntity.fvcShortEn =
                                        objJSON.getString("fvcShortEn")

                                    fdEntity.fvcShortCn =
                                        objJSON.getString("fvcShortCn")

                                    fdEntity.fvcShortBm =
                                        objJSON.getString("fvcShortBm")

                                    fdEntity.fvf =
                                        objJSON.getString("fvf")
                                    fdEntity.fvEndDate =
                                        objJSON.getString("fvEndDate")

                                    fdEntity.fvRptDate =
                                        objJSON.getString("fvRptDate")

                                    // The return and annual figures are read with getString, so
                                    // each is stored as the text the server sent, not as a number.
                                    fdEntity.return1yr =
                                        objJSON.getString("return1yr")
                                    fdEntity.return3yr =
                                        objJSON.getString("return3yr")
                                    fdEntity.return5yr =
                                        objJSON.getString("return5yr")

                                    fdEntity.return10yr =
                                        objJSON.getString("return10yr")
                                    fdEntity.returnSi =
                                        objJSON.getString("returnSi")

                                    fdEntity.annual1yr =
                                        objJSON.getString("annual1yr")
                                    fdEntity.annual3yr =
                                        objJSON.getString("annual3yr")
                                    fdEntity.annual5yr =
                                        objJSON.getString("annual5yr")

                                    fdEntity.annual10yr =
                                        objJSON.getString("annual10yr")
                                    fdEntity.annualSi =
                                        objJSON.getString("annualSi")


                                    fdEntity.returnEnddate =
                                        objJSON.getString("returnEnddate")

                                    fdEntity.returnYtd = objJSON.getString("returnYtd")

                                    fdEntity.returnComputeEnddate =
                                        objJSON.getString("returnComputeEnddate")

                                    fdEntity.fundSizeMillion =
                                        objJSON.getString("fundSizeMillion")

                                    fdEntity.fundSizeDate =
                                        objJSON.getString("fundSizeDate")

                                    fdEntity.thematicCode =
                                        objJSON.getString("thematicCode")

                                    fdEntity.thematicEn =
                                        objJSON.getString("thematicEn")

                                    fdEntity.thematicCn =
                                        objJSON.getString("thematicCn")

                                    fdEntity.thematicBm =
                                        objJSON.getString("thematicBm")

                                    fdEntity.currencyExposureCode =
                                        objJSON.getString("currencyExposureCode")

                                    fdEntity.currencyExposureEn =
                                        objJSON.getString("currencyExposureEn")

                                    fdEntity.currencyExposureCn =
                                        objJSON.getString("currencyExposureCn")

                                    fdEntity.currencyExposureBm =
                                        objJSON.getString("currencyExposureBm")

                                    fdEntity.portfolioObjectiveCode =
                                        objJSON.getString("portfolioObjectiveCode")

                                    fdEntity.portfolioObjectiveEn =
                                        objJSON.getString("portfolioObjectiveEn")

                                    fdEntity.portfolioObjectiveCn =
                                        objJSON.getString("portfolioObjectiveCn")

                                    fdEntity.portfolioObjectiveBm =
                                        objJSON.getString("portfolioObjectiveBm")
                                }

                                // Like fundInfo, fundDetails is assigned unconditionally, so it is
                                // set for every parsed account.
                                accountEntityObj.fundDetails = fdEntity

                                // Add All Account List
                                ddaPRSAccountAllList.add(accountEntityObj)


                                // Add Filtered Account List
                                val temptext1 =
                                    accountEntityObj.investTypeDDA.toString()
                                // Each record has already been appended to ddaPRSAccountAllList at
                                // this point. Only records whose investTypeDDA is exactly "Y"
                                // (case-sensitive) can also reach ddaPRSAccountList. Nothing in
                                // this method clears either list first, so repeated invocations
                                // append to what is already there.
                                if (temptext1 == "Y") {
                                    var proceed = false
                                    // defaultOption is upper-cased, so "y" and "Y" both mark a
                                    // default-option account; any other value skips the age check
                                    // below.
                                    val temptext2 = accountEntityObj.defaultOption.toString().uppercase()
                                    if (temptext2 == "Y") {
                                        // The age comes from the stored login info as text. A null
                                        // or empty value counts as 0, and a non-empty value must
                                        // be a plain integer string for toInt.
                                        val ageText = logininfoPreference.getAge()
                                        var age = 0
                                        if (!ageText.isNullOrEmpty()) {
                                            age = ageText.toInt()
                                        }
                                        // The parsing above always assigned an Int (the parsed
                                        // value or 0) to both age fields, so the non-null
                                        // assertions here hold for every record that reached this
                                        // point.
                                        val minAge = accountEntityObj.minAgeDefault!!
                                        // Example: minAgeDefault 21 with age 18 fails here, and
                                        // the record stays out of ddaPRSAccountList. A null
                                        // minimum, stored as 0, passes for any age of 0 or more.
                                        if (minAge <= age) {
                                            // The isNull check on the raw object is needed because
                                            // a null maximum was stored as 0, and maxAge >= age
                                            // alone would then reject every age above 0.
                                            val maxAge = accountEntityObj.maxAgeDefault!!
                                            // Example: min 18, max 55 and age 30 passes; age 56
                                            // fails; a null max limit sets no upper bound.
                                            if (retjsObj.isNull("maxAgeDefault") || maxAge >= age) {
                                                proceed = true
                                            }
                                        }
                                    } else {
                                        // DDA-enabled accounts that are not default-option
                                        // accounts enter the filtered list with no age limits at
                                        // all.
                                        proceed = true
                                    }
                                    if (proceed) {
                                        ddaPRSAccountList.add(accountEntityObj)
                                    }
                                }
                            }
                            // Runs once after every record is added, so setupFilter sees the
                            // complete lists.
                            setupFilter()
                        } else {
                            // On a non-zero statusCode the lists are left untouched; setupFilter
                            // still runs, and then the server's statusCode is passed on with the
                            // error message type.
                            setupFilter()
                            (activity as MainActivity).PostExecHandling(
                                statusCode,
                                getString(R.string.msgtype_error)
                            )
                        }
                    }
                }
            } else {
                // For a non-200 response, setupFilter runs first. The HTTP code is then placed in
                // an ErrMsgTitleObject and sent together with the fixed status "-1".
                setupFilter()
                val errMsg: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.responseCode = responseCode
                (activity as MainActivity).PostExecHandling(
                    "-1",
                    getString(R.string.msgtype_error),
                    errMsg
                )
            }
        }
    }
}
