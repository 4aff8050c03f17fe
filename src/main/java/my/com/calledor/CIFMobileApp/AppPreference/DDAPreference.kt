/*
 * Keeps a set of named values in one private SharedPreferences file, so any code holding a Context
 * can write a value in one place and read it back later, even after the process restarts. Each
 * setter opens its own editor, puts a single key and calls commit(). Every call is therefore a
 * separate synchronous disk write, and a run of setters is not one atomic update. Each getter
 * reads the same key and supplies a default when it is missing: null for most strings, an empty
 * string for the bank and holder block, 0 for the Int and false for the Boolean. CleanPreference
 * wipes every key at once.
 */
package my.com.calledor.CIFMobileApp.AppPreference

import android.content.Context
import android.content.SharedPreferences

/**
 * baseContext is used only to open settings and is not kept. Context.getSharedPreferences returns
 * the same object for the same name within a process, so separate instances of this class read and
 * write the same shared data.
 */
class DDAPreference(baseContext: Context) : IDDAPreference {
    /**
     * Name of the backing file. Changing this text points every accessor at a new, empty store and
     * leaves values saved under the old name unreachable from this class.
     */
    private val PREFS_NAME = "ddaprefs"
    /**
     * Only each string value is persisted, not the property name. Renaming a property is harmless,
     * but editing its text makes values saved earlier unreadable through these accessors. Keys are
     * case-sensitive, so every spelling below is its own entry.
     */
    private val SICycleDate = "SICycleDate"
    private val SICycleDateDisplay = "SICycleDateDisplay"
    private val FundholderId = "FundholderId"
    private val FhrRefNo = "FhrRefNo"
    private val SubAcct = "SubAcct"
    private val SchemeCode = "SchemeCode"
    private val SchemeDesc = "SchemeDesc"
    private val SchemeShortDesc = "SchemeShortDesc"
    private val SchemeMNEMONIC = "SchemeMNEMONIC"
    private val FundOtherCategory = "FundOtherCategory"

    private val FundCategory = "FundCategory"
    private val FundCategoryDesc = "FundCategoryDesc"
    private val RiskLevel = "RiskLevel"
    private val FundSizeMillion = "FundSizeMillion"
    private val FinancialYearEnd = "FinancialYearEnd"
    private val AsAtDate = "AsAtDate"
    private val LaunchDate = "LaunchDate"
    private val SalesCharge = "SalesCharge"
    private val GeoAllocDesc = "GeoAllocDesc"
    private val SinceInception = "SinceInception"
    private val Shariah = "Shariah"
    private val NAVValue = "NAVValue"
    private val WholeSalesYN = "WholeSalesYN"
    private val DistInstruction = "DistInstruction"

    /**
     * The stored key text is "SiAmount" even though its accessors are spelled GetSIAmount and
     * SetSIAmount. Any code that looks up this file by raw key must use the mixed-case form.
     */
    private val SiAmount = "SiAmount"
    private val BankCode = "BankCode"
    private val BankName = "BankName"
    private val DisplayBankName = "DisplayBankName"
    private val BankAcc = "BankAcc"
    private val BankId = "BankId"
    private val AcctHldrName = "AcctHldrName"
    private val AcctHldrNricNew = "AcctHldrNricNew"
    private val AcctHldrNricOld = "AcctHldrNricOld"
    private val AcctHldrOtherIDType = "AcctHldrOtherIDType"

    private val JntHldrName = "JntHldrName"
    private val JntHldrNricNew = "JntHldrNricNew"
    private val JntHldrNricOld = "JntHldrNricOld"

    private val AgentCode = "AgentCode"
    private val AgentName = "AgentName"
    private val AgentCat = "AgentCat"
    private val BranchCode = "BranchCode"
    private val InvestType = "InvestType"
    private val DisplayInvestType = "DisplayInvestType"
    /**
     * Written as "ReInvestOption" with a capital I, while the description further down uses
     * "ReinvestOptDesc". The two are unrelated entries, and a raw-key lookup must match each
     * spelling exactly.
     */
    private val ReInvestOption = "ReInvestOption"
    private val PinkYN = "PinkYN"
    private val PinkStatus = "PinkStatus"
    private val PinkType = "PinkType"
    private val PinkTypeDesc = "PinkTypeDesc"
    private val MGQP = "MGQP"
    private val TotalUnit = "TotalUnit"
    private val TotalBalUnit = "TotalBalUnit"

