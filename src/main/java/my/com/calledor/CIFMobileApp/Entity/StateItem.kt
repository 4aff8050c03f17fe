/*
 * Ties a state code and description to its country and region, with a record type.
 */
package my.com.calledor.CIFMobileApp.Entity

class StateItem {
    var stateCode : String? = ""
    var stateDesc : String? = ""
    var countryCode : String? = ""
    var countryName :String? = ""
    var regionCode : String? = ""
    var regionDesc : String? = ""
    var recType : String? = ""
}
