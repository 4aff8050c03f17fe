/*
 * Mutable holder of a fund's code, abbreviation and title variants only.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundExposureTitleModel {
    var fundCode: String = ""
    var fundAbbr: String = ""
    var titleEn: String = ""
    var titleBm: String = ""
    var titleCn: String = ""
}
