package my.com.calledor.CIFMobileApp.Entity

/**
 * One fund as GetFundAnalyticsByFundCode returns it, with the distribution history and high/low
 * price the details screen adds later.
 */
class FundProductItemModel {
    var fundInfo: FundInfoModel? = null
    var fundDetails: FundDetailsModel? = null
    var fundPrice: FundPriceModel? = null
    /**
     * Starts non-null, because the parser writes its lists through a safe call.
     */
    var fundOverviewAddInfoModel: FundOverviewAddInfoModel? = FundOverviewAddInfoModel()
    var fundDocExcl: FundDocExcl? = null
    var rebrandDate: String? = ""
    var inWatchList: Boolean? = false
    var fundSeriesCode: String? = ""
    /**
     * Starts as an empty list, so it can be read before the history is added.
     */
    var fundDistributionHistory: List<FundDistributionHistory> = ArrayList()
    /**
     * Stays null until the details screen fills it.
     */
    var fundHighLowPrice: FundHighLowPrice? = null
}
