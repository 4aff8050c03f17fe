/*
 * Fetches the caller's full list of fund accounts from the Portfolio/GetFullAccountList endpoint
 * and turns each JSON entry into an AccItem, with flags, top-up and DDA eligibility, and an
 * optional profit-and-loss record. The token and the age used by the PRS default-option check are
 * read from preferences once, when the object is built. Call getFullAccountList(wac, header)
 * first, then read getStatusCode, getErrMsgTitle and the parameterless getFullAccountList().
 * Results live in instance fields, and the account list is only ever appended to, so calling the
 * request twice on one instance adds the same accounts again.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.AccItem
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.ProfitAndLoss
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.logErrMsg
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetFullAccountList(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once at construction, so a token refreshed later is not seen by this instance.
     */
    private val token: String? = appPreference.GetToken()
    private val loginInfoPref: ILoginInfoPreference = LoginInfoPreference(ctx)
    /**
     * Read once at construction and unwrapped with !! only when a PRS default-option entry has
     * both age bounds, so a null here fails only in that case.
     */
    private val ageInMonth = loginInfoPref.getAge()
    private var errMsgTitle: ErrMsgTitleObject = ErrMsgTitleObject()
    /**
     * Stays empty until a request completes; set to "-1" when the HTTP result is not the success
     * code, otherwise holds the server's own statusCode string.
     */
    private var statusCode: String = ""
    /**
     * Never cleared, so entries from every successful call on this instance accumulate here.
     */
    private var fullAccountList: MutableList<AccItem> = mutableListOf()

    /**
     * Returns the HTTP result code from wac. The body is parsed only on the success code with a
     * non-empty body, and only when the server statusCode is "0". An empty body leaves statusCode
     * and the list as they were. Any exception is logged, copied into errMsgTitle.msg and
     * rethrown, so callers must catch it.
     */
    fun getFullAccountList(wac: WebApiCall, header: HeaderModel): Int {
        // last account entry read, logged when parsing fails
        var obj: JSONObject = JSONObject()

        try {
            // The caller's header is changed in place; a null token becomes the string "null"
            // through toString().
            header.x_token = token.toString()
            val result = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "Portfolio/GetFullAccountList",
                                              ctx, header, false)
            // A non-success HTTP code skips parsing and records the code for the caller through
            // errMsgTitle.
            if (result == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (resultString.isNullOrEmpty() == false) {
                    val resObj = JSONObject(resultString)
                    // getString throws JSONException when the key is missing, which goes to the
                    // catch block and is rethrown.
                    statusCode = resObj.getString("statusCode")
                    // Any other server status leaves the list unchanged, yet the method still
                    // returns the HTTP success code.
                    if (statusCode == "0") {
                        val arrObj = resObj.getJSONArray("data")
                        for(item in 0 until arrObj.length()) {
                            // Assigned to the outer variable so that the catch block can log the
                            // entry that was being parsed when a failure happened.
                            obj = arrObj.getJSONObject(item)
                            // The loop index is not used after this point; its name is reused for
                            // the new AccItem.
                            var item: AccItem = AccItem()
                            // Fields read with getString are required and throw if absent. Fields
                            // read with optDouble give NaN when absent or non-numeric, and
                            // notNanOrEmptyValue turns that into null.
                            item.agentCode = obj.getString("agenT_CODE")
                            item.accountNo = obj.getString("accountNo")
                            item.amount = notNanOrEmptyValue(obj.optDouble("amount"))
                            item.units = notNanOrEmptyValue(obj.optDouble("units"))
                            item.availableUnits = notNanOrEmptyValue(obj.optDouble("availableUnits"))
                            item.tranDate = obj.getString("tranDate")
                            // Any value other than exactly "N", including "n" or an empty string,
                            // sets the flag. An "N" leaves the flag at whatever AccItem starts
                            // with.
                            if (obj.getString("isPRS") != "N") {
                                item.isPRS = true
                            }
                            if (obj.getString("isEPF") != "N") {
                                item.isEPF = true
                            }
                            if (obj.getString("isCash") != "N") {
                                item.isCash = true
                            }
                            item.fundCode = obj.getString("fundCode")
                            item.fundAbbr = obj.getString("fundAbbreviation")
                            item.fundDesc = obj.getString("fundDesc")
                            item.fundShortDesc = obj.getString("fundShortDesc")
                            item.fundCat = obj.getString("fundCategory")
                            item.fundCatCode = obj.getString("fundCategoryCode")
                            item.bidChangePerc = notNanOrEmptyValue(obj.optDouble("bidChangePercent"))
                            item.nav = notNanOrEmptyValue(obj.optDouble("nav"))
                            item.navDate = obj.getString("naV_DATE")
                            item.displaySchCatCode = obj.getString("displaY_SCHCATEGORY_CODE")
                            item.utcPRS = obj.getString("utC_PRS")
                            item.otherCat = obj.getString("otheR_CATEGORY")
                            item.jntName = obj.getString("jnT_NAME")
                            item.agentServicingName = obj.getString("agenT_SERVICING_NAME")
                            item.authToOperateDesc = obj.getString("autH_TO_OPERATE_DESC")
                            item.reinvestOptDesc = obj.getString("reinvesT_OPT_DESC")
                            item.mgqp = notNanOrEmptyValue(obj.optDouble("mgqp"))
                            item.availableUnitsB = notNanOrEmptyValue(obj.optDouble("availablE_UNITS_B"))
                            item.availableUnitsA = notNanOrEmptyValue(obj.optDouble("availablE_UNITS_A"))
                            item.availableUnitsVes = notNanOrEmptyValue(obj.optDouble("availablE_UNITS_VES"))
                            item.investType = obj.getString("invesT_TYPE")
                            item.isTopUpAllowed = obj.getString("isTopUpAllowed")
                            item.isAllowedDDA = obj.getString("isDDAAllowed")
                            item.accStatus = obj.getString("accT_STATUS")
                            item.isWargaEmas = obj.getString("isWargaEmas")
                            item.investTypeAI = obj.getString("investtypE_AI")
                            item.investTypeDDA = obj.getString("investtypE_DDA")
                            item.fundStatus = obj.getString("funD_STATUS")
                            item.eCommPAI = obj.getString("ecomM_PAI")
                            item.eCommSiDDI = obj.getString("ecomM_SI_DDI")
                            item.schemeStatus = obj.getString("schemE_STATUS")
                            item.holdingType = obj.getString("holdinG_TYPE")
                            item.eraYN = obj.getString("erA_YN")
                            item.prsDefaultOption = obj.getString("prS_DEFAULT_OPTION")
                            item.distPolicyEn = obj.getString("distPolicyEn")
                            item.distPolicyCn = obj.getString("distPolicyCn")
                            item.distPolicyBm = obj.getString("distPolicyBm")
                            // A missing or non-numeric riskLevel falls back to 0.
                            item.riskLevel = obj.optInt("riskLevel", 0)
                            item.minAgeDefault = notNanOrEmptyValue(obj.optDouble("minAgeDefault"))
                            item.maxAgeDefault = notNanOrEmptyValue(obj.optDouble("maxAgeDefault"))
                            item.pbFundYN = obj.getString("pB_FUND_YN")
                            val freeIns = obj.getString("freeInsurance")
                            // Case-insensitive substring match, so "yes" and "YES" both count.
                            item.hasInsurance = freeIns.contains("YES", true)
                            val shariah = obj.getString("islamic")
                            // Case-sensitive substring match: "Y" and "Yes" count, but "y" does
                            // not.
                            item.isShariah = shariah.contains("Y")

                            /**
                             * Top up / DDA eligibility:
                             *
                             * for non-PRS:
                             * - top up: account status O or L, Ecomm PAI status A, fund status A, investtype AI is Y
                             * - DDA: Ecomm SI_DDI status A, investtype DDA is Y, account / scheme / fund status not C
                             *
                             * for PRS:
                             * - DDA: investtype DDA is Y, account / scheme status not C
                             * - top up: account status not C, scheme status O, investtype AI is Y
                             * - PRS default option accounts with min / max default age follow the age range instead
                             * */
                            if (item.isPRS) {
                                // for PRS
                                var allowDDA = if (item.investTypeDDA?.equals("Y", true) == true
                                                    && item.accStatus?.equals("C", true) != true
                                                    && item.schemeStatus?.equals("C", true) != true) {
                                                        true
                                                    } else {
                                                        false
                                                    }
                                item.canDoDDA = allowDDA
                                // Unlike the non-PRS branch, fund status and ecomm PAI play no
                                // part here; the scheme status must be O.
                                var allowTopup = if (item.accStatus?.equals("C", true) != true
                                                    && item.schemeStatus?.equals("O", true) == true
                                                    && item.investTypeAI?.equals("Y", true) == true) {
                                                        true
                                                    } else {
                                                        false
                                                    }
                                item.canDoTopUp = allowTopup
                                val ageMin = item.minAgeDefault
                                val ageMax = item.maxAgeDefault
                                // Exact, case-sensitive match. When both age bounds are present,
                                // the age test overrides both flags set above. When either bound
                                // is null, those flags stand.
                                if (item.prsDefaultOption == "Y") {
                                    // PRS default
                                    if (ageMin != null && ageMax != null) {
                                        // The range is half-open, with the lower bound inclusive
                                        // and the upper bound exclusive. For example, with min 216
                                        // and max 660, an age of 300 enables both top-up and DDA,
                                        // while an age of exactly 660 disables both.
                                        if (ageMin <= ageInMonth!!.toDouble() && ageMax > ageInMonth.toDouble()) {
                                            item.canDoTopUp = true
                                            item.canDoDDA = true
                                        } else {
                                            item.canDoTopUp = false
                                            item.canDoDDA = false
                                        }
                                    }
                                }
                            } else {
                                // for non-PRS
                                var allowTopup = if (item.accStatus?.equals("O", true) == true
                                                    || item.accStatus?.equals("L", true) == true) {
                                                        true
                                                    } else {
                                                        false
                                                    }

                                if (allowTopup) {
                                    if (item.eCommPAI?.equals("A", true) == true
                                        && item.fundStatus?.equals("A", true) == true
                                        && item.investTypeAI?.equals("Y", true) == true) {
                                        item.canDoTopUp = true
                                    } else {
                                        item.canDoTopUp = false
                                    }
                                } else {
                                    item.canDoTopUp = false
                                }

                                // Non-PRS DDA also needs ecomm SI_DDI set to A and a fund status
                                // other than C, which the PRS branch does not check.
                                var allowDDA = if (item.eCommSiDDI?.equals("A", true) == true
                                                    && item.investTypeDDA?.equals("Y", true) == true
                                                    && item.accStatus?.equals("C", true) != true
                                                    && item.schemeStatus?.equals("C", true) != true
                                                    && item.fundStatus?.equals("C", true) != true) {
                                                        true
                                                    } else {
                                                        false
                                                    }
                                item.canDoDDA = allowDDA
                            }

                            // optJSONObject gives null when the key is missing or is not an
                            // object, and then item.profitAndLoss is left untouched.
                            val plObj = obj.optJSONObject("profitAndLoss")
                            if (plObj != null) {
                                var pl = ProfitAndLoss()

                                // Key casing follows the server's payload exactly; "accountno" and
                                // "schemE_CODE" are required and throw if absent.
                                pl.accountNo = plObj.getString("accountno")
                                pl.schemeCode = plObj.getString("schemE_CODE")
                                pl.unrealisedPL = notNanOrEmptyValue(plObj.optDouble("unrealiseD_PL"))
                                pl.realisedPL = notNanOrEmptyValue(plObj.optDouble("realiseD_PL"))
                                pl.returns = notNanOrEmptyValue(plObj.optDouble("returns"))
                                pl.unrealisedPLPerc = notNanOrEmptyValue(plObj.optDouble("unrealiseD_PL_PERCENTAGE"))
                                pl.investmentCost = notNanOrEmptyValue(plObj.optDouble("invesT_COST_ACC"))
                                pl.avgCostPerUnit = notNanOrEmptyValue(plObj.optDouble("avgcostperunit"))
                                pl.bidPrice = notNanOrEmptyValue(plObj.optDouble("bidprice"))
                                pl.pricingDate = plObj.getString("pricingdate")
                                pl.units = notNanOrEmptyValue(plObj.optDouble("units"))
                                pl.availableUnits = notNanOrEmptyValue(plObj.optDouble("availablE_UNITS"))
                                pl.marketValue = notNanOrEmptyValue(plObj.optDouble("markeT_VALUE"))
                                pl.proceeds = notNanOrEmptyValue(plObj.optDouble("proceeds"))
                                pl.amountPaid = notNanOrEmptyValue(plObj.optDouble("amounT_PAID"))
                                pl.switchTrIn = notNanOrEmptyValue(plObj.optDouble("sW_TR_IN"))

                                item.profitAndLoss = pl
                            }

                            // The item is added only after every field has parsed. A failure
                            // mid-entry throws, but entries added earlier in the loop stay in the
                            // list.
                            fullAccountList.add(item)
                        }
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.responseCode = result
            }

            return result
        } catch (ex: Exception) {
            // Logs the last entry read, or an empty object if the failure came before the first
            // entry, then rethrows after setting the message.
            logErrMsg("NATIVE_ERROR_TAG", ex, obj.toString())
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }

    /**
     * Maps the NaN that optDouble returns for missing or unparsable values to null, so absent
     * numbers reach AccItem and ProfitAndLoss as null rather than NaN.
     */
    private fun notNanOrEmptyValue(data: Double) : Double? {
        if (data.isNaN()) {
            return null
        } else {
            return data
        }
    }

    fun getErrMsgTitle(): ErrMsgTitleObject { return errMsgTitle }
    fun getStatusCode(): String { return statusCode }
    /**
     * Returns a copy, so later calls that append to the internal list do not change a list already
     * handed out.
     */
    fun getFullAccountList(): List<AccItem> {
        return fullAccountList.toList()
    }
}
