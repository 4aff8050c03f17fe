/*
 * Fetches unit trust or PRS fund analytics listings from a web API and turns the JSON reply into
 * FundAnalyticsListingModel objects held on the instance. Construction reads the saved token, the
 * API base URL source and a configured annual display year from the Context. A caller then runs
 * one of the two fetch methods with a WebApiCall and HeaderModel, and afterwards reads statusCode,
 * fundAnalyticsList or errMsgTitle. Each fetch stamps the token on the header, sends a GET, checks
 * the HTTP code and then the body's statusCode before replacing the list. Exceptions are logged,
 * copied into errMsgTitle and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.AnnualReturnItem
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.convertStringToNullable
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetFundAnalyticsList(private val ctx: Context)
{
    private val appPreference: IAppPreference = AppPreference(this.ctx)
    /**
     * Read once at construction, so a token saved after this object exists is not seen by it.
     */
    private val token = this.appPreference.GetToken()
    /**
     * Nothing resets this at the start of a fetch, so it keeps whatever an earlier call on this
     * instance set.
     */
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    /**
     * Stays empty until a fetch gets a non-empty body with HTTP success.
     */
    var statusCode: String = ""
        private set
    /**
     * Both fetch methods write this one list, so a PRS fetch replaces the result of a UT fetch on
     * the same instance. It changes only when the body's statusCode is "0"; otherwise the earlier
     * list stays.
     */
    var fundAnalyticsList = listOf<FundAnalyticsListingModel>()
        private set

    /**
     * Loaded once from the config resource file and passed to getAnnualDisplay for every row, to
     * pick which annual return becomes annualReturn.
     */
    private val annualDisplayYear = ReadFileUtils.getStringFromResourceFile(this.ctx,
        FileNameEnum.CONFIG_URL_RESOURCE.filename,
        "Analytics_AnnualisedReturnDisplayYear")

    /**
     * Returns the HTTP response code, not the body status, so a caller must check statusCode as
     * well to know whether fundAnalyticsList was refreshed.
     */
    fun getFundAnalyticsUTList(wac: WebApiCall, header: HeaderModel, filterType: String):Int
    {
        var respCodeInt = 0

        try
        {
            // Sets the token on the caller's header object itself, so the change stays on that
            // header after this call.
            header.x_token = this.token.toString()
            val url = "${this.appPreference.GetPOCLWebApi()}FundProduct/GetUTFundAnalyticsList"

            respCodeInt = wac.GetMethodRequest(url, this.ctx, header, false)

            if (respCodeInt == HttpResponseCodeEnum.SUCCESS_CODE.responseCode){

                // An empty or null body is skipped silently: the method still returns the success
                // code, with statusCode and the list left as they were.
                val resultString: String? = wac.GetResultString()

                if (!resultString.isNullOrEmpty()){
                    val jsonObject = JSONObject(resultString)

                    // getString throws JSONException when the key is missing, which reaches the
                    // catch block and is rethrown.
                    this.statusCode = jsonObject.getString("statusCode")

                    // the API reports success in the body with status "0"
                    if (this.statusCode == "0")
                    {
                        val jsonArray = jsonObject.getJSONArray("data")

                        val analyticsList = mutableListOf<FundAnalyticsListingModel>()

                        // Any row missing a key read with getString, getInt or getBoolean throws
                        // and aborts the whole parse, so no partial list is stored.
                        for (i in 0 until jsonArray.length())
                        {
                            val fundAnalyticsModel = FundAnalyticsListingModel()
                            val itemObject = jsonArray.getJSONObject(i)

                            fundAnalyticsModel.schemeCode = itemObject.getString("schemeCode")
                            fundAnalyticsModel.schemeDesc = itemObject.getString("schemeDesc")
                            fundAnalyticsModel.schCategoryCode = itemObject.getString("schcategoryCode")
                            fundAnalyticsModel.riskLevel = itemObject.getInt("riskLevel")
                            fundAnalyticsModel.islamic = itemObject.getString("islamic")
                            fundAnalyticsModel.schemeType = itemObject.getString("schemeType")
                            fundAnalyticsModel.schemeShortDesc = itemObject.getString("schemeShortDesc")
                            fundAnalyticsModel.fundAbbrDesc = itemObject.getString("fundAbbrDesc")
                            // Only the UT path passes these labels through
                            // convertStringToNullable; the PRS path stores the raw strings.
                            fundAnalyticsModel.fvcShortEn = itemObject.getString("fvcShortEn").convertStringToNullable()
                            fundAnalyticsModel.fvcShortCn = itemObject.getString("fvcShortCn").convertStringToNullable()
                            fundAnalyticsModel.fvcShortBm = itemObject.getString("fvcShortBm").convertStringToNullable()
                            // optDouble returns NaN when the key is missing or not numeric, and
                            // takeUnless turns that into null; for example a missing "fvf" gives
                            // null, while 0.0 stays 0.0.
                            fundAnalyticsModel.fvf = itemObject.optDouble("fvf").takeUnless { it.isNaN() }
                            fundAnalyticsModel.annual1yr = itemObject.optDouble("annual1yr").takeUnless { it.isNaN() }
                            fundAnalyticsModel.annual3yr = itemObject.optDouble("annual3yr").takeUnless { it.isNaN() }
                            fundAnalyticsModel.annual5yr = itemObject.optDouble("annual5yr").takeUnless { it.isNaN() }
                            fundAnalyticsModel.annual10yr = itemObject.optDouble("annual10yr").takeUnless { it.isNaN() }

                            // The four annual figures, nulls included, are copied into an
                            // AnnualReturnItem so getAnnualDisplay can choose among them by
                            // annualDisplayYear.
                            val annualReturnItem = AnnualReturnItem()
                            annualReturnItem.annual1Year = fundAnalyticsModel.annual1yr
                            annualReturnItem.annual3Year = fundAnalyticsModel.annual3yr
                            annualReturnItem.annual5Year = fundAnalyticsModel.annual5yr
                            annualReturnItem.annual10Year = fundAnalyticsModel.annual10yr
                            fundAnalyticsModel.annualReturn = annualReturnItem.getAnnualDisplay(annualDisplayYear)

                            fundAnalyticsModel.fundDate = itemObject.getString("fundDate")
                            // The double goes through BigDecimal before becoming a Float; a
                            // missing bidChange becomes 0f, whereas a missing bidPrice stays null.
                            fundAnalyticsModel.bidChange = itemObject.optDouble("bidChange").takeUnless { it.isNaN() }?.toBigDecimal()?.toFloat() ?: 0f
                            fundAnalyticsModel.bidPrice = itemObject.optDouble("bidPrice").takeUnless { it.isNaN() }?.toBigDecimal()?.toFloat()
                            // Here a missing percent defaults to 0.0; the PRS path leaves it null.
                            fundAnalyticsModel.bidChangePercent = itemObject.optDouble("bidChangePercent").takeUnless { it.isNaN() } ?: 0.0
                            fundAnalyticsModel.inWatchList = itemObject.getBoolean("inWatchList")
                            fundAnalyticsModel.isMyHoldingFund = itemObject.getBoolean("isMyHoldingFund")
                            fundAnalyticsModel.isPRS = false
                            // Only the exact string "N" marks a fund as non-wholesale; "n", "" or
                            // any other value sets isWholeSaleFund to true.
                            fundAnalyticsModel.isWholeSaleFund = !itemObject.getString("wholesalesFund").equals("N")
                            fundAnalyticsModel.pbFundYN = itemObject.getString("pbFundYn")
                            fundAnalyticsModel.isNewFund = itemObject.optInt("isNewFund", 0)
                            fundAnalyticsModel.geoAlloc = itemObject.optString("geoAlloc")
                            fundAnalyticsModel.thematicCode = itemObject.optString("thematicCode")
                            fundAnalyticsModel.currencyExposureCode = itemObject.optString("currencyExposureCode")
                            fundAnalyticsModel.portfolioObjCode = itemObject.optString("portfolioObjectiveCode")
                            fundAnalyticsModel.onlineFundYN = itemObject.optString("onlineFundYn")
                            fundAnalyticsModel.epf = itemObject.optString("epf")
                            fundAnalyticsModel.freeInsurance = itemObject.optString("freeInsurance")
                            fundAnalyticsModel.foreignExposureCode = itemObject.optString("foreignExposureCode")
                            fundAnalyticsModel.schemeMnemonic = itemObject.optString("schemeMnemonic")
                            fundAnalyticsModel.tag = itemObject.optString("tag")
                            // A missing isTagExpired defaults to 1, so a row without that key is
                            // treated as expired and its tag is dropped.
                            fundAnalyticsModel.isExpired = itemObject.optInt("isTagExpired", 1)
                            fundAnalyticsModel.isTagExpired = fundAnalyticsModel.isExpired == 1

                            // With isTagExpired 0 and a tag, the tag is kept and
                            // ExtensionUtils.getTagList fills listOfTags; an expired tag is
                            // cleared to null and listOfTags is left unset.
                            if(!fundAnalyticsModel.isTagExpired)
                                fundAnalyticsModel.listOfTags = ExtensionUtils.getTagList(fundAnalyticsModel.tag)
                            else
                                fundAnalyticsModel.tag = null

                            analyticsList.add(fundAnalyticsModel)
                        }

                        // Stores a read-only copy, so later changes to the working list cannot
                        // reach callers.
                        this.fundAnalyticsList = analyticsList.toList()
                    }
                }
            }
            else
            {
                // Error text comes from the "-1" entry, prefixed with the HTTP code; for example a
                // 500 reply gives "[500] " followed by that message.
                this.errMsgTitle = ErrorMsgUtils.getErrMessageTitle(this.ctx, "-1")
                this.errMsgTitle.msg = "[$respCodeInt] " + this.errMsgTitle.msg
            }
        }
        catch (e: Exception)
        {
            // The message is written into the existing errMsgTitle object before rethrowing, so
            // the caller can show it while also handling the exception.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get fund analytics UT list error occurred.")

            this.errMsgTitle.msg = "ERROR: " + e.message

            throw e
        }

        return respCodeInt
    }

    /**
     * Follows the same request and parse flow as the UT method, with the PRS endpoint, isPRS set
     * to true, a nullable bidChangePercent and fewer optional fields read, so fields such as
     * pbFundYN, geoAlloc and epf keep their model defaults.
     */
    fun getFundAnalyticsPRSList(wac: WebApiCall, header: HeaderModel, filterType: String):Int
    {
        var respCodeInt = 0

        try
        {
            header.x_token = this.token.toString()
            val url = "${this.appPreference.GetPOCLWebApi()}FundProduct/GetPRSFundAnalyticsList"

            respCodeInt = wac.GetMethodRequest(url, this.ctx, header, false)

            if (respCodeInt == HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                val resultString: String? = wac.GetResultString()

                if (!resultString.isNullOrEmpty()){
                    val jsonObject = JSONObject(resultString)

                    this.statusCode = jsonObject.getString("statusCode")

                    // the API reports success in the body with status "0"
                    if (this.statusCode == "0")
                    {
                        val jsonArray = jsonObject.getJSONArray("data")

                        val analyticsList = mutableListOf<FundAnalyticsListingModel>()

                        for (i in 0 until jsonArray.length())
                        {
                            val fundAnalyticsModel = FundAnalyticsListingModel()
                            val itemObject = jsonArray.getJSONObject(i)

                            fundAnalyticsModel.schemeCode = itemObject.getString("schemeCode")
                            fundAnalyticsModel.schemeDesc = itemObject.getString("schemeDesc")
                            fundAnalyticsModel.schCategoryCode = itemObject.getString("schcategoryCode")
                            fundAnalyticsModel.riskLevel = itemObject.getInt("riskLevel")
                            fundAnalyticsModel.islamic = itemObject.getString("islamic")
                            fundAnalyticsModel.schemeType = itemObject.getString("schemeType")
                            fundAnalyticsModel.schemeShortDesc = itemObject.getString("schemeShortDesc")
                            fundAnalyticsModel.fundAbbrDesc = itemObject.getString("fundAbbrDesc")
                            // Unlike the UT path, these labels are stored as returned, without
                            // convertStringToNullable.
                            fundAnalyticsModel.fvcShortEn = itemObject.getString("fvcShortEn")
                            fundAnalyticsModel.fvcShortCn = itemObject.getString("fvcShortCn")
                            fundAnalyticsModel.fvcShortBm = itemObject.getString("fvcShortBm")
                            fundAnalyticsModel.fvf = itemObject.optDouble("fvf").takeUnless { it.isNaN() }
                            fundAnalyticsModel.annual1yr = itemObject.optDouble("annual1yr").takeUnless { it.isNaN() }
                            fundAnalyticsModel.annual3yr = itemObject.optDouble("annual3yr").takeUnless { it.isNaN() }
                            fundAnalyticsModel.annual5yr = itemObject.optDouble("annual5yr").takeUnless { it.isNaN() }
                            fundAnalyticsModel.annual10yr = itemObject.optDouble("annual10yr").takeUnless { it.isNaN() }

                            val annualReturnItem = AnnualReturnItem()
                            annualReturnItem.annual1Year = fundAnalyticsModel.annual1yr
                            annualReturnItem.annual3Year = fundAnalyticsModel.annual3yr
                            annualReturnItem.annual5Year = fundAnalyticsModel.annual5yr
                            annualReturnItem.annual10Year = fundAnalyticsModel.annual10yr
                            fundAnalyticsModel.annualReturn = annualReturnItem.getAnnualDisplay(annualDisplayYear)

                            fundAnalyticsModel.fundDate = itemObject.getString("fundDate")
                            fundAnalyticsModel.bidChange = itemObject.optDouble("bidChange").takeUnless { it.isNaN() }?.toBigDecimal()?.toFloat() ?: 0f
                            fundAnalyticsModel.bidPrice = itemObject.optDouble("bidPrice").takeUnless { it.isNaN() }?.toBigDecimal()?.toFloat()
                            // A missing or non-numeric percent stays null here, instead of the UT
                            // path's 0.0 default.
                            fundAnalyticsModel.bidChangePercent = itemObject.optDouble("bidChangePercent").takeUnless { it.isNaN() }
                            fundAnalyticsModel.inWatchList = itemObject.getBoolean("inWatchList")
                            fundAnalyticsModel.isMyHoldingFund = itemObject.getBoolean("isMyHoldingFund")
                            fundAnalyticsModel.isPRS = true
                            fundAnalyticsModel.isWholeSaleFund = !itemObject.getString("wholesalesFund").equals("N")
                            fundAnalyticsModel.isNewFund = itemObject.optInt("isNewFund", 0)
                            fundAnalyticsModel.freeInsurance = itemObject.optString("freeInsurance")
                            fundAnalyticsModel.foreignExposureCode = itemObject.optString("foreignExposureCode")
                            fundAnalyticsModel.schemeMnemonic = itemObject.optString("schemeMnemonic")
                            fundAnalyticsModel.tag = itemObject.optString("tag")
                            // As in the UT path, a missing isTagExpired counts as expired and
                            // clears the tag below.
                            fundAnalyticsModel.isExpired = itemObject.optInt("isTagExpired", 1)
                            fundAnalyticsModel.isTagExpired = fundAnalyticsModel.isExpired == 1

                            if(!fundAnalyticsModel.isTagExpired)
                                fundAnalyticsModel.listOfTags = ExtensionUtils.getTagList(fundAnalyticsModel.tag)
                            else
                                fundAnalyticsModel.tag = null

                            analyticsList.add(fundAnalyticsModel)
                        }

                        // Overwrites any UT list stored earlier on this instance.
                        this.fundAnalyticsList = analyticsList.toList()
                    }
                }
            }
            else
            {
                this.errMsgTitle = ErrorMsgUtils.getErrMessageTitle(this.ctx, "-1")
                this.errMsgTitle.msg = "[$respCodeInt] " + this.errMsgTitle.msg
            }
        }
        catch (e: Exception)
        {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get fund analytics PRS list error occurred.")

            // errMsgTitle is mutated in place here, so it may still hold the title from an earlier
            // non-success call.
            this.errMsgTitle.msg = "ERROR: " + e.message

            throw e
        }

        return respCodeInt
    }

    /**
     * Returns an empty list when tag is null or convertStringToNullable yields null; otherwise
     * splits on semicolons, so "A;B" gives ["A", "B"] and "A" gives ["A"].
     */
    private fun getTagList(tag: String?): List<String>
    {
        val tmp = tag?.convertStringToNullable() ?: return listOf()

        return tmp.split(";")
    }
}
