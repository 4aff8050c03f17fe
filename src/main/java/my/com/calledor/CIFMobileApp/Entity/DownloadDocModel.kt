/*
 * Carries four nullable string codes; only subCategoryCode defaults to null, the rest to empty
 * strings.
 */
package my.com.calledor.CIFMobileApp.Entity

class DownloadDocModel {
    var subCategoryCode: String? = null
    var categoryCode: String? = ""
    var schemeCode: String? = ""
    var languageCode: String? = ""
}
