/*
 * Holds the detail record for a single fund as a mutable bean with no behaviour. It shares several
 * fields with FundAnalyticsListingModel, such as epf, geoAlloc, tag, listOfTags and annualReturn,
 * but keeps most figures, including fvf and the annual returns, as strings where the listing model
 * uses Double. Per-language text comes as separate En, Cn and Bm fields.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundDetails {
    var fundCode: String?=""
    var benchmark: String?=""
    var epf: String?=""
    var commencementDate: String?=""
    var tag: String?=null
    var benchmarkName: String?=""
    var benchmarkDesc: String?=""
    var objectiveEn: String?=""
    var objectiveCn: String?=""
    var objectiveBm: String?=""
    var distPolicyEn: String?=""
    var distPolicyCn: String?=""
    var distPolicyBm: String?=""
    /**
     * Coded attributes pair one code field with three description fields, e.g. foreignExposureCode
     * with foreignExposureEn, foreignExposureCn and foreignExposureBm.
     */
    var foreignExposureCode: String?=""
    var foreignExposureEn: String?=""
    var foreignExposureCn: String?=""
    var foreignExposureBm: String?=""
    var svrChargeDisplay: String?=""
    var freeInsurance: String?=""
    var geoAlloc: String?=""
    var geoAllocDesc: String?=""
    var fvcEn: String?=""
    var fvcCn: String?=""
    var fvcBm: String?=""
    var fvcShortEn: String?=""
    var fvcShortCn: String?=""
    var fvcShortBm: String?=""
    /**
     * fvf and every return or annual figure below are String? here, so they must be parsed before
     * any computing or comparing with the listing model's numbers; an unset value is the empty
     * string, not null.
     */
    var fvf: String?=""
    var fvEndDate: String?=""
    var fvRptDate: String?=""
    var return1yr: String?=""
    var return3yr: String?=""
    var return5yr: String?=""
    var return10yr: String?=""
    var returnSi: String?=""
    var annual1yr: String?=""
    var annual3yr: String?=""
    var annual5yr: String?=""
    var annual10yr: String?=""
    var annualSi: String?=""
    var returnEnddate: String?=""
    var returnYtd: String?=""
    var returnComputeEnddate: String?=""
    var fundSizeMillion: String?=""
    var fundSizeDate: String?=""
    var thematicCode: String?=""
    var thematicEn: String?=""
    var thematicCn: String?=""
    var thematicBm: String?=""
    var currencyExposureCode: String?=""
    var currencyExposureEn: String?=""
    var currencyExposureCn: String?=""
    var currencyExposureBm: String?=""
    var portfolioObjectiveCode: String?=""
    var portfolioObjectiveEn: String?=""
    var portfolioObjectiveCn: String?=""
    var portfolioObjectiveBm: String?=""
    /**
     * Unlike the string fields above, these keep the listing model's types and defaults: Int?
     * flags, a tag list starting empty, isTagExpired true, and annualReturn as Double? starting
     * null.
     */
    var isNewFund: Int?=0
    var listOfTags: List<String> = emptyList()
    var isTagExpired: Boolean = true
    var isExpired: Int? = 1
    var annualReturn: Double? = null
}
