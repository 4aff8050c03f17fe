/*
 * Holds one country's code, name, mnemonic, standard code and record type.
 */
package my.com.calledor.CIFMobileApp.Entity

class CountryItem {
    var countryCode: String? = ""
    var countryName: String? = ""
    var mnemonic: String? = ""
    var stdCode: String? = ""
    var recType: String? = ""
}
