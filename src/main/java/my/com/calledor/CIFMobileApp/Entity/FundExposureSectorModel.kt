/*
 * Mutable row of a fund's sector exposure. Percent stays text, so any arithmetic needs parsing.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundExposureSectorModel {
    var fundCode: String = ""
    var fundAbbr: String = ""
    var titleEn: String = ""
    var titleBm: String = ""
    var titleCn: String = ""
    var sectorEn: String = ""
    var sectorBm: String = ""
    var sectorCn: String = ""
    var percent: String = ""
    var orderNo: Int? = 0
}
