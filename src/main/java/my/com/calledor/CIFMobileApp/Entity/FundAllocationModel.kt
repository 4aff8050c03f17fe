/*
 * Holds one fund allocation entry: title and asset text in En, Bm and Cn variants, a percent
 * stored as a String, and an order number.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundAllocationModel {
    var fundCode: String? = ""
    var fundAbbr: String? = ""
    var titleEn: String? = ""
    var titleBm: String? = ""
    var titleCn: String? = ""
    var assetEn: String? = ""
    var assetBm: String? = ""
    var assetCn: String? = ""
    var percent: String? = ""
    var orderNo: Int? = 0
    var footerYn: String? = ""
}
