package my.com.calledor.CIFMobileApp.Entity

/**
 * A UT fund row of the open-account fund selection: the scheme's own codes and statuses, with its
 * fund info and details filled from the same server entry.
 */
class IIFund {
    var schemeCode: String? = null
    var schemeStatus: String? = null
    /**
     * fundStatus, fundStatusII and fundStatusAI are separate fields, and each stays null until
     * set.
     */
    var fundStatus: String? = null
    var fundStatusII: String? = null
    var fundStatusAI: String? = null
    var fundInfo: FundInfo? = null
    var fundDetails: FundDetails? = null
}
