/*
 * Fetches a user's PRS accounts from a web API and sorts them into two in-memory lists. A single
 * call to getPRSPreCreateAccountDDAInfo posts the input, checks the HTTP and JSON status codes,
 * and turns each element of the "data" array into an ACAccountList with optional fund info and
 * fund details. Every parsed account goes into the full list, and a filtered subset goes into the
 * second list. The two getters return copies of these lists, so callers should read them only
 * after the fetch method has returned. The fetch method also records statusCode and errMsgTitle
 * for the caller to inspect.
 */
package my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.FundDetails
import my.com.calledor.CIFMobileApp.Entity.FundInfo
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PreAccountDDAInputModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.convertJsonNullToNullable
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.convertStringToNullable
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * The instance holds state across calls, and its constructor reads the token and the user's age
 * from preferences. The constructor throws if getAge() returns null, because of the non-null
 * assertion on the age.
 */
class GetPRSPreCreateAccountDDAInfo(private val ctx: Context) {

    /**
     * Only the failure paths write this object. A non-success HTTP status sets responseCode, and a
     * caught exception sets msg. A successful call leaves any earlier values in place.
     */
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    /**
     * On a successful HTTP reply this holds the server's statusCode string, and it is "-1" after a
     * non-success reply. If the HTTP call succeeds but the body is null or empty, it keeps
     * whatever value it had before.
     */
    var statusCode: String = ""
        private set

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * The token is read once, at construction, so a token stored later is not seen by this
     * instance.
     */
    private val token: String? = appPreference.GetToken()

    private val loginInfoPref: ILoginInfoPreference = LoginInfoPreference(ctx)
    /**
     * The age is fixed at construction and drives the age-range filter. That filter keeps a
     * default-option account only when minAgeDefault <= userAge <= maxAgeDefault.
     */
    private val userAge: Int = loginInfoPref.getAge()!!.toInt()
    /**
     * Nothing ever clears these lists. Each successful call therefore appends to the accounts that
     * earlier calls on the same instance already added.
     */
    private val prsAccountList: MutableList<ACAccountList> = mutableListOf<ACAccountList>()
    private val prsAllAccountList: MutableList<ACAccountList> = mutableListOf<ACAccountList>()

