/*
 * Declares the contract for a DDA store: holder and joint-holder identity, agent, bank, fund and
 * scheme details, pricing and charge values, standing-instruction fields, receipt references and a
 * payment flag, each as a Get/Set pair. Nearly every value is a String? in both directions, so
 * amounts, dates and the members named with a YN suffix all travel as text that callers parse
 * themselves. Getters return String?, unlike the non-null getters of IAppPreference, so a
 * never-set value can reach the caller as null. CleanPreference is the only bulk operation.
 */
package my.com.calledor.CIFMobileApp.AppPreference

interface IDDAPreference {

    /**
     * Each holder is described by a name, new and old NRIC values and an other-ID type; the
     * joint-holder members from GetJntHldrName repeat the name and NRIC fields, and the lower-case
     * pairs near the end add further other-ID types.
     */
    fun GetAcctHldrName(): String?
    fun SetAcctHldrName(acctHldrName: String?)

    fun GetAcctHldrNricNew(): String?
    fun SetAcctHldrNricNew(acctHldrNricNew: String?)

    fun GetAcctHldrNricOld(): String?
    fun SetAcctHldrNricOld(acctHldrNricOld: String?)

    fun GetAcctHldrOtherIDType(): String?
    fun SetAcctHldrOtherIDType(acctHldrOtherIDType: String?)

    fun GetAgentCat(): String?
    fun SetAgentCat(agentCat: String?)

    fun GetAgentCode(): String?
    fun SetAgentCode(agentCode: String?)

    fun GetAgentName(): String?
    fun SetAgentName(agentName: String?)

    fun GetAsAtDate(): String?
    fun SetAsAtDate(asAtDate: String?)

    fun GetAuthToOperate(): String?
    fun SetAuthToOperate(authToOperate: String?)

    fun GetAuthToOperateDesc(): String?
    fun SetAuthToOperateDesc(authToOperateDesc: String?)

    /**
     * These unit counts, like TotalUnit and TotalBalUnit, are String?, so arithmetic on them needs
     * parsing and has to cope with null or non-numeric text.
     */
    fun GetAvailableUnitA(): String?
    fun SetAvailableUnitA(availableUnitA: String?)

    fun GetAvailableUnitB(): String?
    fun SetAvailableUnitB(availableUnitB: String?)

    fun GetAvailableUnitVest(): String?
    fun SetAvailableUnitVest(availableUnitVest: String?)

    fun GetBankAcc(): String?
    fun SetBankAcc(bankAcc: String?)

    fun GetBankCode(): String?
    fun SetBankCode(bankCode: String?)

    fun GetBankId(): String?
    fun SetBankId(bankId: String?)

    fun GetBankName(): String?
    fun SetBankName(bankName: String?)

    fun GetBranchCode(): String?
    fun SetBranchCode(branchCode: String?)

    fun GetBuyerID(): String?
    fun SetBuyerID(buyerID: String?)

    fun GetBuyerIban(): String?
    fun SetBuyerIban(buyerIban: String?)

    fun GetChargeCode(): String?
    fun SetChargeCode(chargeCode: String?)

    fun GetContributionType(): String?
    fun SetContributionType(contributionType: String?)

    fun GetCustomerRegID(): String?
    fun SetCustomerRegID(customerRegID: String?)

    fun GetDdaRefNo(): String?
    fun SetDdaRefNo(ddaRefNo: String?)

    /**
     * Codes and their descriptions are separate pairs here and below, such as HoldingType with
     * HoldingTypeDesc and SICycleDate with SICycleDateDisplay; nothing in the interface keeps a
     * pair in step, so a caller that changes one has to set the other itself.
     */
    fun GetDefaultOption(): String?
    fun SetDefaultOption(defaultOption: String?)

    fun GetDefaultOptionDesc(): String?
    fun SetDefaultOptionDesc(defaultOptionDesc: String?)

    fun GetDiscountBase(): String?
    fun SetDiscountBase(discountBase: String?)

    fun GetDiscountDisplay(): String?
    fun SetDiscountDisplay(discountDisplay: String?)

    fun GetDisplayAccDetails(): String?
    fun SetDisplayAccDetails(displayAccDetails: String?)

    fun GetDisplayBankName(): String?
    fun SetDisplayBankName(bankName: String?)

    fun GetDisplayInvestType(): String?
    fun SetDisplayInvestType(displayinvestType: String?)

    fun GetDistInstruction(): String?
    fun SetDistInstruction(distInstruction: String?)

    fun GetDistPolicyBm(): String?
    fun SetDistPolicyBm(distPolicyBm: String?)

    fun GetDistPolicyCn(): String?
    fun SetDistPolicyCn(distPolicyCn: String?)

    fun GetDistPolicyEn(): String?
    fun SetDistPolicyEn(distPolicyEn: String?)

    fun GetDistribution(): String?
    fun SetDistribution(distribution: String?)

    fun GetERAYN(): String?
    fun SetERAYN(eRAYN: String?)

    fun GetFhrRefNo(): String?
    fun SetFhrRefNo(fhrRefNo: String?)

    fun GetFinancialYearEnd(): String?
    fun SetFinancialYearEnd(financialYearEnd: String?)

    fun GetFundCategory(): String?
    fun SetFundCategory(fundCategory: String?)

    fun GetFundCategoryDesc(): String?
    fun SetFundCategoryDesc(fundCategoryDesc: String?)

    fun GetFundOtherCategory(): String?
    fun SetFundOtherCategory(fundOtherCategory: String?)

    fun GetFundSizeMillion(): String?
    fun SetFundSizeMillion(fundSizeMillion: String?)

    fun GetFundholderId(): String?
    fun SetFundholderId(fundholderId: String?)

