/*
 * Fetches one fund's analytics over HTTP and maps the JSON reply into the FundProductItemModel
 * held by the instance. The public method adds the stored token to the header and sends a GET
 * through the given WebApiCall. Only when the HTTP code is the success code and the body's
 * statusCode is "0" does it parse the reply, in this order: info, details, price, the overview
 * lists, the document record and three top-level fields. Callers read the outcome afterwards from
 * statusCode, errMsgTitle and fundProductItemResult, so those reads must follow the call. Any
 * exception is logged, recorded in errMsgTitle and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.FundAllocationModel
import my.com.calledor.CIFMobileApp.Entity.FundDetailsModel
import my.com.calledor.CIFMobileApp.Entity.FundDocExcl
import my.com.calledor.CIFMobileApp.Entity.FundExposureCountryModel
import my.com.calledor.CIFMobileApp.Entity.FundExposureHoldingModel
import my.com.calledor.CIFMobileApp.Entity.FundExposureSectorModel
import my.com.calledor.CIFMobileApp.Entity.FundExposureTitleModel
import my.com.calledor.CIFMobileApp.Entity.FundInfoModel
import my.com.calledor.CIFMobileApp.Entity.FundPerfByCalendarModel
import my.com.calledor.CIFMobileApp.Entity.FundPriceModel
import my.com.calledor.CIFMobileApp.Entity.FundProductItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * One instance keeps its state across calls, because the result model, status and error object are
 * reused. A second call overwrites the sections present in its reply but keeps sections from an
 * earlier reply when they are absent now.
 */
