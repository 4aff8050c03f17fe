/*
 * Holds a language code with scheme, series, category, sub-category and PRS series codes; only
 * subCategoryCode starts null, the rest empty.
 */
package my.com.calledor.CIFMobileApp.Entity

class MFRDownloadDocModel {
    var languageCode: String? = ""
    var schemeCode: String? = ""
    var seriesCode: String? = ""
    var categoryCode: String? = ""
    var subCategoryCode: String? = null
    var prsSeriesCode: String? = ""
}
