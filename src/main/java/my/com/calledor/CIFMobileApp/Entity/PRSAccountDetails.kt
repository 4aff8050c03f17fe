/*
 * Holds one account's details as mutable properties that are set field by field. Four unit counts
 * are whole-number Longs starting at zero. Every other field, including amounts, NAV values and
 * dates, is a non-null string starting empty, so callers must parse these before doing any
 * arithmetic or date handling.
 */
package my.com.calledor.CIFMobileApp.Entity

class PRSAccountDetails{
    var accounT_NO = ""
    var ppA_ACCOUNT = ""
    var units: Long = 0
    var availablE_UNITS_A: Long = 0
    var availablE_UNITS_B: Long = 0
    var availablE_UNITS_VES: Long = 0
    var availablE_UNITS: Long = 0
    var schemE_MNEMONIC = ""
    var schemE_DESC = ""
    var schemE_SHORT_DESC = ""
    var defaulT_OPTION = ""
    var defaulT_OPTION_DESC = ""
    /**
     * Amount paid, the lock and block flags, NAV value and current value are all strings here,
     * unlike the unit counts above.
     */
    var amT_PAID = ""
    var unitS_LOCK = ""
    var unitS_BLOCKED = ""
    var accT_STATUS_DESC = ""
    var accT_STATUS = ""
    var invesT_TYPE = ""
    var agenT_CODE = ""
    var agenT_NAME = ""
    var agenT_CATEGORY = ""
    var naV_VALUE = ""
    var naV_DATE = ""
    var currenT_VALUE = ""
    var schemE_CODE = ""
    var employerid = ""
    var nriC_NEW = ""
    var otheR_ID = ""
    var traN_DATE = ""
    var schemE_STATUS = ""
    var mgqp = ""
    var schcategorY_CODE = ""
    var schcategorY_NAME = ""
    var risK_LEVEL = ""
    var accT_OPENDT = ""
    var withdrawaL_YN = ""
}
