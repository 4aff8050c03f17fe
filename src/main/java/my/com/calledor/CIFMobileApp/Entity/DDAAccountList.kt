/*
 * Plain mutable record for one account entry with no behaviour; every property starts non-null, so
 * a freshly built instance never holds a null.
 */
package my.com.calledor.CIFMobileApp.Entity

class DDAAccountList {
    /**
     * The only numeric property, starting at 0, while totaL_UNITS below is kept as a String, so
     * using the two together needs a conversion.
     */
    var totaL_BAL_UNITS: Long = 0
    var suB_ACCT: String = ""
    var schemE_CODE: String = ""
    var schemE_MNEMONIC: String = ""
    var schemE_DESC: String = ""
    var schemE_SHORT_DESC: String = ""
    var funD_STATUS_AI: String = ""
    var funD_STATUS_SI_DDI: String = ""
    var totaL_UNITS: String = ""
    var holdinG_TYPE: String = ""
    var holdinG_TYPE_DESC: String = ""
    var pinK_TYPE: String = ""
    var pinK_STATUS: String = ""
    var pinK_TYPE_DESC: String = ""
    var fundholdeR_ID: String = ""
    var fhR_REF_NO: String = ""
    var invesT_TYPE_CODE: String = ""
    var jnT_NAME: String = ""
    var jnT_NRIC_NEW: String = ""
    var jnT_NRIC_OLD: String = ""
    var agenT_CODE: String = ""
    var agenT_SERVICING: String = ""
    var agenT_SERVICING_NAME: String = ""
    var schcategorY_CODE: String = ""
    var schcategorY_NAME: String = ""
    var otheR_CATEGORY: String = ""
}
