/*
 * Holds one account's data as a plain mutable record with no methods. Every field is a public var
 * that starts from a default of an empty string, zero, or a newly built nested object, so a fresh
 * instance has no unset fields.
 */
package my.com.calledor.CIFMobileApp.Entity

class ACAccountList {
    var accountNo: String = ""
    var ppaAccount: String = ""
    var defaultOption: String = ""
    var defaultOptionDesc: String = ""
    /**
     * The numeric fields default to zero but are nullable, so a caller may later store null;
     * readers must handle both null and 0.0.
     */
    var amountPaid: Double? = 0.0
    var units: Double? = 0.0
    var unitsLock: Double? = 0.0
    var unitsBlocked: Double? = 0.0
    var availableUnits: Double? = 0.0
    var accountStatus: String = ""
    var investType: String = ""
    var agentCode: String = ""
    var agentName: String = ""
    var agentCategory: String = ""
    var currentValue: Double? = 0.0
    var schemeCode: String = ""
    var employerID: String = ""
    var nricNew: String = ""
    var nricOld: String = ""
    var pbeOtherIdType: String = ""
    var dob: String = ""
    var availableUnitsA: Double? = 0.0
    var availableUnitsB: Double? = 0.0
    var availableUnitsVes: Double? = 0.0
    var tranDate: String = ""
    var schemeStatus: String = ""
    var mgqp: Double? = 0.0
    var accountOpenDate: String = ""
    var currentValueAcctB: Double? = 0.0
    var investTypeAI: String = ""
    var investTypeDDA: String = ""
    var investTypeSW: String = ""
    var investTypeRP: String = ""
    var minAgeDefault: Int? = 0
    var maxAgeDefault: Int? = 0
    var defaultOptionID: String = ""
    var pinkType :String =""
    var pinkStatus :String =""
    /**
     * Each new instance builds its own nested objects with their no-argument constructors, so
     * accounts never share them.
     */
    var fundInfo: FundInfo = FundInfo()
    var fundDetails:FundDetails = FundDetails()
    var pnl: PnL = PnL()
}
