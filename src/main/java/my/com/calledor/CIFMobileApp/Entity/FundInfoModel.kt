/*
 * Mutable fund record close to FundInfo, but with typed numbers. svcChargePercent is a Double? and
 * riskLevel is an Int?, both starting at zero, and the other fields start as empty strings.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundInfoModel {
    /**
     * This is the only boolean field, it starts false, and FundInfo has no matching field.
     */
    var isPrs: Boolean = false
    var schemeCode: String = ""
    var schemeDesc: String = ""
    var schemeMnemonic: String = ""
    var schemeShortDesc: String = ""
    var fundAbbrDesc: String = ""
    var pbFundYn: String = ""
    var fundSeriesDesc: String = ""
    var schemeGroup: String = ""
    var schemeGroupDesc: String = ""
    /**
     * The casing differs from FundInfo's schcategoryCode and schcategoryName.
     */
    var schCategoryCode: String = ""
    var schCategoryName: String = ""
    var otherCategory: String = ""
    var fundStatus: String = ""
    var schemeStatus: String = ""
    var svcChargePercent: Double ?= 0.0
    var fundStatusII: String = ""
    var fundStatusAI: String = ""
    var onlineFundYn: String = ""
    var riskLevel: Int ?= 0
    var schemeStartDate: String = ""
    var islamic: String = ""
    var islamicDesc: String = ""
    var schemeType: String = ""
    var localForeign: String = ""
    var finalDate: String = ""
    var wholesalesFund: String = ""
    var fundCategoryDesc: String = ""
    var riskLevelDesc: String = ""
}
