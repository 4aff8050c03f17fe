/*
 * Holds one entry of an account list as mutable properties with no logic; every property except
 * totaL_BAL_UNITS is a String starting empty.
 */
package my.com.calledor.CIFMobileApp.Entity

class PAIAccountList {

    /**
     * This is the only numeric property, a Long starting at 0, while PAIAccountDetails keeps its
     * totaL_BAL_UNITS as a String.
     */
    var totaL_BAL_UNITS : Long = 0

    var suB_ACCT = ""
    var schemE_CODE = ""
    var schemE_MNEMONIC = ""
    var schemE_DESC = ""
    var schemE_SHORT_DESC = ""
    var funD_STATUS_AI = ""
    var funD_STATUS_SI_DDI = ""
    /**
     * This is text, unlike totaL_BAL_UNITS above, so it must be parsed before it is compared with
     * that field or summed.
     */
    var totaL_UNITS = ""
    var holdinG_TYPE = ""
    var holdinG_TYPE_DESC = ""
    var reinvesT_OPT = ""
    var pinK_TYPE = ""
    var pinK_STATUS = ""
    var pinK_TYPE_DESC = ""
    var fundholdeR_ID = ""
    var fhR_REF_NO = ""
    var invesT_TYPE_CODE = ""
    var jnT_NAME = ""
    var jnT_NRIC_NEW = ""
    var jnT_NRIC_OLD = ""
    var agenT_CODE = ""
    var agenT_SERVICING = ""
    var agenT_SERVICING_NAME = ""
    var agenT_CAT = ""
    var schcategorY_CODE = ""
    var schcategorY_NAME = ""
    var otheR_CATEGORY = ""
    var wholesalE_FUND = ""

}
