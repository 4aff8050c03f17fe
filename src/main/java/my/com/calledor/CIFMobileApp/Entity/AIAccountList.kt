/*
 * Holds one account's data as a plain mutable record with no methods. Every field starts from a
 * default of an empty string, 0.0, or a newly built nested object.
 */
package my.com.calledor.CIFMobileApp.Entity

class AIAccountList {
    var schemeCode: String = ""
    var subAcct: String = ""
    var fundStatusAI: String = ""
    var fundStatusSiDi: String = ""
    var fundStatus: String = ""
    /**
     * This field is nullable with a 0.0 default, so a stored null and a zero are different states
     * that readers must tell apart.
     */
    var totalUnits: Double? = 0.0
    var totalBalUnits: Double? = 0.0
    var holdingType: String = ""
    var holdingTypeDesc: String = ""
    var jntName: String = ""
    var jntNricNew: String = ""
    var jntNricOld: String = ""
    var jntPbeOtherIdType: String = ""
    var agentCode: String = ""
    var agentServicing: String = ""
    var agentServicingName: String = ""
    var investType: String = ""
    var investTypeCode: String = ""
    var displayInvestType: String = ""
    var authToOperateDesc : String = ""
    var authToOperateCode : String = ""
    var reinvestOptDesc : String = ""
    var reinvestOpt : String = ""
    var pinkType: String = ""
    var pinkStatus: String = ""
    var pinkTypeDesc: String = ""
    var fundHolderID: String = ""
    var fhrRefNo: String = ""
    var tranDate: String = ""
    var agentCat: String = ""
    var marketValue: Double? = 0.0
    var returns: Double? = 0.0
    var mgqp: Double? = 0.0
    /**
     * Each instance builds its own nested objects, so changing one account's nested data does not
     * affect another account.
     */
    var fundInfo: FundInfo = FundInfo()
    var fundDetails:FundDetails = FundDetails()
    var pnl:PnL = PnL()
}
