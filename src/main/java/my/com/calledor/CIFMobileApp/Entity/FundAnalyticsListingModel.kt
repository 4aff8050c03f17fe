/*
 * Holds one fund's listing data as a plain mutable bean with no methods; every field is a public
 * var with a default, so an instance can be created empty and filled field by field. Most text
 * fields start as empty strings rather than null, while tag, annualReturn and the annual return
 * figures start as null.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundAnalyticsListingModel {
    var schemeCode: String?=""
    var schemeDesc: String?=""
    var schCategoryCode: String?=""
    var annualReturn: Double?=null
    var islamic: String?=""
    var schemeType: String?=""
    var schemeShortDesc: String?=""
    var fundAbbrDesc: String?=""
    var fvcShortEn: String?=""
    var fvcShortCn: String?=""
    var fvcShortBm: String?=""
    var fvf: Double?=0.0
    var fundDate: String?=""
    /**
     * bidChange and bidPrice are Float while bidChangePercent and the return fields are Double, so
     * arithmetic mixing them yields Double.
     */
    var bidChange: Float?=0.0f
    var bidPrice: Float?=0.0f
    var bidChangePercent: Double?=0.0
    var annual1yr: Double?=null
    var annual3yr: Double?=null
    var annual5yr: Double?=null
    var annual10yr: Double?=null
    var listOfTags: List<String> = emptyList()
    /**
     * A new instance has isTagExpired true and isExpired 1 but isNewFund 0 until these are
     * assigned.
     */
    var isTagExpired: Boolean = true
    var isPRS: Boolean=false
    var isWholeSaleFund: Boolean=false
    var tag : String?=null
    var inWatchList: Boolean? = false
    var isExpired: Int? = 1
    var isMyHoldingFund: Boolean? = false
    var riskLevel: Int?=0
    var pbFundYN: String?=""
    var isNewFund: Int?=0
    var geoAlloc: String?=""
    var thematicCode: String?=""
    var currencyExposureCode: String?=""
    var portfolioObjCode: String?=""
    var onlineFundYN: String?=""
    var epf: String?=""
    var freeInsurance: String?=""
    var foreignExposureCode: String?=""
    var schemeMnemonic: String?=""
}
