/*
 * Mutable row of a fund's country exposure. Here percent is text, not a number, and orderNo is a
 * nullable Int starting at 0.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundExposureCountryModel {
    var fundCode: String = ""
    var fundAbbr: String = ""
    var titleEn: String = ""
    var titleBm: String = ""
    var titleCn: String = ""
    var countryEn: String = ""
    var countryBm: String = ""
    var countryCn: String = ""
    var percent: String = ""
    var orderNo: Int? = 0
}