    private val IsBirthdayMonth = "IsBirthdayMonth"
    private val ChargeCode = "ChargeCode"
    private val DiscountBase = "DiscountBase"
    private val DiscountDisplay = "DiscountDisplay"
    private val CifRefNo = "CifRefNo"
    private val PRSYN = "PRSYN"

    private val ReceiptRefNo = "ReceiptRefNo"
    private val ReceiptDate = "ReceiptDate"
    private val DdaRefNo = "DdaRefNo"
    private val RefID = "RefID"
    private val TransDateTime = "TransDateTime"
    private val SelfRegStatus = "SelfRegStatus"
    private val SANo = "SANo"
    private val LoadTypeDesc = "LoadTypeDesc"
    private val DistPolicyEn = "DistPolicyEn"
    private val DistPolicyCn = "DistPolicyCn"
    private val DistPolicyBm = "DistPolicyBm"
    private val ERAYN = "ERAYN"
    /**
     * The camelCase property names from here on differ from their key text; agentRiskLvl, for
     * example, holds "AgentRiskLvl". The capitalised text is what lands on disk.
     */
    private val agentRiskLvl = "AgentRiskLvl"
    private val HoldingType = "HoldingType"
    private val HoldingTypeDesc = "HoldingTypeDesc"
    private val AuthToOperate = "AuthToOperate"
    private val AuthToOperateDesc = "AuthToOperateDesc"
    private val ReinvestOpt = "ReinvestOpt"
    private val ReinvestOptDesc = "ReinvestOptDesc"
    private val Distribution = "Distribution"
    private val BuyerID = "BuyerID"
    private val BuyerIban = "BuyerIban"
    private val PricingDate = "PricingDate"
    private val PBFundYN = "PBFundYN"
    private val CustomerRegID = "CustomerRegID"
    private val DefaultOption = "DefaultOption"
    private val DefaultOptionDesc = "DefaultOptionDesc"
    private val AvailableUnitA = "AvailableUnitA"
    private val AvailableUnitB = "AvailableUnitB"
    private val AvailableUnitVest = "AvailableUnitVest"
    private val ContributionType = "ContributionType"
    private val DisplayAccDetails = "DisplayAccDetails"
    /**
     * This key holds a Boolean and agentRiskLvl holds an Int, while every other key holds a
     * String. SharedPreferences throws ClassCastException when a key is read with a type other
     * than the one it was written with, so these two must only go through their typed methods.
     */
    private val isPaymentStarted = "IsPaymentStarted"
    /**
     * Stored as "PRSPreAccountNo", which matches the accessor names getPRSPreAccountNo and
     * setPRSPreAccountNo rather than this shorter property name.
     */
    private val preAccNo ="PRSPreAccountNo"
/**
 * This is a different key from AcctHldrOtherIDType, so setting one never changes what the other
 * returns. Their empty-state defaults also differ: null for this one, "" for the other.
 */
private val fundHolderOtherIdType ="FundHolderOtherIdType"
    /**
     * Joint holders have no other-ID-type entry in the "" default block, so this null-default key
     * is the only one for that value.
     */
    private val jntHolderOtherIdType ="JntHolderOtherIdType"

    /**
     * Opened once at construction with MODE_PRIVATE, which limits the file to this app. Every
     * accessor shares this one object, whose in-memory map is updated as soon as commit() runs, so
     * a getter called right after a setter sees the new value.
     */
    private val settings: SharedPreferences = baseContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Removes every key in this file, including the Int and Boolean entries. Afterwards
     * getAgentRiskLvl() returns 0, getPaymentStarted() returns false, the bank and holder getters
     * return "" and all other getters return null.
     */
    override fun CleanPreference() {
        if (settings == null)
            return
        val editor: SharedPreferences.Editor = settings.edit()
        // The Editor applies clear() before any puts queued on the same editor regardless of call
        // order. No puts are queued here, so the file ends up empty.
        editor.clear()
        // commit() blocks the calling thread until the write finishes and returns a Boolean
        // success flag. That flag is discarded here and in every setter, so callers are not told
        // when a write does not succeed.
        editor.commit()
    }


    /**
     * Returns the last committed text, or null when the key is absent. The key is absent before
     * the first set, after CleanPreference, or after the setter was given null.
     */
    override fun GetDisplayAccDetails(): String? {
        return settings.getString(DisplayAccDetails, null)
    }

