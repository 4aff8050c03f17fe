/*
 * Mutable row of a fund's holding exposure, shaped like the sector and country rows but without
 * percent and with a text footerYn.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundExposureHoldingModel {
    var fundCode: String = ""
    var fundAbbr: String = ""
    var titleEn: String = ""
    var titleBm: String = ""
    var titleCn: String = ""
    var securityEn: String = ""
    var securityBm: String = ""
    var securityCn: String = ""
    var orderNo: Int? = 0
    var footerYn: String = ""
}
