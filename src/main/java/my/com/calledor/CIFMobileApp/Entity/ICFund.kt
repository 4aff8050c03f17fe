package my.com.calledor.CIFMobileApp.Entity

/**
 * A PRS fund row of the open-account fund selection. The age limits are those of the fund's
 * default option; a null age from the server is kept as 0.
 */
class ICFund {
    /**
     * The string fields start null, unlike the ages, which start at 0.
     */
    var schemeCode: String? = null
    var schemeStatus: String? = null
    var defaultOptionID: String? = null
    var minAgeDefault: Int? = 0
    var maxAgeDefault: Int? = 0
    var fundInfo: FundInfo? = null
    var fundDetails: FundDetails? = null
}