    fun GetGeoAllocDesc(): String?
    fun SetGeoAllocDesc(geoAllocDesc: String?)

    fun GetHoldingType(): String?
    fun SetHoldingType(holdingType: String?)

    fun GetHoldingTypeDesc(): String?
    fun SetHoldingTypeDesc(holdingTypeDesc: String?)

    fun GetInvestType(): String?
    fun SetInvestType(investType: String?)

    fun GetIsBirthdayMonth(): String?
    fun SetIsBirthdayMonth(isBirthdayMonth: String?)

    fun GetJntHldrName(): String?
    fun SetJntHldrName(jntHldrName: String?)

    fun GetJntHldrNricNew(): String?
    fun SetJntHldrNricNew(jntHldrNricNew: String?)

    fun GetJntHldrNricOld(): String?
    fun SetJntHldrNricOld(jntHldrNricOld: String?)

    fun GetLaunchDate(): String?
    fun SetLaunchDate(launchDate: String?)

    fun GetLoadTypeDesc(): String?
    fun SetLoadTypeDesc(loadTypeDesc: String?)

    fun GetMGQP(): String?
    fun SetMGQP(mGQP: String?)

    fun GetNAVValue(): String?
    fun SetNAVValue(nAVValue: String?)

    fun GetPBFundYN(): String?
    fun SetPBFundYN(pbFundYN: String?)

    fun GetPRSYN(): String?
    fun SetPRSYN(prsYn: String?)

    fun GetPinkStatus(): String?
    fun SetPinkStatus(pinkStatus: String?)

    fun GetPinkType(): String?
    fun SetPinkType(pinkType: String?)

    fun GetPinkTypeDesc(): String?
    fun SetPinkTypeDesc(pinkTypeDesc: String?)

    fun GetPinkYN(): String?
    fun SetPinkYN(pinkYN: String?)

    fun GetPricingDate(): String?
    fun SetPricingDate(pricingDate: String?)

    /**
     * Spelled ReInvestOption while its description pair is ReinvestOptDesc; Kotlin names are
     * case-sensitive, so each must be called exactly as written.
     */
    fun GetReInvestOption(): String?
    fun SetReInvestOption(reInvestOption: String?)

    fun GetReceiptDate(): String?
    fun SetReceiptDate(receiptDate: String?)

    fun GetReceiptRefNo(): String?
    fun SetReceiptRefNo(receiptRefNo: String?)

    fun GetRefID(): String?
    fun SetRefID(refID: String?)

    fun GetReinvestOptDesc(): String?
    fun SetReinvestOptDesc(reinvestOptDesc: String?)

    /**
     * GetRiskLevel is a String? value, separate from getAgentRiskLvl below, which is a non-null
     * Int, so an implementation has to return some number for the agent level even when none was
     * stored.
     */
    fun GetRiskLevel(): String?
    fun SetRiskLevel(riskLevel: String?)

    fun getAgentRiskLvl(): Int
    fun setAgentRiskLvl(riskLevel: Int)

    fun GetSANo(): String?
    fun SetSANo(sANo: String?)

    fun GetSIAmount(): String?
    fun SetSIAmount(siAmount: String?)

    fun GetSICycleDate(): String?
    fun SetSICycleDate(sicycleDate: String?)

    fun GetSICycleDateDisplay(): String?
    fun SetSICycleDateDisplay(sicycleDateDisplay: String?)

    fun GetSalesCharge(): String?
    fun SetSalesCharge(salesCharge: String?)

    fun GetSchemeCode(): String?
    fun SetSchemeCode(schemeCode: String?)

    fun GetSchemeDesc(): String?
    fun SetSchemeDesc(schemeDesc: String?)

    fun GetSchemeMNEMONIC(): String?
    fun SetSchemeMNEMONIC(schemeMNEMONIC: String?)

    fun GetSchemeShortDesc(): String?
    fun SetSchemeShortDesc(schemeShortDesc: String?)

    fun GetSelfRegStatus(): String?
    fun SetSelfRegStatus(selfRegStatus: String?)

    fun GetShariah(): String?
    fun SetShariah(shariah: String?)

    fun GetSinceInception(): String?
    fun SetSinceInception(sinceInception: String?)

    fun GetSubAcct(): String?
    fun SetSubAcct(subAcct: String?)

    fun GetTotalBalUnit(): String?
    fun SetTotalBalUnit(totalBalUnit: String?)

    fun GetTotalUnit(): String?
    fun SetTotalUnit(totalUnit: String?)

    fun GetTransDateTime(): String?
    fun SetTransDateTime(transDateTime: String?)

    fun GetWholeSalesYN(): String?
    fun SetWholeSalesYN(wholeSalesYN: String?)

    /**
     * Clears the store as a whole, as opposed to the single-value setters; it has the same
     * signature as CleanPreference in IAppPreference and IEPFPreference.
     */
    fun CleanPreference()

    /**
     * The lower-case pairs from here are separate members from upper-case ones above such as
     * GetAcctHldrOtherIDType; the interface does not link them, so a value set through one need
     * not show through the other.
     */
    fun getFundHolderOtherIdType(): String?
    fun setFundHolderOtherIdType(type: String?)

    fun getJntHolderOtherIdType(): String?
    fun setJntHolderOtherIdType(type: String?)

    fun getPRSPreAccountNo(): String?
    fun setPRSPreAccountNo(preAccountNo: String?)

    /**
     * The only Boolean here, and non-null, so the implementation has to choose what a never-set
     * flag reads back as.
     */
    fun getPaymentStarted(): Boolean
    fun setPaymentStarted(paymentStarted: Boolean)
}
