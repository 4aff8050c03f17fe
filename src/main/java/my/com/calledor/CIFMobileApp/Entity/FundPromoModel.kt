package my.com.calledor.CIFMobileApp.Entity

/**
 * One promoted fund with its annualised returns, as GetFundAnnualisedReturn reads them.
 */
class FundPromoModel {
    var schemeCode: String = ""
    var fundDesc: String = ""
    var fundDate: String = ""
    var pbFundYn: String = ""
    /**
     * Each return is null until set, which keeps a missing return apart from 0.
     */
    var return1Yr: Double? = null
    var return3Yr: Double? = null
    var return5Yr: Double? = null
    var return10Yr: Double? = null
    var returnsValue: Double? = null
    var sortOrder: Int? = null
}
