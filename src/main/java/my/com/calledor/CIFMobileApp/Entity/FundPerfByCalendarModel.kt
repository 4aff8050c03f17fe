/*
 * Holds a return value per scheme code and year. returnValue starts null, unlike the empty-string
 * fields.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundPerfByCalendarModel {
    var returnValue: Double? = null
    var schemeCode: String = ""
    var year: String = ""
}