class GetFundAnalyticsByFundCode(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once when the instance is built. A token saved to preferences later is not seen by this
     * instance, so a new instance is needed to pick it up.
     */
    private val token: String? = appPreference.GetToken()
    /**
     * Only its properties change: responseCode on a non-success HTTP code, and msg when an
     * exception is caught. The object itself is never reassigned, so values from an earlier call
     * remain unless they are overwritten.
     */
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    /**
     * Empty until a reply is parsed. It then holds the server's statusCode text, or "-1" when the
     * HTTP code was not the success code. It keeps its previous value when the body is empty, so
     * "" does not signal success.
     */
    var statusCode: String = ""
        private set
    /**
     * Filled in place, section by section. A section whose JSON object is absent keeps whatever
     * value it had before.
     */
    var fundProductItemResult = FundProductItemModel()
        private set

    /**
     * Returns the HTTP response code of the request, not the server statusCode, so the caller must
     * still check statusCode. Example: HTTP success with statusCode "5" returns the success code,
     * parses nothing and leaves statusCode as "5".
     */
    fun getFundAnalyticsByFundCode(wac: WebApiCall, header: HeaderModel, fundCode: String): Int {
        var responseCode: Int
        try {
            //Add token into header
            header.x_token = token.toString()

            // The fund code is appended as the fundCode query parameter after the base address
            // stored in preferences. The body is fetched separately through GetResultString, and
            // only after the code has been checked.
            responseCode = wac.GetMethodRequest(
                appPreference.GetPOCLWebApi() + "FundProduct/GetFundAnalyticsByFundCode?fundCode=$fundCode",
                ctx, header, false)

            // Any other HTTP code goes to the else branch, which sets statusCode to "-1" and
            // records the code without reading a body.
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString: String? = wac.GetResultString()

                // A null or empty body on HTTP success leaves every field untouched, statusCode
                // included, and the method still returns the success code.
                if (!resultString.isNullOrEmpty()) {
                    // Malformed JSON throws here and reaches the catch, which rethrows after
                    // logging.
                    val jsonRes = JSONObject(resultString)
                    // getString throws when the key is missing, so a reply without statusCode ends
                    // in the catch instead of setting a status value.
                    statusCode = jsonRes.getString("statusCode")

                    // Only "0" counts as success. Any other value is kept in statusCode and no
                    // part of data is read. Example: "1" returns the HTTP success code and leaves
                    // fundProductItemResult unchanged.
                    if (statusCode == "0") {
                        // Unlike the section objects below, data is required: getJSONObject throws
                        // when it is missing or is not an object.
                        val dataJson = jsonRes.getJSONObject("data")

                        //Fund Info
                        val fundInfoJson = ExtensionUtils.convertJsonNullToNullable(dataJson.optJSONObject("fundInfo"))
                        // optJSONObject gives null for a missing key or a non-object value, so an
                        // absent fundInfo skips this block and keeps the previous fundInfo. Inside
                        // the block, every getString and getInt is strict: one missing key throws
                        // and stops the whole parse.
                        fundInfoJson?.let {ij ->
                            val model = FundInfoModel()

                            model.schemeCode = ij.getString("schemeCode")
                            model.schemeDesc = ij.getString("schemeDesc")
                            model.schemeMnemonic = ij.getString("schemeMnemonic")
                            model.schemeShortDesc = ij.getString("schemeShortDesc")
                            model.fundAbbrDesc = ij.getString("fundAbbrDesc")
                            model.pbFundYn = ij.getString("pbFundYn")
                            model.fundSeriesDesc = ij.getString("fundSeriesDesc")
                            model.schemeGroup = ij.getString("schemeGroup")
                            model.schemeGroupDesc = ij.getString("schemeGroupDesc")
                            // The JSON keys are the lowercase schcategoryCode and schcategoryName,
                            // while the model fields use camel case. A rename on either side must
                            // keep this mapping.
                            model.schCategoryCode = ij.getString("schcategoryCode")
                            model.schCategoryName = ij.getString("schcategoryName")
                            model.otherCategory = ij.getString("otherCategory")
                            model.fundStatus = ij.getString("fundStatus")
                            model.schemeStatus = ij.getString("schemeStatus")
                            // optDouble returns NaN when the key is missing or its value is not
                            // numeric. The let turns NaN into null, so the model can tell an
                            // absent value from zero. Every optional number in this method uses
                            // the same NaN-to-null step.
                            model.svcChargePercent = ij.optDouble("svcChargePercent").let{ d ->
                                if (d.isNaN()) null
                                else d
                            } // svcChargePercent is Double
                            model.fundStatusII = ij.getString("fundStatusII")
                            model.fundStatusAI = ij.getString("fundStatusAI")
                            model.onlineFundYn = ij.getString("onlineFundYn")
                            // Unlike the optional numbers, riskLevel is required. It must be an
                            // integer or convertible to one, or the parse stops with an exception.
                            model.riskLevel = ij.getInt("riskLevel")
                            model.schemeStartDate = ij.getString("schemeStartDate")
                            model.islamic = ij.getString("islamic")
                            model.islamicDesc = ij.getString("islamicDesc")
                            model.schemeType = ij.getString("schemeType")
                            model.localForeign = ij.getString("localForeign")
                            // Surrounding whitespace is removed from finalDate only; every other
                            // date string in this method is stored exactly as received.
                            model.finalDate = ij.getString("finalDate")
                                .trim()
                            model.wholesalesFund = ij.getString("wholesalesFund")
                            model.fundCategoryDesc = ij.getString("fundCategoryDesc")
                            model.riskLevelDesc = ij.getString("riskLevelDesc")

                            //Any scheme type other than unit trust is flagged as prs
                            model.isPrs = model.schemeType != null &&
                                    !model.schemeType!!.contains("Unit Trust", true)

                            // isPrs above is a case-insensitive substring test on schemeType,
                            // which is set earlier in this block. "UNIT TRUST FUND" gives false,
                            // "Private Retirement Scheme" gives true, and a null schemeType gives
                            // false. The model is assigned only after all its fields parse, so a
                            // failure inside this block keeps the earlier fundInfo.
                            fundProductItemResult.fundInfo = model
                        }

                        //Fund Details
                        val fundDetailsJson = ExtensionUtils.convertJsonNullToNullable(dataJson.optJSONObject("fundDetails"))
                        // Optional in the same way as fundInfo. Many fields here come in En, Cn
                        // and Bm variants, each read from its own key and each required.
                        fundDetailsJson?.let {ij ->
                            val model = FundDetailsModel()

                            model.fundCode = ij.getString("fundCode")
                            model.benchmark = ij.getString("benchmark")
                            model.epf = ij.getString("epf")
                            model.commencementDate = ij.getString("commencementDate")
                            model.benchmarkName = ij.getString("benchmarkName")
                            model.benchmarkDesc = ij.getString("benchmarkDesc")
                            model.objectiveEn = ij.getString("objectiveEn")
                            model.objectiveCn = ij.getString("objectiveCn")
                            model.objectiveBm = ij.getString("objectiveBm")
                            model.distPolicyEn = ij.getString("distPolicyEn")
                            model.distPolicyCn = ij.getString("distPolicyCn")
                            model.distPolicyBm = ij.getString("distPolicyBm")
                            model.foreignExposureCode = ij.getString("foreignExposureCode")
                            model.foreignExposureEn = ij.getString("foreignExposureEn")
                            model.foreignExposureCn = ij.getString("foreignExposureCn")
                            model.foreignExposureBm = ij.getString("foreignExposureBm")
                            // Same NaN-to-null mapping. These values stay Double, unlike the price
                            // section, which narrows them to Float.
                            model.svrChargeDisplay = ij.optDouble("svrChargeDisplay").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.freeInsurance = ij.getString("freeInsurance")
                            model.geoAlloc = ij.getString("geoAlloc")
                            model.geoAllocDesc = ij.getString("geoAllocDesc")
                            // The fvc texts go through convertStringToNullable, unlike the other
                            // strings here, so their empty or placeholder values end up as empty
                            // text.
                            model.fvcEn = ExtensionUtils.convertStringToNullable(ij.getString("fvcEn")) ?: ""
                            model.fvcCn = ExtensionUtils.convertStringToNullable(ij.getString("fvcCn")) ?: ""
                            model.fvcBm = ExtensionUtils.convertStringToNullable(ij.getString("fvcBm")) ?: ""
                            model.fvcShortEn = ExtensionUtils.convertStringToNullable(ij.getString("fvcShortEn")) ?: ""
                            model.fvcShortCn = ExtensionUtils.convertStringToNullable(ij.getString("fvcShortCn")) ?: ""
                            model.fvcShortBm = ExtensionUtils.convertStringToNullable(ij.getString("fvcShortBm")) ?: ""
                            model.fvf = ij.optDouble("fvf").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.fvEndDate = ij.getString("fvEndDate")
                            model.fvRptDate = ij.getString("fvRptDate")
                            // The returns come in two families, return and annual, each for 1, 3,
                            // 5 and 10 years and since inception. They are copied as given, and
                            // nothing is computed here.
                            model.return1yr = ij.optDouble("return1yr").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.return3yr = ij.optDouble("return3yr").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.return5yr = ij.optDouble("return5yr").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.return10yr = ij.optDouble("return10yr").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.returnSi = ij.optDouble("returnSi").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.annual1yr = ij.optDouble("annual1yr").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.annual3yr = ij.optDouble("annual3yr").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.annual5yr = ij.optDouble("annual5yr").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.annual10yr = ij.optDouble("annual10yr").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.annualSi = ij.optDouble("annualSi").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            // Date fields such as returnEnddate are kept as the raw strings from
                            // the reply, with no parsing or format check.
                            model.returnEnddate = ij.getString("returnEnddate")
                            model.returnYtd = ij.optDouble("returnYtd").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.returnComputeEnddate = ij.getString("returnComputeEnddate")
                            model.fundSizeMillion = ij.optDouble("fundSizeMillion").let{ d ->
                                if (d.isNaN()) null
                                else d
                            }
                            model.fundSizeDate = ij.getString("fundSizeDate")
                            model.thematicCode = ij.getString("thematicCode")
                            model.thematicEn = ij.getString("thematicEn")
                            model.thematicCn = ij.getString("thematicCn")
                            model.thematicBm = ij.getString("thematicBm")
                            model.currencyExposureCode = ij.getString("currencyExposureCode")
                            model.currencyExposureEn = ij.getString("currencyExposureEn")
                            model.currencyExposureCn = ij.getString("currencyExposureCn")
                            model.currencyExposureBm = ij.getString("currencyExposureBm")
                            model.portfolioObjectiveCode = ij.getString("portfolioObjectiveCode")
                            model.portfolioObjectiveEn = ij.getString("portfolioObjectiveEn")
                            model.portfolioObjectiveCn = ij.getString("portfolioObjectiveCn")
                            model.portfolioObjectiveBm = ij.getString("portfolioObjectiveBm")
                            model.sinceInception = ij.getString("sinceInception")

                            // Assigned only after the whole block succeeds, so a thrown exception
                            // keeps the previous fundDetails.
                            fundProductItemResult.fundDetails = model
                        }

                        //Fund Price
                        val fundPriceJson = ExtensionUtils.convertJsonNullToNullable(dataJson.optJSONObject("fundPrice"))
                        fundPriceJson?.let {ij ->
                            val model = FundPriceModel()

                            model.fundCode = ij.getString("fundCode")
                            model.fundDesc = ij.getString("fundDesc")
                            model.schemeMnemonic = ij.getString("schemeMnemonic")
                            model.fundDate = ij.getString("fundDate")
                            // Price figures are narrowed from Double to Float, which keeps only
                            // about seven significant digits. A NaN from a missing value becomes
                            // null before the conversion.
                            model.bidChange = ij.optDouble("bidChange").let{ d ->
                                if (d.isNaN()) null
                                else d.toFloat()
                            }
                            model.bidPrice = ij.optDouble("bidPrice").let{ d ->
                                if (d.isNaN()) null
                                else d.toFloat()
                            }
                            model.bidChangePercent = ij.optDouble("bidChangePercent").let{ d ->
                                if (d.isNaN()) null
                                else d.toFloat()
                            }

                            fundProductItemResult.fundPrice = model
                        }

                        //Fund Overview
                        val fundOverviewAddInfo = ExtensionUtils.convertJsonNullToNullable(dataJson.optJSONObject("fundOverviewAddInfo"))

                        //Fund Allocation
                        fundOverviewAddInfo?.let {ij ->
                            val fundAllocationJson = ij.getJSONArray("fundAllocation")
                            // Unlike the single-object sections, the six arrays inside
                            // fundOverviewAddInfo are required. getJSONArray throws if any one is
                            // missing, which stops the call after the earlier sections have
                            // already been stored.
                            val fundAllocationList = mutableListOf<FundAllocationModel>()

                            // repeat walks indexes 0 to length-1, so the list keeps the reply's
                            // array order. orderNo is stored, but nothing here sorts by it. An
                            // empty array yields an empty list.
                            repeat(fundAllocationJson.length()) {i ->
                                val fai = fundAllocationJson.getJSONObject(i)
                                val model = FundAllocationModel()

                                model.fundCode = fai.getString("fundCode")
                                model.fundAbbr = fai.getString("fundAbbr")
                                model.titleEn = fai.getString("titleEn")
                                model.titleBm = fai.getString("titleBm")
                                model.titleCn = fai.getString("titleCn")
                                model.assetEn = fai.getString("assetEn")
                                model.assetBm = fai.getString("assetBm")
                                model.assetCn = fai.getString("assetCn")
                                // percent is kept as text and not parsed as a number.
                                model.percent = fai.getString("percent")
                                model.orderNo = fai.getInt("orderNo")
                                model.footerYn = fai.getString("footerYn")

                                fundAllocationList.add(model)
                            }

                            // The safe call skips the assignment when fundOverviewAddInfoModel is
                            // null, and the parsed list is then dropped without an error. toList
                            // copies it into a read-only list that is detached from the mutable
                            // one built above.
                            fundProductItemResult.fundOverviewAddInfoModel?.fundAllocation = fundAllocationList.toList()

                            //Fund Exposure Title
                            val fundExposureTitleJson = ij.getJSONArray("fundExposureTitle")
                            val fundExposureTitleList = mutableListOf<FundExposureTitleModel>()

                            repeat(fundExposureTitleJson.length()) {i ->
                                val fet = fundExposureTitleJson.getJSONObject(i)
                                val model = FundExposureTitleModel()

                                model.fundCode = fet.getString("fundCode")
                                model.fundAbbr = fet.getString("fundAbbr")
                                model.titleEn = fet.getString("titleEn")
                                model.titleBm = fet.getString("titleBm")
                                model.titleCn = fet.getString("titleCn")

                                fundExposureTitleList.add(model)
                            }

                            // Same safe-call assignment as the allocation list. Each overview list
                            // is stored as soon as it is built. A failure in a later array
                            // therefore leaves the earlier lists updated and the rest as they were
                            // before.
                            fundProductItemResult.fundOverviewAddInfoModel?.fundExposureTitle = fundExposureTitleList.toList()

                            //Fund Exposure Country
                            val fundExposureCountryJson = ij.getJSONArray("fundExposureCountry")
                            val fundExposureCountryList = mutableListOf<FundExposureCountryModel>()

                            repeat(fundExposureCountryJson.length()) {i ->
                                val fec = fundExposureCountryJson.getJSONObject(i)
                                val model = FundExposureCountryModel()

                                model.fundCode = fec.getString("fundCode")
                                model.fundAbbr = fec.getString("fundAbbr")
                                model.titleEn = fec.getString("titleEn")
                                model.titleBm = fec.getString("titleBm")
                                model.titleCn = fec.getString("titleCn")
                                model.countryEn = fec.getString("countryEn")
                                model.countryBm = fec.getString("countryBm")
                                model.countryCn = fec.getString("countryCn")
                                model.percent = fec.getString("percent")
                                // orderNo must be an integer, while percent stays text, as in the
                                // allocation list.
                                model.orderNo = fec.getInt("orderNo")

                                fundExposureCountryList.add(model)
                            }

                            fundProductItemResult.fundOverviewAddInfoModel?.fundExposureCountry = fundExposureCountryList.toList()

                            //Fund Exposure Sector
                            val fundExposureSectorJson = ij.getJSONArray("fundExposureSector")
                            val fundExposureSectorList = mutableListOf<FundExposureSectorModel>()

                            repeat(fundExposureSectorJson.length()) {i ->
                                val fes = fundExposureSectorJson.getJSONObject(i)
                                val model = FundExposureSectorModel()

                                model.fundCode = fes.getString("fundCode")
                                model.fundAbbr = fes.getString("fundAbbr")
                                model.titleEn = fes.getString("titleEn")
                                model.titleBm = fes.getString("titleBm")
                                model.titleCn = fes.getString("titleCn")
                                model.sectorEn = fes.getString("sectorEn")
                                model.sectorBm = fes.getString("sectorBm")
                                model.sectorCn = fes.getString("sectorCn")
                                model.percent = fes.getString("percent")
                                model.orderNo = fes.getInt("orderNo")

                                fundExposureSectorList.add(model)
                            }

                            fundProductItemResult.fundOverviewAddInfoModel?.fundExposureSector = fundExposureSectorList.toList()

                            //Fund Exposure Holding
                            val fundExposureHoldingJson = ij.getJSONArray("fundExposureHolding")
                            val fundExposureHoldingList = mutableListOf<FundExposureHoldingModel>()

                            repeat(fundExposureHoldingJson.length()) {i ->
                                val feh = fundExposureHoldingJson.getJSONObject(i)
                                val model = FundExposureHoldingModel()

                                model.fundCode = feh.getString("fundCode")
                                model.fundAbbr = feh.getString("fundAbbr")
                                model.titleEn = feh.getString("titleEn")
                                model.titleBm = feh.getString("titleBm")
                                model.titleCn = feh.getString("titleCn")
                                model.securityEn = feh.getString("securityEn")
                                model.securityBm = feh.getString("securityBm")
                                model.securityCn = feh.getString("securityCn")
                                // Holdings carry no percent or orderNo, and their footerYn flag is
                                // kept as text.
                                model.footerYn = feh.getString("footerYn")

                                fundExposureHoldingList.add(model)
                            }

                            fundProductItemResult.fundOverviewAddInfoModel?.fundExposureHolding = fundExposureHoldingList.toList()

                            //Fund Perf By Calendar
                            val fundPerfByCalendarJson = ij.getJSONArray("fundPerfByCalendar")
                            val fundPerfByCalendarList = mutableListOf<FundPerfByCalendarModel>()

                            repeat(fundPerfByCalendarJson.length()) {i ->
                                val fpbc = fundPerfByCalendarJson.getJSONObject(i)
                                val model = FundPerfByCalendarModel()

                                // The reply's fundCode key fills the model's schemeCode field, and
                                // year stays a string.
                                model.schemeCode = fpbc.getString("fundCode")
                                model.year = fpbc.getString("year")
                                // The JSON key is "return". A missing or non-numeric value becomes
                                // null instead of zero.
                                model.returnValue = fpbc.optDouble("return").let {d ->
                                    if (d.isNaN()) null
                                    else d
                                }

                                fundPerfByCalendarList.add(model)
                            }

                            fundProductItemResult.fundOverviewAddInfoModel?.fundPerfByCalendar = fundPerfByCalendarList.toList()
                        }

                        //Fund Doc Excl
                        val fundDocExcl = ExtensionUtils.convertJsonNullToNullable(dataJson.optJSONObject("fundDocExcl"))
                        // Optional like the first three sections. When the object is present, all
                        // ten of its keys are required.
                        fundDocExcl?.let {ij ->
                            val model = FundDocExcl()

                            model.schemeCode = ij.getString("schemeCode")
                            model.schemeMnemonic = ij.getString("schemeMnemonic")
                            model.categoryCode = ij.getString("categoryCode")
                            model.updateType = ij.getString("updateType")
                            model.source = ij.getString("source")
                            model.activeStatus = ij.getString("activeStatus")
                            model.createdBy = ij.getString("createdBy")
                            // Audit values such as createdTime and modifiedTime are stored as raw
                            // strings, without parsing.
                            model.createdTime = ij.getString("createdTime")
                            model.modifiedBy = ij.getString("modifiedBy")
                            model.modifiedTime = ij.getString("modifiedTime")

                            fundProductItemResult.fundDocExcl = model
                        }

                        //Other FundProductItemModel remaining properties
                        fundProductItemResult.rebrandDate = dataJson.getString("rebrandDate")
                        // getBoolean accepts a JSON boolean or the strings "true" and "false" in
                        // any letter case. Anything else throws.
                        fundProductItemResult.inWatchList = dataJson.getBoolean("inWatchList")
                        // The reply key mfrFundSeriesCode fills the model's fundSeriesCode field.
                        fundProductItemResult.fundSeriesCode = dataJson.getString("mfrFundSeriesCode")
                    }
                }
            }
            else {
                // "-1" marks a failure at the HTTP level, separate from any statusCode the server
                // sends. The HTTP code is kept on errMsgTitle for the caller.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        }
        catch (e: Exception) {
            // The exception is logged and its message stored, then rethrown, so callers still need
            // their own handling. In that case the return below is not reached, and statusCode and
            // the result may hold partly updated values.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get fund analytics by fund code error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"

            throw e
        }

        // Reached only when no exception occurred. The value is the HTTP code, and whether the
        // server call succeeded is read from statusCode.
        return responseCode
    }
}