    /**
     * Passing null removes the key rather than storing a null value, following the
     * Editor.putString contract, so the getter falls back to its default. Every String setter in
     * this class behaves the same way.
     */
    override fun SetDisplayAccDetails(displayAccDetails: String?) {
        // Each call gets a fresh editor, so writes from different callers never merge into one
        // transaction. For any single key, the last commit to run wins.
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DisplayAccDetails, displayAccDetails)
        editor.commit()
    }

    /**
     * Flag-style values such as this one are saved with putString, not putBoolean, so callers
     * compare the text. Reading this key with getBoolean would throw ClassCastException.
     */
    override fun GetPBFundYN(): String? {
        return settings.getString(PBFundYN, null)
    }

    override fun SetPBFundYN(pbFundYN: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(PBFundYN, pbFundYN)
        editor.commit()
    }

    override fun GetERAYN(): String? {
        return settings.getString(ERAYN, null)
    }

    override fun SetERAYN(eRAYN: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(ERAYN, eRAYN)
        editor.commit()
    }

    /**
     * Dates here, like AsAtDate, LaunchDate, TransDateTime and ReceiptDate, are stored as whatever
     * text the setter received. No parsing or format check happens in this class, so writers and
     * readers must agree on the format.
     */
    override fun GetPricingDate(): String? {
        return settings.getString(PricingDate, null)
    }

    override fun SetPricingDate(pricingDate: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(PricingDate, pricingDate)
        editor.commit()
    }

    /**
     * BuyerID and BuyerIban are independent keys. Calling SetBuyerID alone leaves any earlier
     * BuyerIban in place, so both must be set together to stay a matching pair.
     */
    override fun GetBuyerID(): String? {
        return settings.getString(BuyerID, null)
    }

    override fun SetBuyerID(buyerID: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(BuyerID, buyerID)
        editor.commit()
    }

    override fun GetBuyerIban(): String? {
        return settings.getString(BuyerIban, null)
    }

    override fun SetBuyerIban(buyerIban: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(BuyerIban, buyerIban)
        editor.commit()
    }

    /**
     * The three DistPolicy getters each read their own key and never fall back to one another. If
     * only the English text was set, GetDistPolicyBm() and GetDistPolicyCn() still return null.
     */
    override fun GetDistPolicyEn(): String? {
        return settings.getString(DistPolicyEn, null)
    }

    override fun SetDistPolicyEn(distPolicyEn: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DistPolicyEn, distPolicyEn)
        editor.commit()
    }

    override fun GetDistPolicyBm(): String? {
        return settings.getString(DistPolicyBm, null)
    }

    override fun SetDistPolicyBm(distPolicyBm: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DistPolicyBm, distPolicyBm)
        editor.commit()
    }

    override fun GetDistPolicyCn(): String? {
        return settings.getString(DistPolicyCn, null)
    }

    override fun SetDistPolicyCn(distPolicyCn: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DistPolicyCn, distPolicyCn)
        editor.commit()
    }

    override fun GetLoadTypeDesc(): String? {
        return settings.getString(LoadTypeDesc, null)
    }

    override fun SetLoadTypeDesc(loadTypeDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(LoadTypeDesc, loadTypeDesc)
        editor.commit()
    }

    override fun GetTransDateTime(): String? {
        return settings.getString(TransDateTime, null)
    }

    override fun SetTransDateTime(transDateTime: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(TransDateTime, transDateTime)
        editor.commit()
    }

    override fun GetContributionType(): String? {
        return settings.getString(ContributionType, null)
    }

    override fun SetContributionType(contributionType: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(ContributionType, contributionType)
        editor.commit()
    }

    override fun GetCustomerRegID(): String? {
        return settings.getString(CustomerRegID, null)
    }

    override fun SetCustomerRegID(customerRegID: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(CustomerRegID, customerRegID)
        editor.commit()
    }

    override fun GetDistInstruction(): String? {
        return settings.getString(DistInstruction, null)
    }

    override fun SetDistInstruction(distInstruction: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DistInstruction, distInstruction)
        editor.commit()
    }

    override fun GetFundOtherCategory(): String? {
        return settings.getString(FundOtherCategory, null)
    }

    override fun SetFundOtherCategory(fundOtherCategory: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(FundOtherCategory, fundOtherCategory)
        editor.commit()
    }

    /**
     * FundCategory and FundCategoryDesc are stored independently, and nothing here keeps a code
     * and its description in step. A caller that changes one must change the other, or these
     * getters return a mismatched pair.
     */
    override fun GetFundCategory(): String? {
        return settings.getString(FundCategory, null)
    }

    override fun SetFundCategory(fundCategory: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(FundCategory, fundCategory)
        editor.commit()
    }

    override fun GetFundCategoryDesc(): String? {
        return settings.getString(FundCategoryDesc, null)
    }

    override fun SetFundCategoryDesc(fundCategoryDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(FundCategoryDesc, fundCategoryDesc)
        editor.commit()
    }

    /**
     * Numeric-looking values such as this one, NAVValue, SIAmount, TotalUnit and the AvailableUnit
     * fields are kept as text. Callers convert them, and text that would not parse as a number is
     * still returned here unchanged.
     */
    override fun GetFundSizeMillion(): String? {
        return settings.getString(FundSizeMillion, null)
    }

    override fun SetFundSizeMillion(fundSizeMillion: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(FundSizeMillion, fundSizeMillion)
        editor.commit()
    }

    /**
     * This String key is separate from agentRiskLvl, an Int stored under "AgentRiskLvl". The two
     * share no storage and are never compared in this class.
     */
    override fun GetRiskLevel(): String? {
        return settings.getString(RiskLevel, null)
    }

    override fun SetRiskLevel(riskLevel: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(RiskLevel, riskLevel)
        editor.commit()
    }

    override fun GetFinancialYearEnd(): String? {
        return settings.getString(FinancialYearEnd, null)
    }

    override fun SetFinancialYearEnd(financialYearEnd: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(FinancialYearEnd, financialYearEnd)
        editor.commit()
    }

    override fun GetAsAtDate(): String? {
        return settings.getString(AsAtDate, null)
    }

    override fun SetAsAtDate(asAtDate: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AsAtDate, asAtDate)
        editor.commit()
    }

    override fun GetShariah(): String? {
        return settings.getString(Shariah, null)
    }

    override fun SetShariah(shariah: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(Shariah, shariah)
        editor.commit()
    }

    override fun GetLaunchDate(): String? {
        return settings.getString(LaunchDate, null)
    }

    override fun SetLaunchDate(launchDate: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(LaunchDate, launchDate)
        editor.commit()
    }

    override fun GetSalesCharge(): String? {
        return settings.getString(SalesCharge, null)
    }

    override fun SetSalesCharge(salesCharge: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SalesCharge, salesCharge)
        editor.commit()
    }

    override fun GetGeoAllocDesc(): String? {
        return settings.getString(GeoAllocDesc, null)
    }

    override fun SetGeoAllocDesc(geoAllocDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(GeoAllocDesc, geoAllocDesc)
        editor.commit()
    }

    override fun GetSinceInception(): String? {
        return settings.getString(SinceInception, null)
    }

    override fun SetSinceInception(sinceInception: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SinceInception, sinceInception)
        editor.commit()
    }

    /**
     * DiscountBase and DiscountDisplay are two keys, and neither is derived from the other here.
     * If only DiscountBase is updated, GetDiscountDisplay() keeps returning the earlier text or
     * null.
     */
    override fun GetDiscountBase(): String? {
        return settings.getString(DiscountBase, null)
    }

    override fun SetDiscountBase(discountBase: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DiscountBase, discountBase)
        editor.commit()
    }

    override fun GetDiscountDisplay(): String? {
        return settings.getString(DiscountDisplay, null)
    }

    override fun SetDiscountDisplay(discountDisplay: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DiscountDisplay, discountDisplay)
        editor.commit()
    }

    override fun GetSANo(): String? {
        return settings.getString(SANo, null)
    }

    override fun SetSANo(sANo: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SANo, sANo)
        editor.commit()
    }

    override fun GetAgentCat(): String? {
        return settings.getString(AgentCat, null)
    }

    override fun SetAgentCat(agentCat: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AgentCat, agentCat)
        editor.commit()
    }

    override fun GetWholeSalesYN(): String? {
        return settings.getString(WholeSalesYN, null)
    }

    override fun SetWholeSalesYN(wholeSalesYN: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(WholeSalesYN, wholeSalesYN)
        editor.commit()
    }

    override fun GetSelfRegStatus(): String? {
        return settings.getString(SelfRegStatus, null)
    }

    override fun SetSelfRegStatus(selfRegStatus: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SelfRegStatus, selfRegStatus)
        editor.commit()
    }

    /**
     * Despite the Is prefix this is written with putString. It defaults to null rather than false,
     * so a missing value and a stored string must be told apart with a null check.
     */
    override fun GetIsBirthdayMonth(): String? {
        return settings.getString(IsBirthdayMonth, null)
    }

    override fun SetIsBirthdayMonth(isBirthdayMonth: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(IsBirthdayMonth, isBirthdayMonth)
        editor.commit()
    }

    override fun GetChargeCode(): String? {
        return settings.getString(ChargeCode, null)
    }

    override fun SetChargeCode(chargeCode: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(ChargeCode, chargeCode)
        editor.commit()
    }

    /**
     * The base value and its Display variant are two keys. After SetSICycleDate alone,
     * GetSICycleDateDisplay() still returns whatever was committed before, or null.
     */
    override fun GetSICycleDate(): String? {
        return settings.getString(SICycleDate, null)
    }

    override fun SetSICycleDate(sicycleDate: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SICycleDate, sicycleDate)
        editor.commit()
    }

    override fun GetSICycleDateDisplay(): String? {
        return settings.getString(SICycleDateDisplay, null)
    }

    override fun SetSICycleDateDisplay(sicycleDateDisplay: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SICycleDateDisplay, sicycleDateDisplay)
        editor.commit()
    }

    override fun GetFundholderId(): String? {
        return settings.getString(FundholderId, null)
    }

    override fun SetFundholderId(fundholderId: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(FundholderId, fundholderId)
        editor.commit()
    }

    override fun GetFhrRefNo(): String? {
        return settings.getString(FhrRefNo, null)
    }

    override fun SetFhrRefNo(fhrRefNo: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(FhrRefNo, fhrRefNo)
        editor.commit()
    }

    override fun GetSubAcct(): String? {
        return settings.getString(SubAcct, null)
    }

    override fun SetSubAcct(subAcct: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SubAcct, subAcct)
        editor.commit()
    }

    override fun GetSchemeCode(): String? {
        return settings.getString(SchemeCode, null)
    }

    override fun SetSchemeCode(schemeCode: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SchemeCode, schemeCode)
        editor.commit()
    }

    override fun GetSchemeDesc(): String? {
        return settings.getString(SchemeDesc, null)
    }

    override fun SetSchemeDesc(schemeDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SchemeDesc, schemeDesc)
        editor.commit()
    }

    override fun GetSchemeShortDesc(): String? {
        return settings.getString(SchemeShortDesc, null)
    }

    override fun SetSchemeShortDesc(schemeShortDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SchemeShortDesc, schemeShortDesc)
        editor.commit()
    }

    override fun GetSchemeMNEMONIC(): String? {
        return settings.getString(SchemeMNEMONIC, null)
    }

    override fun SetSchemeMNEMONIC(schemeMNEMONIC: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SchemeMNEMONIC, schemeMNEMONIC)
        editor.commit()
    }

    /**
     * Reads the key text "SiAmount". See the note at its declaration about the casing difference
     * from the method name.
     */
    override fun GetSIAmount(): String? {
        return settings.getString(SiAmount, null)
    }

    override fun SetSIAmount(siAmount: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(SiAmount, siAmount)
        editor.commit()
    }

    // bank info
    override fun GetBankCode(): String? {
        // From here through the joint holder getters, the default is "" instead of null. A null
        // check cannot detect a missing value for these keys; an isEmpty check covers both a
        // missing key and a stored empty string.
        return settings.getString(BankCode, "")
    }

    /**
     * Passing null removes the key, so a following GetBankCode() returns "". That is the same
     * result as storing "" directly, so readers cannot tell the two cases apart.
     */
    override fun SetBankCode(bankCode: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(BankCode, bankCode)
        editor.commit()
    }

    override fun GetBankName(): String? {
        return settings.getString(BankName, "")
    }

    override fun SetBankName(bankName: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(BankName, bankName)
        editor.commit()
    }
    override fun GetDisplayBankName(): String? {
        return settings.getString(DisplayBankName, "")
    }

    /**
     * The parameter is named bankName, but it writes the DisplayBankName key, not BankName. The
     * two names are stored and cleared independently.
     */
    override fun SetDisplayBankName(bankName: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DisplayBankName, bankName)
        editor.commit()
    }
    override fun GetBankAcc(): String? {
        return settings.getString(BankAcc, "")
    }

    override fun SetBankAcc(bankAcc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(BankAcc, bankAcc)
        editor.commit()
    }

    override fun GetBankId(): String? {
        return settings.getString(BankId, "")
    }

    override fun SetBankId(bankId: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(BankId, bankId)
        editor.commit()
    }

    override fun GetAcctHldrName(): String? {
        return settings.getString(AcctHldrName, "")
    }

    override fun SetAcctHldrName(acctHldrName: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AcctHldrName, acctHldrName)
        editor.commit()
    }

    /**
     * The new and old forms are separate keys with no fallback between them. If only
     * SetAcctHldrNricNew was called, GetAcctHldrNricOld() still returns "".
     */
    override fun GetAcctHldrNricNew(): String? {
        return settings.getString(AcctHldrNricNew, "")
    }

    override fun SetAcctHldrNricNew(acctHldrNricNew: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AcctHldrNricNew, acctHldrNricNew)
        editor.commit()
    }

    override fun GetAcctHldrNricOld(): String? {
        return settings.getString(AcctHldrNricOld, "")
    }

    override fun SetAcctHldrNricOld(acctHldrNricOld: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AcctHldrNricOld, acctHldrNricOld)
        editor.commit()
    }

    /**
     * Defaults to "", whereas getFundHolderOtherIdType() uses a different key and defaults to
     * null. The two getters can disagree for the same account holder.
     */
    override fun GetAcctHldrOtherIDType(): String? {
        return settings.getString(AcctHldrOtherIDType, "")
    }

    override fun SetAcctHldrOtherIDType(acctHldrOtherIDType: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AcctHldrOtherIDType, acctHldrOtherIDType)
        editor.commit()
    }

    // jt holder info
    override fun GetJntHldrName(): String? {
        // Joint holder fields also default to "". After CleanPreference, or in a flow that never
        // set a joint holder, these getters return empty strings rather than null.
        return settings.getString(JntHldrName, "")
    }

    override fun SetJntHldrName(jntHldrName: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(JntHldrName, jntHldrName)
        editor.commit()
    }

    override fun GetJntHldrNricNew(): String? {
        return settings.getString(JntHldrNricNew, "")
    }

    override fun SetJntHldrNricNew(jntHldrNricNew: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(JntHldrNricNew, jntHldrNricNew)
        editor.commit()
    }

    override fun GetJntHldrNricOld(): String? {
        return settings.getString(JntHldrNricOld, "")
    }

    override fun SetJntHldrNricOld(jntHldrNricOld: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(JntHldrNricOld, jntHldrNricOld)
        editor.commit()
    }

    /**
     * The null default resumes here. Unlike the bank and holder block above, AgentCode and the
     * getters after it return null when unset.
     */
    override fun GetAgentCode(): String? {
        return settings.getString(AgentCode, null)
    }

    override fun SetAgentCode(agentCode: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AgentCode, agentCode)
        editor.commit()
    }

    override fun GetAgentName(): String? {
        return settings.getString(AgentName, null)
    }

    override fun SetAgentName(agentName: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AgentName, agentName)
        editor.commit()
    }

    override fun GetBranchCode(): String? {
        return settings.getString(BranchCode, null)
    }

    override fun SetBranchCode(branchCode: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(BranchCode, branchCode)
        editor.commit()
    }

    override fun GetInvestType(): String? {
        return settings.getString(InvestType, null)
    }

    override fun SetInvestType(investType: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(InvestType, investType)
        editor.commit()
    }

    /**
     * InvestType and DisplayInvestType follow the same base-and-display pattern as SICycleDate.
     * Writing one leaves the other as it was.
     */
    override fun GetDisplayInvestType(): String? {
        return settings.getString(DisplayInvestType, null)
    }

    override fun SetDisplayInvestType(displayinvestType: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DisplayInvestType, displayinvestType)
        editor.commit()
    }

    override fun GetReInvestOption(): String? {
        return settings.getString(ReInvestOption, null)
    }

    override fun SetReInvestOption(reInvestOption: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(ReInvestOption, reInvestOption)
        editor.commit()
    }
    /**
     * Reads "ReinvestOptDesc", while the option itself is stored under "ReInvestOption". Updating
     * the option through SetReInvestOption does not touch this description.
     */
    override fun GetReinvestOptDesc(): String? {
        return settings.getString(ReinvestOptDesc, null)
    }

    override fun SetReinvestOptDesc(reinvestOptDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(ReinvestOptDesc, reinvestOptDesc)
        editor.commit()
    }

    /**
     * PinkYN, PinkStatus, PinkType and PinkTypeDesc are four independent keys, and none is cleared
     * when another changes. Only CleanPreference resets the whole group together.
     */
    override fun GetPinkYN(): String? {
        return settings.getString(PinkYN, null)
    }

    override fun SetPinkYN(pinkYN: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(PinkYN, pinkYN)
        editor.commit()
    }

    override fun GetPinkStatus(): String? {
        return settings.getString(PinkStatus, null)
    }

    override fun SetPinkStatus(pinkStatus: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(PinkStatus, pinkStatus)
        editor.commit()
    }

    override fun GetPinkType(): String? {
        return settings.getString(PinkType, null)
    }

    override fun SetPinkType(pinkType: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(PinkType, pinkType)
        editor.commit()
    }
    override fun GetPinkTypeDesc(): String? {
        return settings.getString(PinkTypeDesc, null)
    }

    override fun SetPinkTypeDesc(pinkTypeDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(PinkTypeDesc, pinkTypeDesc)
        editor.commit()
    }

    /**
     * TotalUnit and TotalBalUnit are stored side by side, but no arithmetic links them here. Each
     * holds exactly the text last passed to its setter.
     */
    override fun GetTotalUnit(): String? {
        return settings.getString(TotalUnit, null)
    }

    override fun SetTotalUnit(totalUnit: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(TotalUnit, totalUnit)
        editor.commit()
    }
    override fun GetTotalBalUnit(): String? {
        return settings.getString(TotalBalUnit, null)
    }

    override fun SetTotalBalUnit(totalBalUnit: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(TotalBalUnit, totalBalUnit)
        editor.commit()
    }
    override fun GetNAVValue(): String? {
        return settings.getString(NAVValue, null)
    }

    override fun SetNAVValue(nAVValue: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(NAVValue, nAVValue)
        editor.commit()
    }

    override fun GetMGQP(): String? {
        return settings.getString(MGQP, null)
    }

    override fun SetMGQP(mGQP: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(MGQP, mGQP)
        editor.commit()
    }

    override fun GetPRSYN(): String? {
        return settings.getString(PRSYN, null)
    }

    /**
     * The camelCase parameter prsYn is written under the all-capitals key "PRSYN". Only the key
     * text matters for later reads.
     */
    override fun SetPRSYN(prsYn: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(PRSYN, prsYn)
        editor.commit()
    }

    /**
     * ReceiptRefNo, ReceiptDate, DdaRefNo and RefID are overwritten on each set. Only the latest
     * value of each survives, since the store keeps no history.
     */
    override fun GetReceiptRefNo(): String? {
        return settings.getString(ReceiptRefNo, null)
    }

    override fun SetReceiptRefNo(receiptRefNo: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(ReceiptRefNo, receiptRefNo)
        editor.commit()
    }

    override fun GetReceiptDate(): String? {
        return settings.getString(ReceiptDate, null)
    }

    override fun SetReceiptDate(receiptDate: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(ReceiptDate, receiptDate)
        editor.commit()
    }

    override fun GetDdaRefNo(): String? {
        return settings.getString(DdaRefNo, null)
    }

    override fun SetDdaRefNo(ddaRefNo: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DdaRefNo, ddaRefNo)
        editor.commit()
    }

    override fun GetRefID(): String? {
        return settings.getString(RefID, null)
    }

    override fun SetRefID(refID: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(RefID, refID)
        editor.commit()
    }


    override fun GetHoldingType(): String? {
        return settings.getString(HoldingType, null)
    }

    override fun SetHoldingType(holdingType: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(HoldingType, holdingType)
        editor.commit()
    }

    /**
     * HoldingType and HoldingTypeDesc are a code-and-description pair kept in two keys, as are
     * AuthToOperate with AuthToOperateDesc and DefaultOption with DefaultOptionDesc. Each half
     * must be set on its own.
     */
    override fun GetHoldingTypeDesc(): String? {
        return settings.getString(HoldingTypeDesc, null)
    }

    override fun SetHoldingTypeDesc(holdingTypeDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(HoldingTypeDesc, holdingTypeDesc)
        editor.commit()
    }

    override fun GetAuthToOperate(): String? {
        return settings.getString(AuthToOperate, null)
    }

    override fun SetAuthToOperate(authToOperate: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AuthToOperate, authToOperate)
        editor.commit()
    }

    override fun GetAuthToOperateDesc(): String? {
        return settings.getString(AuthToOperateDesc, null)
    }

    override fun SetAuthToOperateDesc(authToOperateDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AuthToOperateDesc, authToOperateDesc)
        editor.commit()
    }

    override fun GetDistribution(): String? {
        return settings.getString(Distribution, null)
    }

    override fun SetDistribution(distribution: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(Distribution, distribution)
        editor.commit()
    }

    override fun GetDefaultOption(): String? {
        return settings.getString(DefaultOption, null)
    }

    override fun SetDefaultOption(defaultOption: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DefaultOption, defaultOption)
        editor.commit()
    }

    override fun GetDefaultOptionDesc(): String? {
        return settings.getString(DefaultOptionDesc, null)
    }

    override fun SetDefaultOptionDesc(defaultOptionDesc: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(DefaultOptionDesc, defaultOptionDesc)
        editor.commit()
    }

    /**
     * The three AvailableUnit keys are separate text values. No total or combined figure is stored
     * or computed here.
     */
    override fun GetAvailableUnitA(): String? {
        return settings.getString(AvailableUnitA, null)
    }

    override fun SetAvailableUnitA(availableUnitA: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AvailableUnitA, availableUnitA)
        editor.commit()
    }

    override fun GetAvailableUnitB(): String? {
        return settings.getString(AvailableUnitB, null)
    }

    override fun SetAvailableUnitB(availableUnitB: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AvailableUnitB, availableUnitB)
        editor.commit()
    }

    override fun GetAvailableUnitVest(): String? {
        return settings.getString(AvailableUnitVest, null)
    }

    override fun SetAvailableUnitVest(availableUnitVest: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(AvailableUnitVest, availableUnitVest)
        editor.commit()
    }


    /**
     * Returns 0 when the key is absent, so a stored level of 0 and an unset level look the same to
     * callers. Before setAgentRiskLvl ever ran, or after CleanPreference, this returns 0.
     */
    override fun getAgentRiskLvl(): Int {
        return settings.getInt(agentRiskLvl, 0)
    }

    /**
     * Written with putInt, so the value round-trips as an Int. For example, setAgentRiskLvl(3)
     * followed by getAgentRiskLvl() returns 3 from the in-memory map.
     */
    override fun setAgentRiskLvl(riskLevel: Int) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putInt(agentRiskLvl, riskLevel)
        editor.commit()
    }

    /**
     * Returns false when the key is absent, so "never set" and "explicitly false" cannot be told
     * apart. Only setPaymentStarted(true) makes this return true, and CleanPreference sets it back
     * to false.
     */
    override fun getPaymentStarted(): Boolean {
        return settings.getBoolean(isPaymentStarted, false)
    }

    /**
     * A Boolean parameter cannot be null, so unlike the String setters this never removes the key.
     * Once written, the key stays present until CleanPreference clears it.
     */
    override fun setPaymentStarted(paymentStarted: Boolean) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putBoolean(isPaymentStarted, paymentStarted)
        editor.commit()
    }

    /**
     * Uses the lower-case get/set prefix, unlike the capitalised accessors above, but it reads
     * from the same settings object. It returns null when unset.
     */
    override fun getPRSPreAccountNo(): String? {
        return settings.getString(preAccNo, null)
    }

    override fun setPRSPreAccountNo(preAccountNo: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(preAccNo, preAccountNo)
        editor.commit()
    }

    override fun getFundHolderOtherIdType(): String? {
        return settings.getString(fundHolderOtherIdType, null)
    }

    /**
     * Writing null removes "FundHolderOtherIdType", after which the getter returns null.
     * AcctHldrOtherIDType is left unchanged either way.
     */
    override fun setFundHolderOtherIdType(type: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(fundHolderOtherIdType, type)
        editor.commit()
    }

    override fun getJntHolderOtherIdType(): String? {
        return settings.getString(jntHolderOtherIdType, null)
    }

    /**
     * Stored under "JntHolderOtherIdType", which is separate from the JntHldr keys in the ""
     * block. A null argument removes the key, so the getter returns null.
     */
    override fun setJntHolderOtherIdType(type: String?) {
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(jntHolderOtherIdType, type)
        editor.commit()
    }





}
