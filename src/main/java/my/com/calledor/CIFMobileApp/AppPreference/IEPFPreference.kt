/*
 * Declares the get/set contract for EPF consent values, namely ID, amount, request type, date, UTC
 * code and name, serial number and a from-login marker, all as nullable Strings, plus
 * CleanPreference to drop them together; EPFPreference implements it.
 */
package my.com.calledor.CIFMobileApp.AppPreference

interface IEPFPreference {

    fun GetEPFConsentID(): String?
    fun SetEPFConsentID(epfConsentID: String?)

    fun GetEPFConsentAmount(): String?
    fun SetEPFConsentAmount(epfConsentAmount: String?)

    fun GetEPFConsentRequestType(): String?
    fun SetEPFConsentRequestType(epfConsentRequestType: String?)

    fun GetEPFConsentDate(): String?
    fun SetEPFConsentDate(epfConsentDate: String?)

    fun GetEPFConsentUTCCode(): String?
    fun SetEPFConsentUTCCode(epfConsentUTCCode: String?)

    fun GetEPFConsentUTCName(): String?
    fun SetEPFConsentUTCName(epfConsentUTCName: String?)

    fun GetEPFConsentSerialNo(): String?
    fun SetEPFConsentSerialNo(epfConsentSerialNo: String?)

    fun GetEPFConsentFromLogin(): String?
    fun SetEPFConsentFromLogin(epfConsentFromLogin: String?)

    fun CleanPreference()

}
