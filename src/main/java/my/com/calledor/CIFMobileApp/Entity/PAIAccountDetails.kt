/*
 * Holds one account's details as mutable properties with no logic of its own, each a String that
 * starts as an empty string.
 */
package my.com.calledor.CIFMobileApp.Entity

class PAIAccountDetails {

    var fundname = ""
    var accT_NO= ""
    var servicinG_UTC_NAME= ""
    var servicinG_UTC_CODE= ""
    var mgqp= ""
    /**
     * Counts, values, prices and dates in this class are all text, so callers must parse them
     * before doing arithmetic or date handling.
     */
    var totaL_UNITS = ""

    var totaL_BAL_UNITS= ""

    var autH_TO_OPERATE= ""
    var reinvesT_OPT= ""
    var reinvesT_OPT_CODE= ""

    var displaY_INVEST_TYPE= ""

    var currenT_VALUE= ""
    var biD_PRICE= ""
    var naV_DATE= ""

    var currencY_CODE= ""

    var holdinG_TYPE= ""
    var holdinG_TYPE_CODE= ""
    var jnT_NAME= ""
    var accT_OPENDT= ""
    var erA_YN= ""
}
