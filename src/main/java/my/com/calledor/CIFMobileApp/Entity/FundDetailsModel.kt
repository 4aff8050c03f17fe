/*
 * Mutable holder for one fund's detail fields. Text fields start as empty strings and numeric
 * figures are nullable Doubles, so each property can be set independently after construction.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundDetailsModel {
    var fundCode: String = ""
    var benchmark: String = ""
    /**
     * The return and annual figures start as null, unlike returnYtd and the other Doubles that
     * start at 0.0. A figure that was never assigned therefore reads as null, not zero.
     */
    var return1yr: Double? = null
    var return3yr: Double? = null
    var return5yr: Double? = null
    var return10yr: Double? = null
    var returnSi: Double? = null
    var annual1yr: Double? = null
    var annual3yr: Double? = null
    var annual5yr: Double? = null
    var annual10yr: Double? = null
    var annualSi: Double? = null
    var epf: String = ""
    var commencementDate: String = ""
    var benchmarkName: String = ""
    var benchmarkDesc: String = ""
    /**
     * Stems such as objective, distPolicy and fvc come as separate En, Cn and Bm properties, and
     * nothing here keeps those variants in step.
     */
    var objectiveEn: String = ""
    var objectiveCn: String = ""
    var objectiveBm: String = ""
    var distPolicyEn: String = ""
    var distPolicyCn: String = ""
    var distPolicyBm: String = ""
    var foreignExposureCode: String = ""
    var foreignExposureEn: String = ""
    var foreignExposureCn: String = ""
    var foreignExposureBm: String = ""
    /**
     * This is nullable but starts at 0.0, so it is null only if null is assigned.
     */
    var svrChargeDisplay: Double? = 0.0
    var freeInsurance: String = ""
    var geoAlloc: String = ""
    var geoAllocDesc: String = ""
    var fvcEn: String = ""
    var fvcCn: String = ""
    var fvcBm: String = ""
    var fvcShortEn: String = ""
    var fvcShortCn: String = ""
    var fvcShortBm: String = ""
    var fvf: Double? = 0.0
    /**
     * Dates are kept as plain String, and no format is checked here.
     */
    var fvEndDate: String = ""
    var fvRptDate: String = ""
    var returnEnddate: String = ""
    var returnYtd: Double? = 0.0
    var returnComputeEnddate: String = ""
    var fundSizeMillion: Double? = 0.0
    var fundSizeDate: String = ""
    var thematicCode: String = ""
    var thematicEn: String = ""
    var thematicCn: String = ""
    var thematicBm: String = ""
    var currencyExposureCode: String = ""
    var currencyExposureEn: String = ""
    var currencyExposureCn: String = ""
    var currencyExposureBm: String = ""
    var portfolioObjectiveCode: String = ""
    var portfolioObjectiveEn: String = ""
    var portfolioObjectiveCn: String = ""
    var portfolioObjectiveBm: String = ""
    var sinceInception: String = ""
}
