/*
 * Carries a nullable series code and language code, both starting empty.
 */
package my.com.calledor.CIFMobileApp.Entity

class PRSFRDownloadDocModel {
    var prsSeriesCode: String? = ""
    var languageCode: String? = ""
}
