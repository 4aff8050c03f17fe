/*
 * Turns a fund-selection web response into ICFund objects on the fragment. It then either picks
 * one fund for the analytics path or hands the whole list to the dropdown and the follow-up
 * requests. The closure is built with the HTTP response code and the WebApiCall that made the
 * request, and it reads the body only when that code is 200. Each entry of the data array becomes
 * an ICFund with a FundInfo and, when present, a FundDetails, and each is appended to
 * fragment.ICFundList. A non-200 code or a nonzero statusCode stops the loading indicator and is
 * reported through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.AnnualReturnItem
import my.com.calledor.CIFMobileApp.Entity.FundDetails
import my.com.calledor.CIFMobileApp.Entity.FundInfo
import my.com.calledor.CIFMobileApp.Entity.ICFund
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * Implements suspend (CoroutineScope) -> Unit so an instance can be passed wherever such a block
 * is expected. Nothing is returned; all results are written into the fragment.
 */
internal class OpenAccountPRSListingFragmentGetICFundSelectionClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSListingFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only HTTP 200 leads to reading the body. Any other code is reported as error "-1", with
        // the response code carried in the error title.
        if (responseCode == 200) {
            val jsonstr = wac.GetResultString()
            // With a 200 code and a null or empty body, neither branch below runs, so nothing is
            // reported and the loading indicator is not stopped here.
            if (jsonstr != null && jsonstr.isNotEmpty()) {
                val jObj = JSONObject(jsonstr)
                // statusCode is read as a string, and "0" means success. Any other value is passed
                // unchanged to PostExecHandling as the error code. getString throws JSONException
                // when the key is absent.
                val statusCode = jObj.getString("statusCode")
                if (statusCode == "0") {
                    val accList = jObj.getJSONArray("data")
                    val totalAccount = accList.length()
                    // Funds are appended to fragment.ICFundList without clearing it first, so the
                    // list keeps whatever it already held.
                    for (i in 0 until totalAccount) {
                        val oArray = accList.getJSONObject(i)
                        val obj = ICFund()
                        obj.schemeCode = oArray.getString("schemeCode")
                        obj.schemeStatus = oArray.getString("schemeStatus")
                        // optString returns the text "null" for a JSON null, so a null age becomes
                        // 0 instead of reaching getInt. For example, minAgeDefault: null gives 0,
                        // and minAgeDefault: 55 gives 55. A missing key gives an empty string, so
                        // getInt still runs and throws.
                        obj.minAgeDefault = if (oArray.optString("minAgeDefault") != "null") oArray.getInt("minAgeDefault") else 0
                        obj.maxAgeDefault = if (oArray.optString("maxAgeDefault") != "null") oArray.getInt("maxAgeDefault") else 0
                        obj.defaultOptionID = oArray.getString("defaultOptionId")
                        // fundInfo is required, because getJSONObject throws when it is missing or
                        // is not an object.
                        val fObj = oArray.getJSONObject("fundInfo")
                        if (fObj != null) {
                            val fi = FundInfo()
                            fi.schemeDesc = fObj.getString("schemeDesc")
                            fi.schemeMnemonic = fObj.getString("schemeMnemonic")
                            fi.schemeShortDesc = fObj.getString("schemeShortDesc")
                            fi.fundAbbrDesc = fObj.getString("fundAbbrDesc")
                            fi.pbFundYn = fObj.getString("pbFundYn")
                            fi.schemeGroup = fObj.getString("schemeGroup")
                            fi.schemeGroupDesc = fObj.getString("schemeGroupDesc")
                            fi.schcategoryCode = fObj.getString("schcategoryCode")
                            fi.schcategoryName = fObj.getString("schcategoryName")
                            fi.otherCategory = fObj.getString("otherCategory")
                            fi.fundStatus = fObj.getString("fundStatus")
                            fi.schemeStatus = fObj.getString("schemeStatus")
                            fi.svcChargePercent = fObj.getString("svcChargePercent")
                            fi.fundStatusII = fObj.getString("fundStatusII")
                            fi.fundStatusAI = fObj.getString("fundStatusAI")
                            fi.onlineFundYn = fObj.getString("onlineFundYn")
                            fi.riskLevel = fObj.getString("riskLevel")
                            fi.schemeStartDate = fObj.getString("schemeStartDate")
                            fi.islamic = fObj.getString("islamic")
                            fi.islamicDesc = fObj.getString("islamicDesc")
                            fi.schemeType = fObj.getString("schemeType")
                            fi.localForeign = fObj.getString("localForeign")
                            fi.finalDate = fObj.getString("finalDate")
                            fi.distInstruction = fObj.getString("distInstruction")
                            fi.wholesalesFund = fObj.getString("wholesalesFund")
                            // optDouble returns NaN when the key is missing or not numeric. In
                            // that case bidChange and bidPrice keep their default values, and
                            // getDouble runs only for values that parse.
                            if (!fObj.optDouble("bidChange").isNaN()) fi.bidChange = fObj.getDouble("bidChange")
                            if (!fObj.optDouble("bidPrice").isNaN()) fi.bidPrice = fObj.getDouble("bidPrice")
                            fi.pricingDate = fObj.getString("pricingDate")
                            fi.bidChangePercent = fObj.getString("bidChangePercent")
                            fi.sinceInception = fObj.getString("sinceInception")
                            obj.fundInfo = fi
                        }

                        // fundDetails is optional and is read with optJSONObject, so a fund
                        // without it is still added with fundDetails left unset.
                        val obj2 = oArray.optJSONObject("fundDetails")
                        if (obj2 != null) {
                            val fd = FundDetails()
                            fd.fundCode = obj2.getString("fundCode")
                            fd.benchmark = obj2.getString("benchmark")
                            fd.epf = obj2.getString("epf")
                            fd.commencementDate = obj2.getString("commencementDate")
                            fd.benchmarkName = obj2.getString("benchmarkName")
                            fd.benchmarkDesc = obj2.getString("benchmarkDesc")
                            fd.objectiveEn = obj2.getString("objectiveEn")
                            fd.objectiveCn = obj2.getString("objectiveCn")
                            fd.objectiveBm = obj2.getString("objectiveBm")
                            fd.distPolicyEn = obj2.getString("distPolicyEn")
                            fd.distPolicyCn = obj2.getString("distPolicyCn")
                            fd.distPolicyBm = obj2.getString("distPolicyBm")
                            fd.foreignExposureCode = obj2.getString("foreignExposureCode")
                            fd.foreignExposureEn = obj2.getString("foreignExposureEn")
                            fd.foreignExposureCn = obj2.getString("foreignExposureCn")
                            fd.foreignExposureBm = obj2.getString("foreignExposureBm")
                            fd.svrChargeDisplay = obj2.getString("svrChargeDisplay")
                            fd.freeInsurance = obj2.getString("freeInsurance")
                            fd.geoAlloc = obj2.getString("geoAlloc")
                            fd.geoAllocDesc = obj2.getString("geoAllocDesc")
                            fd.fvcEn = obj2.getString("fvcEn")
                            fd.fvcCn = obj2.getString("fvcCn")
                            fd.fvcBm = obj2.getString("fvcBm")
                            fd.fvcShortEn = obj2.getString("fvcShortEn")
                            fd.fvcShortCn = obj2.getString("fvcShortCn")
                            fd.fvcShortBm = obj2.getString("fvcShortBm")
                            fd.fvf = obj2.getString("fvf")
                            fd.fvEndDate = obj2.getString("fvEndDate")
                            fd.fvRptDate = obj2.getString("fvRptDate")
                            fd.return1yr = obj2.getString("return1yr")
                            fd.return3yr = obj2.getString("return3yr")
                            fd.return5yr = obj2.getString("return5yr")
                            fd.return10yr = obj2.getString("return10yr")
                            fd.returnSi = obj2.getString("returnSi")
                            fd.annual1yr = obj2.getString("annual1yr")
                            fd.annual3yr = obj2.getString("annual3yr")
                            fd.annual5yr = obj2.getString("annual5yr")
                            fd.annual10yr = obj2.getString("annual10yr")
                            fd.annualSi = obj2.getString("annualSi")

                            var annualreturn = AnnualReturnItem()
                            annualreturn.annual1Year = fd.annual1yr?.toDoubleOrNull()
                            annualreturn.annual3Year = fd.annual3yr?.toDoubleOrNull()
                            annualreturn.annual5Year = fd.annual5yr?.toDoubleOrNull()
                            annualreturn.annual10Year = fd.annual10yr?.toDoubleOrNull()
                            fd.annualReturn = annualreturn.getAnnualDisplay(fragment.annualDisplayYear)

                            fd.returnEnddate = obj2.getString("returnEnddate")
                            fd.returnYtd = obj2.getString("returnYtd")
                            fd.returnComputeEnddate = obj2.getString("returnComputeEnddate")
                            fd.fundSizeMillion = obj2.getString("fundSizeMillion")
                            fd.fundSizeDate = obj2.getString("fundSizeDate")
                            fd.thematicCode = obj2.getString("thematicCode")
                            fd.thematicEn = obj2.getString("thematicEn")
                            fd.thematicCn = obj2.getString("thematicCn")
                            fd.thematicBm = obj2.getString("thematicBm")
                            fd.currencyExposureCode = obj2.getString("currencyExposureCode")
                            fd.currencyExposureEn = obj2.getString("currencyExposureEn")
                            fd.currencyExposureCn = obj2.getString("currencyExposureCn")
                            fd.currencyExposureBm = obj2.getString("currencyExposureBm")
                            fd.portfolioObjectiveCode = obj2.getString("portfolioObjectiveCode")
                            fd.portfolioObjectiveEn = obj2.getString("portfolioObjectiveEn")
                            fd.portfolioObjectiveCn = obj2.getString("portfolioObjectiveCn")
                            fd.portfolioObjectiveBm = obj2.getString("portfolioObjectiveBm")
                            // A missing isNewFund counts as 0.
                            fd.isNewFund = obj2.optInt("isNewFund", 0)

                            fd.tag = obj2.optString("tag")
                            // isTagExpired defaults to 1, so a fund without the flag is treated as
                            // expired and its tag is set to null. Only an explicit value other
                            // than 1 keeps the tag: for example, 0 keeps it and builds listOfTags
                            // from it.
                            fd.isExpired = obj2.optInt("isTagExpired", 1)
                            fd.isTagExpired = fd.isExpired == 1

                            if (!fd.isTagExpired)
                                fd.listOfTags = ExtensionUtils.getTagList(fd.tag)
                            else
                                fd.tag = null

                            obj.fundDetails = fd
                        }

                        // Each fund is added once per array entry, in response order, whether or
                        // not it had fundDetails.
                        fragment.ICFundList.add(obj)
                    }//for loop

                    // isFromAnalytic is compared with the literal "YES". On that path loading
                    // stops here and the screen goes straight to one fund instead of building the
                    // dropdown list.
                    if (fragment.isFromAnalytic == "YES") {
                        fragment.loadingVM.stopLoading()
                        // The first fund is taken whose schemeCode equals fragment.fundCode and
                        // whose schemeStatus is "o" in either case, so "O" also matches. A null
                        // schemeStatus never matches.
                        val newobj = fragment.ICFundList.firstOrNull { x ->
                            x.schemeCode.equals(fragment.fundCode)
                                    && x.schemeStatus?.lowercase() == "o"
                        }
                        if (newobj != null) {
                            fragment.setAccList(newobj)
                        } else {
                            // When no fund matches, code "90010" is reported as an error. The cast
                            // throws if the fragment's activity is null or is not a MainActivity.
                            val activity = fragment.activity as MainActivity
                            activity.PostExecHandling("90010", fragment.getString(R.string.msgtype_error))
                        }
                    } else {
                        // toList makes a separate copy for filteredList, so later changes to
                        // filteredList leave ICFundList unchanged. Loading is not stopped on this
                        // path. The dropdown is set up first, then GetLipperDate and
                        // GetFundholderInfo are started in that order.
                        fragment.filteredList = fragment.ICFundList.toList()
                        fragment.setupDropdownDefaultOptionList()
                        fragment.GetLipperDate()
                        fragment.GetFundholderInfo()
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    val activity = fragment.activity as MainActivity
                    activity.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                }
            }
        } else {
            fragment.loadingVM.stopLoading()
            // The title object carries the HTTP response code to PostExecHandling together with
            // the generic code "-1".
            var errTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errTitle.responseCode = responseCode
            val activity = fragment.activity as MainActivity
            activity.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errTitle)
        }
    }
}
