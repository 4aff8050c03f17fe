/*
 * Mutable holder of fund and scheme attributes with no behaviour. Every field has a default, so a
 * new instance can be read before anything is assigned. Most fields are strings that start empty,
 * so an unset value and a blank one look the same.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundInfo {
    var schemeCode: String = ""
    var schemeDesc: String = ""
    var schemeMnemonic: String = ""
    var schemeShortDesc: String = ""
    var fundAbbrDesc: String = ""
    var pbFundYn: String = ""
    var fundSeriesDesc: String = ""
    var schemeGroup: String = ""
    var schemeGroupDesc: String = ""
    var schcategoryCode: String = ""
    var schcategoryName: String = ""
    var otherCategory: String = ""
    var fundStatus: String = ""
    var schemeStatus: String = ""
    var svcChargePercent: String = ""
    var fundStatusII: String = ""
    var fundStatusAI: String = ""
    var onlineFundYn: String = ""
    var riskLevel: String = ""
    var schemeStartDate: String = ""
    var islamic: String = ""
    var islamicDesc: String = ""
    var schemeType: String = ""
    var localForeign: String = ""
    var finalDate: String = ""
    var distInstruction: String = ""
    var wholesalesFund: String = ""
    /**
     * The two price fields are the only numeric ones here. They are nullable but start at 0.0, so
     * they are null only if null is assigned.
     */
    var bidChange: Double? = 0.0
    var bidPrice: Double? = 0.0
    var pricingDate: String = ""
    /**
     * bidChangePercent, svcChargePercent and riskLevel are strings here, while FundInfoModel and
     * FundPrice hold numbers for them.
     */
    var bidChangePercent: String = ""
    var sinceInception: String = ""


}
