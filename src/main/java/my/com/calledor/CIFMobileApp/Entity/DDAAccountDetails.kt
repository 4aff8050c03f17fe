/*
 * Holds one fund account's details, such as account number, units, value, price, dates, currency
 * and holding type. Every field is a non-null String that defaults to empty, so callers must parse
 * numeric fields such as totaL_UNITS, currenT_VALUE and biD_PRICE, and date fields such as
 * naV_DATE, themselves.
 */
package my.com.calledor.CIFMobileApp.Entity

class DDAAccountDetails {
    var fundname: String = ""
    var accT_NO: String = ""
    var servicinG_UTC_NAME: String = ""
    var servicinG_UTC_CODE: String = ""
    var mgqp: String = ""
    var totaL_UNITS: String = ""
    var totaL_BAL_UNITS: String = ""
    var autH_TO_OPERATE: String = ""
    var reinvesT_OPT: String = ""
    var reinvesT_OPT_CODE: String = ""
    var displaY_INVEST_TYPE: String = ""
    var currenT_VALUE: String = ""
    var biD_PRICE: String = ""
    var naV_DATE: String = ""
    var currencY_CODE: String = ""
    var holdinG_TYPE: String = ""
    var holdinG_TYPE_CODE: String = ""
    var jnT_NAME: String = ""
    var accT_OPENDT: String = ""
    var erA_YN: String = ""
}
