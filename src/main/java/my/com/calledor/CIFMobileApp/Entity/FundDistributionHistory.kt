/*
 * Mutable record of one fund distribution, with dates kept as strings and amounts as nullable
 * Doubles starting at 0.0.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundDistributionHistory {
    var fundCode: String = ""
    var declareDate: String = ""
    var distributionDate: String = ""
    var distributionType: String = ""
    var grossDistributionSen: Double? = 0.0
    var netDistributionSen: Double? = 0.0
    var forYearEnd: String = ""
    var forYearEndDate: String = ""
}