    /**
     * Returns the raw HTTP code whether or not the body parsed. Callers should check statusCode
     * and the lists rather than the return value alone. Any exception, including a missing JSON
     * key, is logged and then rethrown to the caller.
     */
    fun getPRSPreCreateAccountDDAInfo(wac: WebApiCall, header: HeaderModel, input: PreAccountDDAInputModel): Int {
        try {
            // The request header is mutated in place, so the caller's HeaderModel carries the
            // token after this call.
            header.x_token = token.toString()
            val ip = input.toInputBody()

            // The endpoint URL is the base address from preferences with the fixed path appended.
            // The request body is the string form of the input's body.
            val httpCode = wac.newPostMethodRequest("${appPreference.GetPOCLWebApi()}PRSSales/GetPRSPreCreateAccountDDAInfo", ip.toString(), ctx, header)

            // Only the exact success code from AppConstants counts as success. Any other code goes
            // to the else branch and no body is parsed.
            val isSuccess = httpCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode
            if (isSuccess) {
                val result = wac.GetResultString()
                if (!result.isNullOrEmpty()) {
                    // A body that is not valid JSON, or that lacks "statusCode", throws a
                    // JSONException here. The catch block handles it.
                    val jsonObj = JSONObject(result)
                    statusCode= jsonObj.getString("statusCode")
                    // The "data" array is parsed only when the server reports statusCode "0". Any
                    // other value leaves both lists unchanged.
                    if(statusCode == "0") {
                        val jsonArr = jsonObj.getJSONArray("data")
                        // Accounts are appended in array order. If an element throws partway
                        // through, the accounts added before it stay in the lists.
                        for (index in 0 until jsonArr.length()) {
                            val json = jsonArr.getJSONObject(index)
                            val accountList = ACAccountList()
                            // getString and getDouble throw when a key is missing. One missing
                            // required field therefore aborts the whole call rather than skipping
                            // that account.
                            accountList.accountNo = json.getString("accountNo")
                            accountList.ppaAccount = json.getString("ppaAccount")
                            accountList.defaultOption = json.getString("defaultOption")
                            accountList.defaultOptionDesc = json.getString("defaultOptionDesc")
                            accountList.amountPaid = json.getDouble("amountPaid")
                            accountList.units = json.getDouble("units")
                            accountList.unitsLock = json.getDouble("unitsLock")
                            accountList.unitsBlocked = json.getDouble("unitsBlocked")
                            accountList.availableUnits = json.getDouble("availableUnits")
                            accountList.accountStatus = json.getString("accountStatus")
                            accountList.investType = json.getString("investType")
                            accountList.agentCode = json.getString("agentCode")
                            accountList.agentName = json.getString("agentName")
                            accountList.agentCategory = json.getString("agentCategory")
                            accountList.currentValue = json.getDouble("currentValue")
                            accountList.schemeCode = json.getString("schemeCode")
                            accountList.employerID = json.getString("employerId")
                            accountList.nricNew = json.getString("nricNew")
                            accountList.nricOld = json.getString("nricOld")
                            accountList.dob = json.getString("dob")
                            accountList.availableUnitsA = json.getDouble("availableUnitsA")
                            accountList.availableUnitsB = json.getDouble("availableUnitsB")
                            accountList.availableUnitsVes = json.getDouble("availableUnitsVes")
                            accountList.mgqp = json.getDouble("mgqp")
                            accountList.tranDate = json.getString("tranDate")
                            accountList.schemeStatus = json.getString("schemeStatus")
                            accountList.accountOpenDate = json.getString("accountOpenDate")
                            accountList.currentValueAcctB = json.getDouble("currentValueAcctB")
                            accountList.investTypeAI = json.getString("investTypeAI")
                            accountList.investTypeDDA = json.getString("investTypeDDA")
                            accountList.investTypeSW = json.getString("investTypeSW")
                            accountList.investTypeRP = json.getString("investTypeRP")
                            // The age bounds are optional. getInt runs only when the converted
                            // optString value is non-null, and otherwise the bound falls back to
                            // 0. For example, "minAgeDefault": 18 gives 18. getInt also accepts a
                            // numeric string such as "18".
                            accountList.minAgeDefault = json.optString("minAgeDefault").convertStringToNullable()?.let { json.getInt("minAgeDefault") } ?: 0
                            accountList.maxAgeDefault = json.optString("maxAgeDefault").convertStringToNullable()?.let { json.getInt("maxAgeDefault") } ?: 0
                            accountList.defaultOptionID =  json.getString("defaultOptionId")
                            accountList.pinkType =  json.getString("pinkType")
                            accountList.pinkStatus =  json.getString("pinkStatus")
                            // optJSONObject returns null when the key is absent or is not an
                            // object. In that case the block is skipped and fundInfo keeps its
                            // default value.
                            json.optJSONObject("fundInfo").convertJsonNullToNullable()?.let {
                                val fundInfo = FundInfo()
                                fundInfo.schemeDesc = it.getString("schemeDesc")
                                fundInfo.schemeMnemonic = it.getString("schemeMnemonic")
                                fundInfo.schemeShortDesc = it.getString("schemeShortDesc")
                                fundInfo.fundAbbrDesc = it.getString("fundAbbrDesc")
                                fundInfo.pbFundYn = it.getString("pbFundYn")
                                fundInfo.schemeGroup = it.getString("schemeGroup")
                                fundInfo.schemeGroupDesc = it.getString("schemeGroupDesc")
                                fundInfo.schcategoryCode = it.getString("schcategoryCode")
                                fundInfo.schcategoryName = it.getString("schcategoryName")
                                fundInfo.otherCategory = it.getString("otherCategory")
                                fundInfo.fundStatus = it.getString("fundStatus")
                                fundInfo.schemeStatus = it.getString("schemeStatus")
                                fundInfo.svcChargePercent = it.getString("svcChargePercent")
                                fundInfo.fundStatusII = it.getString("fundStatusII")
                                fundInfo.fundStatusAI = it.getString("fundStatusAI")
                                fundInfo.onlineFundYn = it.getString("onlineFundYn")
                                fundInfo.riskLevel = it.getString("riskLevel")
                                fundInfo.schemeStartDate = it.getString("schemeStartDate")
                                fundInfo.islamic = it.getString("islamic")
                                fundInfo.islamicDesc = it.getString("islamicDesc")
                                fundInfo.schemeType = it.getString("schemeType")
                                fundInfo.localForeign = it.getString("localForeign")
                                fundInfo.finalDate = it.getString("finalDate")
                                fundInfo.distInstruction = it.getString("distInstruction")
                                fundInfo.wholesalesFund = it.getString("wholesalesFund")
                                // optDouble returns NaN when the key is missing or not numeric.
                                // The bid values are set only when a real number is present, and
                                // otherwise FundInfo keeps its defaults.
                                if(!it.optDouble("bidChange").isNaN())
                                    fundInfo.bidChange = it.getDouble("bidChange")
                                if(!it.optDouble("bidPrice").isNaN())
                                    fundInfo.bidPrice = it.getDouble("bidPrice")
                                fundInfo.pricingDate = it.getString("pricingDate")
                                fundInfo.bidChangePercent = it.getString("bidChangePercent")
                                fundInfo.sinceInception = it.getString("sinceInception")
                                accountList.fundInfo = fundInfo
                            }

                            // Like fundInfo, fundDetails is filled only when the server sends a
                            // usable object. Inside that object every listed key is required,
                            // because getString throws if one is missing.
                            json.optJSONObject("fundDetails").convertJsonNullToNullable()?.let {
                                val fundDetail = FundDetails()
                                fundDetail.fundCode = it.getString("fundCode")
                                fundDetail.benchmark = it.getString("benchmark")
                                fundDetail.epf = it.getString("epf")
                                fundDetail.commencementDate = it.getString("commencementDate")
                                fundDetail.benchmarkName = it.getString("benchmarkName")
                                fundDetail.benchmarkDesc = it.getString("benchmarkDesc")
                                fundDetail.objectiveEn = it.getString("objectiveEn")
                                fundDetail.objectiveCn = it.getString("objectiveCn")
                                fundDetail.objectiveBm = it.getString("objectiveBm")
                                fundDetail.distPolicyEn = it.getString("distPolicyEn")
                                fundDetail.distPolicyCn = it.getString("distPolicyCn")
                                fundDetail.distPolicyBm = it.getString("distPolicyBm")
                                fundDetail.foreignExposureCode = it.getString("foreignExposureCode")
                                fundDetail.foreignExposureEn = it.getString("foreignExposureEn")
                                fundDetail.foreignExposureCn = it.getString("foreignExposureCn")
                                fundDetail.foreignExposureBm = it.getString("foreignExposureBm")
                                fundDetail.svrChargeDisplay = it.getString("svrChargeDisplay")
                                fundDetail.freeInsurance = it.getString("freeInsurance")
                                fundDetail.geoAlloc = it.getString("geoAlloc")
                                fundDetail.geoAllocDesc = it.getString("geoAllocDesc")
                                fundDetail.fvcEn = it.getString("fvcEn")
                                fundDetail.fvcCn = it.getString("fvcCn")
                                fundDetail.fvcBm = it.getString("fvcBm")
                                fundDetail.fvcShortEn = it.getString("fvcShortEn")
                                fundDetail.fvcShortCn = it.getString("fvcShortCn")
                                fundDetail.fvcShortBm = it.getString("fvcShortBm")
                                fundDetail.fvf = it.getString("fvf")
                                fundDetail.fvEndDate = it.getString("fvEndDate")
                                fundDetail.fvRptDate = it.getString("fvRptDate")
                                fundDetail.return1yr = it.getString("return1yr")
                                fundDetail.return3yr = it.getString("return3yr")
                                fundDetail.return5yr = it.getString("return5yr")
                                fundDetail.return10yr = it.getString("return10yr")
                                fundDetail.returnSi = it.getString("returnSi")
                                fundDetail.annual1yr = it.getString("annual1yr")
                                fundDetail.annual3yr = it.getString("annual3yr")
                                fundDetail.annual5yr = it.getString("annual5yr")
                                fundDetail.annual10yr = it.getString("annual10yr")
                                fundDetail.annualSi = it.getString("annualSi")
                                fundDetail.returnEnddate = it.getString("returnEnddate")
                                fundDetail.returnYtd = it.getString("returnYtd")
                                fundDetail.returnComputeEnddate = it.getString("returnComputeEnddate")
                                fundDetail.fundSizeMillion = it.getString("fundSizeMillion")
                                fundDetail.fundSizeDate = it.getString("fundSizeDate")
                                fundDetail.thematicCode = it.getString("thematicCode")
                                fundDetail.thematicEn = it.getString("thematicEn")
                                fundDetail.thematicCn = it.getString("thematicCn")
                                fundDetail.thematicBm = it.getString("thematicBm")
                                fundDetail.currencyExposureCode = it.getString("currencyExposureCode")
                                fundDetail.currencyExposureEn = it.getString("currencyExposureEn")
                                fundDetail.currencyExposureCn = it.getString("currencyExposureCn")
                                fundDetail.currencyExposureBm = it.getString("currencyExposureBm")
                                fundDetail.portfolioObjectiveCode = it.getString("portfolioObjectiveCode")
                                fundDetail.portfolioObjectiveEn = it.getString("portfolioObjectiveEn")
                                fundDetail.portfolioObjectiveCn = it.getString("portfolioObjectiveCn")
                                fundDetail.portfolioObjectiveBm = it.getString("portfolioObjectiveBm")
                                accountList.fundDetails = fundDetail
                            }

                            // Every parsed account lands in the full list before any filtering. So
                            // getPRSAllAccountList is always a superset of getPRSAccountList.
                            prsAllAccountList.add(accountList)

                            // This comparison is case-sensitive, so only an exact "Y" in
                            // investTypeAI admits an account to the filtered list.
                            if(accountList.investTypeAI.equals("Y"))
                            {
                                // default-option accounts are only kept when the user's age is within their range
                                var keepAccount = true
                                // Uppercasing lets "y" and "Y" both count as a default-option
                                // account. Accounts whose value is anything else skip the age
                                // check and are kept.
                                val dcYN = accountList.defaultOption.toString().uppercase()
                                if(dcYN == "Y") {
                                    // Both bounds are inclusive. With minAgeDefault 18 and
                                    // maxAgeDefault 55, a user aged 55 is kept and a user aged 56
                                    // is dropped. If both bounds fell back to 0, only a user aged
                                    // 0 would pass.
                                    keepAccount = accountList.minAgeDefault!! <= userAge && accountList.maxAgeDefault!! >= userAge
                                }

                                if(keepAccount) {
                                    prsAccountList.add(accountList)
                                }
                            }
                        }
                    }
                }
            }
            else {
                // "-1" marks an HTTP-level failure, which sets it apart from whatever statusCode
                // the server itself returns. The HTTP code goes into errMsgTitle for the caller to
                // show.
                statusCode = "-1"
                errMsgTitle.responseCode = httpCode
            }

            return httpCode
        }
        catch (ex: Exception) {
            // The exception is logged and its message is stored in errMsgTitle, then the same
            // exception is rethrown. Callers must catch it, and statusCode may still hold the
            // value parsed before the failure.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get PRS pre create account error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }

    fun getPRSAccountList(): List<ACAccountList> {
        // toList returns a new list, so callers cannot change the internal list. Later fetches do
        // not change a list that was already returned.
        return prsAccountList.toList()
    }

    /**
     * This returns every parsed account, without the investTypeAI or age-range filtering. Like the
     * other getter, it gives a snapshot copy.
     */
    fun getPRSAllAccountList(): List<ACAccountList> {
        return prsAllAccountList.toList()
    }
}
